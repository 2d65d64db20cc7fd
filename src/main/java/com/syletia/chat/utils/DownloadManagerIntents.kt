package com.syletia.chat.utils

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

private const val DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads"

/** Opens the list of downloads, where the saved attachments are. */
fun openDownloadManagerApp(context: Context) {
    startOrIgnore(context, Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
}

/** Opens the system settings of the download manager, e.g. to turn it back on. */
fun openDownloadManagerSettings(context: Context) {
    startOrIgnore(
        context,
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$DOWNLOAD_MANAGER_PACKAGE"))
    )
}

private fun startOrIgnore(context: Context, intent: Intent) {
    try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // Nothing on the device handles it.
    }
}
