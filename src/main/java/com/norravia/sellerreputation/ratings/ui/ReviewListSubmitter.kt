/*
 * Passes each received PagedList of review items to the adapter through submitList.
 */
package com.norravia.sellerreputation.ratings.ui

import androidx.paging.PagedList
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem

internal class ReviewListSubmitter(private val adapter: RatingDashboardAdapter) : (PagedList<ReviewListItem>) -> Unit {

    override fun invoke(list: PagedList<ReviewListItem>) = adapter.submitList(list)
}
