/*
 * Hosts the shipping-method list for one ad. onCreate reads the ad and hands it to the view model
 * and to BaseDeliveryActivity's companion fields. On a first launch it also starts the
 * shipping-method fetch, adds DeliveryDetailsFragment and tracks a page view. The fragment reaches
 * this same view model instance through sharedViewModel.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.data.openapi.Ad
import pl.velvolin.features.safedeal.analytics.SafeDealPageViewEvent
import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity

/**
 * First step of the buyer's delivery purchase: the shipping methods the ad can be sent with.
 * The list lives in [DeliveryDetailsFragment]; this activity holds the shared view model.
 */
class DeliveryProviderActivity : BaseDeliveryActivity() {

    override val titleResId: Int = R.string.olx_delivery_activity_title

    val viewModel: DeliveryDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBindingInflater().invoke(layoutInflater)
        binding.lifecycleOwner = this
        ActivityBindingSetup(this).invoke(binding)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)

        // A missing extra becomes an empty Ad, and the fetch then runs with that Ad's id.
        val ad = intent.getParcelableExtra<Ad>(EXTRA_AD) ?: Ad()
        viewModel.ad = ad
        // The ad and title are stored on the BaseDeliveryActivity companion, which every delivery
        // screen shares. PurchaseCompletedActivity later tracks its page view with this ad.
        BaseDeliveryActivity.ad = ad
        BaseDeliveryActivity.title = "delivery_providers"
        // After recreation, the fragment manager restores the fragment, so the fetch, the fragment
        // transaction and the page-view event are not repeated.
        if (savedInstanceState == null) {
            viewModel.fetchShippingMethods(ad.id)
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, DeliveryDetailsFragment())
                .commit()
            SafeDealPageViewEvent("delivery_providers", ad).track(this)
        }
    }

    companion object {
        private const val EXTRA_AD = "DeliveryProviderActivity.ad"

        fun start(context: Context, ad: Ad?) {
            context.startActivity(Intent(context, DeliveryProviderActivity::class.java).putExtra(EXTRA_AD, ad))
        }
    }
}
