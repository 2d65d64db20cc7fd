/*
 * Forwards the app's crash-logging calls to the shared FirebaseCrashlytics instance, with
 * collection switched off in debug builds.
 */
package crashlytics

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norravia.common.util.CrashLogger

class CrashlyticsLogger(private val debug: Boolean) : CrashLogger {
    override fun log(message: String) {
        message?.let { FirebaseCrashlytics.getInstance().log(message) }
    }

    override fun recordException(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    override fun logWarning(message: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("username", message ?: "")
    }

    /**
     * When debug is true, collection is disabled, so logs and exceptions are not sent for that
     * build.
     */
    override fun initialize(context: Context) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!debug)
    }

    /**
     * An empty string is passed when no id is given.
     */
    override fun setUserId(id: String) {
        FirebaseCrashlytics.getInstance().setUserId(id ?: "")
    }
}
