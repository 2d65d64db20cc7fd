/*
 * Click handler for the promo entry. Each click fetches the handler from the mediator callback and
 * passes it the promo category as is, without wrapping.
 */
package pl.norravia.homefeed.ui.mediator

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import pl.velvolin.data.category.cmt.model.PromoCategory

internal class PromoCategoryClickListener(
        private val category: PromoCategory,
        private val delegate: CategoryTileDelegate,
        inflater: LayoutInflater,
        categoryContainer: LinearLayout?,
        view: View
) : View.OnClickListener {

    override fun onClick(v: View) = delegate.callback.onPromoCategoryClick()(category)
}
