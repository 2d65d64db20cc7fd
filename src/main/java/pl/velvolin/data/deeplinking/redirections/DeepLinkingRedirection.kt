package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

/**
 * Opens the screen a deep link points at.
 */
interface DeepLinkingRedirection {
    fun redirect(activity: Activity)
}
