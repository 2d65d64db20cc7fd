/*
 * Shows the user's wallet as a list of balance entries under a summary header, loading one pair of
 * wallet data and postpaid limits through a LoaderManager loader. loadNextPage starts loader 3223
 * and createLoader supplies a WalletSummaryLoader. onValue stores the wallet data and passes the
 * pair to onDataLoaded, which keeps both halves, rebuilds the adapter, publishes the total balance
 * and adds the header. walletData and postpaidLimits are the shared state that createAdapter and
 * addHeader read, and they are saved to and restored from instance state under the same two keys.
 * A 5523 activity result either reloads the list or closes the host screen.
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
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.loader.ResultLoaderCallbacks
import app.result.model.LoadResult
import app.recycler.adapter.loadable.LoadableListAdapter
import com.syletia.olx.monetization.presentation.topup.TopUpActivity
import com.sirmamobile.prodavalnik.R
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import metrics.loading.trace.helper.LoadingHelper
import org.koin.android.ext.android.inject
import pl.velvolin.adapters.recycler.UserWalletAdapter
import pl.velvolin.data.net.responses.PostpaidLimits
import pl.velvolin.data.net.responses.UserWallet
import pl.velvolin.data.net.responses.WalletText
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.recycler.BaseRecyclerListFragment
import pl.velvolin.fragments.recycler.loader.LoadCallback
import pl.velvolin.helpers.PreferencesProvider
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.loaders.myolx.WalletSummaryLoader

class OLXWalletFragment : BaseRecyclerListFragment<UserWallet.Data.Detail>(), TabStateProvider,
    LoadCallback<Pair<UserWallet.Data, PostpaidLimits?>> {

    init {
        // Created for its side effects only; the instance is not kept
        LoadingHelper("wallet_summary")
    }

    /**
     * Last loaded wallet data. It is null until a load succeeds or state is restored, and while it
     * is null createAdapter yields no rows and addHeader binds nothing.
     */
    private var walletData: UserWallet.Data? = null
    private var postpaidLimits: PostpaidLimits? = null
    private val walletText: WalletText by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val loaderCallbacks = object : ResultLoaderCallbacks<Pair<UserWallet.Data, PostpaidLimits?>>() {

        override fun onValue(data: Pair<UserWallet.Data, PostpaidLimits?>) {
            // Data is applied only while a context is attached. When the fragment is detached the
            // result is dropped, but the loading calls below still run.
            context?.let {
                this@OLXWalletFragment.walletData = data.first
                rebuildAdapter(it)
                onDataLoaded(data, true)
            }

            setLoading(false)
            hideLoading()
        }

        override fun onFailure(e: Exception) {
            hideLoading()
            // On failure the current data is kept, a reload is flagged and a no-connection
            // snackbar is shown.
            setReloadNeeded(true)
            showSnackNoConnection()
        }

        override fun onDataDelivered(data: LoadResult<Pair<UserWallet.Data, PostpaidLimits?>>) {
            super.onDataDelivered(data)
            // Destroying loader 3223 after delivery makes the next initLoader in loadNextPage
            // create a fresh WalletSummaryLoader, instead of reusing the finished one and its
            // cached result.
            getTabState().destroyLoader(3223)
            setLoading(false)
        }

        override fun createLoader(id: Int, args: Bundle?): Loader<LoadResult<Pair<UserWallet.Data, PostpaidLimits?>>> {
            setLoading(true)
            return WalletSummaryLoader(requireContext())
        }
    }

    override fun createHeaderView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        savedInstanceState?.let {
            // These keys must match onSaveInstanceState, and setupAdapter reads the same values
            // again.
            walletData = it.getParcelable("paymentResponse")
            postpaidLimits = it.getParcelable("postPaidResponse")
        }
        val activity = lifecycleActivity
        // The pageview is tracked only when OLXWalletActivity is the host, here and again in
        // setUserVisibleHint when the fragment becomes visible.
        if (activity is OLXWalletActivity) {
            activity.tracker?.track(context)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("paymentResponse", walletData)
        outState.putParcelable("postPaidResponse", postpaidLimits)
    }

    override fun setupAdapter(savedInstanceState: Bundle?) {
        super.setupAdapter(savedInstanceState)
        savedInstanceState?.let {
            walletData = it.getParcelable<UserWallet.Data>("paymentResponse")
            postpaidLimits = it.getParcelable<PostpaidLimits>("postPaidResponse")
            // A restored wallet gets its header back without waiting for a new load.
            if (walletData != null) {
                addHeader()
            }
        }

        mainList.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.olx_white
            )
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val activity = lifecycleActivity
            if (activity is OLXWalletActivity) {
                activity.tracker?.track(context)
            }
        }
    }

    /**
     * loadNextPage and onDataDelivered both use loader id 3223 on this fragment's own
     * LoaderManager.
     */
    override fun getTabState() = LoaderManager.getInstance(this)

    /**
     * These hooks do nothing. Loading starts only through loadNextPage, and results arrive through
     * loaderCallbacks.
     */
    override fun setLoading(isInitial: Boolean) {}

    override fun onLoadFinished(isInitial: Boolean) {}

    override fun onDataLoaded(
        data: Pair<UserWallet.Data, PostpaidLimits?>,
        isInitial: Boolean
    ) {
        context?.let {
            walletData = data.first
            postpaidLimits = data.second

            rebuildAdapter(it)
            // The total derived by walletText is pushed to UserNameManager on each successful
            // load.
            UserNameManager.instance.setWalletBalance(walletText.totalWalletBalance(walletData))

            addHeader()
        }
    }

    /**
     * Each call inflates a new header and adds it to the current adapter, so it relies on
     * rebuildAdapter having replaced the adapter first. The summary is bound only when walletData
     * is present.
     */
    private fun addHeader() {
        val header = LayoutInflater.from(lifecycleActivity).inflate(
            R.layout.olx_wallet_header_with_table_header,
            mainList,
            false
        )
        // The click action opens TopUpActivity and passes whether the top-up funds tooltip should
        // still be shown.
        WalletSummaryView(header) {
            TopUpActivity.start(
                requireContext(),
                PreferencesProvider.TooltipHintPreferences.shouldShowTopUpFundsInfo(requireContext())
            )
        }.apply {
            walletData?.let {
                bind(it, walletText, postpaidLimits)
            }
        }
        adapter.addHeader(header)
    }

    override fun onLoadError(error: Exception, isInitial: Boolean) {}

    override fun loadInitialData() {}

    override fun loadPage(nextUrl: String?) {}

    override fun loadNextPage() {
        getTabState().initLoader(3223, null, loaderCallbacks)
    }

    /**
     * Replaces the adapter rather than updating it. The items are cleared, a new adapter is built
     * from walletData and attached, and the retry listener is set on the new adapter.
     */
    private fun rebuildAdapter(context: Context) {
        prepareReload()
        items.clear()
        adapter = createAdapter(context, items)
        adapter.setRetryListener(this@OLXWalletFragment)
        mainList.adapter = adapter

        setupLayoutManager()
        hideProgress()
    }

    /**
     * Rebuilds from the current walletData, then asks the base class to refresh.
     */
    private fun refreshAdapter(context: Context) {
        rebuildAdapter(context)
        refresh(true)
    }

    /**
     * Rows are built from walletData, not from the data argument.
     */
    override fun createAdapter(
        context: Context,
        data: List<UserWallet.Data.Detail>
    ): LoadableListAdapter<UserWallet.Data.Detail> {
        val items = mutableListOf<UserWallet.Data.Detail>()

        val walletInfo = walletData?.wallet
        val walletUnit = walletInfo?.unit
        // Each detail is tagged in place with its group's label and unit. Wallet, points and
        // refunds are appended in that order, and a missing group adds nothing.
        items += walletInfo?.details?.map {
            it.kind = getString(R.string.wallet_wallet)
            it.unit = walletUnit
            it
        }.orEmpty()

        val points = walletData?.bonus
        val bonusUnit = points?.unit
        items += points?.details?.map {
            it.kind = getString(R.string.wallet_points)
            it.unit = bonusUnit
            it
        }.orEmpty()

        val refunds = walletData?.refund
        val refundUnit = refunds?.unit
        items += refunds?.details?.map {
            it.kind = getString(R.string.wallet_refunds)
            it.unit = refundUnit
            it
        }.orEmpty()

        // Details with no expiration go first, and the rest follow by parsed time, earliest first.
        // sortWith is stable, so equal keys keep the wallet, points, refunds order.
        if (items.size > 1) {
            items.sortWith(ExpirationDateComparator())
        }

        // WalletAdapter renders the rows and is wrapped, together with a vertical
        // LinearLayoutManager, inside UserWalletAdapter.
        val adapter = WalletAdapter(context, walletText, items)
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        return UserWalletAdapter(context, layoutManager, adapter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request 5523 is handled. RESULT_OK rebuilds and refreshes the list,
            // RESULT_CANCELED closes the host activity, and any other result code changes nothing.
            5523 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    context?.let { refreshAdapter(it) }
                }
                Activity.RESULT_CANCELED -> lifecycleActivity?.finish()
            }
        }
    }

    /**
     * Compares details by expiration, parsed as yyyy-MM-dd in Locale.ROOT with a new formatter for
     * each call. A null expiration compares as smallest, so a null entry against a dated one gives
     * a negative result. A string that does not match the pattern makes parse throw.
     */
    class ExpirationDateComparator<T> : Comparator<T> {
        override fun compare(d1: T, d2: T): Int =
            compareValues(
                (d1 as UserWallet.Data.Detail).expiration?.let {
                    SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.ROOT
                    ).parse(it)?.time
                },
                (d2 as UserWallet.Data.Detail).expiration?.let {
                    SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.ROOT
                    ).parse(it)?.time
                })
    }

    companion object
}
