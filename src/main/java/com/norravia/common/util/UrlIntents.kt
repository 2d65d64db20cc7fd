package com.norravia.common.util

import android.content.Intent
import android.net.Uri

object UrlIntents {
    /**
     * Opens the url in whatever app handles it, usually the browser.
     */
    @JvmStatic
    fun createUrlIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
