/*
 * Links the signed-in account to a Facebook login. A button starts the Facebook SDK login, and the
 * SDK's result comes back through onActivityResult into the shared callback manager. A successful
 * login's token goes to the REST client for the merge, and then the user's profile is fetched
 * again. The host activity gets the fresh profile when it implements OnMergeListener, and any
 * failure shows a toast. While the requests run, the activity's loadIndicator view stands in as
 * the progress indicator.
 */
package pl.velvolin.fragments.myaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.norravia.common.network.Result2
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norravia.android.util.ToastUtils
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.logic.auth.ServiceLocator

/**
 * Links the logged-in account with a Facebook account: after the Facebook login the token is sent
 * to the server, and the merged profile goes to the host's [OnMergeListener].
 */
class MergeProfileFragment : Fragment() {

    interface OnMergeListener {
        fun onMergeSuccess(data: UserProfile)
    }

    /**
     * Set in onAttach only when the host activity implements the interface; otherwise it stays
     * null and a successful merge goes unreported.
     */
    private var listener: OnMergeListener? = null

    /**
     * onActivityResult and the login callback must share this one instance, or the SDK's result
     * would never reach the registered callback.
     */
    private val callbackManager by lazy { CallbackManager.Factory.create() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves listener null for a host that does not implement OnMergeListener,
        // instead of throwing.
        listener = activity as? OnMergeListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_merge_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The indicator belongs to the activity, so it may still be showing from earlier; it
        // starts hidden here.
        showProgress(false)
        view.findViewById<View>(R.id.btnFacebookLogin).setOnClickListener { startFacebookLogin() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the login screen's result to the SDK, which then calls onSuccess, onCancel or
        // onError of the callback registered in startFacebookLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun startFacebookLogin() {
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                merge(result.accessToken.token)
            }

            // Cancelling leaves the screen as it was, with no message.
            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
                ToastUtils.makeShortToast(context, R.string.login_error)
            }
        })
        // Asks only for the email read permission; the outcome arrives later through
        // onActivityResult.
        loginManager.logInWithReadPermissions(requireActivity(), listOf("email"))
    }

    private fun merge(accessToken: String) {
        showProgress(true)
        // Tied to the view's lifecycle, so leaving the screen cancels the work before it touches
        // views or the listener.
        viewLifecycleOwner.lifecycleScope.launch {
            val profile = withContext(Dispatchers.IO) {
                try {
                    // The merge call's return value is not inspected; success is judged only from
                    // the profile read right after it.
                    ServiceLocator.getRestApiClient().mergeProfileWithFacebook(accessToken)
                    ServiceLocator.getRestApiClient().getMyUserProfile()
                } catch (e: Exception) {
                    // An exception from either call becomes a failure result, so the code below
                    // always receives one Result2.
                    Result2.Failure.ExceptionFailure(e)
                }
            }
            showProgress(false)
            // Any result other than Success, including the caught exception, ends in the generic
            // error toast.
            if (profile is Result2.Success) {
                listener?.onMergeSuccess(profile.value)
            } else {
                ToastUtils.makeShortToast(context, R.string.error_default)
            }
        }
    }

    private fun showProgress(show: Boolean) {
        // Looked up by id in the activity; when the fragment is detached or the activity has no
        // such view, nothing changes.
        activity?.findViewById<View>(R.id.loadIndicator)?.isVisible = show
    }

    companion object {
        fun newInstance() = MergeProfileFragment()
    }
}
