/*
 * Shows the result of a password change. A loader calls the gateway's passwordChange with the url
 * taken from the arguments, and setupTabsContent then fills the title and body with success or
 * error texts, runs the success hook and enqueues a user details sync. The url must be stored in
 * onCreate before the loader's loadValue runs, because loadValue reads that lateinit field.
 * Subclasses can override the texts, layout, pageview and success hook and keep the same load and
 * display flow. The done button opens home and finishes the hosting activity.
 */
package pl.velvolin.fragments.myaccount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.loader.content.Loader
import app.result.loader.ResultLoader
import app.result.model.LoadResult
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import pl.velvolin.data.net.responses.PasswordChangeResponse
import pl.velvolin.fragments.loader.ClearableContentFragment
import pl.velvolin.logic.connection.services.i2api.I2Gateway
import pl.velvolin.routing.Routing
import pl.velvolin.routing.intentForBottomNavigationActivity
import pl.velvolin.services.workers.UserDetailsSyncWorker
import pl.velvolin.tracker2.account.ChangePasswordConfirmedByEmailPageview
import pl.velvolin.tracker2.pageview.Pageview

open class PasswordChangedFragment : ClearableContentFragment<PasswordChangeResponse>(), View.OnClickListener {
    private var viewCache: HashMap<*, *>? = null

    /**
     * Each lookup runs once, on first access, and keeps its result even when that result is null.
     * First access must therefore come after the view exists, as it does in onViewCreated and
     * setupTabsContent.
     */
    private val titleText by lazy { view?.findViewById<TextView>(R.id.title) }
    private val bodyText by lazy { view?.findViewById<TextView>(R.id.body) }
    private val doneButton by lazy { view?.findViewById<Button>(R.id.btnDone) }
    private val apiService: I2Gateway by inject()
    /**
     * It is set only in onCreate, and only when arguments exist. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String

    companion object {
        private const val ARGUMENT_URL = "url"

        /**
         * It replaces any existing arguments with a new Bundle that holds only the url, so it must
         * be called before any other arguments are added.
         */
        @JvmStatic
        protected fun putUrlArgument(fragment: Fragment, url: String) {
            val arguments = Bundle()
            arguments.putString(ARGUMENT_URL, url)
            fragment.arguments = arguments
        }

        fun newInstance(url: String): PasswordChangedFragment {
            return PasswordChangedFragment().apply { putUrlArgument(this, url) }
        }
    }

    protected open val errorMessageRes: Int
        get() = R.string.account_registration_confirmed_error

    protected open val defaultErrorRes: Int
        get() = R.string.error_default

    protected open val layoutRes: Int
        get() = R.layout.fragment_password_changed

    protected open val successTextRes: Int
        get() = R.string.account_registration_confirmed_text

    protected open val successTitleRes: Int
        get() = R.string.account_registration_confirmed_title

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup,
                                     savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, parent, false)
    }

    override fun setupTabsContent() {
        val result = content

        // A null content is treated like a result that did not succeed, and both show the error
        // texts.
        if (result != null && result.isSucceeded()) {
            titleText?.setText(successTitleRes)
            bodyText?.setText(successTextRes)
            onPasswordChangeSucceeded()
        } else {
            titleText?.setText(defaultErrorRes)
            bodyText?.setText(errorMessageRes)
        }

        // This runs on both the success path and the error path.
        UserDetailsSyncWorker.enqueue(requireContext())
    }

    override fun createLoader(context: Context, id: Int, args: Bundle?): Loader<LoadResult<PasswordChangeResponse>> {
        return object : ResultLoader<PasswordChangeResponse>(context) {
            override fun loadValue(): PasswordChangeResponse {
                return apiService.passwordChange(url)
            }
        }
    }

    /**
     * It opens the bottom navigation activity from the clicked view's context; the done button
     * uses closeClickListener instead.
     */
    override fun onClick(v: View) {
        val context = v.context
        startActivity(intentForBottomNavigationActivity(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The pageview is tracked only on first creation, so a recreation with saved state does
        // not count the page again.
        if (savedInstanceState == null) {
            createPageview().track(context)
        }

        val arguments = getArguments()
        if (arguments != null) {
            // The cast throws if the url key is missing or holds null.
            url = arguments.getString(ARGUMENT_URL) as String
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doneButton?.setOnClickListener(closeClickListener)
    }

    protected open fun createPageview(): Pageview {
        return ChangePasswordConfirmedByEmailPageview()
    }

    open fun onPasswordChangeSucceeded() {
    }

    private val closeClickListener = View.OnClickListener { view ->
        Routing.openHome(view.context)
        lifecycleActivity?.finish()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
