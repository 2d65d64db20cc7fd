package pl.velvolin.app.delivery.activity

import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.base.activity.BaseBackActivity
import pl.velvolin.fragments.lists.DeliveryListFragment

/**
 * The user's deliveries: a back toolbar over the delivery list.
 */
class DeliveryActivity : BaseBackActivity() {
    override fun getTitleResId(): Int = R.string.deliveries

    override fun createFragment(): Fragment = DeliveryListFragment.newInstance()
}
