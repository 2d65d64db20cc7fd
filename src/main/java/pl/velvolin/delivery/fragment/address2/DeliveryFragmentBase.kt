/*
 * Base for the delivery wizard's page fragments; it fixes the page model type to DeliveryWizard
 * and reports DeliverySummaryContract as the host class that provides that model.
 */
package pl.velvolin.delivery.fragment.address2

import pl.velvolin.activities.wizard.WizardPageFragment
import pl.velvolin.activities.wizard2.PageModelProvider
import pl.velvolin.delivery.model.DeliverySummaryContract
import pl.velvolin.delivery.model.DeliveryWizard

abstract class DeliveryFragmentBase : WizardPageFragment<DeliveryWizard>() {

    override val hostClass: Class<out PageModelProvider<out DeliveryWizard>>
        get() = DeliverySummaryContract::class.java

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
