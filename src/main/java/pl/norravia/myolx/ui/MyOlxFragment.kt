/*
 * Runs the account tab. onCreateView inflates the binding, gives it this fragment and the view
 * model for the layout's handlers and data, and attaches the menu adapter with its click callback.
 * The shared bottom-navigation counters feed the unread-answers count into the view model, and
 * every resume asks the view model to refresh. menuItemClicked first logs a tracking event for the
 * entry, then opens the screen mapped to it. The other public handlers serve the header's buttons
 * and links.
 */
package pl.norravia.myolx.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norravia.common.candidate.profile.CandidateProfileHelper
import com.norravia.common.util.Tracker
import com.norravia.delivery.contract.TransactionListContract
import com.sirmamobile.prodavalnik.R
import com.syletia.chat.network.models.Filter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import pl.norravia.base.fragment.BaseFragment
import pl.norravia.cee.databinding.MyOlxFragmentBinding2
import pl.norravia.data.myads.model.MyAdListType
import pl.norravia.myolx.data.MenuItem
import pl.norravia.myolx.data.MyOlxViewModel
import pl.velvolin.config.AppConfig
import pl.velvolin.data.BottomNavigationViewModel
import pl.velvolin.routing.Routing
import pl.velvolin.sellerreputation.ratings.RatingController
import pl.velvolin.settings.wallet.OLXWalletActivity
import pl.velvolin.settings.wallet.PaymentsHistoryActivity

/**
 * The account tab: the user header (or the login call), the counters menu and the post-ad button.
 */
class MyOlxFragment : BaseFragment() {

    /**
     * Dependencies are resolved lazily on first use; the view model is first reached in
     * onCreateView.
     */
    private val viewModel: MyOlxViewModel by lazy(
        MyOlxViewModelProvider(this, null, null, MyOlxViewModelHolderProvider(this), null)
    )
    private val bottomNavigationViewModel by lazy(
        SharedBottomNavigationViewModelProvider(this, null, null, SharedViewModelHolderProvider(this), null)
    )
    private val adapter: MyOlxAdapter by lazy(MyOlxAdapterProvider(this, null, null))
    private val ratingController: RatingController by lazy(RatingControllerProvider(this, null, null))
    private val tracker: Tracker by lazy(TrackerProvider(this, null, null))
    /**
     * Resolved only when ConfirmTransactionFlag() is true. A failed lookup of the
     * "confirm_transaction" binding is caught and yields null rather than an exception.
     */
    private val confirmTransactionAction: ((Context, CoroutineScope) -> Unit)? by lazy {
        if (ConfirmTransactionFlag()) {
            runCatching { ConfirmTransactionActionProvider(this, named("confirm_transaction"), null)() }.getOrNull()
        } else null
    }
    private val candidateProfileHelper: CandidateProfileHelper by lazy {
        KoinJavaComponent.get(CandidateProfileHelper::class.java)
    }

    /**
     * Set only between onCreateView and onDestroyView, so the fragment does not keep a destroyed
     * view alive.
     */
    private var binding: MyOlxFragmentBinding2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MyOlxFragmentBinding2.inflate(inflater, container, false)
        // Tying the binding to the view's lifecycle stops its LiveData updates when the view is
        // destroyed, even while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFragment(this)
        binding.setViewModel(viewModel)
        adapter.onItemClick = MenuItemClickedReference(this)
        binding.menuList.adapter = adapter
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (bottomNavigationViewModel as BottomNavigationViewModel).counters.observe(viewLifecycleOwner) {
            viewModel.setUnreadAnswers(it.answers?.unreadCount ?: 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume updates the counters and user state after returning from any
        // screen opened here.
        viewModel.refreshData()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun menuItemClicked(item: MenuItem) {
        val context = requireContext()
        // Every click is tracked before routing. For example, ADS_ACTIVE sends
        // "my_olx_menu_ads_active".
        tracker.trackEvent("my_olx_menu_" + item.name.lowercase(), emptyMap())
        // Every constant has a branch, so a new constant needs a destination here.
        when (item) {
            MenuItem.MY_ADS, MenuItem.ADS_ACTIVE -> Routing.openMyAdsListOfType(context, MyAdListType.Active)
            MenuItem.ADS_WAITING -> Routing.openMyAdsListOfType(context, MyAdListType.Waiting)
            MenuItem.ADS_MODERATED -> Routing.openMyAdsListOfType(context, MyAdListType.Moderated)
            MenuItem.ADS_INACTIVE -> Routing.openMyAdsListOfType(context, MyAdListType.Archive)
            MenuItem.MSG_INBOX -> Routing.openMessages(context)
            MenuItem.MSG_ARCHIVE -> Routing.openConversations(context, Filter.Archived)
            // Before the user state has loaded, this does nothing beyond the tracking event.
            MenuItem.RATINGS, MenuItem.RATINGS_SCORE ->
                viewModel.userState.value?.let { ratingController.openSellerProfile(context, it.userId) }
            MenuItem.DELIVERY, MenuItem.DELIVERY_PL_BG_TRANSACTIONS -> Routing.openDelivery(context)
            MenuItem.DELIVERY_UA_PURCHASES, MenuItem.DELIVERY_RO_PURCHASES ->
                startActivity(TransactionListContract.buildIntent(context, TransactionListContract.Type.PURCHASES))
            MenuItem.DELIVERY_UA_SALES, MenuItem.DELIVERY_RO_SALES ->
                startActivity(TransactionListContract.buildIntent(context, TransactionListContract.Type.SALES))
            MenuItem.PAYMENTS_WALLET -> OLXWalletActivity.start(context)
            MenuItem.PAYMENTS_HISTORY -> PaymentsHistoryActivity.start(context)
            MenuItem.JOBS_DASHBOARD, MenuItem.JOBS_PREFERENCES -> Routing.openCandidateProfileOther(context, candidateProfileHelper)
            MenuItem.JOBS_CANDIDATE_PROFILE -> Routing.openCandidateProfileView(context, candidateProfileHelper)
            MenuItem.SETTINGS -> Routing.openSettings(context)
            MenuItem.HELP -> Routing.openRelativeUrl(context, "help/", getString(item.titleRes()))
            MenuItem.TERMS_CONDITIONS -> {
                val config = KoinJavaComponent.get<AppConfig>(AppConfig::class.java)
                val language = config.countryConfig.connectionConfig.language
                // With language "pl" the address is baseUrl followed by "pl/rules/"; with an empty
                // language it is baseUrl followed by "rules/".
                val url = config.baseUrl + (if (language.isNotEmpty()) "$language/" else "") + "rules/"
                Routing.openWebView(context, url, getString(item.titleRes()))
            }
            MenuItem.PRIVACY_POLICY ->
                Routing.openWebView(context, getString(R.string.privacy_policy_link), getString(item.titleRes()))
            MenuItem.ABOUT -> Routing.openAboutApp(context)
        }
    }

    /** The bottom button: post an ad. */
    fun onActionButtonClick() = Routing.openPostAd(requireContext())

    fun onLoginClick() = Routing.openPasswordLogin(requireActivity())

    /** Post-ad and buy-package cards in the header. */
    fun onCardClick() {
        // Unless the state says buy-package is visible, the card opens ad posting. That includes
        // the case where no state has loaded yet.
        if (viewModel.userState.value?.isBuyPackageVisible == true) Routing.openPaidCategories(requireContext())
        else Routing.openPostAd(requireContext())
    }

    fun onDiscountBannerClick() = Routing.openPaidCategories(requireContext())

    /** The header's "complete your profile" link. */
    fun onActionClicked() = Routing.openEditProfileForResult(this, REQUEST_EDIT_PROFILE)

    /** The wallet line of the header. */
    fun onDetailClicked() = OLXWalletActivity.start(requireContext())

    fun onBadgeIconClicked() = Routing.openFundsExplanation(requireContext())

    companion object {
        // Request code under which the edit-profile screen is opened for a result.
        private const val REQUEST_EDIT_PROFILE = 4711

        /** The delivery confirmation started from the header, or null where the flag is off. */
        @JvmStatic
        fun getConfirmTransactionAction(fragment: MyOlxFragment) = fragment.confirmTransactionAction
    }
}
