/*
 * On click, passes the stored ImageView, not the clicked view, to the fragment's
 * callShowSortingOptions.
 */
package pl.norravia.searchresult

import android.view.View
import android.widget.ImageView

class SortButtonClickListener(private val image: ImageView, private val fragment: SearchResultFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.callShowSortingOptions(this.image)
    }
}
