/*
 * Builds an Intent for the tracker panel action, restricted to this app's package.
 */
package com.norravia.common.util

import android.content.Context
import android.content.Intent

fun createPanelIntent(context: Context): Intent = Intent().apply {
    action = "com.norravia.dev.TRACKER_PANEL"
    `package` = context.packageName
}
