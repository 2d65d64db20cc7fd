package com.norravia.common.util

import android.content.Context
import android.content.Intent

/**
 * Intents that share a titled link through the apps that take plain text.
 */
object ShareIntents {

    @JvmStatic
    fun createShareIntent(title: String?, url: String?): Intent =
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, url)
        }

    /**
     * The same share, offered through the system chooser titled with [title].
     */
    @JvmStatic
    fun createShareIntent(context: Context, title: String?, url: String?): Intent =
        Intent.createChooser(createShareIntent(title, url), title)
}
