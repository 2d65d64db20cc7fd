/*
 * Confirmation screen for deleting an account. It reuses PasswordChangedFragment with its own
 * error text, success text and pageview. When confirmation succeeds, it clears local user state:
 * location permission, login, observed ads and the saved-search count. A not-found load error is
 * treated as a successful load with null content. create stores the URL argument through the
 * parent's companion.
 */
package pl.velvolin.fragments.myaccount

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sirmamobile.prodavalnik.R
import java.net.HttpURLConnection
import org.koin.android.ext.android.inject
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.ObservedSearchesManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.UserManager
import pl.velvolin.logic.connection.adapter.AdapterError
import pl.velvolin.logic.exceptions.WebItemNotFoundException
import pl.velvolin.tracker2.account.AccountDeleteConfirmPageview
import pl.velvolin.tracker2.pageview.Pageview
import retrofit2.Response

class ConfirmAccountDeleteFragment : PasswordChangedFragment(), View.OnClickListener {
    private val observedAdsManager by inject<ObservedAdsManager>()

    override val errorMessageRes: Int
        get() = R.string.account_delete_error_confirmation_text

    override val successTextRes: Int
        get() = R.string.account_delete_success_confirmation_text

    override fun onPasswordChangeSucceeded() {
        super.onPasswordChangeSucceeded()
        clearUserData()
    }

    public override fun onLoadFailed(exception: Exception) {
        // A WebItemNotFoundException or an AdapterError with HTTP 404 goes to onLoaded(null)
        // instead of the error screen; any other exception takes the normal failure path.
        if (exception is WebItemNotFoundException || isNotFoundError(exception)) {
            onLoaded(null)
        } else {
            super.onLoadFailed(exception)
        }
    }

    private fun clearUserData() {
        UserManager.isLocationPermitted = false
        UserNameManager.logout()
        // Observed ads are cleared in a coroutine that waits until the lifecycle is at least
        // STARTED, so the clear may run after the steps around it.
        lifecycleScope.launchWhenStarted {
            observedAdsManager.clear()
        }
        ObservedSearchesManager.setSearchCount(0)
    }

    /**
     * Only an AdapterError with a response can match. A null response gives false; code 404 gives
     * true, and 500 gives false.
     */
    private fun isNotFoundError(exception: Exception?): Boolean {
        if (exception is AdapterError) {
            val response: Response<*>? = exception.response
            return response != null && response.code() == HttpURLConnection.HTTP_NOT_FOUND
        }
        return false
    }

    override fun createPageview(): Pageview {
        return AccountDeleteConfirmPageview()
    }

    companion object {
        fun create(url: String): ConfirmAccountDeleteFragment {
            val fragment = ConfirmAccountDeleteFragment()
            PasswordChangedFragment.Companion.putUrlArgument(fragment, url)
            return fragment
        }
    }
}
