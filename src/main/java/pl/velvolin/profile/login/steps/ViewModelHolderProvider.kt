package pl.velvolin.profile.login.steps

import androidx.activity.ComponentActivity

class ViewModelHolderProvider(
        private val activity: ComponentActivity
) : Function0<m.a.a.a.a> {

    /**
     * The activity fills both arguments. No result is kept between calls.
     */
    override fun invoke(): m.a.a.a.a {
        return m.a.a.a.a.Companion.b(activity, activity)
    }

}
