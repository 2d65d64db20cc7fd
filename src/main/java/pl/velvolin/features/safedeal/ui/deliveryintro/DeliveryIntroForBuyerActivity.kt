/*
 * Shows the buyer's delivery intro screen for an ad passed in the launching intent. The primary
 * action closes the screen, and the secondary one opens the delivery provider screen. Page views,
 * back presses and secondary clicks are each reported as analytics events that carry the ad.
 * start() builds the intent, and its extra keys must match the keys read in onCreate.
 */
package pl.velvolin.features.safedeal.ui.deliveryintro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norravia.databinding.setContentViewDataBinding
import com.sirmamobile.prodavalnik.R
import pl.norravia.cee.databinding.DeliveryIntroBinding
import pl.velvolin.data.openapi.Ad
import pl.velvolin.features.safedeal.analytics.PageEvent
import pl.velvolin.features.safedeal.analytics.SafeDealPageViewEvent
import pl.velvolin.features.safedeal.analytics.deliveryintro.DeliveryIntroClickEvent
import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity
import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.DeliveryProviderActivity

class DeliveryIntroForBuyerActivity : BaseDeliveryActivity() {

  override val titleResId: Int
    get() = R.string.safe_deal_tutorial_activity_title

  private fun trackClickAndLaunchContactDetails() {
    DeliveryProviderActivity.start(this, ad)
    DeliveryIntroClickEvent(ad).track(this)
  }

  override fun onBackPressed() {
    PageEvent("delivery_intro_back", BaseDeliveryActivity.title, ad).track(this)
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentViewDataBinding(DeliveryIntroBinding::inflate) {
      setOnPrimaryClick { finish() }
      setOnSecondaryClick { trackClickAndLaunchContactDetails() }
    }
    // The title is stored on BaseDeliveryActivity itself, so it is shared state, and onBackPressed
    // reads it for its event.
    BaseDeliveryActivity.title = "delivery_intro"
    ad = intent.getParcelableExtra("DeliveryIntroActivity.ad")
    intent.getIntExtra("DeliveryIntroActivity.delivery.cost", 0)
    // A null saved state means a fresh start, so the page view is not counted again after
    // recreation.
    if (savedInstanceState == null) {
      SafeDealPageViewEvent("delivery_intro", ad).track(this)
    }
  }

  companion object {
    fun start(context: Context, advert: Ad, deliveryCost: Int) {
      with(Intent(context, DeliveryIntroForBuyerActivity::class.java)) {
        putExtra("DeliveryIntroActivity.ad", advert)
        putExtra("DeliveryIntroActivity.delivery.cost", deliveryCost)
        context.startActivity(this)
      }
    }
  }
}
