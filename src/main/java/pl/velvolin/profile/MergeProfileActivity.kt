/*
 * Hosts MergeProfileFragment and reports the outcome to the caller through the activity result. A
 * successful merge stores the profile and returns RESULT_OK, and back navigation returns
 * RESULT_CANCELED after hiding the keyboard.
 */
package pl.velvolin.profile

import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.norravia.base.activity.BaseBackActivity
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.fragments.myaccount.MergeProfileFragment
import pl.velvolin.helpers.managers.UserNameManager

class MergeProfileActivity : BaseBackActivity(), MergeProfileFragment.OnMergeListener {
    override fun initViews() {
        super.initViews()
        ViewUtils.applyVisibility(findViewById(R.id.loadIndicator))
    }

    override fun inflateLayout() {
        setContentView(R.layout.activity_merge_profile)
    }

    override fun createFragment(): Fragment {
        return MergeProfileFragment.newInstance()
    }

    override fun getTitleResId(): Int {
        return 0
    }

    override fun onMergeSuccess(data: UserProfile) {
        UserNameManager.updateProfile(data)
        setResult(RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        ViewUtils.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, the first one included, so a user already logged in with a
        // social account type is sent back with RESULT_OK before the fragment can be used.
        if (UserNameManager.isLoggedIn() && UserNameManager.getSocialAccountType() != null) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
