package core.android.ui.error

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.error.NetworkErrorView
import app.ui.error.RetryListener
import pl.norravia.base.data.ErrorState

/**
 * Shows errors in the app's network error view; its retry button calls the listener.
 */
class DefaultErrorController(context: Context, listener: RetryListener?) : ErrorController {

    private val errorView = NetworkErrorView(context, listener)

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?) {
        errorView.inflate(inflater, parent)
    }

    override fun showError(error: ErrorState) {
        errorView.bindError(error)
    }

    override fun hide() {
        errorView.hide()
    }
}
