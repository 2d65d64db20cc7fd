/*
 * Handles loads that need a logged-in user. When a load reports it is unauthorized, it logs out,
 * clears stored delivery addresses, shows a login prompt and opens the password login screen for a
 * result. When that screen returns, RESULT_OK resets the content and loads it again, and
 * RESULT_CANCELED calls the onLoginCancelled hook. createConnection swaps the base connection for
 * a DataLoaderFragment, so that unauthorized and generic errors reach this fragment, and loader
 * creation still goes to createLoader.
 */
package pl.velvolin.fragments.loader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.loader.content.Loader
import com.sirmamobile.prodavalnik.R
import app.result.model.LoadResult
import pl.velvolin.delivery.model.storage.DeliveryAddressStorage
import pl.velvolin.fragments.loader.callbacks.AuthCallbacks
import pl.velvolin.helpers.ErrorMessages
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.connection.adapter.AdapterError
import pl.velvolin.profile.login.steps.PasswordLoginActivity

abstract class AuthAwareFragment<T : Parcelable?> : BaseContentFragment<T, AuthCallbacks<T>>(), AuthCallbacks<T> {
    /**
     * Local session data is cleared before the login screen opens, so no stale user or address
     * stays behind whether the user logs in again or cancels.
     */
    public override fun onUnauthorized(error: AdapterError) {
        UserNameManager.logout()
        DeliveryAddressStorage.clearDeliveryStorage()
        titleView.setText(R.string.unauthorized_access_login)
        messageView.setText(R.string.unauthorized_access_message)

        // Ask the user to log in again
        val activity: FragmentActivity? = lifecycleActivity
        // If the fragment has no activity, the login screen is not opened, but the message set
        // above still shows.
        if (activity != null) {
            PasswordLoginActivity.launchForResult(activity, LOGIN_REQUEST_CODE)
        }
    }

    /**
     * The title always switches to retry; the message text is replaced only while a context is
     * present.
     */
    public override fun onGenericError(exception: Exception) {
        titleView.setText(R.string.retry)
        val context: Context? = context
        if (context != null) {
            val message: String = ErrorMessages.getErrorMessage(context, exception)
            messageView.text = message
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the request code sent from onUnauthorized are handled; other result
        // codes are ignored.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                resetContent()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onLoginCancelled()
            }
        }
    }

    /**
     * Does nothing by default; subclasses override it to react when the user leaves login without
     * signing in.
     */
    open fun onLoginCancelled() {}
    override fun createConnection(): DataLoaderFragment<T> {
        val context: Context = requireContext()
        // This fragment is passed twice: once as the TabStateProvider and once as the
        // AuthCallbacks target. requireContext throws if the fragment is not attached.
        return object : DataLoaderFragment<T>(context, this@AuthAwareFragment, this@AuthAwareFragment) {
            override fun onCreateLoader(context: Context, id: Int, args: Bundle?): Loader<LoadResult<T>> {
                return this@AuthAwareFragment.createLoader(context, id, args)
            }
        }
    }

    companion object {
        private const val LOGIN_REQUEST_CODE = 5523
    }
}
