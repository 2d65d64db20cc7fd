/*
 * Sends the user from SuccessScreenActivity to the bottom-navigation activity, then closes the
 * success screen.
 */
package pl.velvolin.profile.login.steps

import android.app.Activity
import android.view.View
import androidx.appcompat.R
import pl.velvolin.routing.intentForBottomNavigationActivity

class HomeClickListener(
        private val activity: SuccessScreenActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The fragment_to_show extra carries androidx.appcompat's R.id.home; RESULT_OK is set
        // before finish so the caller receives it.
        activity.startActivity(activity.intentForBottomNavigationActivity()
                .putExtra("fragment_to_show", R.id.home))
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}
