/*
 * Shows a summary screen whose image, title and footer follow the selected rating, plus a list of
 * pending feedback entries the user can dismiss. Two view-model observers drive the UI. Rating
 * changes redraw the header views and the report button. List changes feed the adapter and show,
 * hide or animate away the pending section. A dismissal goes out through onDismissPending to
 * tracking and to viewModel.dismissPending, and any updated list comes back only through the list
 * observer.
 */
package com.norravia.sellerreputation.feedback.ui.fragments

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravia.common.extensions.viewBinding
import com.norravia.sellerreputation.AppStrings
import com.norravia.sellerreputation.Defaults
import com.norravia.sellerreputation.DrawableRes
import com.norravia.sellerreputation.FragmentLayouts
import com.norravia.sellerreputation.LayoutIds
import com.norravia.sellerreputation.databinding.FragmentFeedbackSummaryBinding
import com.norravia.sellerreputation.feedback.FeedbackRating
import com.norravia.sellerreputation.feedback.ui.PendingFeedbackEntry
import com.norravia.sellerreputation.feedback.ui.pending.FeedbackPendingListAdapter

internal class FeedbackSummaryFragment : FeedbackBaseFragment(FragmentLayouts.fragment_feedback_summary) {

    override fun getButtonId(): Int = LayoutIds.feedback_summary
    private val binding by viewBinding(FragmentFeedbackSummaryBinding::bind)
    /**
     * Created on first access, which is in setupViews, so the background colour is read once from
     * the rating current at that moment, falling back to the default when no rating is set; later
     * rating changes do not recolour it.
     */
    private val pendingAdapter by lazy {
        FeedbackPendingListAdapter(
            viewModel.selectedRating.value?.pendingBgColor
                ?: Defaults.default_pending_background,
            ::onDismissPending,
            pendingDismissListener
        )
    }
    var contactSupportListener: (() -> Unit)? = null
    /**
     * The adapter receives this property's value when it is first created, so assigning a listener
     * after onViewCreated does not reach the adapter.
     */
    var pendingDismissListener: ((PendingFeedbackEntry) -> Unit)? = null

    override fun canProceed(): Boolean {
        // Tracked as 1/0, or null when unknown
        val feedbackValue = viewModel.hasPendingFeedback?.let { if (it) 1 else 0 }
        trackingCallback?.invoke("review_done_click", mapOf("rating_suggestions" to feedbackValue))
        // Always returns true, so the tracking call here never blocks moving on.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun onDismissPending(pendingFeedback: PendingFeedbackEntry) {
        trackingCallback?.invoke("rating_suggestion_reject", mapOf(
            "ad_id" to pendingFeedback.adId,
            "category_id" to pendingFeedback.adCategoryId,
            "feedback_receiver_id" to pendingFeedback.sellerId
        ))
        viewModel.dismissPending(pendingFeedback)
    }

    private fun observeViewModel() {
        viewModel.selectedRating.observe(viewLifecycleOwner, Observer { rating ->
            updateRatingUi(rating)
        })

        viewModel.feedbackEntriesLiveData.observe(viewLifecycleOwner, Observer { pendingList ->
            if (pendingList.isEmpty() && pendingAdapter.itemCount > 0) {
                collapsePendingContent()
            } else {
                binding.feedbackPendingContent.isVisible = pendingList.isNotEmpty()
            }
            // A new list instance is passed on each emission.
            pendingAdapter.submitList(pendingList.toMutableList())
        })
    }

    private fun updateRatingUi(rating: FeedbackRating?) {
        // Recomputed on every rating change, since its visibility is decided by the view model
        // rather than by the rating argument.
        binding.reportUserButton.isVisible = viewModel.isReportUserVisible()
        // The alternative summary wins over any rating. A Bad or null rating with no alternative
        // leaves the image and texts as they were.
        when {
            viewModel.isAlternativeSummary() -> {
                binding.image.setImageResource(DrawableRes.summary_alternative_image)
                binding.footerText.setText(AppStrings.summary_alternative_footer)
                binding.title.setText(AppStrings.summary_alternative_title)
            }
            rating == FeedbackRating.Good -> {
                binding.image.setImageResource(DrawableRes.summary_good_image)
                binding.footerText.setText(AppStrings.summary_good_footer)
                binding.title.setText(AppStrings.summary_good_title)
            }
            rating == FeedbackRating.Great -> {
                binding.image.setImageResource(DrawableRes.summary_great_image)
                binding.footerText.setText(AppStrings.summary_great_footer)
                binding.title.setText(AppStrings.summary_great_title)
            }
        }
    }

    private fun setupViews() {
        binding.reportUserButton.setOnClickListener {
            trackingCallback?.invoke("contact_support_click", null)
            contactSupportListener?.invoke()
        }
        binding.feedbackPendingRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.feedbackPendingRecyclerView.adapter = pendingAdapter
    }

    private fun collapsePendingContent() {
        val originalHeight = binding.feedbackPendingContent.layoutParams.height
        // Animates from the height currently on screen down to 0, for example 320 px to 0 px over
        // the platform's medium animation time.
        val animator = ValueAnimator.ofInt(binding.feedbackPendingContent.measuredHeight, 0)
        animator.duration = resources
            .getInteger(android.R.integer.config_mediumAnimTime).toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            binding.feedbackPendingContent.layoutParams.height = value
            // Assigning the same params object back makes the view apply the changed height on
            // this frame.
            binding.feedbackPendingContent.layoutParams = binding.feedbackPendingContent.layoutParams
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) { }

            override fun onAnimationEnd(animation: Animator) {
                // The height in layoutParams is restored once the view is hidden.
                binding.feedbackPendingContent.isGone = true
                binding.feedbackPendingContent.layoutParams.height = originalHeight
                binding.feedbackPendingContent.layoutParams = binding.feedbackPendingContent.layoutParams
            }

            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationRepeat(animation: Animator) { }

        })
        animator.start()
    }
}
