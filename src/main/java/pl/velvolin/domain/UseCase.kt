package pl.velvolin.domain

/**
 * P is input only; T is non-null, matching Result.Success's bound.
 * A subclass overrides one of [execute] and [fetch]; each runs the other by default, so callers
 * may use either name.
 */
abstract class UseCase<in P, T : Any> {

    open suspend fun execute(params: P): Result<T> = fetch(params)

    open suspend fun fetch(params: P): Result<T> = execute(params)
}
