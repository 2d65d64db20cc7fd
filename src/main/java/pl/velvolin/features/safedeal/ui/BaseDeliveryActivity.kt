/*
 * Base for delivery screens. Subclasses supply a title resource and call setupToolbar to get a
 * toolbar with an up arrow, which then acts as back. Lifecycle overrides report start and stop to
 * the New Relic state monitor and call Ninja.flush when the screen is destroyed. The companion
 * holds static state shared across screens (an ad and a title) and a toast helper.
 */
package pl.velvolin.features.safedeal.ui

import android.content.Context
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.solrarel.clm.clm_android_ninja_base.Ninja
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import org.koin.java.KoinJavaComponent
import pl.velvolin.data.openapi.Ad

@Instrumented
abstract class BaseDeliveryActivity : AppCompatActivity(), TraceFieldInterface {

    protected abstract val titleResId: Int

    protected fun setupToolbar(toolbar: Toolbar) {
        // The toolbar must become the action bar first; until then supportActionBar is null and
        // the let block would be skipped.
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(titleResId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the superclass teardown, once for each destroyed screen built on this class.
        Ninja.flush()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in setupToolbar. Consuming it here makes up
        // behave exactly like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Static fields shared by every delivery screen. They outlive any single activity and keep
         * whatever value was set last.
         */
        var ad: Ad? = null
        var title: String = ""

        /**
         * Shown as a toast with the application context, so no screen needs to be at hand.
         */
        fun showMessage(message: String) {
            Toast.makeText(KoinJavaComponent.get<Context>(Context::class.java), message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Empty: trace objects passed in by instrumentation are ignored.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop, so the monitor sees each start and stop of these
        // screens.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
