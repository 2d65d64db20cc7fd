/*
 * Hosts a payment fragment built from a list of product ids and an optional ad id, which launch
 * passes as intent extras. onCreate adds the fragment and records a bundle-start event only on
 * first creation. The collapsing toolbar title follows hostTitle. The close action records a
 * pageview event before finishing.
 */
package com.syletia.olx.monetization.presentation.pricings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.MonetizationStringIds
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.databinding.PayActivityBinding
import com.syletia.olx.monetization.presentation.categories.TitleHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PayActivity : Hilt_PayActivity(), TitleHost {
    @set:Inject
    lateinit var tracker: BundleTracker
    private lateinit var binding: PayActivityBinding
    /**
     * Read from the intent on each access; false when the extra is absent.
     */
    private val isNewAd get() = intent.getBooleanExtra("is_new_ad", false)
    override var hostTitle: String? = ""
        set(value) {
            // binding is lateinit, so assigning a title before onCreate has inflated it throws.
            binding.appBar.collapsingToolbar.title = value
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PayActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate and track the start twice.
        if (savedInstanceState == null) {
            // The ad_id extra is null when start or launch is called without an ad.
            val adId = intent?.extras?.get("ad_id") as Int?
            val productIds = intent!!.extras!!.get("product_ids") as List<String>
            supportFragmentManager.beginTransaction().run {
                replace(ViewIds.fragmentContainer, PayFragment.newInstance(productIds, adId, isNewAd = isNewAd))
                commit()
            }
            tracker.trackBundleStart(this, adId?.toString())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MonetizationStringIds.stringId, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow behaves like the back button.
            android.R.id.home -> onBackPressed()
            ViewIds.actionClose -> {
                val adId = intent?.extras?.get("ad_id") as Int?
                tracker.trackBundlesActivatePageview(this, adId?.toString(), false)
                finish()
            }

            else -> return super.onOptionsItemSelected(item)
        }

        // Home and close count as handled; any other item falls through to the superclass.
        return true
    }

    companion object {
        /**
         * Delegates to launch with the same defaults: no ad and not a new ad.
         */
        fun start(context: Context, productIds: List<String>, adId: Int? = null, isNewAd: Boolean = false) =
            launch(context, productIds, adId, isNewAd)

        fun launch(context: Context, productIds: List<String>, adId: Int? = null, isNewAd: Boolean = false) {
            with(context) {
                val intent = Intent(this, PayActivity::class.java)
                intent.putExtras(bundleOf("product_ids" to productIds, "ad_id" to adId, "is_new_ad" to isNewAd))
                this.startActivity(intent)
            }
        }
    }
}
