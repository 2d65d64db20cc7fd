/*
 * Click handler for one row in the category strip.
 */
package pl.norravia.homefeed.ui.mediator

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.data.category.cmt.model.Category

internal class CategoryClickListener(
        private val category: Category,
        private val delegate: CategoryTileDelegate,
        shimmer: ShimmerFrameLayout?,
        inflater: LayoutInflater,
        categoryContainer: LinearLayout?,
        view: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        // onCategoryClick() returns a function, which is invoked at once with the category wrapped
        // as a SimpleCategory. The handler is therefore fetched afresh on each click.
        delegate.callback.onCategoryClick()(SimpleCategory(category))
    }
}
