/*
 * Fragment that holds a delivery and two click listeners. One starts the creator wizard for a
 * result and then finishes the host activity; the other opens the loadable details screen for the
 * held delivery's id.
 */
package pl.velvolin.delivery.fragment

import android.view.View
import androidx.fragment.app.Fragment
import pl.velvolin.activities.LoadableDeliveryDetailsActivity
import pl.velvolin.data.delivery.Delivery
import pl.velvolin.delivery.activity.NewDeliveryCreatorActivity

class DeliveryDetailsFragment : Fragment() {

    /**
     * Must be assigned before OpenDetailsClickListener fires; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delivery: Delivery

    inner class CreateNewClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            NewDeliveryCreatorActivity.launchForResult(this@DeliveryDetailsFragment, 0)
            // activity is null when the fragment is detached; in that case only the launch
            // happens.
            val lifecycleActivity = activity
            if (lifecycleActivity != null) {
                lifecycleActivity.finish()
            }
        }
    }

    inner class OpenDetailsClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LoadableDeliveryDetailsActivity.start(
                view.context,
                delivery.id
            )
        }
    }

}
