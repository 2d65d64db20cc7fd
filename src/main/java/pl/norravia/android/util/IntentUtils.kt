/*
 * Builds intents for this app's system settings page, the dialer and SMS.
 */
package pl.norravia.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object IntentUtils {

    @JvmStatic
    fun createAppSettingsIntent(context: Context): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package URI with this app's name targets the details page of this app.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        return intent
    }

    private fun createIntent(action: String, number: String): Intent {
        // The number is appended unencoded, so 123 becomes tel:123; ACTION_DIAL opens the dialer
        // without placing the call.
        return Intent(action, Uri.parse("tel:" + number))
    }

    fun createDialIntent(phoneNo: String): Intent {
        return createIntent(Intent.ACTION_DIAL, phoneNo)
    }

    fun createSmsIntent(phoneNo: String): Intent {
        return Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNo))
    }

}
