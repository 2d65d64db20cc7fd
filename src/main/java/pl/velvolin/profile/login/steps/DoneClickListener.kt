/*
 * Click handler for SuccessScreenActivity: when its prompt type is 2 it starts password login,
 * then it always sets RESULT_OK and finishes.
 */
package pl.velvolin.profile.login.steps

import android.app.Activity
import android.view.View

class DoneClickListener(
        private val activity: SuccessScreenActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.getPromptType() == 2) {
            PasswordLoginActivity.start(activity)
        }

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}
