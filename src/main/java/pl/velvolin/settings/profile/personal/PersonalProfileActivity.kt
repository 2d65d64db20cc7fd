/*
 * Hosts the contact data editing screen. start launches it from any Context, and the title
 * resource and fragment supplied here are handed to the base activity.
 */
package pl.velvolin.settings.profile.personal

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.base.activity.BaseBackActivity

class PersonalProfileActivity : BaseBackActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(
                    Intent(context, PersonalProfileActivity::class.java)
            )
        }
    }

    override fun getTitleResId(): Int = R.string.settings_change_contact_data

    override fun createFragment(): Fragment {
        return PersonalDataFragment.createInstance()
    }
}
