/*
 * Holds one shared FirebaseConfig in the companion object, reachable through getConfig, and
 * initializes it at startup. Any exception is logged as a warning instead of stopping startup.
 */
package pl.velvolin.initialiser

import android.app.Application
import pl.velvolin.helpers.Log
import pl.velvolin.sellerreputation.FirebaseConfig

class FirebaseConfigInitializer: Initializer {

    companion object {
        private val config = FirebaseConfig()

        fun getConfig(): FirebaseConfig {
            return config
        }
    }

    override fun initialize(application: Application) {
        try {
            config.initialize()
        } catch (e: Exception) {
            Log.warnThrowable("FirebaseConfigInitializer", e)
        }
    }
}
