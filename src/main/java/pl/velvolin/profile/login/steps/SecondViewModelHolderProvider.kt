package pl.velvolin.profile.login.steps

import androidx.activity.ComponentActivity

class SecondViewModelHolderProvider(
        private val activity: ComponentActivity
) : Function0<m.a.a.a.a> {

    /**
     * Same body as ViewModelHolderProvider: the activity fills both arguments, and nothing is
     * cached.
     */
    override fun invoke(): m.a.a.a.a {
        return m.a.a.a.a.Companion.b(activity, activity)
    }

}
