package pl.velvolin.settings.profile.cognito.remind.activity

import android.os.Bundle
import com.norravia.common.network.Result2.Failure
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.common.util.Tracker
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import pl.norravia.android.util.ToastUtils

/**
 * Base of the forgotten-password steps: toolbar and title, the tracker, and the shared handling
 * of a failed request. A cleared (null) failure is ignored.
 */
abstract class ForgottenPasswordActivity : CollapsingToolbarActivity() {

    protected val tracker: Tracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.forgot_password_link)
        setupViews()
    }

    protected open fun setupViews() {
    }

    /**
     * API errors go to [showFieldErrors]; any other failure is shown as a toast.
     */
    open fun onError(error: Failure?) {
        when (error) {
            null -> Unit
            is Failure.ApiError -> showFieldErrors(error)
            is Failure.MessageFailure ->
                ToastUtils.makeShortToastText(this, error.message.ifEmpty { getString(R.string.error_default) })
            is Failure.ExceptionFailure -> ToastUtils.makeShortToast(this, R.string.error_default)
        }
    }

    protected open fun showFieldErrors(error: Failure.ApiError) {
        ToastUtils.makeShortToastText(this, error.error.message)
    }
}
