/*
 * Hosts ActivateFragment full-screen for one ad, whose id and new-ad flag arrive as intent extras
 * written by start. onCreate inflates the binding, installs the toolbar and adds the fragment only
 * on first creation. Fragments reach the collapsing toolbar through the TitleHost hostTitle
 * property. The close menu item ends the screen and sends a tracking event that combines the ad id
 * with category data held in the shared view model.
 */
package com.syletia.olx.monetization.presentation.activate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.MonetizationStringIds
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.binding.ActivateActivityBinding
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import com.syletia.olx.monetization.presentation.categories.TitleHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ActivateActivity : Hilt_ActivateActivity(), TitleHost {

    @Inject
    lateinit var trackingHelper: BundleTracker

    private val sharedViewModel: MonetizationSharedViewModel by viewModels()

    private lateinit var binding: ActivateActivityBinding
    /**
     * Re-read from the intent on each access; gives 0 when the intent or the extra is missing.
     */
    private val adId: Int
        get(): Int {
            return intent?.getIntExtra("ad_id", 0) ?: 0
        }
    /**
     * Defaults to false when the extra is absent.
     */
    private val isNewAd: Boolean
        get(): Boolean {
            return intent.getBooleanExtra("is_new_ad", false)
        }

    /**
     * Null or empty hides the collapsing toolbar; any other text is shown as its title.
     */
    override var hostTitle: String? = ""
        set(value) {
            binding.appBar.collapsingToolbar.isVisible = !value.isNullOrEmpty()
            binding.appBar.collapsingToolbar.title = value
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivateActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The setter reads binding, so it must follow inflate; the empty title hides the
        // collapsing toolbar.
        hostTitle = ""

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // here would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragment_container, ActivateFragment.newInstance(intent!!.extras!!.get("ad_id") as Int, isNewAd))
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MonetizationStringIds.stringId, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow acts the same as the back button.
                onBackPressed()
                true
            }
            ViewIds.close -> {
                // finish only schedules the activity's end, so the tracking call below still runs.
                finish()
                trackingHelper.trackPaymentResignStep1Event(
                    this,
                    adId.toString(),
                    sharedViewModel.categoryId,
                    sharedViewModel.categoryName,
                    sharedViewModel.isResign()
                )
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Writes the extras under the same keys that adId and isNewAd read.
         */
        fun start(context: Context, adId: Int, isNewAd: Boolean = false) {
            val intent = Intent(context, ActivateActivity::class.java)
            val bundle = bundleOf(
                "ad_id" to adId,
                "is_new_ad" to isNewAd
            )
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
