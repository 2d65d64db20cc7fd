package pl.velvolin.profile

import android.app.Activity
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.base.activity.BaseBackActivity
import pl.velvolin.data.openapi.SimpleUserProfile
import pl.velvolin.helpers.managers.UserNameManager

/**
 * Hosts [EditProfileFragment]. A linked account or a saved change returns RESULT_OK, so the
 * opening screen reloads the profile.
 */
class EditProfileActivity : BaseBackActivity(), EditProfileFragment.ProfileCallback {

    override fun getTitleResId(): Int = R.string.edit_profile

    override fun createFragment(): Fragment = EditProfileFragment()

    override fun onAccountLinked() {
        setResult(Activity.RESULT_OK)
    }

    override fun onProfileUpdated(userProfile: SimpleUserProfile) {
        UserNameManager.setShowPhoto(userProfile.showPhoto)
        setResult(Activity.RESULT_OK)
    }
}
