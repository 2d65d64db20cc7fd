/*
 * Hosts the phone-change screen. start opens it from a Context, and the settings_change_phone
 * title and a new PhoneChangeFragment are supplied to the base activity.
 */
package pl.velvolin.settings.profile.phone

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.base.activity.BaseBackActivity

class ChangePhoneNumberActivity : BaseBackActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePhoneNumberActivity::class.java))
        }
    }

    override fun getTitleResId(): Int {
        return R.string.settings_change_phone
    }

    override fun createFragment(): Fragment {
        return PhoneChangeFragment.newInstance()
    }
}
