/*
 * Runs ad posting and editing in one activity. It shows the form fragment once the user is logged
 * in, sending them to login first when they are not, and replaces it with a result screen when a
 * posting result arrives. Results enter through onPostingResult and go straight to the result
 * screen, or, for new ads when isPolishVersion is on, through the delivery view model. Its
 * observed answer either opens delivery opt-in and finishes or shows that same result screen. Two
 * flags kept in the saved state bundle stop a recreated activity from bringing back the form over
 * a shown result.
 */
package pl.velvolin.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.fragment.FragmentResultDispatcher
import app.startup.prefs.AppPreferences
import com.solrarel.clm.clm_android_ninja_base.Ninja
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import metrics.loading.trace.helper.LoadingHelper
import app.intents.IntentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import java.io.Serializable
import java.util.HashMap
import pl.norravia.android.util.AsyncTaskUtils
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.app.smsconfirmation.fragment.PostAdSmsConfirmationFragment
import pl.velvolin.data.PostingResult
import pl.velvolin.data.openapi.AdStatus
import pl.velvolin.extensions.observe
import pl.velvolin.fragments.postad.PostAdFragment
import pl.velvolin.fragments.postad.PostAdSuccessFragment
import pl.velvolin.helpers.managers.UserSession
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.tracker2.event.posting.PostingCancelClickEvent

/**
 * Implements the click listener itself so that onClick can handle the error layout's retry button.
 */
class PostAdActivity : Hilt_PostAdActivity(), View.OnClickListener {

    /**
     * Obtained through Koin's viewModel(). Only its postingId is read here, for the cancel events.
     */
    private val postAdTrackingViewModel: PostAdTrackingViewModel by viewModel()

    @Suppress("PrivatePropertyName")
    private val postAdDeliveryViewModel: PostAdDeliveryViewModel by viewModels()

    /**
     * Null until the form fragment is found by tag or created in showPostForm, so every use before
     * then goes through a safe call or a null check.
     */
    private var postAdFragment: PostAdFragment? = null

    /**
     * Set in onCreate from the presence of the "source" extra. It changes the cancel events, skips
     * SMS confirmation and skips the delivery check.
     */
    private var isEditMode = false

    // whether the result screen was shown and whether the tracking event was already sent
    private var isSuccessOrLimitScreen = false
    /**
     * Only onResume sets this, and only for new posts. The saved bundle keeps it true across
     * recreation.
     */
    private var isTrackingEventSent = false

    private val userManager by inject<UserSession>()

    private val commonUtil by inject<CrashLogger>()

    /**
     * Injected by Koin under the "isSafedeal" qualifier and passed into each cancel event.
     */
    private val isSafedeal: Boolean by inject(named("isSafedeal"))

    /**
     * Only isPolishVersion is read from this, to decide whether new ads go through the delivery
     * check.
     */
    private val featureToggles by inject<AppPreferences>()

    /**
     * Started in onCreate while the form or login is pending and stopped at most once in
     * hideLoadIndicator.
     */
    private var loader = LoadingHelper("post_ad")

    private lateinit var postFormErrorLayout: View
    private lateinit var loadIndicator: View
    /**
     * Holds the form fragment and later the result fragment. It stays hidden until showPostForm
     * runs.
     */
    private var contentContainer: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_postad)

        //initialize
        findViewById<View>(R.id.errorButtonMessage).setOnClickListener(this)
        postFormErrorLayout = findViewById<View>(R.id.adPostFormErrorLayout)
        loadIndicator = findViewById<View>(R.id.loadIndicator)
        contentContainer = findViewById<View>(R.id.container)


        // Uses the same "source" check as isEditMode, so the edit title and edit mode always
        // agree.
        setTitle(getString(if (intent.hasExtra("source")) R.string.ad_details_edit_ad else R.string.post_ad_activity_title))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.olx_ic_close_thick)
        PhotoLoader.getInstance().clear()
        isEditMode = intent.hasExtra("source")

        // After recreation the fragment manager has already restored the form, so it is looked up
        // by tag instead of being added a second time.
        postAdFragment = supportFragmentManager.findFragmentByTag(BASE_FRAGMENT_TAG) as PostAdFragment?

        if (savedInstanceState == null) {
            // Post data is loaded only on a fresh start. After recreation the two flags are
            // restored from the bundle instead.
            loadPostData()
        } else {
            isTrackingEventSent = savedInstanceState.getBoolean(BUNDLE_KEY_SEND_TRACKING_EVENT)
            isSuccessOrLimitScreen = savedInstanceState.getBoolean(BUNDLE_KEY_IS_SUCCESS_OR_LIMIT_SCREEN)
        }

        // When a result screen was already shown, the fragment manager restores it, so login and
        // the form are not triggered again and only the indicators are hidden.
        if (!isSuccessOrLimitScreen) {
            loader.start()
            setContainerVisible(false)
            showFormOrLogin()
        } else {
            hideLoadIndicator()
            hidePostFormError()
        }

        // A null value is ignored. The opt-in screen receives the ad id and whether the ad status
        // is NEW, and finish then removes this activity so opt-in takes its place.
        observe(postAdDeliveryViewModel.deliveryResult) { deliveryCheck ->
            if (deliveryCheck == null) return@observe

            if (deliveryCheck.isDeliveryAvailable) {
                startActivity(
                    IntentFactory.deliveryOptInIntent(
                        this,
                        deliveryCheck.postAdParams.postingResult.adId,
                        deliveryCheck.postAdParams.postingResult.ad?.status == AdStatus.NEW
                    )
                )

                finish()
            } else {
                showResultScreen(
                    deliveryCheck.postAdParams.postingResult,
                    deliveryCheck.postAdParams.personalPostData
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both flags are restored in onCreate only when a saved bundle exists.
        outState.putBoolean(BUNDLE_KEY_SEND_TRACKING_EVENT, isTrackingEventSent)
        outState.putBoolean(BUNDLE_KEY_IS_SUCCESS_OR_LIMIT_SCREEN, isSuccessOrLimitScreen)
    }

    override fun onDestroy() {
        super.onDestroy()
        Ninja.flush()
    }


    /**
     * Hides the keyboard when a touch lands outside the focused view, then dispatches normally so
     * the touch still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        currentFocus?.let {
            ViewUtils2.hideKeyboardOnTouchOutside(it, ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5524 is the request code that showFormOrLogin uses for login. OK shows the form, and
        // canceled or 1 closes the screen. Any other code changes nothing, so the container stays
        // hidden. Every result is still passed to FragmentResultDispatcher afterwards.
        if (requestCode == 5524) {
            when (resultCode) {
                RESULT_OK -> showPostForm()
                RESULT_CANCELED, 1 -> closeScreen()
            }
        }

        FragmentResultDispatcher.dispatchActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Tracks a cancel with the form's tracking data before leaving. That data is null when no
        // form fragment exists yet.
        PostingCancelClickEvent(isEditMode, postAdFragment?.trackingData(), isSafedeal)
            .withPostingId(postAdTrackingViewModel.postingId)
            .track(this)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button tracks the same cancel event as back, then finishes and returns true so
        // the item is not handled further.
        return if (item.itemId == android.R.id.home) {
            PostingCancelClickEvent(isEditMode, postAdFragment?.trackingData(), isSafedeal)
                .withPostingId(postAdTrackingViewModel.postingId)
                .track(this)
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // In edit mode the flag is never set. For new posts it is set on the first resume and
        // stays set.
        if (!isEditMode && !isTrackingEventSent) {
            isTrackingEventSent = true
        }
    }

    override fun onClick(v: View) {
        // The retry button reruns the login check rather than only showing the form.
        if (v.id == R.id.errorButtonMessage) {
            showFormOrLogin()
        }
    }

    private fun showPostForm() {
        // This runs in three cases: reuse the cached fragment, find it by tag, or create a new
        // one.
        if (postAdFragment == null) {
            postAdFragment = supportFragmentManager.findFragmentByTag(BASE_FRAGMENT_TAG) as PostAdFragment?
        }
        if (postAdFragment == null) {
            postAdFragment = createPostAdFragment().apply {
                resetForm()
                hidePostFormError()
                // When state is already saved, the add is skipped and the new fragment is kept
                // only as a reference, not attached.
                if (!supportFragmentManager.isStateSaved) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.container, this, BASE_FRAGMENT_TAG)
                        .commit()
                }
            }
        } else {
            // An existing fragment is reset only while it is attached.
            if (postAdFragment!!.isAdded) {
                postAdFragment!!.resetForm()
            }
        }
        // Runs in both branches, then reveals the container and stops the loader.
        hidePostFormError()
        hideLoadIndicator()
        setContainerVisible(true)
    }

    private fun showFormOrLogin() {
        if (!userManager.isLoggedIn()) {
            // The login answer comes back to onActivityResult under the same request code 5524.
            PasswordLoginActivity.startForResult(this, 5524)
        } else {
            showPostForm()
        }
    }

    private fun closeScreen() {
        finish()
    }

    private fun createPostAdFragment(): PostAdFragment {
        // Reads the launch extras. adId falls back to 0 when absent, as for new posts. A
        // personalPostData value that is not a map becomes null through the safe cast.
        val source = intent.getStringExtra("source")
        val adId = intent.getIntExtra("adId", 0)
        val categoryId = intent.getStringExtra("categoryId")
        val personalPostData =
            intent.getSerializableExtra("personalPostData") as? Map<String, String>
        val photos: List<Parcelable>? = intent.getParcelableArrayListExtra("photosToInit")
        val isOpenedFromModeratedAds = intent.getBooleanExtra("isOpenedFromModeratedAds", false)
        val builder = PostAdFragment.Builder().apply {
            setSource(source)
            setAdId(adId)
            setCategoryId(categoryId)
            setPersonalPostData(personalPostData)
            setPhotos(photos)
            setOpenedFromModeratedAds(isOpenedFromModeratedAds)
        }
        return builder.build()
    }

    private fun createSuccessFragment(
        postingResult: PostingResult,
        personalPostData: Map<String, String>
    ): Fragment {
        val builder = PostAdSuccessFragment.Builder(postingResult, personalPostData)
        return builder.build()
    }

    private fun loadPostData() {
        AsyncTaskUtils.executeParallel(LoadPostDataTask(this))
    }

    private fun onPostingResultInner(postingResult: PostingResult, personalPostData: Map<String, String>) {
        // SMS confirmation is shown only for a new ad whose result asks for SMS verification.
        // Edits always get the success fragment.
        val fragment = if (!isEditMode && postingResult.isSmsVerification) {
            PostAdSmsConfirmationFragment.newInstance(postingResult)
        } else {
            createSuccessFragment(postingResult, personalPostData)
        }
        replaceFragment(fragment)
        // Set after the replace so that a later recreation skips the form and login path.
        isSuccessOrLimitScreen = true
    }

    private fun hidePostFormError() {
        postFormErrorLayout.visibility = View.GONE
    }

    private fun hideLoadIndicator() {
        // The loader is stopped here only if it is still running, so repeated calls don't
        // stop it twice.
        if (loader.isRunning()) {
            // loader.start runs only in onCreate, so after one stop every later call only hides
            // the view.
            loader.stopLoading()
        }

        loadIndicator.visibility = View.GONE
    }

    private fun showResultScreen(
        postingResult: PostingResult,
        personalPostData: Map<String, String>
    ) {
        onPostingResultInner(postingResult, personalPostData)
    }

    private fun replaceFragment(fragment: Fragment) {
        // Once state is saved, commit would throw, so the replace is committed allowing state loss.
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
        if (!supportFragmentManager.isStateSaved) {
            transaction.commit()
        } else {
            transaction.commitAllowingStateLoss()
        }
    }

    private fun setContainerVisible(show: Boolean) {
        ViewUtils2.setVisible(contentContainer, show)
    }

    /**
     * For example, a new ad with isPolishVersion true waits for the delivery observer in onCreate,
     * while an edit or any other ad goes straight to the result screen.
     */
    private fun dispatchPostingResult(
        postingResult: PostingResult,
        personalPostData: Map<String, String>
    ) {
        // new ads may first go through the delivery availability check
        if (featureToggles.isPolishVersion() && !isEditMode) {
            postAdDeliveryViewModel.checkDeliveryAvailability(
                PostAdParams(postingResult, personalPostData)
            )
        } else {
            showResultScreen(postingResult, personalPostData)
        }
    }

    /**
     * Public entry point for a finished posting. It only delegates to dispatchPostingResult.
     */
    fun onPostingResult(postingResult: PostingResult, personalPostData: Map<String, String>) {
        dispatchPostingResult(postingResult, personalPostData)
    }

    companion object {

        private const val BUNDLE_KEY_SEND_TRACKING_EVENT = "isTrackingEventSent"
        private const val BUNDLE_KEY_IS_SUCCESS_OR_LIMIT_SCREEN = "isSuccessOrLimitScreen"
        private const val BASE_FRAGMENT_TAG = "BASE_FRAGMENT_TAG"

        fun startNewPost(context: Context) {
            val intent = Intent(context, PostAdActivity::class.java)
            context.startActivity(intent)
        }

        fun startWithCategory(context: Context, categoryId: String?, personalPostData: Map<String, String>) {
            val intent = Intent(context, PostAdActivity::class.java)
            // Empty, null or "0" ids are left out, so the form receives a null categoryId. For
            // example, "0" adds no extra, while "12" is passed through.
            if (!categoryId.isNullOrEmpty() && categoryId != "0") {
                intent.putExtra("categoryId", categoryId)
            }
            intent.putExtra(
                "personalPostData",
                personalPostData as? Serializable ?: HashMap(personalPostData)
            )
            context.startActivity(intent)
        }

        fun startWithPersonalData(context: Context, personalPostData: Map<String, String>) {
            val intent = Intent(context, PostAdActivity::class.java)
            intent.putExtra(
                "personalPostData",
                personalPostData as? Serializable ?: HashMap(personalPostData)
            )
            // Unlike startWithCategory, this starter never adds a category extra.
            context.startActivity(intent)
        }

        fun startEdit(context: Context, adId: Int, source: String?) {
            val intent = createEditIntent(context, adId, source)
            context.startActivity(intent)
        }

        fun startModerated(context: Context, adId: Int, source: String?) {
            val intent = createEditIntent(context, adId, source)
            // Adds the moderated flag on top of the edit intent, so the form opens in edit mode
            // with isOpenedFromModeratedAds true.
            intent.putExtra("isOpenedFromModeratedAds", true)
            context.startActivity(intent)
        }

        fun startEditForResult(
            fragment: Fragment,
            adId: Int,
            source: String?
        ) {
            // When the fragment has no context, the call returns without starting anything.
            val context = fragment.context ?: return
            val intent = createEditIntent(context, adId, source)
            // The 993 result is delivered to the calling fragment, not to an activity.
            fragment.startActivityForResult(intent, 993)
        }

        fun start(context: Context) = startNewPost(context)

        fun start(context: Context, categoryId: String?, personalPostData: Map<String, String>) =
            startWithCategory(context, categoryId, personalPostData)

        fun start(context: Context, personalPostData: Map<String, String>) =
            startWithPersonalData(context, personalPostData)

        /**
         * This three-argument overload opens the moderated variant, not plain editing, which is
         * startForEdit.
         */
        fun start(context: Context, adId: Int, source: String?) = startModerated(context, adId, source)

        fun startForEdit(context: Context, adId: Int, source: String?) = startEdit(context, adId, source)

        fun startForFragment(fragment: Fragment, adId: Int, source: String?) =
            startEditForResult(fragment, adId, source)

        private fun createEditIntent(context: Context, adId: Int, source: String?): Intent {
            val intent = Intent(context, PostAdActivity::class.java)
            // createPostAdFragment does not pass the "mode" value on. Only adId and source shape
            // the form.
            intent.putExtra("mode", "edit")
            intent.putExtra("adId", adId)
            // putExtra adds the "source" key even when source is null, so every intent built here
            // makes onCreate choose edit mode.
            intent.putExtra("source", source)
            return intent
        }
    }

}
