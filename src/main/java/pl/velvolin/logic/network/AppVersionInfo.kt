/*
 * Builds the user agent strings for the app version. detail is "Android App Ver <version>
 * (<Android version name>;)" with " DEBUG" appended in debug builds, and title is detail plus a
 * fixed suffix.
 */
package pl.velvolin.logic.network

import android.os.Build
import com.norravia.common.network.ErrorInfo
import pl.velvolin.config.AndroidVersions

class AppVersionInfo(
    private val appVersion: String,
    private val debug: Boolean
) : ErrorInfo {

    private val appNameLabel = "Android App Ver"
    /**
     * Declared after appNameLabel and before suffixedUserAgent because each initializer reads the
     * value declared above it.
     */
    private val userAgent: String = buildUserAgent()
    private val suffixedUserAgent: String = buildSuffixedAgent()

    val appName: String
        get() = appNameLabel

    override val title: String
        get() = suffixedUserAgent

    override val detail: String
        get() = userAgent

    private fun buildUserAgent(): String {
        return appName + " " + appVersion + " (" + AndroidVersions
            .getVersionName(Build.VERSION.SDK_INT) + ";)" + if (debug) " DEBUG" else ""
    }

    private fun buildSuffixedAgent(): String {
        return detail + " O/x.m0b1l3"
    }
}
