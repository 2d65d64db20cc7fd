/*
 * Inflates delivery layouts with the app theme and checks them. It checks that the views their
 * fragments look up are present, and that a LabeledValueContainer passes gravity set on it to its
 * caption and value. Each test inflates into a fresh FrameLayout with attachToRoot false, so
 * layout params resolve against a parent but nothing is added to it.
 */
package pl.velvolin.delivery

import android.app.Application
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.velvolin.widgets.LabeledValueContainer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryLayoutsTest {

    /**
     * The getter runs on every access, so each use sets the theme again and returns a new
     * inflater. Themed attributes in these layouts resolve only once setTheme has run on the
     * context.
     */
    private val inflater: LayoutInflater
        get() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            context.setTheme(R.style.AppTheme)
            return LayoutInflater.from(context)
        }

    @Test
    fun wizardPagesInflateWithTheViewsTheirFragmentsLookUp() {
        // The lookups use ids from the fragments' own code, so a renamed or removed view fails
        // here instead of at runtime.
        val parent = FrameLayout(inflater.context)
        val payments = inflater.inflate(R.layout.fragment_delivery_payments, parent, false)
        assertNotNull(payments.findViewById<LabeledValueContainer>(R.id.sender_price))
        val summary = inflater.inflate(R.layout.fragment_delivery_summary, parent, false)
        assertNotNull(summary.findViewById<LabeledValueContainer>(R.id.receiver_price_value))
    }

    @Test
    fun deliveryScreensInflate() {
        val parent = FrameLayout(inflater.context)
        // Only inflation is checked for these two, so a missing view or style attribute fails the
        // test.
        for (layout in listOf(R.layout.fragment_delivery_details, R.layout.activity_delivery_transaction_summary)) {
            assertNotNull(inflater.inflate(layout, parent, false))
        }
    }

    @Test
    fun aLabeledValueTakesTheGravitySetOnIt() {
        val payments = inflater.inflate(R.layout.fragment_delivery_payments, FrameLayout(inflater.context), false)
        val price = payments.findViewById<LabeledValueContainer>(R.id.sender_price)
        // The gravity is set on the container after inflation, so the check covers how it forwards
        // the value to children, not what the XML sets.
        price.setGravity(Gravity.END)
        for (text in listOf(R.id.text_caption, R.id.text_value)) {
            // The mask keeps the horizontal and relative bits and drops any vertical part, so a
            // child with END|CENTER_VERTICAL still compares equal to END.
            assertEquals(Gravity.END, price.findViewById<TextView>(text).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        }
    }
}
