package pl.velvolin.fragments.recycler.viewholders

import android.widget.ImageView
import com.norravia.common.util.PhotoLoader

/**
 * Common base of the holders that show a user's profile in a screen's header or toolbar.
 */
abstract class UserProfileViewHolder {

    /**
     * Loads the user's photo into the view, cut to a circle.
     */
    protected fun setUserPhotoView(imageUrl: String, photoView: ImageView) {
        PhotoLoader.getInstance().load(imageUrl).into(photoView, SetUserPhotoViewCallback)
    }
}
