/*
 * Configures the shared PasswordChangedFragment screen for the change-email flow. It supplies the
 * success and error string resources and an AccountChangeEmail pageview, and newInstance stores
 * the given url as a fragment argument.
 */
package pl.velvolin.fragments.myaccount

import com.sirmamobile.prodavalnik.R
import pl.velvolin.tracker2.pageview.Pageview
import pl.velvolin.tracker2.pageview.changeemail.AccountChangeEmail

class ChangeEmailFragment : PasswordChangedFragment() {

    override val successTextRes: Int
        get() = R.string.change_email_text

    override val errorMessageRes: Int
        get() =  R.string.change_email_error

    override fun createPageview(): Pageview = AccountChangeEmail()

    companion object {
        // Create instances through this factory so the url is passed to putUrlArgument.
        fun newInstance(url: String): ChangeEmailFragment {
            val fragment = ChangeEmailFragment()
            PasswordChangedFragment.putUrlArgument(fragment, url)
            return fragment
        }
    }
}
