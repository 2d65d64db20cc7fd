/*
 * Shows a paged list of chat rows (conversations, label headers and image rows) plus at most one
 * extra footer row at the end for the loading or error state. getItemCount adds the footer
 * whenever networkState is not LOADED. getItemViewType picks the row kind from which model a
 * ChatListItem carries, or from the network state at the last position. onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills it and forwards clicks to
 * AdapterCallback. Callers must report state changes through setNetworkState so the footer is
 * inserted, removed or redrawn.
 */
package com.syletia.chat.myconversations.newlisting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syletia.chat.database.ChatImageItemModel
import com.syletia.chat.database.ChatListItem
import com.syletia.chat.databinding.AbstractConversationFooterBinding
import com.syletia.chat.databinding.AbstractUnreadCountBinding
import com.syletia.chat.databinding.ChatContainerBinding
import com.syletia.chat.databinding.ConversationBinding2
import com.syletia.chat.databinding.CounterBinding
import androidx.paging.PagedListAdapter

/**
 * Adapter class for handling conversation and header items.
 *
 *
 * @param adapterCallback Receives the click actions of the adapter rows
 */
class ChatConversationsAdapter(
    private val adapterCallback: AdapterCallback,
) : PagedListAdapter<ChatListItem, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Receives row actions from bound views. The mapping from binding variables to these methods
     * is set in onBindViewHolder.
     */
    interface AdapterCallback {
        fun onItemClicked(item: ChatListItem)
        fun onItemButtonClicked(item: ChatListItem)

        fun onItemLongClicked(item: ChatListItem, view: View): Boolean
        fun onRetryClicked()
        /**
         * Called every time an EmptyUnread image row is bound, so it can fire several times for
         * the same row.
         */
        fun onEmptyUnreadBound()
    }

    /**
     * The ordinals serve as the view type ints in both getItemViewType and onCreateViewHolder, so
     * the two always agree even if the order changes.
     */
    enum class Type { ITEM_VIEW, PROGRESS_VIEW, ERROR_VIEW, LABEL_VIEW, IMAGE_VIEW }
    enum class NetworkState { LOADED, LOADING, ERROR }

    /**
     * Starts as LOADED, so there is no footer row until setNetworkState is called with another
     * state.
     */
    private var networkState: NetworkState = NetworkState.LOADED

    private fun createItemViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder {
        val binding = ConversationBinding2.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * For example, 20 paged items with the state LOADING or ERROR give 21 rows, and with LOADED
     * give 20.
     */
    override fun getItemCount(): Int =
        super.getItemCount() + if (networkState != NetworkState.LOADED) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The footer position lies past the paged list and has no item, so it yields null instead
        // of calling getItem out of range.
        val item = if (position < super.getItemCount()) getItem(position) else null

        return when {
            item?.labelModel != null -> Type.LABEL_VIEW.ordinal
            item?.imageModel != null -> Type.IMAGE_VIEW.ordinal
            // With 20 items and LOADING, itemCount is 21, so position 20 is the progress row. With
            // LOADED, the last position is a real item, neither footer branch matches and it stays
            // ITEM_VIEW.
            position == itemCount - 1 && networkState == NetworkState.LOADING -> Type.PROGRESS_VIEW.ordinal
            position == itemCount - 1 && networkState == NetworkState.ERROR -> Type.ERROR_VIEW.ordinal
            else -> Type.ITEM_VIEW.ordinal
        }
    }

    /**
     * Sets the required status for injecting the loading and error view row
     *
     * @param newNetworkState The actual status that should be remembered
     */
    fun setNetworkState(newNetworkState: NetworkState) {
        val previousState = this.networkState
        val hadExtraRow = previousState != NetworkState.LOADED
        this.networkState = newNetworkState
        val hasExtraRow = newNetworkState != NetworkState.LOADED

        // The row count changes only when switching between LOADED and a non-LOADED state.
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // The state is already LOADED here, so itemCount equals the paged count, which is
                // the old footer's index. For example, with 20 items the footer was at position 20
                // and itemCount is now 20.
                notifyItemRemoved(itemCount)
            } else {
                // itemCount now includes the new footer, so itemCount - 1 is its index. With 20
                // items it is inserted at 20.
                notifyItemInserted(itemCount - 1)
            }
        } else if (hasExtraRow && previousState !== newNetworkState) {
            // A switch between LOADING and ERROR keeps the count but changes the view type of the
            // last row, so that row is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChatConversationsAdapter.ItemViewHolder -> {
                // Null items are skipped, which leaves whatever the holder bound before.
                val item = getItem(position)
                item?.let {
                    holder.binding.setModel(it.pagedModel)
                    // The retry click goes to onItemButtonClicked, the visibility provider to
                    // onItemLongClicked anchored on titleText, and the dismiss click to
                    // onItemClicked.
                    holder.binding.setOnRetryClick {
                        adapterCallback.onItemButtonClicked(item)
                    }
                    holder.binding.setVisibilityProvider {
                        adapterCallback.onItemLongClicked(item, holder.binding.titleText)
                    }
                    holder.binding.setOnDismissClick {
                        adapterCallback.onItemClicked(item)
                    }
                }
            }
            is ChatConversationsAdapter.ErrorViewHolder -> {
                holder.binding.submitButton.setOnClickListener {
                    adapterCallback.onRetryClicked()
                }
            }
            is ChatConversationsAdapter.LabelViewHolder -> {
                val item = getItem(position)
                // The null-safe chain sets count to null when the item, its label model or its
                // label type is missing.
                val labelValue = item?.labelModel?.labelType?.labelText
                holder.binding.count = labelValue
            }
            is ChatConversationsAdapter.ImageViewHolder -> {
                val item = getItem(position)
                item?.let{
                    it.imageModel?.let { imageViewItem ->
                        holder.binding.apply {
                            setFirstValue(imageViewItem.imageType.imageDrawable)
                            setSecondValue(imageViewItem.imageType.imageLabel)
                            setThirdValue(imageViewItem.imageType.imageLabelStyle)
                            setFourthValue(imageViewItem.imageType.imageLabelStartDrawable)
                        }

                        // This runs on every bind, including rebinds after scrolling or list
                        // updates.
                        if (imageViewItem.imageType == ChatImageItemModel.ImageType.EmptyUnread) {
                            adapterCallback.onEmptyUnreadBound()
                        }
                    }
                }
            }
        }
    }

    /**
     * viewType comes from getItemViewType. ITEM_VIEW and any other unmatched value fall through to
     * a conversation row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            Type.PROGRESS_VIEW.ordinal -> {
                val binding = ChatContainerBinding.inflate(inflater, parent, false)
                LoadingViewHolder(binding)
            }
            Type.ERROR_VIEW.ordinal -> {
                val binding = AbstractConversationFooterBinding.inflate(inflater, parent, false)
                ErrorViewHolder(binding)
            }
            Type.LABEL_VIEW.ordinal -> {
                val binding = AbstractUnreadCountBinding.inflate(inflater, parent, false)
                LabelViewHolder(binding)
            }
            Type.IMAGE_VIEW.ordinal -> {
                val binding = CounterBinding.inflate(inflater, parent, false)
                ImageViewHolder(binding)
            }
            else -> createItemViewHolder(inflater, parent)
        }
    }

    class ItemViewHolder(val binding: ConversationBinding2) : RecyclerView.ViewHolder(binding.container)

    /**
     * The binding is not kept because nothing is bound into the progress row.
     */
    class LoadingViewHolder(binding: ChatContainerBinding) : RecyclerView.ViewHolder(binding.container)

    class ErrorViewHolder(val binding: AbstractConversationFooterBinding) :
        RecyclerView.ViewHolder(binding.container)

    class LabelViewHolder(val binding: AbstractUnreadCountBinding) :
        RecyclerView.ViewHolder(binding.container)

    /**
     * This holder uses the binding's root view, while the other holders use a container view.
     */
    class ImageViewHolder(val binding: CounterBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ChatListItem>() {
            // When both items carry a pagedModel, only the listed conversation fields decide
            // equality. Otherwise the image and label models are compared, so a conversation
            // paired with a non-conversation row is judged by those two models.
            override fun areContentsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
                return if (oldItem.pagedModel != null && newItem.pagedModel != null) {
                    oldItem.pagedModel.messages == newItem.pagedModel.messages &&
                            oldItem.pagedModel.isRead == newItem.pagedModel.isRead &&
                            oldItem.pagedModel.isArchived == newItem.pagedModel.isArchived &&
                            oldItem.pagedModel.isObserved == newItem.pagedModel.isObserved &&
                            oldItem.pagedModel.lastMessage == newItem.pagedModel.lastMessage &&
                            oldItem.pagedModel.unreadCount == newItem.pagedModel.unreadCount &&
                            oldItem.pagedModel.messages.size == newItem.pagedModel.messages.size &&
                            oldItem.pagedModel.ad.status == newItem.pagedModel.ad.status &&
                            oldItem.pagedModel.respondent == newItem.pagedModel.respondent &&
                            oldItem.pagedModel.isBlocked == newItem.pagedModel.isBlocked
                } else {
                    oldItem.imageModel == newItem.imageModel &&
                    oldItem.labelModel == newItem.labelModel
                }
            }

            override fun areItemsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
                // Conversations match by id. Image and label rows have no id, so their whole
                // models must be equal. Rows of different kinds, or rows with none of the three
                // models, never match.
                return if (oldItem.pagedModel != null && newItem.pagedModel != null) {
                    oldItem.pagedModel.id == newItem.pagedModel.id
                } else if (oldItem.imageModel != null && newItem.imageModel != null) {
                    oldItem.imageModel == newItem.imageModel
                } else if (oldItem.labelModel != null && newItem.labelModel != null) {
                    oldItem.labelModel == newItem.labelModel
                } else {
                    false
                }
            }
        }
    }
}
