/*
 * Hosts a DarkModeAdapter list. Picking a row applies that night mode app-wide through
 * AppCompatDelegate and stores the constant under the "dark_mode_setting" preference key.
 */
package pl.velvolin.settings.darkmode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.ui.CollapsingToolbarActivity
import com.sirmamobile.prodavalnik.R
import pl.velvolin.helpers.m.PreferencesHelper

class DarkModeSettingsActivity : CollapsingToolbarActivity() {

    private val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)
    }

    /**
     * The adapter is built during construction, but the method reference only runs on a click,
     * which happens after onCreate.
     */
    private val adapter = DarkModeAdapter().apply {
        listener = this@DarkModeSettingsActivity::onDarkModeSelected
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_darkmode)
        recyclerView.adapter = adapter
        // 1 is the value of DividerItemDecoration.VERTICAL, which draws a line between stacked
        // rows.
        recyclerView.addItemDecoration(DividerItemDecoration(this, 1))
        setContentView(recyclerView)
    }

    private fun onDarkModeSelected(nightModeId: Int) {
        // This must run before the adapter's notifyDataSetChanged, because the rebinding reads
        // getDefaultNightMode to decide which row is checked.
        AppCompatDelegate.setDefaultNightMode(nightModeId)
        PreferencesHelper.putInt(this, "dark_mode_setting", nightModeId)
    }

    companion object {

        fun launch(context: Context) {
            context.startActivity(Intent(context, DarkModeSettingsActivity::class.java))
        }
    }
}
