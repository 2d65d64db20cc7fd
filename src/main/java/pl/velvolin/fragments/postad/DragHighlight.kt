package pl.velvolin.fragments.postad

import android.annotation.SuppressLint
import android.view.DragEvent
import androidx.core.content.res.ResourcesCompat
import com.sirmamobile.prodavalnik.R

@SuppressLint("ClickableViewAccessibility")
internal fun setDragListener(holder: PhotoViewHolder, callback: (Int, Int) -> Unit) {
    holder.imageContainer.setOnDragListener { container, event ->
        val isValidDrag = event?.clipDescription?.label == "image_drag"
        if (isValidDrag) {
            when (event.action) {
                /*
                Signals that the drag shadow was released over this view; the
                dragged photo's index is read from the clip data.
            */
                DragEvent.ACTION_DROP -> {
                    // The clip text carries the dragged photo's index. Missing or non-numeric text
                    // skips the callback, but the highlight is still cleared. The callback
                    // receives the source index, then this holder's position.
                    event.clipData?.getItemAt(0)?.text?.toString()?.toIntOrNull()
                        ?.let { callback(it, holder.position) }
                    holder.image.clearColorFilter()
                    holder.image.invalidate()
                }
                /*
                Signals a target view that the drag point has entered the bounding
                box of the view.  The target can invoke setBackground(Drawable) or
                setBackgroundResource(int) or perform another visual change to
                let the user know that the view is ready to accept the data.
            */
                DragEvent.ACTION_DRAG_ENTERED -> {
                    holder.image.apply {
                        setColorFilter(
                            ResourcesCompat.getColor(
                                container.resources,
                                R.color.olx_grey4,
                                null
                            )
                        )
                        invalidate()
                    }
                }
                /*
                Signals a target view either that the drag point has exited
                the bounding box of this view without accepting a drag or that the
                drag and drop sequence completed without an ACTION_DROP being dispatched
                to the target.
            */
                DragEvent.ACTION_DRAG_EXITED -> {
                    holder.image.apply {
                        clearColorFilter()
                        invalidate()
                    }
                }
            }
            // True is returned for every action of a valid drag, including ACTION_DRAG_STARTED.
            // This keeps the container receiving the later enter, exit and drop events.
            true
        } else {
            false
        }
    }
}
