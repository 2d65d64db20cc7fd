/*
 * Hosts the top-up flow in an activity with a collapsing app bar. Callers launch it through start,
 * which passes a first-time flag as an extra. On a fresh creation, onCreate forwards that flag
 * into a new TopUpFragment. Fragments set the toolbar title through the TitleHost hostTitle
 * property. The menu offers a close action that records a tracking pageview and then finishes.
 */
package com.syletia.olx.monetization.presentation.topup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.databinding.PayActivityBinding
import com.syletia.olx.monetization.presentation.categories.TitleHost
import javax.inject.Inject

class TopUpActivity : Hilt_TopUpActivity(), TitleHost {

    companion object {
        fun start(context: Context, firstTime: Boolean) {
            val intent = Intent(context, TopUpActivity::class.java)
            // The "first_time" key must match the one read in onCreate, or the flag falls back to
            // false.
            intent.putExtras(bundleOf("first_time" to firstTime))
            context.startActivity(intent)
        }
    }

    /**
     * The setter writes to the toolbar through binding, so assigning it before onCreate has
     * inflated the binding throws an UninitializedPropertyAccessException.
     */
    override var hostTitle: String? = ""
        set(value) {
            binding.appBar.collapsingToolbar.setTitle(value)
            field = value
        }
    lateinit var binding: PayActivityBinding

    @Inject
    lateinit var tracker: BundleTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PayActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After a recreation, the fragment manager restores the existing fragment itself.
        // Replacing it again would discard that fragment's restored state.
        if (savedInstanceState == null) {
            val firstTime = intent.getBooleanExtra("first_time", false)
            // commitNow runs the transaction synchronously, so the fragment is attached before
            // onCreate returns.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragment_container,
                    TopUpFragment.newInstance(firstTime)
                )
                .commitNow()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.close_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves exactly like the system back action.
                onBackPressed()
                true
            }
            R.id.action_close -> {
                // The pageview is tracked with empty strings and false before finish closes the
                // screen.
                tracker.trackBundlesDeactivatePageview(this, "", false, "", "")
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
