/*
 * Holds the views of one chat row, looked up by id once when the holder is built, so binding code
 * reads these fields and does not search again.
 */
package com.syletia.chat.conversation.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravia.ui.view.OlxChatMessageView
import com.syletia.chat.R

class ChatMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val chatView: OlxChatMessageView = itemView.findViewById(R.id.messageView)
  val dateLayout: View = itemView.findViewById(R.id.dateLayout)
  val date: TextView = itemView.findViewById(R.id.date)
}
