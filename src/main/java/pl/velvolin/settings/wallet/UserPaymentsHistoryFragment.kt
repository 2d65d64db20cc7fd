/*
 * Shows the user's payment history as a paged recycler list, loaded by a PagedLoadController that
 * reports back through the LoadCallback methods. The initial page and later pages are merged into
 * one UserPayments object, which is saved and restored together with the page counter. A 403
 * response logs the user out and opens login for a result. Each load opens a loading trace that
 * the data and error callbacks close.
 */
package pl.velvolin.settings.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import metrics.loading.trace.helper.LoadingHelper
import app.recycler.adapter.loadable.LoadableListAdapter
import com.sirmamobile.prodavalnik.R
import pl.velvolin.adapters.recycler.UserPaymentAdapter
import pl.velvolin.adapters.recycler.UserPaymentIntermediary
import pl.velvolin.data.openapi.UserPayment
import pl.velvolin.data.openapi.UserPayments
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.recycler.BaseRecyclerListFragment
import pl.velvolin.fragments.recycler.loader.LoadCallback
import pl.velvolin.fragments.recycler.loader.PagedLoadController
import pl.velvolin.fragments.recycler.loader.UserPaymentsRecyclerFragment
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.connection.adapter.AdapterError
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.routing.Routing

class UserPaymentsHistoryFragment : BaseRecyclerListFragment<UserPayment>(), TabStateProvider, LoadCallback<UserPayments> {

    /**
     * Timing trace opened by each load request and closed in onDataLoaded or onLoadError.
     */
    private val loadingState = LoadingHelper("payments_history")

    /**
     * Number of the last page requested. The initial load counts as page 1, so the first loadPage
     * call asks for page 2.
     */
    private var pageNo = 1
    private var payments = UserPayments()

    private lateinit var mConnection: PagedLoadController

    override fun setLoading(initial: Boolean) {
    }

    override fun getTabState(): LoaderManager = LoaderManager.getInstance(this)

    override fun onDataLoaded(data: UserPayments, initial: Boolean) {
        // Paging follows pageNo rather than a next link, so an empty URL is passed. Missing
        // metadata counts as zero total rows.
        onDataLoaded(
                responseData = data.data,
                nextUrl = "",
                totalRows = data.metadata?.totalElements ?: 0,
                initial = initial
        )

        // An initial load replaces data, links and metadata. A later page appends its items and
        // updates links but keeps the first page's metadata. If no earlier item list is held, the
        // later page's items are not stored.
        if (initial) {
            payments.data = data.data
            payments.links = data.links
            payments.metadata = data.metadata
        } else {
            data.data?.let { page -> payments.data?.let { payments.data = it + page } }
            payments.links = data.links
        }

        loadingState.stopLoading()
    }

    override fun onLoadFinished(initial: Boolean) {
    }

    private fun createConnection(callback: LoadCallback<UserPayments>): PagedLoadController {
        return UserPaymentsRecyclerFragment(requireContext(), this, payments, callback)
    }

    override fun onLoadError(th: Exception, initial: Boolean) {
        super.onDataLoadError(initial)
        (th as? AdapterError)?.let { error ->
            if (error.response?.code() == 403) {
                // On 403 the session is dropped and the empty view explains the unauthorized
                // access. Login then opens with request code 5523, which onActivityResult handles.
                UserNameManager.logout()

                titleView.setText(R.string.unauthorized_access_login)
                messageView.setText(R.string.unauthorized_access_message)

                lifecycleActivity?.let { activity ->
                    PasswordLoginActivity.launchForResult(activity, 5523)
                }
            }
        }
        loadingState.stopLoading()
    }

    override fun createEmptyView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_payments_list_empty, parent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5523 is the request code used when opening the login screen
        if (requestCode == 5523) {
            // A successful login rebuilds the list from scratch, and cancelling closes the host
            // activity. Any other result code is ignored.
            if (resultCode == Activity.RESULT_OK) {
                context?.let { setupList(it) }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                lifecycleActivity?.finish()
            }
        }
    }

    /**
     * Discards adapter state and items, attaches a fresh adapter, and reloads with refresh(true)
     * while the list is hidden.
     */
    private fun setupList(context: Context) {
        resetState()
        items.clear()
        adapter = createAdapter(context, items)
        adapter.setRetryListener(this)
        mainList.adapter = adapter

        setupLayoutManager()
        setListShown(false)
        refresh(true)
    }

    override fun createAdapter(context: Context, data: List<UserPayment>): LoadableListAdapter<UserPayment> {
        // The intermediary works on the same list the adapter receives. Tapping a payment that has
        // no ad does nothing.
        val intermediary = UserPaymentIntermediary(context, data as MutableList<UserPayment>) { payment ->
            payment.ad?.let { ad ->
                Routing.openAdWithMyOwn(context, ad.id, true)
            }
        }
        return UserPaymentAdapter(context, LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }, intermediary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Restored state wins, and the page view is tracked only on a fresh start, so recreation
        // does not track again. requireNotNull throws if the bundle lacks payments.
        if (savedInstanceState != null) {
            pageNo = savedInstanceState.getInt("pageNo")
            payments = requireNotNull(savedInstanceState.getParcelable<UserPayments>("payments"))
        } else {
            (lifecycleActivity as? PaymentsHistoryActivity)?.tracker?.track(context)
        }

        // Runs after the restore above, so the controller receives the restored payments object
        // rather than the empty default.
        mConnection = createConnection(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pageNo", pageNo)
        outState.putParcelable("payments", payments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupAdapter(savedInstanceState: Bundle?) {
        super.setupAdapter(savedInstanceState)
        if (savedInstanceState != null) {
            payments = requireNotNull(savedInstanceState.getParcelable<UserPayments>("payments"))
        }
        mainList.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.olx_white))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Also tracks each time the tab becomes visible.
        if (isVisibleToUser) {
            (lifecycleActivity as? PaymentsHistoryActivity)?.tracker?.track(context)
        }
    }

    override fun loadInitialData() {
        loadingState.start()
        mConnection.startLoading()
    }

    override fun loadPage(page: String?) {
        // The page argument is unused. The counter is raised before the request, so it already
        // holds the new page's number.
        pageNo++
        loadingState.start()
        mConnection.loadNextPage(pageNo)
    }

    companion object;
}
