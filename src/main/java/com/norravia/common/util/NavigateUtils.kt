/*
 * Starts external screens and handles Up navigation from an Activity. URL and browser launches
 * report a missing handling app to the CrashLogger, which is resolved from Koin only on first use,
 * instead of crashing. Up navigation either rebuilds a synthetic back stack or returns to an
 * existing parent.
 */
package com.norravia.common.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object NavigateUtils : KoinComponent {
    private val logger: CrashLogger by lazy { inject<CrashLogger>().value }
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            try {
                context.startActivity(
                    this
                )
            } catch (e: ActivityNotFoundException) {
                logger.recordException(e)
            }
        }
    }

    // Rebuilds the parent back stack when the parent is not part of the current task
    fun navigateUp(sourceActivity: Activity): Boolean = sourceActivity.run {
        val upIntent = NavUtils.getParentActivityIntent(this)
        upIntent?.let {
            // A task root has nothing beneath it, so the parent is started with its own parent
            // stack rather than navigated back to.
            if (NavUtils.shouldUpRecreateTask(this, it) || isTaskRoot) {
                TaskStackBuilder.create(this).addNextIntentWithParentStack(it).startActivities()
            } else {
                NavUtils.navigateUpTo(this, it)
            }
            // True means Up was handled; false when the manifest declares no parent.
            true
        } ?:false
    }

    // Opens the uri in the default browser app
    fun openBrowser(context: Context, uri: Uri) {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        intent.data = uri
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.recordException(e)
        }
    }
}
