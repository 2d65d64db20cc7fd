package com.norravia.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.norravia.common.AppStrings

/**
 * Utility object to handle navigation to the application store in the Android ecosystem.
 */
object StoreNavigator {
    /**
     * Opens an app page in the store.
     *
     * This function attempts to open the app's page in the Google Play Store app.
     * If the store app is not available, it opens the page in a web browser.
     * If no browser is available, it displays a toast error message.
     *
     */
    fun openAppPage(context: Context, packageName: String = context.packageName) {
        openStore(context, packageName)
    }

    private fun openStore(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The market scheme opens the store app; if nothing handles it, the same intent is
            // retried with the web address.
            data = Uri.parse("market://details?id=$packageName")
        }

        if (!tryStartActivity(context, intent)) {
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            if (!tryStartActivity(context, intent)) {
                // Shown only when neither the store app nor any handler for the https link exists.
                Toast.makeText(
                    context,
                    AppStrings.storeUnavailable,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Only ActivityNotFoundException counts as failure; any other exception from startActivity
     * propagates.
     */
    private fun tryStartActivity(context: Context, intent: Intent): Boolean {
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
