/*
 * Gives Koin a ViewModelOwner with the activity in both roles, so view models resolved through it
 * live in the activity's store.
 */
package pl.velvolin.profile.login.steps

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelHolderProvider(
        private val activity: ComponentActivity
) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }

}
