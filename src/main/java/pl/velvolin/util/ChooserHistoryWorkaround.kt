/*
 * Uses reflection to set the choose-activity listener of the shared ActivityChooserModel for
 * share_history.xml to null. The public entry point swallows any Exception, so a missing class or
 * method fails silently.
 */
package pl.velvolin.util

import android.annotation.SuppressLint
import android.content.Context

/**
 * Workaround to clear the listener bound to the shared ActivityChooserModel.
 */
object ChooserHistoryWorkaround {
    @SuppressLint("DiscouragedPrivateApi")
    private fun detachChooserListener(context: Context) {
        val activityChooserModel = Class.forName("androidx.appcompat.widget.ActivityChooserModel")
        // get is static, so invoke is given null as the receiver.
        val model = activityChooserModel.getMethod(
            "get",
            Context::class.java,
            String::class.java
        ).invoke(null, context, "share_history.xml")
        // Matched by name only; if no such method exists, find yields null and nothing is invoked.
        activityChooserModel.methods.find {
            it.name == "setOnChooseActivityListener"
        }?.invoke(model, null)
    }

    @JvmStatic
    fun detachChooserListenerSafely(context: Context) {
        try {
            detachChooserListener(context)
        } catch (e: Exception) {
            // Nothing to do here, we tried
        }
    }
}
