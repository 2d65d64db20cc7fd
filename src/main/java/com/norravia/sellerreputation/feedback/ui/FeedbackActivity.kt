/*
 * Runs a ViewPager whose pages come from the view model's availablePageTypes list. Every page
 * fragment is built by createPage with goNext as its click action, so moving forward always goes
 * through goNext, which re-reads the list, posts just before Summary and finishes after the last
 * page. showPage keeps the progress bar, toolbar icon and screen tracking in step with the pager.
 * Inputs come from intent extras written by createIntent.
 */
package com.norravia.sellerreputation.feedback.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.norravia.common.misc.sellerreputation.feedback.FeedbackDataSource
import com.norravia.common.misc.sellerreputation.feedback.FeedbackTrackingInfo
import com.norravia.sellerreputation.databinding.FeedbackViewPagerBinding
import com.norravia.sellerreputation.feedback.ui.fragments.FeedbackBaseFragment
import com.norravia.sellerreputation.feedback.ui.fragments.FeedbackBoughtFragment
import com.norravia.sellerreputation.feedback.ui.fragments.FeedbackExitDialog
import com.norravia.sellerreputation.feedback.ui.fragments.FeedbackRatingFragment
import com.norravia.sellerreputation.feedback.ui.fragments.FeedbackSummaryFragment
import com.norravia.sellerreputation.feedback.ui.fragments.FeedbackTextFragment
import com.norravia.sellerreputation.feedback.ui.fragments.FeedbackWelcomeFragment
import org.koin.core.parameter.parametersOf

/**
 * Walks the buyer through the feedback pages of FeedbackPageType, posts the feedback when the
 * summary is reached and offers the sellers still waiting for feedback.
 */
class FeedbackActivity : AppCompatActivity() {

    /**
     * These getters read the intent on every access rather than caching a value.
     */
    private val sellerName: String? get() = intent.getStringExtra(EXTRA_SELLER_NAME)
    private val userPhotoUrl: String? get() = intent.getStringExtra(EXTRA_USER_PHOTO_URL)
    private val showProfileInfo: Boolean get() = intent.getBooleanExtra(EXTRA_SHOW_PROFILE_INFO, false)
    /**
     * Throws IllegalArgumentException with this message when the extra is absent, so posting,
     * tracking and opening pending feedback all depend on createIntent having supplied it.
     */
    private val trackingInfo: FeedbackTrackingInfo
        get() = requireNotNull(intent.getParcelableExtra(EXTRA_TRACKING_INFO)) { "Feedback tracking info is missing" }

    /**
     * Built on first access, with sellerName, userPhotoUrl, showProfileInfo and trackingInfo
     * passed as Koin parameters in that order.
     */
    private val viewModel: CollectFeedbackViewModel by lazy(
        FeedbackActivityCollectFeedbackViewModel(
            this,
            null,
            null,
            FeedbackActivityViewModelHolder(this)
        ) { parametersOf(sellerName, userPhotoUrl, showProfileInfo, trackingInfo) }
    )

    private val feedbackDataSource: FeedbackDataSource by lazy {
        FeedbackActivityInjectFeedbackDataSource(this, null, null).invoke() as FeedbackDataSource
    }

    private lateinit var binding: FeedbackViewPagerBinding
    private lateinit var pages: List<FeedbackPageType>

    /**
     * Maps the pager position to its page type; valid only after onCreate has set binding and
     * pages.
     */
    private val currentPage: FeedbackPageType get() = pages[binding.viewPager.currentItem]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackViewPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        feedbackDataSource.attachContext(this)

        pages = viewModel.availablePageTypes
        binding.viewPager.adapter = PagesAdapter(supportFragmentManager)
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.progressBar.max = 100
        // Starts on the first page, which needs availablePageTypes to be non-empty, since pages[0]
        // would otherwise throw.
        showPage(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        feedbackDataSource.detachContext(this)
    }

    override fun onBackPressed() {
        val page = currentPage
        when {
            // Back moves one position left in the current list; the exit flag shows a dialog that
            // finishes only through its callback; a page with neither closes the activity at once.
            page.showBackButton -> showPage(binding.viewPager.currentItem - 1)
            page.showExitButton -> FeedbackExitDialog().apply { setExitCallback { finish() } }
                .show(supportFragmentManager, FeedbackExitDialog::class.java.simpleName)
            else -> finish()
        }
    }

    private fun goNext() {
        // The page type is captured before the list is refreshed, so the next index is found by
        // type in the new list rather than by the old position.
        val page = currentPage
        // The rating may have changed the page list (a bad rating drops the bought-item page).
        pages = viewModel.availablePageTypes
        binding.viewPager.adapter?.notifyDataSetChanged()
        // For a list going from [Welcome, Rating, TextInput, BoughtItem, Summary] to [Welcome,
        // Rating, TextInput, Summary] while on Rating, next = 1 + 1 = 2; if the current type is
        // absent from the new list, indexOf gives -1 and next is 0.
        val next = pages.indexOf(page) + 1
        if (next >= pages.size) {
            finish()
            return
        }
        // Feedback is posted as the flow moves onto Summary, before that page is shown.
        if (pages[next] == FeedbackPageType.Summary) {
            postFeedback()
        }
        showPage(next)
    }

    private fun postFeedback() {
        val info = trackingInfo
        // Missing buyer or seller ids are sent as empty strings rather than null.
        viewModel.postFeedback(
            PostFeedbackParams(
                buyerId = info.buyerId.orEmpty(),
                sellerId = info.sellerId.orEmpty(),
                source = info.sourceTrack,
                adId = info.adId,
                feedbackId = info.feedbackId
            )
        )
    }

    private fun showPage(position: Int) {
        binding.viewPager.currentItem = position
        val page = pages[position]
        binding.progressBar.visibility = if (page.showProgressBar) View.VISIBLE else View.GONE
        // Integer percentage: with 5 pages position 2 gives 2 * 100 / 4 = 50, and with 4 pages
        // position 1 gives 100 / 3 = 33; a single page shows 100, which also avoids dividing by
        // zero.
        binding.progressBar.progress = if (pages.size > 1) position * 100 / (pages.size - 1) else 100
        // No icon when the page allows neither back nor exit; back wins over exit when both are
        // set, as in onBackPressed.
        if (!page.showBackButton && !page.showExitButton) {
            binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.setNavigationIcon(
                if (page.showBackButton) androidx.appcompat.R.drawable.abc_ic_ab_back_material
                else androidx.appcompat.R.drawable.abc_ic_clear_material
            )
        }
        feedbackDataSource.trackScreen(page.trackingPageName, CATEGORY, null, trackingParams())
    }

    private fun trackingParams(): Map<String, Any?> {
        val info = trackingInfo
        return mapOf(
            "source" to info.sourceTrack,
            "ad_id" to info.adId,
            "category_id" to info.categoryId,
            "feedback_receiver_id" to info.sellerId
        )
    }

    /**
     * Called by the adapter whenever it needs a fragment, so listeners and callbacks are set on
     * every new instance, including ones rebuilt after the list changes.
     */
    private fun createPage(page: FeedbackPageType): FeedbackBaseFragment {
        val fragment = when (page) {
            FeedbackPageType.Welcome -> FeedbackWelcomeFragment()
            FeedbackPageType.Rating -> FeedbackRatingFragment().apply {
                // The rating page reports a color, and the whole container background is repainted
                // with it.
                ratingListener = { color -> binding.container.setBackgroundColor(color) }
            }
            FeedbackPageType.TextInput -> FeedbackTextFragment()
            FeedbackPageType.BoughtItem -> FeedbackBoughtFragment()
            FeedbackPageType.Summary -> FeedbackSummaryFragment().apply {
                pendingDismissListener = ::openPendingFeedback
                contactSupportListener = { feedbackDataSource.openContactUrl(this@FeedbackActivity) }
            }
        }
        fragment.setClickAction { goNext() }
        // Event params are merged over the base tracking params, so a key in both takes the
        // event's value; null event params add nothing.
        fragment.setTrackingCallback { event, params ->
            feedbackDataSource.trackEvent(page.trackingPageName, CATEGORY, event, trackingParams() + params.orEmpty())
        }
        return fragment
    }

    /**
     * Opens the feedback for one of the pending sellers and takes it off the list.
     */
    private fun openPendingFeedback(entry: PendingFeedbackEntry) {
        viewModel.dismissPending(entry)
        // Starts a new flow for the entry's seller without finishing this one; the copied tracking
        // info keeps fields not named, such as buyerId and sourceTrack, and takes seller, ad,
        // category, image and feedback ids from the entry.
        startActivity(
            createIntent(
                this,
                entry.sellerName,
                entry.sellerImageUrl,
                entry.sellerShowPhoto,
                trackingInfo.copy(
                    sellerId = entry.sellerId,
                    adId = entry.adId,
                    categoryId = entry.adCategoryId,
                    imageUrl = entry.adPreviewImageUrl,
                    feedbackId = entry.feedbackId
                )
            )
        )
    }

    /**
     * Only the current page is resumed while neighbours stay at STARTED; fragments are created
     * through createPage, and the state adapter keeps their saved state when they leave the
     * screen.
     */
    private inner class PagesAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = pages.size

        override fun getItem(position: Int): Fragment = createPage(pages[position])

        // Pages are rebuilt when the list changes after a rating.
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
    }

    companion object {
        /**
         * Extra keys shared by createIntent and the getters above, so both sides must change
         * together.
         */
        private const val CATEGORY = "feedback"
        private const val EXTRA_SELLER_NAME = "seller_name"
        private const val EXTRA_USER_PHOTO_URL = "user_photo_url"
        private const val EXTRA_SHOW_PROFILE_INFO = "show_profile_info"
        private const val EXTRA_TRACKING_INFO = "feedback_tracking_info"

        /**
         * Puts every extra the activity reads; the tracking info goes in as a Parcelable and is
         * required when read, while name and photo URL may be null and showProfileInfo reads as
         * false when absent.
         */
        fun createIntent(
            context: Context,
            sellerName: String?,
            userPhotoUrl: String?,
            showProfileInfo: Boolean,
            feedbackTrackingInfo: FeedbackTrackingInfo
        ): Intent = Intent(context, FeedbackActivity::class.java)
            .putExtra(EXTRA_SELLER_NAME, sellerName)
            .putExtra(EXTRA_USER_PHOTO_URL, userPhotoUrl)
            .putExtra(EXTRA_SHOW_PROFILE_INFO, showProfileInfo)
            .putExtra(EXTRA_TRACKING_INFO, feedbackTrackingInfo)
    }
}
