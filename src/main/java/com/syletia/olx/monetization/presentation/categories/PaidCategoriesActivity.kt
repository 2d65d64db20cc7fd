/*
 * Activity hosting the paid-categories flow: on first launch it places CategoriesFragment in its
 * container, and later fragments replace it there. It implements TitleHost, so fragments set the
 * collapsing toolbar's title through hostTitle. The help menu action sends a pageview built from
 * the shared view model's source, ad and category, then closes the whole flow.
 */
package com.syletia.olx.monetization.presentation.categories

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.commitNow
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.databinding.CategoriesActivityBinding
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PaidCategoriesActivity : Hilt_PaidCategoriesActivity(), TitleHost {

    private lateinit var binding: CategoriesActivityBinding

    @Inject
    lateinit var trackingHelper: BundleTracker

    /**
     * Scoped to this activity, so its values survive configuration changes.
     */
    private val sharedViewModel: MonetizationSharedViewModel by viewModels()

    /**
     * The initial empty string is assigned to the field without running the setter; any later
     * assignment needs binding, so it must not happen before onCreate.
     */
    override var hostTitle: String? = ""
        set(value) {
            // The safe call skips the update when the inflated layout provides no collapsing
            // toolbar.
            binding.toolbar.collapsingToolbar?.title = value
            field = value
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = (CategoriesActivityBinding.inflate(layoutInflater))
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragments and back stack itself.
        if (savedInstanceState == null) {
            supportFragmentManager.commitNow {
                replace(
                    R.id.fragment_container,
                    CategoriesFragment()
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.categories_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow acts as Back, so it pops a subcategories screen if one is stacked and
            // closes the activity otherwise.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.menu_action_help -> {
                // The pageview carries the flow's source, ad and category.
                trackingHelper.trackBundlesActivatePageview(
                    this,
                    sharedViewModel.source,
                    false,
                    sharedViewModel.adId,
                    sharedViewModel.categoryId
                )
                // Closes the activity whichever fragment is showing, discarding its back stack.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
