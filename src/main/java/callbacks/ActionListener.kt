/*
 * Callback for something that can be shown and dismissed; only dismissal must be implemented.
 */
package callbacks

interface ActionListener {
	fun onShow() {}
	fun onDismiss()
}
