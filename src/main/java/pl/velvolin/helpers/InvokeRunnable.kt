/*
 * Adapts a Kotlin lambda to Runnable, invoking it on each run() call.
 */
package pl.velvolin.helpers

internal class InvokeRunnable(private val action: () -> Unit): Runnable {
    override fun run() = action()
}
