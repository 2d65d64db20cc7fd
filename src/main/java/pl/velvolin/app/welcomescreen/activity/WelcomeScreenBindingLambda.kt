/*
 * Function that, on each call, inflates a new WelcomeScreenBinding with the given activity's
 * layout inflater and returns it as ViewBinding.
 */
package pl.velvolin.app.welcomescreen.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import pl.norravia.cee.databinding.WelcomeScreenBinding

class WelcomeScreenBindingLambda(
    private val activity: AppCompatActivity
) : Function0<ViewBinding> {
    override fun invoke(): ViewBinding =
        WelcomeScreenBinding.inflate(activity.layoutInflater)
}
