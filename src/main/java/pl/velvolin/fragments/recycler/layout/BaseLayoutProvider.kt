/*
 * Base for the layout detail providers: it holds a layout manager and reports that manager's item
 * count.
 */
package pl.velvolin.fragments.recycler.layout

import androidx.recyclerview.widget.RecyclerView

abstract class BaseLayoutProvider<out T : RecyclerView.LayoutManager>(val layoutManager: T) : LayoutDetailsProvider {
    override fun getItemCount(): Int = layoutManager.itemCount
}
