/*
 * Listener for three notifications: confirm, cancel, and a text message.
 */
package pl.velvolin.logic.post

interface PostAdCallback {
    fun onConfirm()

    fun onCancel()

    fun onMessage(message: String)
}
