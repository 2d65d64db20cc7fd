/*
 * Implements RatingViewFactory with no behavior: both view builders return null whatever inputs or
 * callbacks they receive, and openReviews does nothing, so callers get no rating UI at all.
 */
package com.norravia.common.misc.sellerreputation.ratings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class NoOpRatingViewFactory : RatingViewFactory {
    override fun createLoadingView(
        inflater: LayoutInflater,
        container: ViewGroup,
        onRetry: (() -> Unit)?
    ): View? = null

    override fun createRatingView(
        inflater: LayoutInflater,
        container: ViewGroup,
        rating: Rating,
        hasReviews: Boolean,
        onFirstButtonClick: (() -> Unit)?,
        onSecondButtonClick: (() -> Unit)?
    ): View? = null

    override fun openReviews(context: Context, userId: String) = Unit
}
