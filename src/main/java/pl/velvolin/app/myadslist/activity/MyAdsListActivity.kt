/*
 * Screen listing the user's ads of one type under a collapsing toolbar. On create, it starts login
 * when no user is logged in and reads the list type from the intent. It then titles the bar and,
 * on first creation only, records a page view and adds the list fragment.
 */
package pl.velvolin.app.myadslist.activity

import android.os.Bundle
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.common.util.NavigateUtils
import pl.norravia.data.myads.model.MyAdListType
import pl.velvolin.fragments.lists.MyAdsListFragment
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.tracker2.pageview.myaccount.MyAdsPageview

class MyAdsListActivity : CollapsingToolbarActivity() {

    companion object {}

    override fun onBackPressed() {
        super.onBackPressed()
        NavigateUtils.navigateUp(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ensureLoggedIn()
        // A missing extra, or one of another class, falls back to Active.
        val type = intent
                ?.getSerializableExtra("my_ad_list_type")
                .let {
                    it as? MyAdListType
                } ?: MyAdListType.Active
        supportActionBar?.setTitle(type.title)
        // On recreation the fragment manager restores the fragment, so this skips adding a second
        // copy and tracking the page view again.
        if (savedInstanceState == null) {
            MyAdsPageview().track(this)
            supportFragmentManager.beginTransaction().apply {
                add(fragmentContainer.id, MyAdsListFragment.newInstance(type))
            }.commit()
        }
    }

    /**
     * Login is only started here; onCreate keeps building the list without waiting for its result.
     */
    private fun ensureLoggedIn() {
        if (!UserNameManager.isLoggedIn()) PasswordLoginActivity.startForResult(
                this,
                9417
        )
    }
}
