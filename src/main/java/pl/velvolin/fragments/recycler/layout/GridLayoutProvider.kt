/*
 * Grid version of the linear provider that reports the grid manager's real span count instead of
 * one.
 */
package pl.velvolin.fragments.recycler.layout

import androidx.recyclerview.widget.GridLayoutManager

class GridLayoutProvider(manager: GridLayoutManager) : LinearLayoutProvider<GridLayoutManager>(manager) {
    override fun getSpanCount(): Int = layoutManager.spanCount
}
