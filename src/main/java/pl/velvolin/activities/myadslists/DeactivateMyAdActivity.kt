/*
 * Hosts the ad deactivation dialog. start() puts the ad id and title into the intent, and onCreate
 * reads them back, shows the title as the action bar subtitle and opens a
 * DeactivateAdDialogFragment. Dismissing or cancelling that dialog finishes the activity, so the
 * screen lives only as long as the dialog.
 */
package pl.velvolin.activities.myadslists

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.sirmamobile.prodavalnik.R
import pl.velvolin.fragments.dialogs.deactivatead.DeactivateAdDialogFragment

class DeactivateMyAdActivity : Hilt_DeactivateMyAdActivity() {

    private fun showDeactivateDialog(adId: String) {
        // Showing a dialog after the state has been saved would make the fragment transaction
        // fail, so in that case no dialog is shown at all.
        if (!supportFragmentManager.isStateSaved) {
            val df = DeactivateAdDialogFragment.newInstance(adId).apply {
                setDismissAction { finish() }
                setCancelAction { finish() }
            }
            df.show(supportFragmentManager, "dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an action bar onCreate returns here, and neither the subtitle nor the dialog is
        // set up.
        val actionBar = supportActionBar ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setTitle(R.string.ad_details_deactivate_ad)

        intent.extras?.takeIf { it.containsKey(INTENT_AD_ID) }?.let {
            // A null id string becomes an empty string and is still handed to the dialog.
            val adId = it.getString(INTENT_AD_ID) ?: ""
            actionBar.subtitle = it.getString(EXTRA_TITLE)
            // On recreation the fragment manager restores the existing dialog, so showing it again
            // would stack a second copy.
            if (savedInstanceState == null) {
                showDeactivateDialog(adId)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val INTENT_AD_ID = "ad_id"
        private const val EXTRA_TITLE = "ad_title"

        fun start(context: Context, adId: String, adTitle: String?) {
            Intent(context, DeactivateMyAdActivity::class.java).apply {
                putExtra(INTENT_AD_ID, adId)
                putExtra(EXTRA_TITLE, adTitle)
                context.startActivity(this)
            }
        }
    }
}
