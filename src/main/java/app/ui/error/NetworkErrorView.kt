/*
 * Error screen that picks a title, message and image from an ErrorState's exception and sets its
 * single button either to retry or to close the app. bindError classifies the exception, each show
 * method fills the texts and image and returns whether the button should close the app, and
 * configureButtons applies that choice before the view is shown. The child views are looked up in
 * onViewCreated, so bindError must come after inflate with a parent or attachView, or the text and
 * image calls do nothing.
 */
package app.ui.error

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import pl.norravia.base.data.ErrorState
import pl.velvolin.logic.connection.adapter.AdapterError
import java.net.UnknownHostException
import kotlin.system.exitProcess

class NetworkErrorView : BaseErrorView {
    companion object

    private var descriptionView: TextView? = null
    private var titleView: TextView? = null
    private var retryButton: Button? = null
    private var imageView: ImageView? = null

    constructor(context: Context, listener : RetryListener?) : super(context, listener){

    }

    /**
     * When closeApp is true the button ends the process; otherwise it forwards to the retry
     * listener, if one was given.
     */
    private fun configureButtons(closeApp: Boolean) {
        if (closeApp) {
            retryButton?.setText(R.string.error_label_close_the_app)
            retryButton?.setOnClickListener {
                // Finishes the activity's task stack when the context is an Activity, then exits
                // the process with status 0 whether or not that threw.
                try {
                    if (context is Activity) {
                        context.finishAffinity()
                    }
                } catch (ex: IllegalStateException) {
                    exitProcess(0)
                } catch (ex: Throwable) {
                    exitProcess(0)
                }
                exitProcess(0)
            }
        } else {
            retryButton?.setText(R.string.retry)
            retryButton?.setOnClickListener {
                listener?.onRetry()
            }
        }
    }

    /**
     * Returns false, so the button offers retry.
     */
    private fun showDeadEnd(): Boolean {
        titleView?.text = context.resources.getText(R.string.error_title_dead_end)
        descriptionView?.text = context.resources.getText(R.string.error_message_dead_end)

        imageView?.setImageResource(R.drawable.olx_ic_dead_end)
        return false
    }

    /**
     * Returns true, so maintenance makes the button close the app.
     */
    private fun showMaintenance(): Boolean {
        titleView?.text = context.resources.getText(R.string.error_title_maintenance)
        descriptionView?.text = context.resources.getText(R.string.error_message_maintenance)
        imageView?.setImageResource(R.drawable.olx_ic_maintanance)
        return true
    }

    private fun showNoInternet(): Boolean {
        titleView?.text = context.resources.getText(R.string.error_title_no_internet)
        descriptionView?.text = context.resources.getText(R.string.error_message_no_internet)

        imageView?.setImageResource(R.drawable.olx_ic_no_internet)
        return false
    }

    /**
     * Returns true, so server errors also make the button close the app.
     */
    private fun showServerError(): Boolean {
        titleView?.text = context.resources.getText(R.string.error_title_server_issue)
        descriptionView?.text = context.resources.getText(R.string.error_message_server_issue)

        imageView?.setImageResource(R.drawable.olx_ic_server_error)
        return true
    }

    override fun onViewCreated() {
        super.onViewCreated()
        view?.let {
            descriptionView = it.findViewById(R.id.errorDesc)
            titleView = it.findViewById(R.id.errorTitle)
            retryButton = it.findViewById(R.id.refreshBtn)
            imageView = it.findViewById(R.id.errorImage)
        }
    }

    override fun bindError(error: ErrorState) {
        val closeApplication: Boolean
        val e = error.exception

        // Example: an AdapterError with status 503, no maintenance flag and a cause other than
        // UnknownHostException shows the server-error screen and a close button; with status 404
        // it falls through to the dead-end screen with retry.
        closeApplication = if (e is AdapterError) {
            if (e.isMaintenance) {
                showMaintenance()
            } else {
                if (e.cause is UnknownHostException) {
                    showNoInternet()
                } else {
                    if (e.status in 500..599) {
                        showServerError()
                    } else {
                        showDeadEnd()
                    }
                }
            }
        } else {
            showDeadEnd()
        }

        configureButtons(closeApplication)
        show()
    }

    override fun getLayoutId() = R.layout.network_error
}
