/*
 * Wraps a lambda as a Runnable and discards its return value.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.transfer

class LambdaRunnable(private val action: () -> Any) : Runnable {
    override fun run() {
        action.invoke()
    }
}
