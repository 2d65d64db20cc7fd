/*
 * Supplies a Koin ViewModelOwner with the activity in both roles, so resolved view models belong
 * to that activity's store.
 */
package pl.velvolin.profile.login.steps

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class SecondViewModelHolderProvider(
        private val activity: ComponentActivity
) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }

}
