/*
 * Shows an update prompt whose text and buttons depend on the force flag in the starting intent,
 * which start sets. The update button opens the app's store page. In optional mode, both the later
 * button and back go through postpone, which stores today's date and closes the screen. In forced
 * mode, the later button is hidden and back calls finishAffinity.
 */
package pl.velvolin.app.appupdate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.startup.prefs.AppPreferences
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.velvolin.app.startup.data.AppUpdateConfiguration

/**
 * Asks the user to update the app. A forced update leaves no way past this screen; an optional one
 * can be put off, which is remembered for the day.
 */
@AndroidEntryPoint
class AppUpdateActivity : Hilt_AppUpdateActivity() {

    /**
     * Injected by Hilt before onCreate runs; postpone writes the postponement date through it.
     */
    @Inject
    lateinit var configurationPreference: AppPreferences

    /**
     * Read from the intent on each access. A missing extra counts as an optional update.
     */
    private val forceUpdate: Boolean
        get() = intent.getBooleanExtra(EXTRA_FORCE_UPDATE, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update)

        findViewById<TextView>(R.id.appUpdateMessage).setText(
            if (forceUpdate) R.string.app_update_force_message else R.string.app_update_message
        )
        findViewById<Button>(R.id.appUpdateButton).setOnClickListener { openStore() }
        findViewById<Button>(R.id.appUpdateLaterButton).apply {
            // Forced mode hides the button, so no click can reach postpone.
            visibility = if (forceUpdate) View.GONE else View.VISIBLE
            setOnClickListener { postpone() }
        }
    }

    private fun postpone() {
        // Stores today's date from AppUpdateConfiguration.today() before finishing. The later
        // button and back in optional mode both end here.
        configurationPreference.setAppUpdateDate(AppUpdateConfiguration.today())
        finish()
    }

    private fun openStore() {
        // Tries the market scheme first. If no app handles it, the catch reuses the same intent
        // with the web store URL.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Nothing can show the store page; the screen stays open.
            }
        }
    }

    override fun onBackPressed() {
        // With a forced update, leaving the screen closes the app.
        if (forceUpdate) finishAffinity() else postpone()
    }

    companion object {
        private const val EXTRA_FORCE_UPDATE = "force_update"

        fun start(context: Context, forceUpdate: Boolean) {
            // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP clears any
            // activities above an existing instance in the task.
            context.startActivity(
                Intent(context, AppUpdateActivity::class.java)
                    .putExtra(EXTRA_FORCE_UPDATE, forceUpdate)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}
