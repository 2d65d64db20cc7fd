/*
 * Shows an ad's feeding progress, lets a logged-in user vote for it and, after a vote, offers a
 * reminder alarm. onViewCreated reads the arguments and subscribes to the view model's LiveData,
 * and onStart then fetches the details. New details update the share text and re-check whether
 * voting is enabled, and that emission replays the progress animation. A successful vote plays an
 * animal sound and may show a reminder snackbar whose action schedules a broadcast for the next
 * morning. The rules dialog reports back through onRulesAccepted, which forwards to the view
 * model.
 */
package pl.velvolin.app.feedthedog

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import app.intents.IntentFactory
import app.startup.prefs.AppPreferences
import com.norravia.common.util.ShareIntents
import com.norravia.common.util.ConsumableEvent
import com.norravia.common.util.Tracker
import com.norravia.databinding.buildViewDataBinding
import com.norravia.ui.view.CustomSnackbar
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import org.koin.android.ext.android.inject as koinInject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import pl.norravia.android.util.ToastUtils
import pl.norravia.cee.databinding.FragmentFeedTheDogBinding
import pl.velvolin.helpers.managers.UserSession
import pl.velvolin.routing.Routing
import unnamed.ProgressAnimation
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject

@AndroidEntryPoint
@Suppress("TooManyFunctions")
class FeedTheDogFragment : Hilt_FeedTheDogFragment(), FeedTheDogRulesDialog.RulesAcceptedInterface {

    @Inject
    lateinit var configurationPreference: AppPreferences

    /**
     * The ad id is read from the arguments when the view model is created; without a KEY_AD_ID
     * entry it receives an empty string.
     */
    private val viewModel: FeedTheDogViewModel by viewModel {
        parametersOf(arguments?.get(KEY_AD_ID) ?: "")
    }
    private val sessionManager: UserSession by koinInject()
    /**
     * Three separately qualified players are resolved from Koin; playAnimalSound starts only the
     * one matching the current animal type.
     */
    private val dogPlayer: MediaPlayer by koinInject(named("dogPlayer"))
    private val catPlayer: MediaPlayer by koinInject(named("catPlayer"))
    private val pigPlayer: MediaPlayer by koinInject(named("pigPlayer"))
    private val analytics: Tracker by koinInject()

    /**
     * Stays empty until onViewCreated reads the arguments; that callback runs before onStart, so
     * fetchDogDetails receives the real id.
     */
    private var adId = ""
    private var adTitle: String? = ""
    private var adUrl: String? = ""

    /**
     * Assigned only in bindViews, so reading these before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var percent: TextView
    lateinit var percentFull: TextView
    lateinit var share: TextView

    private fun bindViews(view: View) {
        with(view) {
            progressBar = findViewById(R.id.boneProgressBar)
            percent = findViewById(R.id.percent)
            percentFull = findViewById(R.id.percent_full)
            share = findViewById(R.id.share)
        }
    }

    /**
     * Also starts the login screen when the user is logged out, so callers only need to skip their
     * action on false.
     */
    private fun requireLogin(): Boolean {
        val isLoggedIn = sessionManager.isLoggedIn()
        if (!isLoggedIn) {
            val context = requireActivity()
            startActivity(IntentFactory.loginIntent(context))
        }
        return isLoggedIn
    }

    private fun observeViewModel() {
        // Each details update recomputes voteEnabled, and the voteEnabled observer then restarts
        // the progress animation from zero.
        viewModel.dogDetails.observe(viewLifecycleOwner, Observer { dog ->
            viewModel.updateVoteEnabled()
            updateShareText(dog.progress)
        })
        viewModel.showRulesEvent.observe(viewLifecycleOwner, Observer {
            showRulesDialog()
        })
        // Only a true result plays the sound and offers the reminder; a false one does nothing
        // here.
        viewModel.voteSuccess.observe(viewLifecycleOwner, Observer {
            if (it) {
                playAnimalSound()
                showReminderSnackbar()
            }
        })
        viewModel.voteEnabled.observe(viewLifecycleOwner, Observer {
            animateProgress(viewModel.dogDetails.value?.progress ?: 0)
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer(::observeMessageError))
    }

    /**
     * Only IntEvent results are shown, and ?.let skips any event whose getIfNotHandled returns
     * null.
     */
    private fun observeMessageError(result: ConsumableEvent<out Any>?) {
        when (result) {
            is ConsumableEvent.IntEvent -> result.getIfNotHandled()
                ?.let { message ->
                    ToastUtils.makeShortToastForFragment(this@FeedTheDogFragment, message)
                }
            else -> Unit
        }
    }

    private fun playAnimalSound() {
        // A null or unrecognised animal type plays no sound.
        when (viewModel.dogDetails.value?.animalType) {
            "dog" -> dogPlayer.start()
            "cat" -> catPlayer.start()
            "pig" -> pigPlayer.start()
        }
    }


    // Schedules the reminder broadcast for 10:00 on the next day.
    private fun scheduleAlarm(date: Calendar) {
        // The fields are written into the caller's Calendar, so its time zone decides what 10:00
        // means.
        date[Calendar.HOUR_OF_DAY] = 10
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        // Calendar is lenient by default, so on the 31st of a month day 32 rolls over to the 1st
        // of the next month.
        date[Calendar.DAY_OF_MONTH] = date[Calendar.DAY_OF_MONTH] + 1
        date[Calendar.MILLISECOND] = 0
        val intent = Intent(requireContext(), FeedTheDogBroadcastReceiver::class.java)
        // Request code 0 and the same intent give the same PendingIntent every time, so scheduling
        // again replaces the earlier alarm. FLAG_IMMUTABLE exists only from API 23, which is why
        // older versions pass 0.
        val pendingIntent = PendingIntent.getBroadcast(requireContext(), 0, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC does not wake the device; the broadcast arrives once the device is next awake after
        // that time.
        alarmManager[AlarmManager.RTC, date.timeInMillis] = pendingIntent
    }


    @SuppressLint("SetTextI18n")
    private fun animateProgress(progress: Int) {
        // Each call animates from 0 up to the value over 1000 ms, so every voteEnabled emission
        // replays the fill.
        val anim = ProgressAnimation(progressBar, 0F, progress.toFloat())
        percent.text = "$progress%"
        anim.duration = 1000
        progressBar.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation) {
                // At 100 the full label fades in and the percent label is not moved.
                if (progress == 100) {
                    percentFull.animate().setDuration(800).alpha(1F)
                } else {
                    // The label is placed at the filled edge. For example, with a width of 400 px
                    // and progress 25, x = 400 * 25 / 100 = 100. The integer multiply is done
                    // before the divide, so small values are not truncated to zero.
                    percent.x = (progressBar.width * progress / 100).toFloat()
                    percent.animate().setDuration(2000).alpha(0.7F)
                }
            }

            override fun onAnimationStart(animation: Animation) = Unit
        })
    }


    @SuppressLint("SetTextI18n")
    private fun updateShareText(progress: Int) {
        share.text = if (progress == 100) {
            getString(R.string.feed_others)
        } else {
            getString(R.string.let_know_friends)
        }
    }


    private fun onFeedComplete() {
        // The Elvis operator binds tighter than ==, so missing details count as 0 and lead to
        // sharing instead.
        val isComplete = viewModel.dogDetails.value?.progress ?: 0 == 100
        if (isComplete) {
            analytics.trackEvent("feed_dog_other_click")
            Routing.openUserAds(requireContext(), configurationPreference.getFeedTheDogsUserId())
        } else {
            shareAd()
        }
    }


    private fun shareAd() {
        analytics.trackEvent("feed_dog_share_click")
        // Any failure to start the share intent, such as no app handling it, shows the default
        // error toast.
        try {
            startActivity(ShareIntents.createShareIntent(adTitle, adUrl))
        } catch (e: Exception) {
            ToastUtils.makeShortToastText(
                context,
                getString(R.string.error_default)
            )
        }
    }


    private fun showReminderSnackbar() {
        // Shown only when hasEndDatePassed is true and the view still exists.
        if (viewModel.hasEndDatePassed()) {
            view?.let {
                // Accepting dismisses the snackbar and schedules the alarm for 10:00 CET on the
                // next day.
                CustomSnackbar.make(
                    it,
                    primaryActionText = getString(R.string.remind),
                    duration = 0,
                    colorRes = R.color.olx_grey4_opaque_day,
                    titleText = getString(R.string.dogs_reminder_title),
                    primaryAction = { snackbar ->
                        analytics.trackEvent("feed_dog_reminder_ok_click")
                        snackbar.dismiss()
                        val cal = Calendar.getInstance(TimeZone.getTimeZone("CET"))
                        scheduleAlarm(cal)
                    }
                ).show()
                // The impression is tracked only when the snackbar was actually shown.
                analytics.trackEvent("feed_dog_reminder")
            }
        }
    }

    private fun showRulesDialog() {
        // Added to the child fragment manager under the tag "rules_dialog". This fragment
        // implements the dialog's RulesAcceptedInterface.
        childFragmentManager.commit {
            add(FeedTheDogRulesDialog.newInstance(adId), "rules_dialog")
        }
    }

    /**
     * Bound to the secondary action in onCreateView; the vote is sent only when requireLogin
     * returns true.
     */
    private fun onShareClick() {
        analytics.trackEvent("feed_dog_click")
        if (requireLogin()) viewModel.vote(adId)
    }

    override fun onRulesAccepted() = viewModel.confirmRules()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = buildViewDataBinding(FragmentFeedTheDogBinding::inflate) {
        setOnSecondaryAction { onShareClick() }
        setOnPrimaryAction { onFeedComplete() }
        setViewModel(viewModel)
    }.root

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen refreshes the progress.
        viewModel.fetchDogDetails(adId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        adTitle = arguments?.getString(KEY_AD_TITLE)
        adUrl = arguments?.getString(KEY_AD_URL)
        adId = arguments?.getString(KEY_AD_ID) ?: ""
        observeViewModel()
    }


    companion object {
        @JvmStatic
        fun create(adId: String, adTitle: String, adUrl: String) = FeedTheDogFragment().apply {
            val args = Bundle()
            args.putString(KEY_AD_ID, adId)
            args.putString(KEY_AD_URL, adUrl)
            args.putString(KEY_AD_TITLE, adTitle)
            arguments = args
        }

        private const val KEY_AD_ID = "ad_id"
        private const val KEY_AD_URL = "ad_url"
        private const val KEY_AD_TITLE = "ad_title"
    }
}
