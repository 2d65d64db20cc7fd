/*
 * Wraps an ItemSource so one RecyclerView shows header views, then the source's items, then footer
 * views. Positions are split by headers.size and the source's count. Header and footer rows get
 * reserved view types and are hosted in FrameLayout container holders, while item rows go to the
 * source with header-offset positions. The layout manager given at construction fixes the layout
 * mode, installs a full-width span lookup on grids and decides whether containers span all
 * staggered columns.
 */
package app.recycler.adapter2

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class HeaderFooterAdapter<T>(
    manager: RecyclerView.LayoutManager,
    private val intermediary: ItemSource<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Views are held directly and re-parented into whichever container holder binds them; contains
     * checks keep each view listed once.
     */
    private val headers: MutableList<View> = ArrayList()
    private val footers: MutableList<View> = ArrayList()
    /**
     * Set once from the constructor's layout manager; only STAGGERED_LAYOUT changes how containers
     * are bound.
     */
    private var layoutType = NONE
    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * For the container view types, itemView is the FrameLayout built in onCreateViewHolder, so
     * this cast holds for header and footer rows.
     */
    class ContainerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val frame = itemView as FrameLayout
    }

    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        private fun getSpanSizeAt(position: Int): Int {
            // Header and footer rows take every span; items implementing SpanSized give their own
            // size, while other items and null items take 1.
            return if (isHeaderPosition(position) || isFooterPosition(position)) {
                spanCount
            } else {
                val itemPosition = position - headers.size
                val item = intermediary.getItem(itemPosition)

                when (item) {
                    is SpanSized -> (item).getSpanSize()
                    else -> 1
                }
            }
        }

        // Read on each lookup from the current layoutManager; any other manager counts as a single
        // span.
        private val spanCount: Int
            private get() {
                val lm = layoutManager
                return when (lm) {
                    is GridLayoutManager -> lm.spanCount
                    is StaggeredGridLayoutManager -> lm.spanCount
                    else -> 1
                }
            }

        override fun getSpanSize(position: Int): Int {
            return getSpanSizeAt(position)
        }
    }

    /**
     * Runs after spanSizeLookup is initialized, because initializers and init blocks run in
     * declaration order, so the grid receives a built lookup.
     */
    init {
        setLayoutManager(manager)
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position < headers.size
    }

    private fun isFooterPosition(position: Int): Boolean {
        // Example: 1 header and 3 items put the header at 0, the items at 1..3 and the footers
        // from 4 on.
        return position >= headers.size + intermediary.getItemCount()
    }

    override fun getItemCount(): Int {
        return headers.size + intermediary.getItemCount() + footers.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) {
            CONTAINER_TYPE
        } else if (isFooterPosition(position)) {
            CONTAINER_FOOTER_TYPE
        } else {
            val type = intermediary.getItemViewType(position - headers.size)
            // Source types must not collide with the reserved container types, or
            // onCreateViewHolder would build a container for an item row.
            if (type == CONTAINER_TYPE || type == CONTAINER_FOOTER_TYPE) {
                throw IllegalArgumentException("Item type cannot equal $CONTAINER_TYPE or $CONTAINER_FOOTER_TYPE")
            }
            type
        }
    }

    fun addItems(items: Collection<T>, replace: Boolean) {
        var previousCount = intermediary.getItemCount()
        if (replace) {
            notifyDataSetChanged()
            previousCount = 0
            intermediary.clear()
        }
        intermediary.addItems(items, replace)
        // With 2 headers and 4 items, appending 3 items notifies 3 rows inserted from position 6;
        // with replace, the start becomes 2.
        notifyItemRangeInserted(headers.size + previousCount, items.size)
    }

    fun addHeader(header: View) {
        if (!headers.contains(header)) {
            headers.add(header)
            // New headers are appended, so the inserted row is the last header position.
            notifyItemInserted(headers.size - 1)
        }
    }

    protected fun addFooter(footer: View) {
        if (!footers.contains(footer)) {
            // Inserting at index 0 places the newest footer directly after the last item, which is
            // the position notified below.
            footers.add(0, footer)
            notifyItemInserted(headers.size + intermediary.getItemCount())
        }
    }

    protected fun removeFooter(footer: View) {
        if (footers.contains(footer)) {
            // The position is computed before removal because indexOf needs the footer still
            // listed; with 2 headers, 5 items and footers [A, B], removing B notifies position 8.
            notifyItemRemoved(headers.size + intermediary.getItemCount() + footers.indexOf(footer))
            footers.remove(footer)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isHeaderPosition(position)) {
            val header = headers[position]
            bindContainer(holder as ContainerViewHolder, header)
        } else if (isFooterPosition(position)) {
            // With 1 header and 3 items, position 4 binds footers[0].
            val footer = footers[position - intermediary.getItemCount() - headers.size]
            bindContainer(holder as ContainerViewHolder, footer)
        } else {
            intermediary.bindViewHolder(holder, position - headers.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CONTAINER_TYPE || viewType == CONTAINER_FOOTER_TYPE) {
            // Containers take the parent's width and wrap their height; the real content is added
            // at bind time.
            val layout = FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            ContainerViewHolder(layout)
        } else {
            intermediary.createViewHolder(parent, viewType)
        }
    }

    private fun setLayoutManager(manager: RecyclerView.LayoutManager) {
        layoutManager = manager
        when (manager) {
            is GridLayoutManager -> {
                layoutType = GRID_LAYOUT
                manager.setSpanSizeLookup(spanSizeLookup)
            }
            is LinearLayoutManager -> layoutType = LIST_LAYOUT
            is StaggeredGridLayoutManager -> {
                layoutType = STAGGERED_LAYOUT
                manager.setGapStrategy(2)
            }
            else -> layoutType = NONE
        }
    }

    private fun bindContainer(holder: ContainerViewHolder, view: View) {
        // On staggered grids the container is marked full span, so headers and footers cover every
        // column.
        if (layoutType == STAGGERED_LAYOUT) {
            val layoutParams = StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                isFullSpan = true
            }
            holder.itemView.layoutParams = layoutParams
        }

        // A View can have only one parent, so the header or footer is first detached from any
        // holder that showed it before.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        // Recycled holders may still hold an earlier view, so the frame is emptied before this one
        // is added.
        holder.frame.removeAllViews()
        holder.frame.addView(view)
    }

    companion object {
        // View types reserved for the header and footer containers.
        const val CONTAINER_TYPE: Int = 7898
        const val CONTAINER_FOOTER_TYPE: Int = 7899

        const val NONE: Int = 0
        const val LIST_LAYOUT: Int = 1
        const val GRID_LAYOUT: Int = 2
        const val STAGGERED_LAYOUT: Int = 3
    }
}
