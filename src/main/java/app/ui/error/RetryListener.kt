/*
 * Callback fired when the user asks to retry from NetworkErrorView's button.
 */
package app.ui.error

interface RetryListener {
    fun onRetry()
}
