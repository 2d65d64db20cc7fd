/*
 * Defines the rating dashboard list entries: the rating header, a single review, an empty-state
 * marker for the selected filter and a loading marker.
 */
package com.norravia.sellerreputation.ratings.ui.data

import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.sellerreputation.feedback.FeedbackRating
import com.norravia.sellerreputation.ratings.ui.ReviewFilter
import java.util.Date

sealed class ReviewListItem {
    data class RatingHeader(
        val rating: Rating,
        val highlightImprove: Boolean,
        val selectedFilter: ReviewFilter
    ) : ReviewListItem()

    /**
     * Buyer and category fields are null when the review has no id or the lookup returns nothing;
     * unread is the negation of the review's read flag.
     */
    data class Review(
        val buyerName: String?,
        val buyerPhotoUrl: String?,
        val rating: FeedbackRating,
        val date: Date?,
        val categoryName: String?,
        val feedbackText: String?,
        val unread: Boolean
    ) : ReviewListItem()

    data class ReviewEmpty(val selectedFilter: ReviewFilter) : ReviewListItem()
    object LoadingItem : ReviewListItem()
}
