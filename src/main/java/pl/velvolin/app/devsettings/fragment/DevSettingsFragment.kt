/*
 * Shows a developer settings screen that loads values from AppSettings into switches and a host
 * radio group, lets the user change them, and on Save writes them back and kills the process so
 * the app restarts with them. onViewCreated first fills the views in setupHostChoice, then
 * attaches listeners in setupListeners, so filling onOffSwitch does not trigger its save listener.
 * Outside developer mode, updateContainerVisibility hides every listed container except three
 * read-only ones. The binding exists only between onCreateView and onDestroyView, and every helper
 * reads views through it.
 */
package pl.velvolin.app.devsettings.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.plush.Plush
import com.solrarel.clm.clm_android_ninja_base.Ninja
import com.norravia.common.util.createPanelIntent
import com.norravia.common.util.TrackingSink
import com.syletia.laquesis.main.Laquesis
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Optional
import javax.inject.Inject
import kotlin.system.exitProcess
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import pl.norravia.android.util.ToastUtils.makeShortToast
import pl.norravia.cee.databinding.FragmentDevSettingsBinding
import pl.velvolin.fcm.FcmRegisterWorker
import pl.velvolin.helpers.AppSettings
import pl.velvolin.sellerreputation.badges.BadgeType
import pl.velvolin.sellerreputation.badges.BadgesController
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.settings.history.ads.LastViewedAdsActivity
import pl.velvolin.settings.history.category.MostVisitedCategoriesActivity

@AndroidEntryPoint
class DevSettingsFragment : Hilt_DevSettingsFragment() {

    /**
     * Injected by Hilt as an Optional. When it is empty, the tracker panel button and switch start
     * off, and the switch only toggles the button.
     */
    @Inject
    lateinit var trackerPanel: Optional<TrackingSink>

    /**
     * Set in onCreateView and cleared in onDestroyView, so views are not held after the view is
     * destroyed.
     */
    private var _binding: FragmentDevSettingsBinding? = null

    /**
     * requireNotNull throws if this is read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentDevSettingsBinding
        get() = requireNotNull(_binding)

    private val settings by inject<AppSettings>()

    /**
     * Koin resolves a Boolean under the qualifier "isDeveloperMode". When it is true,
     * updateContainerVisibility changes nothing.
     */
    private val isDeveloperMode by inject<Boolean>(qualifier = named("isDeveloperMode"))

    /**
     * The getter builds a new array from binding on each read, so it is only valid while the view
     * exists. Views not listed here, such as onOffSwitch or trackerPanelButton, keep their layout
     * visibility.
     */
    private val allSettingContainers: Array<View> get() = run {
        with(binding) {
            arrayOf(
                serviceHostSetting,
                homescreenSourceSetting,
                lastViewedAdsBtn,
                mostVisitedCategoriesBtn,
                rateAppSetting,
                feedTheDogSetting,
                deliveryPLSetting,
                deliveryUASetting,
                sellerRepSetting,
                baxterSetting,
                businessPacketSetting,
                fcmTokenInfo,
                bindFcmTokenButton,
                sessionLongInfo,
                ninjaDebugLogContainer,
                laquesisDevPanelButton,
                saveButton

            )
        }
    }

    /**
     * The `in` test in updateContainerVisibility checks membership of these exact view instances.
     */
    private val publicSettingContainers: Array<ViewGroup> get() = run {
        with(binding) {
            arrayOf(
                fcmTokenInfo,
                sessionLongInfo,
                ninjaDebugLogContainer
            )
        }
    }

    companion object {
        fun createFragment(): DevSettingsFragment = DevSettingsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDevSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHostChoice()
        setupListeners()
        // Reads onOffSwitch only after setupHostChoice has loaded it from settings.isDevMode.
        binding.settingsLayout.visibility =
            if (binding.onOffSwitch.isChecked) View.VISIBLE else View.GONE
        updateContainerVisibility()
    }

    // Outside developer mode only the public containers stay visible.
    private fun updateContainerVisibility() {
        // Outside developer mode, saveButton is hidden along with the other non-public containers,
        // so applySettings cannot be reached from this screen.
        if (!isDeveloperMode) {
            allSettingContainers.forEach {
                it.isVisible = it in publicSettingContainers
            }
        }
    }


    private fun setupHostChoice() {

        // The lambda is defined and called at once. Its radio listener is registered before
        // check(), so check() fires it and applies the lock state for the loaded choice. The
        // switch values loaded after check() then replace the forced staging checks with the
        // stored ones.
        val hostChoiceInit = {

            binding.hostChoiceGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // Staging forces the three staging toggles on and locks them, so the user
                    // cannot mix hosts.
                    R.id.stagingChoice -> {
                        binding.serviceHost.isEnabled = false
                        binding.deliveryStaging.isChecked = true
                        binding.deliveryStaging.isEnabled = false
                        binding.deliveryPLStaging.isChecked = true
                        binding.deliveryPLStaging.isEnabled = false
                        binding.cmtStaging.isChecked = true
                        binding.cmtStaging.isEnabled = false
                    }

                    // Production forces the same three toggles off and locks them.
                    R.id.productionChoice -> {
                        binding.serviceHost.isEnabled = false
                        binding.deliveryStaging.isChecked = false
                        binding.deliveryStaging.isEnabled = false
                        binding.deliveryPLStaging.isChecked = false
                        binding.deliveryPLStaging.isEnabled = false
                        binding.cmtStaging.isChecked = false
                        binding.cmtStaging.isEnabled = false
                    }

                    // Custom only unlocks the toggles and keeps whatever checked state they
                    // already had.
                    R.id.customChoice -> {
                        binding.serviceHost.isEnabled = true
                        binding.serviceHost.requestFocus()
                        binding.deliveryStaging.isEnabled = true
                        binding.deliveryPLStaging.isEnabled = true
                        binding.cmtStaging.isEnabled = true
                    }
                }
            }

            val baseurl = settings.baseUrl

            binding.hostChoiceGroup.check(
                when (baseurl) {
                    // The stored URL is compared to the resource strings exactly. A URL that
                    // differs in any character lands in the custom branch, with the URL prefilled.
                    getString(R.string.default_host) -> {
                        binding.serviceHost.isEnabled = false
                        R.id.productionChoice
                    }

                    getString(R.string.devhost) -> {
                        binding.serviceHost.isEnabled = false
                        R.id.stagingChoice
                    }

                    else -> {
                        // Unlocked so that the prefilled custom host can be edited.
                        binding.serviceHost.isEnabled = true
                        binding.serviceHost.setText(baseurl)
                        R.id.customChoice
                    }
                }
            )

            binding.onOffSwitch.isChecked = settings.isDevMode
            binding.feedTheDogSwitch.isChecked = settings.isFeedTheDogDev
            binding.homescreenSourceSwitch.isChecked = settings.isHomescreenSources
            binding.deliveryNewPost.isChecked = settings.deliveryNewPost
            binding.deliveryStaging.isChecked = settings.isUaPayStaging
            binding.deliveryStaging.isEnabled = binding.hostChoiceGroup.checkedRadioButtonId == R.id.customChoice
            binding.rateAppSwitch.isChecked = settings.isAlwaysShowRateAppScreen
            binding.businessPacketsSwitch.isChecked = settings.isBusinessPacketsEnabled
            binding.ninjaDebugLogSwitch.isChecked = settings.isNinjaLogsEnabled
            binding.deliveryPLStaging.isChecked = settings.isDeliveryPlStaging
            binding.sellerRepStagingSwitch.isChecked = settings.isSellerRepStaging
            binding.baxterStaging.isChecked = settings.isBaxterStaging
            binding.cmtStaging.isChecked = settings.isCmtStaging

            binding.fcmToken.text = Plush.getInstance().token

            binding.sessionLong.text =
                Ninja.getTrackerIdentities()?.get("HydraTracker") ?: ""

        }

        hostChoiceInit()
    }

    private fun setupListeners() {
        // Unlike the other switches, this one saves at once instead of waiting for Save, and it
        // shows or hides the settings block.
        binding.onOffSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            settings.saveDevEnabled(buttonView.context, isChecked)
            binding.settingsLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        binding.saveButton.setOnClickListener {
            // Restarts only on success. An empty custom host shows a toast and leaves the process
            // running.
            if (applySettings()) {
                restartApplication()
            }
        }

        // These listeners are stateless singletons that use the clicked view's context.
        binding.lastViewedAdsBtn.setOnClickListener(LastViewedAdsClickListener)
        binding.mostVisitedCategoriesBtn.setOnClickListener(MostVisitedCategoriesClickListener)

        binding.fcmToken.setOnClickListener {
            // Copies the current token from Plush, which may differ from the text shown.
            copyToClipboard("fcmToken", Plush.getInstance().token)
        }

        binding.sessionLong.setOnClickListener {
            copyToClipboard("sessionLong", binding.sessionLong.text?.toString() ?: "")
        }

        // Does nothing if the fragment is detached and context is null.
        binding.bindFcmTokenButton.setOnClickListener {
            context?.let {
                FcmRegisterWorker.schedule(it)
                makeShortToast(it, R.string.binding_fcm_token)
            }
        }

        binding.laquesisDevPanelButton.setOnClickListener {

            // startDevPanel reports failure by returning false, which shows an error toast.
            if (!Laquesis.startDevPanel(context)) {
                makeShortToast(context, R.string.laquesis_dev_panel_error)
            }
        }

        binding.trackerPanelButton.run {
            // The button is enabled only when a sink is present and reports itself enabled.
            isEnabled = if (trackerPanel.isPresent) trackerPanel.get().isEnabled() else false
            setOnClickListener { startActivity(createPanelIntent(requireContext())) }
        }

        binding.trackerPanelSwitch.run {
            isChecked = if (trackerPanel.isPresent) trackerPanel.get().isEnabled() else false
            setOnCheckedChangeListener { _, isChecked ->
                if (trackerPanel.isPresent) {
                    trackerPanel.get().setEnabled(isChecked)
                }
                // The button follows the switch even when no sink is present.
                binding.trackerPanelButton.isEnabled = isChecked
            }
        }

        binding.badgeAchievementButton.setOnClickListener {
            // Resolved from Koin on each click and shown with one fixed sample badge: Delivery
            // with count 5.
            val controller = get<BadgesController>()
            controller.showBadgeAchievements(
                it.context,
                listOf(
                    Badge(BadgeType.Delivery, 5)
                )
            )
        }

        binding.scanQrForSurveyButton.setOnClickListener {
            context?.let { Laquesis.showScanner(it) }
        }

        binding.showSurveyButton.setOnClickListener {
            // Sends the typed trigger name as a Ninja event. An empty field sends an empty name.
            Ninja.trackEvent(binding.triggerNameEditText.text.toString())
        }
    }

    private fun copyToClipboard(label: String, token: String) {
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.run {
            setPrimaryClip(ClipData.newPlainText(label, token))
            makeShortToast(context, R.string.copied_to_clipboard)
        }
    }

    // Relaunches the app and kills the current process.
    private fun restartApplication() {
        // If no launch intent is found, nothing is started, but the process still exits on the
        // next line.
        context?.packageManager?.getLaunchIntentForPackage(context!!.packageName)?.run {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
        // Ends the process unconditionally, so the new settings apply on the next launch.
        exitProcess(0)
    }

    private object LastViewedAdsClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LastViewedAdsActivity.start(view.context)
        }
    }

    private object MostVisitedCategoriesClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            MostVisitedCategoriesActivity.start(view.context)
        }
    }

    /**
     * Returns true only when a context is attached and the host is valid. No setting is written
     * before the host passes validation. Example: a custom "example.com" is saved as
     * "example.com/", while "" shows a toast and returns false.
     */
    private fun applySettings(): Boolean {
        context?.let { ctx ->
            var isStagingHost = false
            var host = when (binding.hostChoiceGroup.checkedRadioButtonId) {
                R.id.stagingChoice -> {
                    isStagingHost = true
                    getString(R.string.devhost)
                }

                R.id.productionChoice -> {
                    getString(R.string.default_host)
                }

                R.id.customChoice -> {
                    binding.serviceHost.text.toString().run {
                        if (isEmpty()) {
                            makeShortToast(ctx, R.string.invalid_host)
                            return false
                        } else {
                            return@run if (endsWith("/")) this else "$this/"
                        }
                    }
                }
                else -> return false
            }

            // The host is written first. The remaining values are copied from the switches as they
            // stand, including toggles locked by the staging or production choice.
            settings.saveHost(ctx, host)

            settings.saveHomescreenSources(ctx, binding.homescreenSourceSwitch.isChecked)
            settings.saveAlwaysShowRateAppScreen(ctx, binding.rateAppSwitch.isChecked)
            settings.saveFeedTheDogDev(ctx, binding.feedTheDogSwitch.isChecked)

            settings.saveDeliveryNewPost(ctx, binding.deliveryNewPost.isChecked)
            settings.saveUaPayStaging(ctx, binding.deliveryStaging.isChecked)
            settings.saveBusinessPacketsEnabled(ctx, binding.businessPacketsSwitch.isChecked)
            settings.saveNinjaLogsEnabled(ctx, binding.ninjaDebugLogSwitch.isChecked)

            settings.saveDeliveryPlStaging(ctx, binding.deliveryPLStaging.isChecked)
            settings.saveSellerRepStaging(ctx, binding.sellerRepStagingSwitch.isChecked)

            // isStagingHost is true only for the staging radio, never for a custom host.
            settings.saveStagingUrls(ctx, isStagingHost)

            settings.saveBaxterStaging(ctx, binding.baxterStaging.isChecked)
            settings.saveCmtStaging(ctx, binding.cmtStaging.isChecked)

            return true
        }
        // Returned when the fragment has no context, and nothing is saved.
        return false
    }
}
