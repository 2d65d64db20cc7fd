/*
 * Draws a rating as a row of equal-width horizontal bars, one per bucket, and points an arrow and
 * a score label at the achieved score. setRating rebuilds the bars in ascending bucket order.
 * createBucketBar fills each bar and records in sliderBar the bar that holds the score. onLayout
 * reads sliderBar and the laid-out positions to place the arrow and label, so placement happens
 * only after setRating has found a matching bar and layout has run.
 */
package com.norravia.sellerreputation.ratings.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.sellerreputation.DimenRes
import com.norravia.sellerreputation.DrawableRes
import com.norravia.sellerreputation.databinding.ViewRatingProgressBinding
import com.norravia.sellerreputation.rating.RatingTextFormatter

class RatingProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = ViewRatingProgressBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until some bar contains the score; while null, onLayout leaves the arrow and label
     * untouched.
     */
    private var sliderBar: ProgressBar? = null

    // The bar whose range contains the achieved score is remembered for positioning the arrow.
    private fun createBucketBar(min: Float, max: Float, rating: Rating): ProgressBar {
        val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        bar.progressDrawable = ContextCompat.getDrawable(bar.context, DrawableRes.rating_progress_bar)
        bar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(bar.context, rating.level.scoreColor))
        // Example with bar.max at the ProgressBar default of 100: bucket 2..4 and score 3 give (3
        // - 2) / (4 - 2) * 100 = 50, score 5 fills the bar and score 1 leaves it empty. With
        // buckets 2..4 and 4..5 and a score of 4, both match, and the later one ends up in
        // sliderBar because buckets are created in ascending order.
        val progress = when {
            rating.achievedScore > max -> bar.max
            rating.achievedScore >= min -> {
                sliderBar = bar
                ((rating.achievedScore - min) / (max - min) * bar.max).toInt()
            }
            else -> 0
        }
        bar.progress = progress
        return bar
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val barsBar = sliderBar
        if (barsBar != null) {
            // Arrow points at the current progress; the score label is centered on it but kept inside the bounds.
            val x = binding.sliderView.x + barsBar.x + (barsBar.width * barsBar.progress) / barsBar.max
            binding.arrowView.x = x - binding.arrowView.width / 2
            // Example: view width 400, label width 80 and x 380 give 380 + 40 > 400, so the label
            // starts at 320 and its right edge meets the view's.
            val halfLabelWidth = (binding.scoreView.width / 2).toFloat()
            var labelX = x - halfLabelWidth
            if (labelX < 0f) {
                labelX = 0f
            } else if (x + halfLabelWidth > right - left) {
                labelX = (right - left).toFloat() - binding.scoreView.width
            }
            binding.scoreView.x = labelX
        }
    }

    fun setRating(rating: Rating) {
        // Bars from an earlier rating are dropped before rebuilding.
        binding.sliderView.removeAllViews()
        // index comes from the sorted list, so every bar except the last gets the spacing margin.
        // Width 0 with weight 1 gives all bars the same width whatever their score range.
        rating.bucketData.sortedWith(RatingBucketComparator()).forEachIndexed { index, ratingBucket ->
            val min = ratingBucket.minScore
            val max = ratingBucket.maxScore
            // Buckets missing either bound get no bar.
            if (min != null && max != null) {
                val bar = createBucketBar(min, max, rating)
                binding.sliderView.addView(bar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f).apply {
                    if (index < rating.bucketData.lastIndex) marginEnd = resources.getDimensionPixelSize(DimenRes.rating_bucket_spacing)
                })
            }
        }
        // The arrow tint and the label background share the level's scoreColor with the bars.
        binding.scoreView.text = RatingTextFormatter.formatScoreSpan(context, rating)
        val color = ColorStateList.valueOf(ContextCompat.getColor(context, rating.level.scoreColor))
        binding.arrowView.imageTintList = color
        binding.scoreView.backgroundTintList = color
    }
}
