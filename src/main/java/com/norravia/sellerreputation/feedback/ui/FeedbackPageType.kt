/*
 * The pages of the feedback flow, in the order they appear. Each has a tracking name and chrome
 * flags that default to shown; ratingsExcluded lists the ratings for which availablePageTypes
 * skips that page.
 */
package com.norravia.sellerreputation.feedback.ui

import com.norravia.sellerreputation.feedback.FeedbackRating

internal enum class FeedbackPageType(
    val trackingPageName: String,
    val showBackButton: Boolean = true,
    val showProgressBar: Boolean = true,
    val showExitButton: Boolean = true,
    val ratingsExcluded: Array<FeedbackRating> = emptyArray()
) {
    Welcome("feedback_landing", showBackButton = false, showProgressBar = false),
    Rating("rate_experience", showBackButton = false),
    TextInput("feedback_experience"),
    /**
     * Skipped for a Bad rating, so the bought question is asked only for other ratings.
     */
    BoughtItem("did_you_buy", ratingsExcluded = arrayOf(FeedbackRating.Bad)),
    Summary("review_done", showBackButton = false, showProgressBar = false, showExitButton = false)
}
