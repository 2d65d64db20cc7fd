/*
 * Shows delivery details starting from only an id. start stores the id under "delivery_id", and
 * createFragment, which the base activity calls, passes it to DeliveryDetailsFragment under the
 * delivery_details title.
 */
package pl.velvolin.activities

import pl.norravia.base.activity.BaseBackActivity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.velvolin.delivery.model.DeliveryDetailsFragment

class LoadableDeliveryDetailsActivity : BaseBackActivity() {
	override fun getTitleResId(): Int {
		return R.string.delivery_details

	}

	override fun createFragment(): Fragment {
		// getStringExtra gives null when the extra is missing, and that null goes to newInstance
		// unchecked.
		val deliveryId = intent.getStringExtra("delivery_id")
		return DeliveryDetailsFragment.newInstance(deliveryId)
	}

	companion object {
		fun start(context: Context, deliveryId: String) {
			val intent = Intent(context, LoadableDeliveryDetailsActivity::class.java)
			intent.putExtra("delivery_id", deliveryId)
			context.startActivity(intent)
		}
	}
}
