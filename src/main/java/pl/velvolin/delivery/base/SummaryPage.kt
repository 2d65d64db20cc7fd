/*
 * Final wizard page that shows DeliverySummaryFragment for its key; it extends Page directly, so
 * unlike DeliveryPage subclasses it holds no delivery definition.
 */
package pl.velvolin.delivery.base

import androidx.fragment.app.Fragment
import com.tech.freak.wizardpager.model.ModelCallbacks
import com.tech.freak.wizardpager.model.Page
import pl.velvolin.delivery.fragment.address2.DeliverySummaryFragment

class SummaryPage constructor(callbacks: ModelCallbacks?, key: String?) :
    Page(callbacks, key) {
    override fun createFragment(): Fragment {
        return DeliverySummaryFragment.newInstance(key)
    }
}
