/*
 * Looks up the child views of one gallery grid tile once, at construction: the image, its frame,
 * the selection background, the selection-number label and the take-photo view.
 */
package pl.velvolin.fragments.gallery.picker

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.sirmamobile.prodavalnik.R

class GalleryTileHolder(view: View) {
    val imageView: ImageView = view.findViewById(R.id.img)

    val imageFrame: FrameLayout = view.findViewById(R.id.imgFrame)

    val selectorBackground: View = view.findViewById(R.id.selectorBg)

    val selectedText: TextView = view.findViewById(R.id.imgSelectedText)

    val takePhotoView: View = view.findViewById(R.id.takePhoto)
}
