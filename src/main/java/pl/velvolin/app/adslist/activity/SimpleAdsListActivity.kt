/*
 * Screen that shows a SimpleAdsListFragment under the ads string title, passing on the user URL
 * and optional title read from the launching intent's extras.
 */
package pl.velvolin.app.adslist.activity

import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import pl.velvolin.app.adslist.fragment.SimpleAdsListFragment

@AndroidEntryPoint
class SimpleAdsListActivity : Hilt_SimpleAdsListActivity() {
    override fun getTitleResId(): Int = R.string.ads

    override fun createFragment(): Fragment {
        val extras = intent.extras
        // Missing extras or a missing URL both yield an empty string, so the fragment never gets a
        // null URL, while the title may still be null.
        val userUrl = extras?.getString(USER_URL, "") ?: ""
        val title = extras?.getString(TITLE)
        return SimpleAdsListFragment.newInstance(userUrl, title)
    }

    companion object {
        const val USER_URL = "userUrl"
        const val TITLE = "title"
    }
}
