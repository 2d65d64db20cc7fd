/*
 * Implements the shared RatingViewFactory by inflating data-binding layouts. One layout is a
 * rating item wired with the rating, two flags and two click lambdas; the other is a clickable
 * text for the loading state. Both inflate without attaching to the container, so the caller adds
 * the returned view itself. Opening reviews starts the dashboard activity for a user id.
 */
package com.norravia.sellerreputation.rating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.ratings.RatingViewFactory
import com.norravia.sellerreputation.databinding.ClickableTextBinding
import com.norravia.sellerreputation.databinding.RatingItemBinding
import com.norravia.sellerreputation.ratings.ui.RatingDashboardActivity

internal class RatingViewFactoryImpl : RatingViewFactory {
    override fun createRatingView(
        inflater: LayoutInflater,
        container: ViewGroup,
        rating: Rating,
        isLoading: Boolean,
        onRatingClicked: (() -> Unit)?,
        onDetailsClicked: (() -> Unit)?
    ): View {
        val binding = RatingItemBinding.inflate(inflater, container, false)
        binding.setRating(rating)
        binding.setIsFirst(isLoading)
        binding.setIsLast(true)
        binding.setOnDetails(onDetailsClicked)
        binding.setOnRetry(onRatingClicked)
        // The binding's own root field is the inner layout; the view to add is the inflated root.
        return binding.getRoot()
    }

    override fun createLoadingView(
        inflater: LayoutInflater,
        container: ViewGroup,
        onClicked: (() -> Unit)?
    ): View {
        val binding = ClickableTextBinding.inflate(inflater, container, false)
        binding.setClickAction(onClicked)
        return binding.root
    }

    /**
     * The user id travels as an intent extra that the activity's onCreate requires on first
     * creation.
     */
    override fun openReviews(context: Context, userId: String) {
        RatingDashboardActivity.start(context, userId)
    }
}
