/*
 * Shows the signed-in user's notification settings as a list and saves each switch change to the
 * server. On creation it subscribes to the view model's two LiveData streams, asks it to fetch the
 * definition, and builds a RecyclerView from a successful result. Logged-out users are sent to
 * login instead. Each toggle reaches this activity through NotificationListener. It is turned into
 * a request keyed by the item's numeric type, saved through the view model, and logged to the
 * tracker as an event name plus a suffix. Save failures only show a toast.
 */
package pl.velvolin.app.settings.notifications

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.common.util.Tracker
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.data.net.responses.NotificationCenterRequest
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.extensions.launchActivity
import pl.velvolin.extensions.observe
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.routing.intentForBottomNavigationActivity
import pl.velvolin.settings.models.NotificationDefinition
import pl.velvolin.settings.models.SettingsResult
import pl.velvolin.settings.notifications.center.model.NotificationItem
import pl.velvolin.settings.notifications.center.model.NotificationItemFactory
import pl.velvolin.settings.notifications.adapter.InsetDividerItemDecoration
import pl.velvolin.settings.notifications.adapter.NotificationListener
import pl.velvolin.settings.notifications.adapter.NotificationsAdapter

class NotificationsCenterActivity : CollapsingToolbarActivity(), NotificationListener {
    private val viewModel: NotificationsCenterViewModel by viewModel()
    /**
     * Null until the first successful fetch. showNotifications replaces it with a new adapter each
     * time it runs.
     */
    private var adapter: NotificationsAdapter? = null
    private val tracker: Tracker by inject()

    /**
     * Tells which switch of an item changed, so that the tracking suffix reads the matching
     * enabled flag.
     */
    enum class NotificationDestination {
        EMAIL,
        IN_APP
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 12123 replaces this screen with the bottom navigation
        // screen, whatever its resultCode is.
        if (requestCode == 12123) {
            startActivity(intentForBottomNavigationActivity(this))
            finish()
        }
    }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Logged-out users are sent to login and this screen is closed; finish() only schedules
		// closing, so the setup below is skipped by returning early.
		if (!UserNameManager.instance.isLoggedIn()) {
			PasswordLoginActivity.startForResult(this, 9416)
			finish()
			return
		}
		setTitle(R.string.notifications_settings)
        setContentView(R.layout.activity_notifications_center)

        // These are registered before fetchNotificationItems is called, so both the Loading state
        // and the later data state it sets are delivered here.
        observe(viewModel.definitionState, ::onDefinitionChanged)
        observe(viewModel.saveState, ::onChangesSaved)

        // The cast requires the content container to be a direct child of a CoordinatorLayout;
        // otherwise it throws a ClassCastException.
        val layoutParams = getContentContainer().layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = ResizeScrollingViewBehavior(this)

        // Runs on every creation, including recreation after a configuration change, so the list
        // is fetched again. The tracking event below fires only when savedInstanceState is null.
        viewModel.fetchNotificationItems()

        if (savedInstanceState == null) {
            tracker.trackEventPairs("my_olx_settings_notifications")
        }
	}

    /**
     * Loading shows the spinner, and any data state, success or error, hides it. On error only a
     * toast is shown, and any list already displayed stays as it was.
     */
    private fun onDefinitionChanged(dataState: DataState<NotificationDefinition>) {
        when (dataState) {
            is DataState.Loading -> {
                ViewUtils2.showView(findViewById<View>(R.id.loading_f5))
            }
            is DataState.Data -> {
                when (dataState.result) {
                    is Result.Success -> {
                        showNotifications(dataState.result.data)
                    }
                    is Result.Error -> {
                        ToastUtils.makeShortToast(this, R.string.error_default)
                    }
                }
                ViewUtils2.hideView(findViewById<View>(R.id.loading_f5))
            }
        }
    }

    /**
     * Only failed saves are surfaced. Loading and success states are ignored, and the switch that
     * triggered the save is not reset here.
     */
    private fun onChangesSaved(dataState: DataState<SettingsResult>) {
        if (dataState is DataState.Data) {
            when (dataState.result) {
                is Result.Error -> {
                    ToastUtils.makeShortToast(this, R.string.error_default)
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the items from the definition with NotificationItemFactory and creates a fresh
     * adapter, passing this activity as the listener that receives toggles.
     */
    private fun showNotifications(definition: NotificationDefinition) {
        val items = NotificationItemFactory.createItems(this, definition)
        adapter = NotificationsAdapter(this, items, this)
        val layoutManager = LinearLayoutManager(this)
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = layoutManager
        // The divider inset is a dimension resource converted to whole pixels.
        recycler.addItemDecoration(
            InsetDividerItemDecoration(this, resources.getDimensionPixelSize(R.dimen.olx_16_xsmall))
        )
        recycler.adapter = adapter
    }

    /**
     * The request carries both the email and in-app flags for the item's type, not only the switch
     * that changed. Tracking then records which destination changed.
     */
    override fun onNotificationToggled(
        item: NotificationItem,
        destination: NotificationDestination
    ) {
        viewModel.saveNotificationSettings(buildRequest(item).asParameterMap())
        trackChange(item, destination)
    }

    /**
     * Maps the item's numeric type to the setters it controls. Types 2, 3, 0 and 5 each set an
     * email and a push flag, while type 4 sets only the push discount flag. Any other type returns
     * a request with no fields set.
     */
    private fun buildRequest(changedItem: NotificationItem): NotificationCenterRequest {

        val request = NotificationCenterRequest()
        when (changedItem.type) {
            2 -> {
                request.setNewAnswersByEmail(changedItem.isEmailEnabled)
                request.setNewAnswersByPush(changedItem.isInAppEnabled)
            }
            3 -> {
                request.setNewAdsByEmail(changedItem.isEmailEnabled)
                request.setNewAdsByPush(changedItem.isInAppEnabled)
            }
            0 -> {
                request.setAdvicesByEmail(changedItem.isEmailEnabled)
                request.setAdvicesByPush(changedItem.isInAppEnabled)
            }
            4 -> {
                request.setDiscountByPush(changedItem.isInAppEnabled)
            }
            5 -> {
                request.setPaidFeaturesDiscountByEmail(changedItem.isEmailEnabled)
                request.setPaidFeaturesDiscountByPush(changedItem.isInAppEnabled)
            }
        }
        return request
    }

    private fun trackChange(
        changedItem: NotificationItem,
        destination: NotificationDestination
    ) {
        // Events are sent only for types that have a tracking name. For example, type 3 with
        // IN_APP and isInAppEnabled true sends the new-ads name followed by _app_on.
        val trackingName = getTrackingName(changedItem)
        val trackingSuffix = getDestinationSuffix(changedItem, destination)
        if (trackingName != null) {
            tracker.trackEventPairs(trackingName + trackingSuffix)
        }
    }

    private fun getDestinationSuffix(
        changedItem: NotificationItem,
        destination: NotificationDestination
    ) = when (destination) {
        // Reads the flag that matches the changed destination, giving _email_on or _email_off for
        // EMAIL and _app_on or _app_off for IN_APP.
        NotificationsCenterActivity.NotificationDestination.EMAIL -> {
            if (changedItem.isEmailEnabled) {
                "_email" + "_on"
            } else {
                "_email" + "_off"
            }
        }
        NotificationsCenterActivity.NotificationDestination.IN_APP -> {
            if (changedItem.isInAppEnabled) {
                "_app" + "_on"
            } else {
                "_app" + "_off"
            }
        }
    }

    /**
     * Covers the same five types as buildRequest. Any other value gives null, which makes
     * trackChange skip the event.
     */
    private fun getTrackingName(changedItem: NotificationItem) = when (changedItem.type) {
        0 -> {
            "my_olx_settings_notifications_tips"
        }
        2 -> {
            "my_olx_settings_notifications_replies"
        }
        3 -> {
            "my_olx_settings_notifications_new_ads"
        }
        4 -> {
            "my_olx_settings_notifications_price_drop"
        }
        5 -> {
            "my_olx_settings_notifications_discounts"
        }
        else -> null
    }

    companion object {
        /**
         * Callers don't need to check login first, because onCreate redirects logged-out users to
         * login.
         */
        fun start(activity: Activity) {
            activity.launchActivity(NotificationsCenterActivity::class)
        }
    }
}
