/*
 * On click, hands the stored ImageView, not the clicked view, to the fragment's
 * callShowViewTypeOptions.
 */
package pl.norravia.searchresult

import android.view.View
import android.widget.ImageView

class ViewTypeButtonClickListener(private val image: ImageView, private val fragment: SearchResultFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.callShowViewTypeOptions(this.image)
    }
}
