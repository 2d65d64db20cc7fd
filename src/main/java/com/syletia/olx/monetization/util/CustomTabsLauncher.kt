/*
 * Opens a URL in a Custom Tab tied to one browser package picked from a fixed preference list. The
 * first call walks the list in order and caches the first enabled app for as long as the object
 * lives, so later browser changes do not alter the choice. If none is enabled the first entry is
 * used anyway, and a failed launch shows a long toast instead of throwing.
 */
package com.syletia.olx.monetization.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent

internal object CustomTabsLauncher {
    private val browserPackages = listOf(
        "com.android.chrome",
        "com.sec.android.app.sbrowser",
        "com.huawei.browser",
        "com.microsoft.emmx",
        "org.mozilla.firefox",
        "com.opera.browser"
    )

    private lateinit var packageNameToUse: String

    private fun createCustomTabsIntent(context: Context, url: String): CustomTabsIntent {
        // Runs the package scan only once, because the lateinit field stays set after the first
        // launch.
        if (!::packageNameToUse.isInitialized) {
            val pm = context.packageManager
            packageNameToUse = browserPackages.firstOrNull { isPackageEnabled(pm, it) }
                ?: "com.android.chrome"
        }
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.intent.let {
            it.setPackage(packageNameToUse)
            it.data = Uri.parse(url)
        }

        return customTabsIntent
    }

    /**
     * A package that is not installed counts as disabled.
     */
    private fun isPackageEnabled(packageManager: PackageManager, packageName: String): Boolean {
        return try {
            packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun launchUrl(context: Context, url: String) {
        val customTabsIntent = createCustomTabsIntent(context, url)

        try {
            context.startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Missing Custom Tab browser.", Toast.LENGTH_LONG).show()
        }
    }
}
