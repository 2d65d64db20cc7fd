package pl.velvolin.domain

/**
 * P is input only; T is non-null, matching Result.Success's bound.
 */
abstract class UseCase<in P, T : Any>
