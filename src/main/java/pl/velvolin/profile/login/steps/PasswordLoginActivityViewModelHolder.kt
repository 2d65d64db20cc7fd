/*
 * Builds a Koin ViewModelOwner for the activity on demand.
 */
package pl.velvolin.profile.login.steps

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import kotlin.jvm.internal.Lambda

class PasswordLoginActivityViewModelHolder(
    internal val activity: ComponentActivity
) : Lambda<ViewModelOwner>(0), Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // The activity serves as both the ViewModelStore owner and the saved-state registry owner.
        return ViewModelOwner.from(activity, activity)
    }
}
