/*
 * Watches work status and redraws the first list item once the first reported work has finished.
 */
package pl.norravia.homefeed.ui

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

internal class WorkInfoObserver(private val fragment: HomeFeedFragment) : Observer<List<WorkInfo>> {

    override fun onChanged(list: List<WorkInfo>?) {
        // A null or empty list is ignored, and entries after the first are never checked.
        val workInfo = list?.getOrNull(0) ?: return
        val state = workInfo.state
        if (state?.isFinished == true) {
            fragment.controller.recyclerView.adapter?.notifyItemChanged(0)
        }
    }
}
