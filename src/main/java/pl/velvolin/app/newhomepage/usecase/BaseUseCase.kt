/*
 * Empty generic base typed by input P and result T, declaring no members.
 */
package pl.velvolin.app.newhomepage.usecase

abstract class BaseUseCase<P, T>
{
}
