/*
 * Activity shell whose base class provides the back toolbar and hosts the fragment. This class
 * supplies only the title resource and the developer settings fragment.
 */
package pl.velvolin.app.devsettings.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import pl.velvolin.app.devsettings.fragment.DevSettingsFragment

/**
 * Hosts the developer settings under a back toolbar.
 */
@AndroidEntryPoint
class DevSettingsActivity : Hilt_DevSettingsActivity() {

    override fun getTitleResId(): Int = R.string.settings_dev_settings

    override fun createFragment(): Fragment = DevSettingsFragment.createFragment()

    companion object {
        // A plain intent with no extras or flags, since the screen takes no arguments.
        fun start(context: Context) {
            context.startActivity(Intent(context, DevSettingsActivity::class.java))
        }
    }
}
