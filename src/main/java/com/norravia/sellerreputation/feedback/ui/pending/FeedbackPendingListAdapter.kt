/*
 * Shows pending feedback entries as a RecyclerView list through ListAdapter, which diffs each
 * submitted list with DiffCallback and then creates or rebinds only the rows that changed. A row
 * gets the constructor's background colour once when it is inflated; each bind then sets the
 * seller name and a round thumbnail, and attaches two click listeners that hand the bound entry
 * back to the caller.
 */
package com.norravia.sellerreputation.feedback.ui.pending

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravia.sellerreputation.DrawableRes
import com.norravia.sellerreputation.databinding.FeedbackPendingItemBinding
import com.norravia.sellerreputation.feedback.ui.PendingFeedbackEntry
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropCircleTransformation

/**
 * The sellers still waiting for this buyer's feedback. Tapping a row hands the entry to
 * onEntryClick; the close icon hands it to onDismiss.
 */
internal class FeedbackPendingListAdapter(
    @ColorRes private val backgroundColor: Int,
    private val onDismiss: (PendingFeedbackEntry) -> Unit,
    private val onEntryClick: ((PendingFeedbackEntry) -> Unit)?
) : ListAdapter<PendingFeedbackEntry, FeedbackPendingListAdapter.ViewHolder>(DiffCallback) {

    class ViewHolder(val binding: FeedbackPendingItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FeedbackPendingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Set at creation rather than on every bind, since the colour is the same for every row
         * and holders are reused.
         */
        binding.root.setBackgroundResource(backgroundColor)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = getItem(position)
        with(holder.binding) {
            itemTitleText.text = entry.sellerName
            // Uses the seller's photo when sellerShowPhoto is true and the ad preview otherwise;
            // if the chosen URL is null or empty the placeholder is shown, even when the other URL
            // is set.
            val image = if (entry.sellerShowPhoto) entry.sellerImageUrl else entry.adPreviewImageUrl
            if (image.isNullOrEmpty()) {
                thumbnailImage.setImageResource(DrawableRes.user_photo_placeholder)
            } else {
                Picasso.get().load(image)
                    .placeholder(DrawableRes.user_photo_placeholder)
                    .transform(CropCircleTransformation())
                    .into(thumbnailImage)
            }
            // Listeners are set again on every bind so they capture this row's current entry; with
            // a null onEntryClick the row still takes taps but does nothing.
            root.setOnClickListener { onEntryClick?.invoke(entry) }
            pendingDismissButton.setOnClickListener { onDismiss(entry) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<PendingFeedbackEntry>() {
        /**
         * Rows are matched by feedbackId, so an entry whose other fields change counts as the same
         * row and is rebound in place instead of being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: PendingFeedbackEntry, newItem: PendingFeedbackEntry) =
            oldItem.feedbackId == newItem.feedbackId

        /**
         * Relies on the entry's equals; when it returns false for the same feedbackId, the row is
         * rebound.
         */
        override fun areContentsTheSame(oldItem: PendingFeedbackEntry, newItem: PendingFeedbackEntry) =
            oldItem == newItem
    }
}
