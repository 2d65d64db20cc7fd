package com.syletia.chat.conversation.safetytips

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the safety tips card; the card view keeps its own state.
 */
class SafetyTipsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
