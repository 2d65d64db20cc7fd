/*
 * Defines the new-delivery wizard model. The base AbstractWizardModel constructor calls
 * onNewRootPageList, which creates five pages and returns them in step order. The init block then
 * gives the delivery definition to the shipping and payment pages.
 */
package pl.velvolin.delivery.model

import android.content.Context

import com.sirmamobile.prodavalnik.R
import com.tech.freak.wizardpager.model.AbstractWizardModel
import com.tech.freak.wizardpager.model.PageList

import pl.velvolin.data.delivery.adding.NewDeliveryDefinition
import pl.velvolin.delivery.base.AddressPage
import pl.velvolin.delivery.base.DescriptionPage
import pl.velvolin.delivery.base.PackageDimensionsPage
import pl.velvolin.delivery.base.SummaryPage

class DeliveryWizard(
    private val context: Context?,
    definition: NewDeliveryDefinition?
) : AbstractWizardModel(context) {

    lateinit var shippingPage: DescriptionPage

    lateinit var paymentPage: PackageDimensionsPage

    lateinit var senderAddressPage: AddressPage

    // Called from the base constructor, before this class's own properties are assigned.
    override fun onNewRootPageList(): PageList {
        // Uses mContext from the base class because this class's own context property is still
        // unassigned at this point.
        shippingPage = DescriptionPage(
                this,
                mContext.getString(R.string.delivery_page_shipping_details)
        )
        paymentPage = PackageDimensionsPage(
                this,
                mContext.getString(R.string.delivery_page_payments)
        )
        senderAddressPage = AddressPage(
            this,
            mContext.getString(R.string.delivery_page_sender_address),
            "sender"
        )
        receiverAddressPage = AddressPage(
            this,
            mContext.getString(R.string.delivery_page_receiver_address),
            "receiver"
        )
        summaryPage = SummaryPage(
            this,
            mContext.getString(R.string.delivery_page_summary)
        )

        // This list sets the step order: shipping, sender, receiver, payment, summary. It does not
        // follow the order in which the fields are declared.
        return PageList(
            shippingPage,
            senderAddressPage,
            receiverAddressPage,
            paymentPage,
            summaryPage
        )
    }

    /**
     * These are declared after onNewRootPageList yet still keep the values it set. Because
     * lateinit fields have no initializer, the subclass's own initialization does not overwrite
     * what the base constructor assigned.
     */
    lateinit var receiverAddressPage: AddressPage
    lateinit var summaryPage: SummaryPage

    /**
     * This runs after the base constructor, so both pages already exist; the address and summary
     * pages get no definition here.
     */
    init {
        shippingPage.deliveryDefinition = definition
        paymentPage.deliveryDefinition = definition
    }
}
