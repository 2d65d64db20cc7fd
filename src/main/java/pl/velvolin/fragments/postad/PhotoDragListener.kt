/*
 * Starts dragging a photo on long press, with the photo's list position carried as the clip item's
 * text so a drop target can tell which item moved.
 */
package pl.velvolin.fragments.postad

import android.content.ClipData
import android.view.View
import androidx.core.view.ViewCompat

internal class PhotoDragListener(
    private val position: Int,
    private val holder: PhotoViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Only the item text varies: position 3 becomes "3".
        val data = ClipData(
            "image_drag",
            arrayOf<String>(),
            ClipData.Item(position.toString())
        )
        ViewCompat.startDragAndDrop(
            v,
            data,
            DragShadowBuilder(
                holder.image
            ),
            null,
            0
        )
        // Returning true consumes the long press.
        return true
    }
}
