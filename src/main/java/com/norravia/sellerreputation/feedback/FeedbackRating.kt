/*
 * Defines the three rating levels and, for each, the score sent to the service, its slider
 * position, and its color, drawable and label resources; fromNumericValue turns a stored score
 * back into a level.
 */
package com.norravia.sellerreputation.feedback

import com.norravia.sellerreputation.AppStrings
import com.norravia.sellerreputation.Colors
import com.norravia.sellerreputation.DrawableRes

enum class FeedbackRating(
    val numericValue: Int,
    val sliderPos: Float, // 0, 0.5 or 1
    val backgroundColor: Int,
    val pendingBgColor: Int,
    val drawable: Int,
    val label: Int
) {
    Bad(
        numericValue = 1,
        sliderPos = 0f,
        Colors.ratingBadBackground,
        Colors.ratingBadPendingBackground,
        DrawableRes.ratingBad,
        AppStrings.ratingBadLabel
    ),
    Good(
        numericValue = 5,
        sliderPos = 0.5f,
        Colors.ratingGoodBackground,
        Colors.ratingGoodPendingBackground,
        DrawableRes.ratingGood,
        AppStrings.ratingGoodLabel
    ),
    Great(
        numericValue = 10,
        sliderPos = 1f,
        Colors.ratingGreatBackground,
        Colors.ratingGreatPendingBackground,
        DrawableRes.ratingGreat,
        AppStrings.ratingGreatLabel
    );

    companion object {
        /**
         * Linear search by exact score: 1, 5 and 10 map to Bad, Good and Great, while any other
         * value, such as 3 or 0, gives null.
         */
        fun fromNumericValue(numericValue: Int): FeedbackRating? =
            FeedbackRating.values().find { it.numericValue == numericValue }
    }
}
