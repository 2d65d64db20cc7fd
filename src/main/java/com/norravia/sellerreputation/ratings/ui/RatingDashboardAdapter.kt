package com.norravia.sellerreputation.ratings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norravia.sellerreputation.databinding.ViewRatingDashboardHeaderBinding
import com.norravia.sellerreputation.databinding.ViewRatingDashboardReviewEmptyBinding
import com.norravia.sellerreputation.databinding.ViewRatingDashboardReviewHeaderBinding
import com.norravia.sellerreputation.databinding.ViewReviewBinding
import com.norravia.sellerreputation.ratings.ui.data.RatingDashboardItem
import i.q.j_2
import java.util.Locale

// Diff-based list adapter; e(position) returns the item at the given position
internal class RatingDashboardAdapter(
    private val locale: Locale,
    private val onViewCategoriesClicked: () -> Unit,
    private val onImproveLinkClicked: () -> Unit,
    private val onPositiveFilterClicked: () -> Unit,
    private val onNegativeFilterClicked: () -> Unit
): j_2<RatingDashboardItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * View types are the enum ordinals, and onCreateViewHolder maps them back by index. Both sides
     * must use this enum.
     */
    private enum class ViewType { RatingHeader, ReviewHeader, ReviewEmpty, ReviewItem }

    override fun getItemViewType(position: Int): Int {
        // Any unlisted item type falls through to ReviewItem. onBindViewHolder then casts it to
        // Review, so a new item subtype needs its own branch.
        return when(e(position)) {
            is RatingDashboardItem.RatingHeader -> ViewType.RatingHeader.ordinal
            is RatingDashboardItem.LoadingItem -> ViewType.ReviewHeader.ordinal
            is RatingDashboardItem.ReviewEmpty -> ViewType.ReviewEmpty.ordinal
            else -> ViewType.ReviewItem.ordinal
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // ReviewHeaderViewHolder has nothing to bind.
        when(holder) {
            is RatingHeaderViewHolder -> {
                val rating = e(position) as RatingDashboardItem.RatingHeader
                holder.binding.filterState = rating
                holder.binding.onPositiveClick = onViewCategoriesClicked
                holder.binding.onAllClick = onImproveLinkClicked
                holder.binding.onNegativeClick = onPositiveFilterClicked
                holder.binding.onNeutralClick = onNegativeFilterClicked
            }
            is ReviewEmptyViewHolder -> {
                val filter = e(position) as RatingDashboardItem.ReviewEmpty
                holder.binding.filter = filter
            }
            is ReviewItemViewHolder -> {
                val review = e(position) as RatingDashboardItem.Review
                holder.binding.rating = review
                holder.binding.locale = locale
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when(ViewType.values()[viewType]) {
            ViewType.RatingHeader -> RatingHeaderViewHolder(
                ViewRatingDashboardHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ViewType.ReviewHeader -> ReviewHeaderViewHolder(
                ViewRatingDashboardReviewHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ViewType.ReviewEmpty -> ReviewEmptyViewHolder(
                ViewRatingDashboardReviewEmptyBinding.inflate(
                    inflater, parent, false))
            ViewType.ReviewItem -> ReviewItemViewHolder(
                ViewReviewBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    companion object {
        private val DIFF_CALLBACK = object: DiffUtil.ItemCallback<RatingDashboardItem>() {
            override fun areItemsTheSame(oldItem: RatingDashboardItem, newItem: RatingDashboardItem): Boolean {
                return when {
                    // Reviews are matched by full equality, so any change to a review appears as a
                    // removal plus an insertion.
                    oldItem is RatingDashboardItem.Review && newItem is RatingDashboardItem.Review -> {
                        oldItem == newItem
                    }
                    else -> oldItem::class == newItem::class
                }
            }

            override fun areContentsTheSame(
                oldItem: RatingDashboardItem,
                newItem: RatingDashboardItem
            ): Boolean {
                return when {
                    // Only rating and highlightImprove are compared, so changes to other header
                    // fields do not trigger a rebind.
                    oldItem is RatingDashboardItem.RatingHeader && newItem is RatingDashboardItem.RatingHeader -> {
                        oldItem.rating == newItem.rating
                            && oldItem.highlightImprove == newItem.highlightImprove
                    }
                    else -> oldItem == newItem
                }
            }

        }
    }

    internal class RatingHeaderViewHolder(val binding: ViewRatingDashboardHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * No binding is kept because nothing is bound to this row.
     */
    internal class ReviewHeaderViewHolder(binding: ViewRatingDashboardReviewHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal class ReviewEmptyViewHolder(val binding: ViewRatingDashboardReviewEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal class ReviewItemViewHolder(val binding: ViewReviewBinding) :
        RecyclerView.ViewHolder(binding.root)

}
