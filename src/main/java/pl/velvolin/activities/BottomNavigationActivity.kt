package pl.velvolin.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norravia.common.util.StoreNavigator
import com.norravia.ui.widget.TooltialogPosition
import com.norravia.ui.widget.showTooltialog
import com.syletia.chat.NewChatLookExperiment
import com.syletia.chat.network.models.Filter
import com.sirmamobile.prodavalnik.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.tracking.MenuTracker
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import pl.norravia.android.util.LocalReceiverHelper
import pl.velvolin.app.devsettings.activity.DevSettingsActivity
import pl.velvolin.data.BottomNavigationViewModel
import pl.velvolin.features.safedeal.ui.transaction.pendingtransaction.PendingTransactionActivity
import pl.velvolin.features.safedeal.ui.transaction.pendingtransaction.UnnotifiedPendingTransactionUseCase
import pl.velvolin.fragments.dialogs.RateDialogs
import pl.velvolin.fragments.dialogs.simple.ActionListener
import pl.velvolin.fragments.dialogs.simple.ValueListener
import pl.velvolin.helpers.RateAppHelper
import pl.velvolin.helpers.l.ParametersControllerProvider
import pl.velvolin.helpers.m.TooltipHintPreferences
import pl.velvolin.routing.Routing
import pl.velvolin.sellerreputation.badges.BadgesController
import pl.velvolin.sellerreputation.badges.ui.BadgePendingAchievementViewModel
import pl.velvolin.tracker2.event.rating.RatingPopup1StepNoClick
import pl.velvolin.tracker2.event.rating.RatingPopup1StepYesClick
import pl.velvolin.tracker2.event.rating.RatingPopupThanksCancelClick
import pl.velvolin.tracker2.event.rating.RatingPopupThanksOkClick

class BottomNavigationActivity : Hilt_BottomNavigationActivity(), ActionListener, ValueListener {
    private var popupWindow: PopupWindow? = null

    @Inject
    lateinit var bottomNavTracker: MenuTracker

    private val viewModel: BottomNavigationViewModel by viewModel()
    private val isDeveloperMode: Boolean by inject(named("isDeveloperMode"))
    private val navigationHelper by inject<ParametersControllerProvider>()
    private val chatExperiment by inject<NewChatLookExperiment>()

    private val bottomNavigationView: BottomNavigationView by lazy { findViewById<BottomNavigationView>(R.id.bottom_navigation) }
    private val messagesBadge: BadgeDrawable
        get() = bottomNavigationView.getOrCreateBadge(R.id.messages)

    private val badgeReceiver = BadgeReceiver()

    private fun observeCounters() {
        viewModel.counters.observe(this) {
            messagesBadge.apply {
                // Null counters or answers count as 0, which hides the badge.
                number = it?.answers?.unreadCount ?: 0
                isVisible = number > 0
            }
        }
    }

    private fun setupNavigation() {
        // In developer mode, long-pressing the my_olx tab opens dev settings and consumes the
        // click.
        if (isDeveloperMode) {
            bottomNavigationView.findViewById<View>(R.id.my_olx)?.apply {
                setOnLongClickListener {
                    DevSettingsActivity.start(this@BottomNavigationActivity)
                    true
                }
            }
        }

        viewModel.currentNavController = NavigationSetup.setup(
            bottomNavigationView = bottomNavigationView,
            navGraphIds = listOf(
                R.navigation.home,
                R.navigation.favorite,
                if (chatExperiment.isEnabled()) R.navigation.chat else R.navigation.messages,
                R.navigation.my_olx
            ),
            fragmentManager = supportFragmentManager,
            containerId = R.id.selected_top_level_content,
            intent = intent,
            activity = this,
            navControllerProvider = navigationHelper
        )
    }

    private fun handleIntent(newIntent: Intent) {
        // -1 means the extra is absent, and only positive ids select a tab. The extra is removed
        // before copying into the activity intent, so a later pass does not select the tab again.
        val fragmentToShow = newIntent.getIntExtra("fragment_to_show", -1)
        newIntent.removeExtra("fragment_to_show")
        intent.replaceExtras(newIntent)
        if (fragmentToShow > 0) {
            bottomNavigationView.selectedItemId = fragmentToShow
        }

        // This runs after the fragment_to_show check, so when both extras are present the home tab
        // wins.
        val showHome = newIntent.getBooleanExtra("show.home", false)
        newIntent.removeExtra("show.home")
        if (showHome) {
            bottomNavigationView.selectedItemId = R.id.home
        }
    }

    private fun observeBadges() {
        val badges = this.get<BadgesController>()
        val badgePendingAchievementViewModel = this.get<BadgePendingAchievementViewModel>()
        if (badges.isEnabled()) {
            badgePendingAchievementViewModel.badges().observe(this) {
                badges.showBadgeAchievements(this, it)
            }
        }
    }

    private fun showChatTooltipIfNeeded() {
        if (chatExperiment.isTrackingEnabled() && TooltipHintPreferences.shouldShowChatTooltip(this)) {
            // The 750 ms delay can outlast the activity, so the runnable checks isFinishing before
            // showing the popup.
            bottomNavigationView.postDelayed({
                if (!isFinishing) {
                    bottomNavTracker.trackEvent("new_chat_homepage_tooltip_display")
                    popupWindow =
                        showTooltialog(
                            bottomNavigationView.findViewById<View>(R.id.messages),
                            getString(R.string.chat_conversations_onboarding_bottom_bar_message),
                            TooltialogPosition.Top,
                            offsetY = -8,
                            isDismissible = true,
                            actionText = getString(R.string.chat_conversations_onboarding_bottom_bar_dismiss)
                        ) {
                            bottomNavigationView.selectedItemId = R.id.messages
                            bottomNavTracker.trackEvent("new_chat_homepage_tooltip_accept")
                        }
                }
            }, 750)
        }
    }

    private fun showFirstDialog() {
        RateDialogs.showFeedbackDialog(this)
    }

    private fun showPendingTransactionIfAny() {
        // The pending transaction is looked up off the main thread. The activity is only started
        // back on Main, and nothing happens when none is found.
        lifecycleScope.launch(Dispatchers.IO) {
            val unnotifiedPendingTransactionUseCase = this@BottomNavigationActivity.get<UnnotifiedPendingTransactionUseCase>()
            val unnotifiedPendingTransaction = unnotifiedPendingTransactionUseCase.fetchLatestPendingTransactionIfUnnotified()

            unnotifiedPendingTransaction?.let {
                withContext(Dispatchers.Main) {
                    startActivity(PendingTransactionActivity.createIntent(this@BottomNavigationActivity, unnotifiedPendingTransaction))
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when no nav controller is set yet.
        return viewModel.currentNavController?.value?.navigateUp() ?: false
    }

    private fun showRateAppDialogIfNeeded() {
        if (RateAppHelper.shouldShowRateDialog(this)) {
            RateDialogs.showLoveDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_navigation)
        // After process or config recreation, setupNavigation runs from onRestoreInstanceState
        // instead, so it happens once, after state is restored.
        if (savedInstanceState == null) {
            setupNavigation()
        }

        // Expand app to edge to edge
        window.decorView.apply {
            // Drawing behind the navigation bar is why the insets are handled by hand in
            // onContentChanged.
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        observeCounters()
        showPendingTransactionIfAny()
        observeBadges()

        // The rate dialog and chat tooltip show only on a fresh start, not when the activity is
        // recreated.
        if(savedInstanceState == null) {
            showRateAppDialogIfNeeded()
            showChatTooltipIfNeeded()
        }
        intent?.let { intent -> handleIntent(intent) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 29314 && resultCode == Activity.RESULT_OK) {
            Routing.openMessages(this, Filter.All)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        // Dismissing here avoids a popup outliving the visible window. It pairs with the receiver
        // being registered only while resumed.
        popupWindow?.dismiss()
        badgeReceiver.unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshData()
        badgeReceiver.register(this)
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        handleIntent(newIntent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupNavigation()
    }

    fun onBottomNavigationItemSelected(menuItem: MenuItem): Boolean {
        popupWindow?.dismiss()
        bottomNavTracker.onMenuItemClicked(menuItem) {
            viewModel.currentNavController?.value?.currentDestination?.id
        }
        window.decorView.requestApplyInsets()
        return false
    }

    override fun onContentChanged() {
        super.onContentChanged()
        val rootView = findViewById<View>(R.id.selected_top_level_content)
        val bottomOffset = bottomNavigationView.paddingBottom
        val leftOffset = bottomNavigationView.paddingLeft
        val rightOffset = bottomNavigationView.paddingRight

        // The offsets are read once, before any insets arrive, so each inset pass starts from the
        // layout padding instead of growing it. For example, a layout padding of 8 and a bottom
        // inset of 48 give 56 on every pass, never 104.
        rootView.setOnApplyWindowInsetsListener { _, insets ->
            bottomNavigationView.setPadding(
                leftOffset + insets.systemWindowInsetLeft,
                bottomNavigationView.paddingTop,
                rightOffset + insets.systemWindowInsetRight,
                bottomOffset + insets.systemWindowInsetBottom
            )

            // The bottom inset is consumed here, because the navigation bar now covers it. The
            // content only keeps the left, top and right insets.
            insets.replaceSystemWindowInsets(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                0
            )
        }

        // This clears the bar's own inset handling, so the root listener above is the only thing
        // that pads it for the navigation bar.
        bottomNavigationView.setOnApplyWindowInsetsListener(null)
    }

    override fun onValue(requestCode: Int) {
        // 3534 is the first rating step; yes leads to the thanks dialog.
        if (3534 == requestCode) {
            RateDialogs.showThanksDialog(this)
            RatingPopup1StepYesClick().track(this)
        } else if (3535 == requestCode) {
            RatingPopupThanksOkClick().track(this)
            showDeferredPrompt()
        }
    }

    private fun showDeferredPrompt() {
        StoreNavigator.openAppPage(this)
    }

    override fun onAction(requestCode: Int) {
        // A no on the first step switches to the feedback dialog instead.
        if (3534 == requestCode) {
            RatingPopup1StepNoClick().track(this)
            showFirstDialog()
        } else if (3535 == requestCode) {
            RatingPopupThanksCancelClick().track(this)
        }
    }

    private inner class BadgeReceiver : LocalReceiverHelper("notification_badge_action") {
        override fun handleIntent(context: Context, intent: android.content.Intent) {
            // A missing or negative count (default -1) falls back to a full refresh instead of a
            // direct update.
            intent.getIntExtra("notification_badge_extra_unread", -1)
                .takeIf { it >= 0 }
                ?.let {
                    viewModel.updateUnreadCount(it)
                } ?: viewModel.refreshData()
        }
    }

    companion object
}
