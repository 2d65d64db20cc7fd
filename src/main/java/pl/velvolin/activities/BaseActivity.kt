package pl.velvolin.activities

import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's screens.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * True when the device has a connected network.
     */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
