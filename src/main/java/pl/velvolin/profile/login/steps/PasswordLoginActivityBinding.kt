/*
 * Builds the activity's view binding on demand by inflating LoginRegisterBinding from the
 * activity's layout inflater.
 */
package pl.velvolin.profile.login.steps

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Lambda
import pl.norravia.cee.databinding.LoginRegisterBinding

class PasswordLoginActivityBinding(
    internal val activity: AppCompatActivity
) : Lambda<ViewBinding>(0), Function0<ViewBinding> {
    override fun invoke(): ViewBinding {
        // Each call inflates a fresh, parentless view tree.
        return LoginRegisterBinding.inflate(activity.getLayoutInflater())
    }
}
