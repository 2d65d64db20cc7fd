/*
 * Runs the ad-extension screen. start() launches it with the ad id as an extra, and onCreate sets
 * up the toolbar and, on first creation only, shows an ExtendFragment for that id. Fragments set
 * hostTitle through TitleHost, which shows or hides the collapsing toolbar. The close item sends a
 * tracking event with the ad id and the shared view model's category data, then finishes.
 */
package com.syletia.olx.monetization.presentation.extend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.binding.ActivateActivityBinding
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import com.syletia.olx.monetization.presentation.categories.TitleHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ExtendAdActivity : Hilt_ExtendAdActivity(), TitleHost {
    companion object {
        fun start(context: Context, adId: Int) {
            val intent = Intent(context, ExtendAdActivity::class.java)
            // The "ad_id" key must match the reads in onCreate and onOptionsItemSelected, which
            // both cast its value to Int.
            intent.putExtras(bundleOf(
                "ad_id" to adId
            ))
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var tracker: BundleTracker

    lateinit var binding: ActivateActivityBinding

    /**
     * Scoped to this activity, so the close handler reads the category state held for this screen.
     */
    private val viewModel: MonetizationSharedViewModel by viewModels()

    override var hostTitle: String? = ""
        set(value) {
            // An empty title hides the collapsing toolbar, so the empty title set in onCreate
            // keeps it hidden until a fragment supplies a title.
            binding.appBar.collapsingToolbar.visibility = if (!value.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.appBar.collapsingToolbar.title = value
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivateActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Assigned only after binding is inflated, because the setter writes to binding.
        hostTitle = ""

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would discard its restored state.
        if (savedInstanceState == null) {
            // Requires extras holding "ad_id" as an Int, as start() supplies.
            val adId = intent.extras!!.get("ad_id") as Int
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, ExtendFragment.newInstance(adId))
            transaction.commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.extend_resign_close_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                    true
                }
                R.id.miClose -> {
                    // The id is sent to the tracker as text, e.g. 42 becomes "42".
                    val adId= (intent?.extras?.get("ad_id") as Int).toString()
                    tracker.trackPaymentResignStep1Event(
                        this,
                        adId,
                        getSharedViewModel().categoryId,
                        getSharedViewModel().categoryName,
                        getSharedViewModel().isResign()
                    )
                    // Finishes only after the event is sent, so the close is tracked before the
                    // screen goes.
                    finish()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
    }

    private fun getSharedViewModel(): MonetizationSharedViewModel {
        return viewModel
    }
}
