/*
 * Shows a paged list that mixes a rating header, a loading item, an empty-state label and review
 * rows, each with its own view type and binding layout. getItemViewType turns an item's class into
 * an enum ordinal, and onCreateViewHolder turns that int back into the enum to inflate the
 * matching binding, so the enum links both steps. onBindViewHolder then fills each holder from the
 * item at that position and the lambdas given to the constructor. The diff callback lets list
 * updates rebind only the rows that changed.
 */
package com.norravia.sellerreputation.ratings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norravia.sellerreputation.databinding.RatingsDetailBinding
import com.norravia.sellerreputation.databinding.ReviewLabelBinding
import com.norravia.sellerreputation.databinding.SimpleTextBinding
import com.norravia.sellerreputation.databinding.RatingItemBinding2
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem
import androidx.paging.PagedListAdapter
import java.util.Locale

// Diff-based list adapter; getItem(position) returns the item at the given position
internal class RatingDashboardAdapter(
    private val locale: Locale,
    private val onViewCategoriesClicked: () -> Unit,
    private val onImproveLinkClicked: () -> Unit,
    private val onPositiveFilterClicked: () -> Unit,
    private val onNegativeFilterClicked: () -> Unit
): PagedListAdapter<ReviewListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The ordinals serve as the view type ints, so both directions must use this same enum.
     */
    enum class ViewType { RatingHeader, ReviewHeader, ReviewEmpty, ReviewItem }

    override fun getItemViewType(position: Int): Int {
        // A null item, or any other subtype, falls to the else branch and gets the review row
        // type. LoadingItem uses the ReviewHeader type.
        return when(getItem(position)) {
            is ReviewListItem.RatingHeader -> ViewType.RatingHeader.ordinal
            is ReviewListItem.LoadingItem -> ViewType.ReviewHeader.ordinal
            is ReviewListItem.ReviewEmpty -> ViewType.ReviewEmpty.ordinal
            else -> ViewType.ReviewItem.ordinal
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // ReviewHeaderViewHolder has no branch, so its text stays as inflated.
        when(holder) {
            is RatingHeaderViewHolder -> {
                // This cast relies on getItemViewType having picked the holder from the same
                // item's class.
                val rating = getItem(position) as ReviewListItem.RatingHeader
                holder.binding.setFilterState(rating)
                holder.binding.setOnPositiveClick(onViewCategoriesClicked)
                holder.binding.setOnAllClick(onImproveLinkClicked)
                holder.binding.setOnNegativeClick(onPositiveFilterClicked)
                holder.binding.setOnNeutralClick(onNegativeFilterClicked)
            }
            is ReviewEmptyViewHolder -> {
                val filter = getItem(position) as ReviewListItem.ReviewEmpty
                holder.binding.setFilter(filter)
            }
            is ReviewItemViewHolder -> {
                val review = getItem(position) as ReviewListItem.Review
                holder.binding.setRating(review)
                holder.binding.setLocale(locale)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Indexing values() inverts ordinal. For example, 3 maps back to ReviewItem.
        return when(ViewType.values()[viewType]) {
            ViewType.RatingHeader -> RatingHeaderViewHolder(
                RatingsDetailBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ViewType.ReviewHeader -> ReviewHeaderViewHolder(
                SimpleTextBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ViewType.ReviewEmpty -> ReviewEmptyViewHolder(
                ReviewLabelBinding.inflate(
                    inflater, parent, false))
            ViewType.ReviewItem -> ReviewItemViewHolder(
                RatingItemBinding2.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    companion object {
        private val DIFF_CALLBACK = object: DiffUtil.ItemCallback<ReviewListItem>() {
            override fun areItemsTheSame(oldItem: ReviewListItem, newItem: ReviewListItem): Boolean {
                return when {
                    // Reviews count as the same row only when == holds. Every other kind matches
                    // any item of the same class, so a new RatingHeader replaces the old one as an
                    // update to the same row.
                    oldItem is ReviewListItem.Review && newItem is ReviewListItem.Review -> {
                        oldItem == newItem
                    }
                    else -> oldItem::class == newItem::class
                }
            }

            override fun areContentsTheSame(
                oldItem: ReviewListItem,
                newItem: ReviewListItem
            ): Boolean {
                return when {
                    // Headers compare only rating and highlightImprove, so a change in any other
                    // header field does not trigger a rebind.
                    oldItem is ReviewListItem.RatingHeader && newItem is ReviewListItem.RatingHeader -> {
                        oldItem.rating == newItem.rating
                            && oldItem.highlightImprove == newItem.highlightImprove
                    }
                    else -> oldItem == newItem
                }
            }

        }
    }

    /**
     * Holders expose their binding as a property only when onBindViewHolder reads it.
     * ReviewHeaderViewHolder keeps its binding as a plain constructor parameter.
     */
    internal class RatingHeaderViewHolder(val binding: RatingsDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal class ReviewHeaderViewHolder(binding: SimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal class ReviewEmptyViewHolder(val binding: ReviewLabelBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal class ReviewItemViewHolder(val binding: RatingItemBinding2) :
        RecyclerView.ViewHolder(binding.root)

}
