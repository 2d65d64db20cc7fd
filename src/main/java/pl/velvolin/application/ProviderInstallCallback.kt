/*
 * Listener for ProviderInstaller's asynchronous install that ignores both success and failure,
 * including the failure's error code and intent.
 */
package pl.velvolin.application

import android.content.Intent
import com.google.android.gms.security.ProviderInstaller

class ProviderInstallCallback internal constructor() : ProviderInstaller.ProviderInstallListener {
    override fun onProviderInstalled() {
        // do nothing
    }

    override fun onProviderInstallFailed(i: Int, intent: Intent?) {
        // do nothing
    }
}
