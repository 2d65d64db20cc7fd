/*
 * Wraps a no-argument Kotlin lambda as a Java Runnable.
 */
package pl.velvolin.widgets.inputs

internal class RunnableAction(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
