/*
 * Inflates the seller intro layout through a data-binding helper and gives the binding a listener
 * that finishes the activity. Callers open it with the intent from createIntent, and its title
 * comes from the tutorial title string.
 */
package pl.velvolin.features.safedeal.ui.deliveryintro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norravia.databinding.setContentViewDataBinding
import com.sirmamobile.prodavalnik.R
import pl.velvolin.features.safedeal.ui.BaseDeliveryActivity

/**
 * Explains delivery to a seller posting an ad; its only action closes it.
 */
class DeliveryIntroForSellerActivity : BaseDeliveryActivity() {

    /**
     * A getter rather than a stored value, so the resource id is read on every access.
     */
    override val titleResId: Int
        get() = R.string.safe_deal_tutorial_activity_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewDataBinding(DeliveryIntroForSellerInflater) {
            setListener { finish() }
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, DeliveryIntroForSellerActivity::class.java)
    }
}
