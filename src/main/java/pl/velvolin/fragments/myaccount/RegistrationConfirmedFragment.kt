/*
 * Reuses the password-change result screen to confirm a registration, with a different layout and
 * an extra pageview, while keeping the base load and display flow.
 */
package pl.velvolin.fragments.myaccount

import android.os.Bundle
import com.sirmamobile.prodavalnik.R
import pl.velvolin.tracker2.pageview.login.RegistrationConfirmedPageview

class RegistrationConfirmedFragment : PasswordChangedFragment() {
    private var viewCache: HashMap<*, *>? = null

    companion object {
        fun newInstance(url: String): RegistrationConfirmedFragment {
            val fragment = RegistrationConfirmedFragment()

            PasswordChangedFragment.putUrlArgument(fragment, url)

            return fragment
        }
    }

    /**
     * super.onCreate already reads the url and tracks createPageview(). On first creation this
     * method also tracks RegistrationConfirmedPageview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            val pageview = RegistrationConfirmedPageview()
            pageview.track(context)
        }
    }

    /**
     * This value and successTextRes are the same as the base defaults, and the title and default
     * error texts are inherited unchanged.
     */
    override val errorMessageRes: Int
        get() = R.string.account_registration_confirmed_error

    override val layoutRes: Int
        get() = R.layout.fragment_account_registraqtion_confirmed

    override val successTextRes: Int
        get() = R.string.account_registration_confirmed_text

    override fun clearViewCache() {
        viewCache?.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
