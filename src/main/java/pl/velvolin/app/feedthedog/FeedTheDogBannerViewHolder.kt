/*
 * Wraps the banner row view for the recycler.
 */
package pl.velvolin.app.feedthedog

import android.view.View
import android.widget.ImageView
import app.recycler.adapter.BaseViewHolder
import com.facebook.login.R

class FeedTheDogBannerViewHolder(
        itemView: View
): BaseViewHolder(itemView) {
    init {
        // The cast throws if the image view is missing or of another type, and the result is not
        // kept.
        itemView.findViewById<View>(R.id.image) as ImageView
    }
}
