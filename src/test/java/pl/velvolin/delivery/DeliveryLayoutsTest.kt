package pl.velvolin.delivery

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.velvolin.widgets.LabeledValueContainer
import pl.velvolin.widgets.inputs.api.InputSpinner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryLayoutsTest {

    private val inflater: LayoutInflater
        get() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            context.setTheme(R.style.AppTheme)
            return LayoutInflater.from(context)
        }

    @Test
    fun wizardPagesInflateWithTheViewsTheirFragmentsLookUp() {
        val parent = FrameLayout(inflater.context)
        val address = inflater.inflate(R.layout.fragment_delivery_address, parent, false)
        assertNotNull(address.findViewById<InputSpinner>(R.id.input_spinner_address_office))
        assertNotNull(address.findViewById<android.view.View>(R.id.container_detailed_address)
            .findViewById<android.view.View>(R.id.input_text_address_other))
        val payments = inflater.inflate(R.layout.fragment_delivery_payments, parent, false)
        assertNotNull(payments.findViewById<LabeledValueContainer>(R.id.sender_price))
        val shipping = inflater.inflate(R.layout.fragment_delivery_shipping_details, parent, false)
        assertNotNull(shipping.findViewById<android.widget.NumberPicker>(R.id.picker_weight))
        val summary = inflater.inflate(R.layout.fragment_delivery_summary, parent, false)
        assertNotNull(summary.findViewById<LabeledValueContainer>(R.id.receiver_price_value))
        val wizard = inflater.inflate(R.layout.activity_delivery_wizard, parent, false)
        assertNotNull(wizard.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager))
    }

    @Test
    fun deliveryScreensInflate() {
        val parent = FrameLayout(inflater.context)
        for (layout in listOf(
            R.layout.fragment_delivery_details,
            R.layout.fragment_delivery_list_recycler,
            R.layout.fragment_delivery_list_empty,
            R.layout.fragment_transaction_transfer_details,
            R.layout.fragment_transaction_summary,
            R.layout.fragment_transaction_contact,
            R.layout.activity_delivery_payment_details,
            R.layout.activity_transaction_accept,
            R.layout.activity_delivery_transaction_summary
        )) {
            assertNotNull(inflater.inflate(layout, parent, false))
        }
    }
}
