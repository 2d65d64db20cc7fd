/*
 * Shows a paged list of conversation models in a RecyclerView, with an optional header at position
 * 0 and at most one trailing progress or error row. getItemViewType picks each row's type from its
 * position, networkState, headerId and the experiment flag. onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder converts each model with toConversation before routing
 * its clicks to ClickCallback. setNetworkState adds or removes the trailing row and notifies
 * RecyclerView, so the notified positions match getItemCount.
 */
package com.syletia.chat.myconversations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syletia.chat.ChatIds
import com.syletia.chat.NewChatLookExperiment
import com.syletia.chat.database.PagedConversationModel
import com.syletia.chat.database.toConversation
import com.syletia.chat.databinding.AbstractConversationFooterBinding
import com.syletia.chat.databinding.AbstractConversationItemBinding
import com.syletia.chat.databinding.ChatContainerBinding
import com.syletia.chat.databinding.ConversationBinding2
import com.syletia.chat.databinding.PagedConversationBinding
import com.syletia.chat.network.models.Conversation

class MyConversationsAdapter(
    private val clickCallback: ClickCallback,
    private val newChatLookExperiment: NewChatLookExperiment
) : PagedListAdapter<PagedConversationModel, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * Rows are matched by id. If any field compared in areContentsTheSame differs, the row is
         * rebound; a change only in fields not listed there keeps the old binding.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<PagedConversationModel>() {
            override fun areItemsTheSame(
                oldItem: PagedConversationModel,
                newItem: PagedConversationModel
            ) = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: PagedConversationModel,
                newItem: PagedConversationModel
            ): Boolean {
                return oldItem.messages == newItem.messages && oldItem.unreadCount == newItem.unreadCount &&
                        oldItem.isRead == newItem.isRead && oldItem.isArchived == newItem.isArchived &&
                        oldItem.lastMessage == newItem.lastMessage && oldItem.isObserved == newItem.isObserved &&
                        oldItem.messages.size == newItem.messages.size &&
                        oldItem.respondent.isOnline == newItem.respondent.isOnline &&
                        oldItem.ad == newItem.ad && oldItem.lastUpdated == newItem.lastUpdated
            }
        }
    }

    /**
     * Null means no header row. A non-null value is also handed to the header binding as its
     * position.
     */
    private var headerId: Int? = null
    /**
     * Starts as LOADED, so a fresh adapter has no trailing row.
     */
    private var networkState = NetworkState.LOADED

    /**
     * The ordinals serve as the view-type ints. getItemViewType and onCreateViewHolder both use
     * ordinal, so they stay in step if the order changes.
     */
    enum class Type {
        ITEM_VIEW,
        PROGRESS_VIEW,
        ERROR_VIEW,
        HEADER_VIEW,
    }

    enum class NetworkState {
        LOADED,
        LOADING,
        ERROR
    }

    /**
     * With 20 paged items, the count is 20 when LOADED and 21 when LOADING or ERROR.
     */
    override fun getItemCount(): Int =
        super.getItemCount() + if (networkState != NetworkState.LOADED) 1 else 0

    /**
     * The branches are checked in order, so the header wins at position 0. With an empty list
     * while LOADING, itemCount is 1 and position 0 fails the super.getItemCount() check, so it
     * falls through to PROGRESS_VIEW.
     */
    override fun getItemViewType(position: Int) = when {
        // Position 0 is a header only while it holds a conversation, never the progress or error row.
        position == 0 && position < super.getItemCount() && newChatLookExperiment.isEnabled() && headerId != null -> Type.HEADER_VIEW.ordinal
        // A non-LOADED state adds the progress or error row after the last conversation.
        position == itemCount - 1 && networkState == NetworkState.LOADING -> Type.PROGRESS_VIEW.ordinal
        position == itemCount - 1 && networkState == NetworkState.ERROR -> Type.ERROR_VIEW.ordinal
        else -> Type.ITEM_VIEW.ordinal
    }

    /**
     * Does not notify the adapter, so a caller has to trigger a rebind for position 0 to pick up
     * the new view type.
     */
    fun setHeaderId(id: Int?) {
        headerId = id
    }

    // Any state other than LOADED shows a trailing loading or error row
    fun setNetworkState(newState: NetworkState) {
        val previousState = networkState
        val hadExtraRow = previousState != NetworkState.LOADED
        val hasExtraRow = newState != NetworkState.LOADED
        networkState = newState
        // A change between LOADING and ERROR keeps the row count, so it takes the
        // notifyItemChanged branch instead. Setting the same state again sends no notification.
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // itemCount is read after the state change. For example, with 20 items, going from
                // LOADING to LOADED removes position 20 and going from LOADED to LOADING inserts
                // position 20.
                notifyItemRemoved(itemCount)
            } else {
                notifyItemInserted(itemCount - 1)
            }
        } else if (hasExtraRow && previousState != newState) {
            // With 20 items, going from LOADING to ERROR rebinds position 20, the row that
            // getItemViewType now maps to ERROR_VIEW.
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * getItem can return null for a paged placeholder. The binding still receives that null model,
     * but listeners are attached only when both the item and its toConversation result are
     * non-null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MessageViewHolder -> {
                // Calling getItem on a PagedListAdapter also tells the paged list which position
                // is being accessed, which can start loading nearby pages.
                holder.binding.setModel(getItem(position))
                getItem(position)?.let { conversationModel ->
                    conversationModel.toConversation()?.let { conversation ->
                        holder.binding.itemLayout.setOnClickListener {
                            clickCallback.onItemClick(conversation)
                        }
                        holder.binding.badgeView.setOnClickListener {
                            clickCallback.onItemActionClick(conversation)
                        }
                        // The Boolean from onItemLongClick is returned to Android as whether the
                        // long click was consumed.
                        holder.binding.itemLayout.setOnLongClickListener {
                            clickCallback.onItemLongClick(
                                conversation,
                                holder.itemView.findViewById(ChatIds.tvAdTitle)
                            )
                        }
                    }
                }
            }
            is ChatItemViewHolder -> {
                // The new-look binding takes lambdas instead of view listeners. Retry maps to
                // onItemActionClick, the visibility provider to onItemLongClick with titleText as
                // the view, and dismiss to onItemClick.
                holder.binding.setModel(getItem(position))
                getItem(position)?.let { conversationModel ->
                    conversationModel.toConversation()?.let { conversation ->
                        holder.binding.setOnRetryClick {
                            clickCallback.onItemActionClick(conversation)
                        }
                        holder.binding.setVisibilityProvider {
                            clickCallback.onItemLongClick(
                                conversation,
                                holder.binding.titleText
                            )
                        }
                        holder.binding.setOnDismissClick {
                            clickCallback.onItemClick(conversation)
                        }
                    }
                }
            }
            is ErrorViewHolder -> {
                // The error row has no data item; its button only asks the callback to retry.
                holder.binding.submitButton.setOnClickListener {
                    clickCallback.onRetryClick()
                }
            }
            is HeaderViewHolder -> {
                // The header binds a conversation like an item row and also receives headerId.
                holder.binding.setPosition(headerId)
                holder.binding.setConversationModel(getItem(position))
                getItem(position)?.let { conversationModel ->
                    conversationModel.toConversation()?.let { conversation ->
                        holder.binding.setClickCallback {
                            clickCallback.onItemClick(conversation)
                        }
                        holder.binding.setEnabledProvider {
                            clickCallback.onItemLongClick(
                                conversation,
                                holder.binding.root.findViewById(ChatIds.tvAdTitle)
                            )
                        }
                        holder.binding.setLongClickCallback {
                            clickCallback.onItemActionClick(conversation)
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * The else branch covers ITEM_VIEW, so any unknown view type also gets an item holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
        when (viewType) {
            Type.PROGRESS_VIEW.ordinal -> LoadingViewHolder(
                ChatContainerBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            Type.ERROR_VIEW.ordinal -> ErrorViewHolder(
                AbstractConversationFooterBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            Type.HEADER_VIEW.ordinal -> HeaderViewHolder(
                PagedConversationBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> createItemViewHolder(inflater, parent)
        }
    }

    /**
     * The experiment flag is read when the holder is created, so a holder keeps its layout if the
     * flag later changes. getItemViewType, however, reads the flag on every call for the header.
     */
    private fun createItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return if (newChatLookExperiment.isEnabled()) {
            ChatItemViewHolder(
                ConversationBinding2.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        } else {
            MessageViewHolder(
                AbstractConversationItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    class MessageViewHolder(val binding: AbstractConversationItemBinding) :
        RecyclerView.ViewHolder(binding.itemLayout)

    class ChatItemViewHolder(val binding: ConversationBinding2) :
        RecyclerView.ViewHolder(binding.container)

    /**
     * No binding reference is kept because onBindViewHolder has nothing to bind for the progress
     * row.
     */
    class LoadingViewHolder(binding: ChatContainerBinding) :
        RecyclerView.ViewHolder(binding.container)

    class ErrorViewHolder(val binding: AbstractConversationFooterBinding) :
        RecyclerView.ViewHolder(binding.container)

    class HeaderViewHolder(val binding: PagedConversationBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Every callback except onRetryClick receives the Conversation produced by toConversation for
     * the clicked row.
     */
    interface ClickCallback {
        fun onItemClick(conversation: Conversation)
        /**
         * The returned Boolean becomes the long-click listener's result, or the result of the
         * binding's provider lambda.
         */
        fun onItemLongClick(conversation: Conversation, view: View): Boolean
        fun onItemActionClick(conversation: Conversation)
        /**
         * Called only from the error row's submit button.
         */
        fun onRetryClick()
    }
}
