/*
 * Picks the layout detail provider that matches the concrete type of a RecyclerView layout
 * manager. Any other manager type makes it throw a RuntimeException.
 */
package pl.velvolin.fragments.recycler.layout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

object LayoutProviderFactory {
    fun createProvider(layoutManager: RecyclerView.LayoutManager): LayoutDetailsProvider {
        // GridLayoutManager is a subclass of LinearLayoutManager, so its branch must stay first.
        // Otherwise grids would get the linear provider and report a span count of 1.
        return when (layoutManager) {
            is GridLayoutManager -> GridLayoutProvider(layoutManager)
            is LinearLayoutManager -> LinearLayoutProvider(layoutManager)
            is StaggeredGridLayoutManager -> {
                StaggeredGridManagerDetailsProvider(layoutManager)
            }
            else -> throw RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager,GridLayoutManager and StaggeredGridLayoutManager")
        }
    }
}
