/*
 * Adds a login button that calls onLoginSubmit without calling validate first, then hides the
 * keyboard from the password input.
 */
package pl.velvolin.fragments.myaccount.login

import android.view.View
import android.widget.Button
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils

open class LoginFormWithNewAccountView(view: View, listener: LoginFormView.LoginFormListener) : LoginFormView(view, listener) {
    init {
        view.findViewById<Button>(R.id.btnLogInNew).setOnClickListener {
            listener.onLoginSubmit()
            ViewUtils.hideKeyboardFromView(passwordInput)
        }
    }
}
