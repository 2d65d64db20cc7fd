package pl.velvolin.profile.login.steps

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

/**
 * Keeps nothing between calls; the activity fills both arguments.
 */
class PasswordLoginActivityViewModelHolder(
    internal val thisViewModel: ComponentActivity
) : Lambda<m.a.a.a.a>(0), Function0<m.a.a.a.a> {
    override fun invoke(): m.a.a.a.a {
        val activity: ComponentActivity = thisViewModel
        return m.a.a.a.a.Companion.b(activity, activity)
    }
}
