/*
 * Shows one delivery. start stores a parcelable Delivery under "delivery", and on first creation
 * the activity reads it back and hosts a DeliveryDetailsFragment built from its id. The home
 * button first tries NavigateUtils.navigateUp and finishes only when that returns false.
 */
package pl.velvolin.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.common.util.NavigateUtils
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.delivery.Delivery
import pl.velvolin.delivery.model.DeliveryDetailsFragment

class DeliveryDetailsActivity : CollapsingToolbarActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setTitle(R.string.delivery_details)
		// After recreation the restored fragment is kept, so no second one is stacked.
		if (savedInstanceState == null) {
			supportFragmentManager.commit {
				replace(R.id.content, createDeliveryFragment())
			}
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			if (!NavigateUtils.navigateUp(this)) {
				finish()
			}
			return true
		}

		return super.onOptionsItemSelected(item)
	}

	companion object {
		fun start(context: Context, delivery: Delivery) {
			val intent = Intent(context, DeliveryDetailsActivity::class.java)
			intent.putExtra("delivery", delivery)
			context.startActivity(intent)
		}
	}

	private fun createDeliveryFragment(): Fragment {
		// Throws if the activity was launched without the "delivery" extra that start puts in.
		val delivery = requireNotNull(intent.getParcelableExtra<Delivery>("delivery"))
		return DeliveryDetailsFragment.newInstance(delivery.id)
	}
}
