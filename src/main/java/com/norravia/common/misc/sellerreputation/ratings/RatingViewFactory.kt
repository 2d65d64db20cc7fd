/*
 * Builds a rating view and a loading view from an inflater and container, and opens reviews for a
 * user; view returns are nullable and the click and retry callbacks are optional.
 */
package com.norravia.common.misc.sellerreputation.ratings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface RatingViewFactory {
    fun createRatingView(
        inflater: LayoutInflater,
        container: ViewGroup,
        rating: Rating,
        hasReviews: Boolean,
        onFirstButtonClick: (() -> Unit)?,
        onSecondButtonClick: (() -> Unit)?
    ): View?

    fun openReviews(context: Context, userId: String)

    fun createLoadingView(inflater: LayoutInflater, container: ViewGroup, onRetry: (() -> Unit)?): View?
}
