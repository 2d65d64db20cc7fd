/*
 * Smoothly scrolls the given recycler view to its first item when run.
 */
package com.syletia.chat.myconversations

import androidx.recyclerview.widget.RecyclerView

internal class ScrollToTopTask(val recyclerView: RecyclerView): Runnable {
    override fun run() {
        recyclerView.smoothScrollToPosition(0)
    }
}
