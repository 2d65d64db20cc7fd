/*
 * Lets the user pick a feedback rating with a slider. While the slider moves, the background
 * colours of the two nearest ratings are blended and the result is passed to ratingListener. On
 * release, the selection in the view model snaps to the nearest rating. The observer on that
 * selection then animates the slider to the rating's position and sets its icon.
 */
package com.norravia.sellerreputation.feedback.ui.fragments

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.norravia.common.extensions.viewBinding
import com.norravia.sellerreputation.AppStrings
import com.norravia.sellerreputation.FragmentLayouts
import com.norravia.sellerreputation.LayoutIds
import com.norravia.sellerreputation.databinding.FragmentFeedbackRatingBinding
import com.norravia.sellerreputation.feedback.FeedbackRating
import kotlin.math.abs

/**
 * Fragment to choose a rating from the feedback
 */
internal class FeedbackRatingFragment : FeedbackBaseFragment(FragmentLayouts.feedbackRating) {
    override fun getButtonId() = LayoutIds.feedbackRating

    private val bindingDelegate = viewBinding(FragmentFeedbackRatingBinding::bind)
    private val binding by bindingDelegate
    /**
     * Receives the blended ARGB colour on each slider progress change, not a rating value.
     */
    var ratingListener: ((Int) -> Unit)? = null

    override fun onClearSelection(): Boolean {
        // The observer ignores null, so clearing keeps the current slider position and icon.
        viewModel.selectedRating.value = null
        return true
    }

    /**
     * Always lets the user proceed, after reporting the selected rating's numeric value, or null
     * if nothing is chosen, under "rating_click".
     */
    override fun canProceed(): Boolean {
        trackingCallback?.invoke("rating_click", mapOf(
                "rating" to viewModel.selectedRating.value?.numericValue
        ))
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeRatings()
    }

    private fun observeRatings() {
        viewModel.selectedRating.observe(viewLifecycleOwner, Observer { rating ->
            rating?.let {
                binding.icon.setImageResource(rating.drawable)
                // sliderPos is a fraction of max: with max 100 and sliderPos 0.5 the target
                // progress is 50.
                val newProgress: Int = binding.ratingSlider.max.times(rating.sliderPos).toInt()
                // Animating progress fires onProgressChanged at each step, so the colour and icon
                // follow the animation.
                val animation = ObjectAnimator.ofInt(binding.ratingSlider, "progress", newProgress)
                animation.duration = 100 // 0.1 second
                animation.interpolator = DecelerateInterpolator()
                animation.start()
            }
        })
    }

    private fun setupViews() {
        binding.ratingTitle.text = getString(AppStrings.ratingTitle, viewModel.userName)
        binding.ratingSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The two ratings closest to the current slider position
                val nearestRatings = FeedbackRating.values()
                    .sortedBy { abs(it.sliderPos * seekBar.max - progress) }.take(2)
                // Ordering the pair by position makes weight run from 0 at the lower rating to 1
                // at the upper one.
                val minRating = nearestRatings.minByOrNull { it.sliderPos }
                val maxRating = nearestRatings.maxByOrNull { it.sliderPos }

                if (minRating != null && maxRating != null) {
                    // With max 100, progress 30 and neighbours at 0.25 and 0.5, weight is (0.3 -
                    // 0.25) / 0.25 = 0.2, giving a colour 20% of the way toward the upper rating.
                    val weight = (progress.toFloat() / seekBar.max - minRating.sliderPos) /
                            (maxRating.sliderPos - minRating.sliderPos)

                    context?.let {
                        val colorMin = ContextCompat.getColor(it, minRating.backgroundColor)
                        val colorMax = ContextCompat.getColor(it, maxRating.backgroundColor)
                        val finalColor = ColorUtils.blendARGB(colorMin, colorMax, weight)

                        ratingListener?.invoke(finalColor)
                    }

                    lifecycleScope.launchWhenStarted {
                        // The icon shows the single nearest rating, which is the first element
                        // after sorting by distance.
                        binding.icon.setImageResource(nearestRatings.first().drawable)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Snaps to the rating closest to where the slider was released; the observer then
                // animates the slider exactly onto that rating.
                viewModel.selectedRating.value =
                    FeedbackRating.values().minByOrNull { abs(it.sliderPos * seekBar.max - seekBar.progress) }
            }
        })
    }

    companion object
}
