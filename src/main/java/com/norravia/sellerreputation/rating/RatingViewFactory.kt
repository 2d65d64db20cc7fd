package com.norravia.sellerreputation.rating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.ratings.RatingViewProvider
import com.norravia.sellerreputation.databinding.ViewRatingBucketBinding
import com.norravia.sellerreputation.databinding.ViewRatingEmptyBinding
import com.norravia.sellerreputation.ratings.ui.RatingDashboardActivity

internal class RatingViewFactory : RatingViewProvider {
    override fun createRatingView(
        inflater: LayoutInflater,
        container: ViewGroup,
        rating: Rating,
        isLoading: Boolean,
        onRatingClicked: (() -> Unit)?,
        onDetailsClicked: (() -> Unit)?
    ): View {
        // The parent is passed only for layout params; the caller adds the returned view itself.
        val binding = ViewRatingBucketBinding.inflate(inflater, container, false)
        binding.rating = rating
        binding.isFirst = isLoading
        binding.isLast = true
        binding.onDetails = onDetailsClicked
        binding.onRetry = onRatingClicked
        return binding.root
    }

    override fun createLoadingView(
        inflater: LayoutInflater,
        container: ViewGroup,
        onClicked: (() -> Unit)?
    ): View {
        val binding = ViewRatingEmptyBinding.inflate(inflater, container, false)
        binding.onClicked = onClicked
        return binding.root
    }

    /**
     * Opens the full dashboard; the user id travels as the "user_id" extra.
     */
    override fun openReviews(context: Context, userId: String) {
        RatingDashboardActivity.start(context, userId)
    }
}
