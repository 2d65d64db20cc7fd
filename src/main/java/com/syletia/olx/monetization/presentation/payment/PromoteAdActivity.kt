/*
 * Hosts the ad-promotion screen. start packs the ad id, skip flag and new-ad flag into intent
 * extras, and onCreate reads them back to show a VasesFragment in the fragment container. The
 * fragment can set the collapsing toolbar title through hostTitle. A bundle view is tracked on
 * each fresh launch, and the close action tracks a dismiss before finishing.
 */
package com.syletia.olx.monetization.presentation.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.MonetizationStringIds
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.binding.PromoteAdActivityBinding
import com.syletia.olx.monetization.presentation.categories.TitleHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PromoteAdActivity : Hilt_PromoteAdActivity(), TitleHost {
    @Inject
    lateinit var tracker: BundleTracker

    lateinit var binding: PromoteAdActivityBinding

    /**
     * The setter writes to the toolbar first, so setting a title before onCreate assigns binding
     * throws; the initial "" is stored without running the setter.
     */
    override var hostTitle: String? = ""
        set(value) {
            binding.appBar.collapsingToolbar.title = value
            field = value
        }

    companion object {

        /**
         * canSkip and isNewAd default to false. These keys must match the ones read in onCreate,
         * in isNewAd and in the close action.
         */
        fun start(context: Context, adId: Int, canSkip: Boolean = false, isNewAd: Boolean = false) {
            val intent = Intent(context, PromoteAdActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "ad_id" to adId,
                        "can_skip" to canSkip,
                        "is_new_ad" to isNewAd
                    )
                )
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PromoteAdActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs only on first creation: after recreation the fragment manager restores the existing
        // fragment, so the replace and the view tracking are skipped.
        if (savedInstanceState == null) {
            // The cast throws if "ad_id" is missing, so the activity must be opened through start
            // or with the same extras.
            val id = intent!!.extras!!.get("ad_id") as Int
            val canSkip = intent!!.extras!!.get("can_skip") as Boolean
            supportFragmentManager.beginTransaction()
                .replace(
                    ViewIds.fragmentContainer,
                    VasesFragment.newInstance(
                        adId = id,
                        canSkip = canSkip,
                        isNewAd = isNewAd
                    )
                ).commit()
            tracker.trackBundleView(this, id.toString())
        }
    }

    /**
     * Falls back to false when the extra is absent.
     */
    private val isNewAd: Boolean
        get() = intent.getBooleanExtra("is_new_ad", false)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(MonetizationStringIds.stringId, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            ViewIds.closeAction -> {
                // Tracks the dismiss against the same ad id as the view event, then closes the
                // screen.
                val id = intent?.extras?.get("ad_id") as Int
                tracker.trackBundleDismiss(this, id.toString())
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
