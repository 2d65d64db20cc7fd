/*
 * Shows the settings screen by adding a SettingsFragment to the toolbar activity's container and
 * tracking a page view.
 */
package pl.velvolin.settings

import android.os.Bundle
import com.norravia.common.ui.CollapsingToolbarActivity
import pl.velvolin.tracker2.pageview.myaccount.MyOlxSettingsPageview

class SettingsActivity : CollapsingToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First creation only: on recreation the restored fragment would otherwise be duplicated
        // and the page view tracked again.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                add(getFragmentContainer().id, SettingsFragment())
                commit()
            }
            MyOlxSettingsPageview().track(this)
        }
    }
}
