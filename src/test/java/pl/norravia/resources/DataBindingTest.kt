/*
 * Runs under Robolectric with a plain Application, not the app's own, and inflates layouts from
 * several modules to check data binding. The first test checks that DataBindingUtil turns each
 * layout id into its generated binding class. The second sets an about-us Content on a binding
 * built over an inflated view, runs the pending bindings and reads the texts back.
 */
package pl.norravia.resources

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.norravia.pickerfragment.binding.FragmentPickerBindingImpl
import com.norravia.sellerreputation.databinding.FragmentRatingDashboardBindingImpl
import com.sirmamobile.prodavalnik.R
import com.syletia.olx.monetization.binding.ZoneBindingImpl
import com.syletia.olx.shops.models.about.Content
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norravia.cee.databinding.AboutContentBinding

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {

    /**
     * A getter: each read sets AppTheme on the application context, then returns an inflater for
     * that context.
     */
    private val inflater: LayoutInflater
        get() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            context.setTheme(R.style.AppTheme)
            return LayoutInflater.from(context)
        }

    @Test
    fun dataBindingUtilFindsModuleBindingsThroughTheAppMapper() {
        val dashboard = DataBindingUtil.inflate<FragmentRatingDashboardBindingImpl>(
            inflater, R.layout.fragment_rating_dashboard, null, false
        )
        assertTrue(dashboard is FragmentRatingDashboardBindingImpl)
        val zone = DataBindingUtil.inflate<ZoneBindingImpl>(inflater, R.layout.zone_item, null, false)
        assertTrue(zone is ZoneBindingImpl)
        val picker = DataBindingUtil.inflate<FragmentPickerBindingImpl>(inflater, R.layout.fragment_picker, null, false)
        assertTrue(picker is FragmentPickerBindingImpl)
    }

    @Test
    fun variableSetByIdReachesTheViews() {
        val root = inflater.inflate(R.layout.shops_about_us, null, false)
        // The binding is constructed directly over the inflated root, with a null component.
        val binding = AboutContentBinding(null, root)
        // setVariable returns true only if the binding accepts BR.content. The pending bindings
        // must then run before the views hold the values.
        assertTrue(binding.setVariable(BR.content, Content.AboutUsContent("About", "about_us", "Since 1990")))
        binding.executePendingBindings()
        // The Content's first argument must reach the title and its third the description. Its
        // second, "about_us", is not checked here.
        assertEquals("About", binding.title.text.toString())
        assertEquals("Since 1990", binding.descriptionText.text.toString())
    }
}
