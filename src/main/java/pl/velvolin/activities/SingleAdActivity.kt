/*
 * Shows a single ad by choosing a SingleAdLoadableFragment from intent extras on first creation
 * and placing it in the container. While resumed, an ObservedAdsReceiver shows snackbars and
 * refreshes the current fragment. Back and Up open the home screen first when the intent asks for
 * it.
 */
package pl.velvolin.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import observed.AdDetailsRefresher
import observed.ObservedAdsReceiver
import observed.SnackbarNotifier
import pl.velvolin.app.ad.fragment.AdFragmentListener
import pl.velvolin.fragments.myaccount.SingleAdLoadableFragment
import pl.velvolin.routing.Routing

@AndroidEntryPoint
class SingleAdActivity : pl.velvolin.activities.Hilt_SingleAdActivity(), pl.velvolin.activities.ToolbarProvider {

    override lateinit var toolbar: Toolbar

    /**
     * Both lookups run inside lambdas, so they find the view and fragment that exist when an event
     * arrives. A fragment that is not an AdFragmentListener gives null instead of a list.
     */
    private val observedReceiver = ObservedAdsReceiver(
        SnackbarNotifier { findViewById<View>(R.id.snackbarContainer) },
        AdDetailsRefresher(this) {
            (supportFragmentManager.findFragmentById(R.id.container) as? AdFragmentListener)?.let {listOf(it)}
        }
    )

    private fun showAdFromIntent() {
        // With no extras at all, no fragment is added.
        intent.extras?.let {
            val isFromPushNotification = it.getBoolean("from_push_notification")
            // An "action" key wins over "adId", and with neither an argument-less fragment is
            // used. Example: start(ctx, "5", null) still stores the key "action" with a null
            // value, so containsKey is true and the action branch runs.
            val fragment = when {
                it.containsKey("action") -> createActionFragment(it.getString("adId"), it.getString("action"), isFromPushNotification)
                it.containsKey("adId") -> createAdFragment(it.getString("adId"), it.getBoolean("myOwn"), it.getString("relatedAdReason"))
                else -> SingleAdLoadableFragment()
            }
            supportFragmentManager
                    .beginTransaction().replace(R.id.container, fragment)
                    .commit()
        }
    }

    private fun createActionFragment(adId: String?, actionType: String?, isFromPushNotification: Boolean) =
            SingleAdLoadableFragment.newInstanceFromPush(adId, actionType, isFromPushNotification)

    private fun createAdFragment(adId: String?, myOwn: Boolean, relatedAdReason: String?) =
            SingleAdLoadableFragment.newInstanceFromRelated(adId, myOwn, relatedAdReason)

    /**
     * Missing extras or a missing flag both give false.
     */
    private fun shouldReturnToMain() = intent.extras?.let {
        it.containsKey("back_to_main_activity") && it.getBoolean("back_to_main_activity")
    } ?: false

    /**
     * Routing.openHome is called, and the default back handling still runs after it.
     */
    override fun onBackPressed() {
        if (shouldReturnToMain()) {
            Routing.openHome(this)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advert_single)

        toolbar = findViewById(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(R.string.ad_details)
        }

        // On recreation the fragment manager restores the earlier fragment, so it is not replaced
        // again.
        if (savedInstanceState == null) {
            showAdFromIntent()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // When home must be opened, Up goes through the back path; otherwise it only closes
            // this screen.
            if (shouldReturnToMain()) {
                onBackPressed()
            } else {
                finish()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onPause() {
        super.onPause()
        // This is paired with register in onResume, so the receiver listens only between resume
        // and pause.
        observedReceiver.unregister(this)
    }

    public override fun onResume() {
        super.onResume()
        observedReceiver.register(this)
    }

    companion object {
        /**
         * Both extras are always put, so screens started here go through newInstanceFromPush with
         * isFromPushNotification false.
         */
        fun start(context: Context, adId: String?, action: String?) {
            val intent = Intent(context, SingleAdActivity::class.java).apply {
                putExtra("adId", adId)
                putExtra("action", action)
            }
            context.startActivity(intent)
        }
    }
}
