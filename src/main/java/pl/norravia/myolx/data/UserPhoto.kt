@file:JvmName("UserPhotoKt")

package pl.norravia.myolx.data

import android.widget.ImageView
import com.norravia.common.util.PhotoLoader

/**
 * Shows the user's photo in [view], or the placeholder when there is none.
 */
fun loadUserPhoto(view: ImageView, info: UserPhotoInfo?) {
    if (info == null) return
    view.setImageResource(info.placeholderRes)
    val url = info.photoUrl
    if (!url.isNullOrBlank()) {
        PhotoLoader.getInstance().load(url).loadInto(view)
    }
}
