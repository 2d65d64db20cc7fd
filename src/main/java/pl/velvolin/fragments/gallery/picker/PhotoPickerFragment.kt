/*
 * Turns the photo grid into a picker. A tap either reports one photo straight away or toggles it
 * in an ordered selection that has a maximum size. The starting selection and maximum come from
 * the "currentPhotos" and "maxSize" arguments on first creation, and from saved state after
 * recreation. In multi mode the local selection changes only when the GalleryPhotoListener found
 * in the fragment hierarchy returns true. The adapter is then notified, so each tile redraws with
 * its 1-based place in the selection.
 */
package pl.velvolin.fragments.gallery.picker

import android.os.Bundle
import android.widget.AdapterView

import androidx.cursoradapter.widget.SimpleCursorAdapter

import com.sirmamobile.prodavalnik.R

import app.fragment.FragmentListenerLocator

import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.data.GalleryPhoto
import pl.velvolin.interfaces.GalleryPhotoListener

open class PhotoPickerFragment : PhotoGridFragment() {


    /**
     * Kept in selection order; a photo's index plus one is the number drawn on its tile, matched
     * with equals.
     */
    private var selectedPhotos = ArrayList<GalleryPhoto>()
    private var singleSelection: Boolean = false
    /**
     * Kept equal to selectedPhotos.size by refreshSelectionCount and compared with maxPhotos to
     * block further picks.
     */
    private var photoCount: Int = 0
    /**
     * Stays 1 when no "maxSize" argument is given, which leads to single selection.
     */
    private var maxPhotos = 1

    /**
     * Always "all"; this is the source type passed to every listener call.
     */
    private val sourceType: String
        get() = "all"

    

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val arguments = getArguments()
            if (arguments != null) {

                if (arguments.containsKey("currentPhotos")) {
                    val currentPhotos = arguments.getParcelableArrayList<GalleryPhoto>("currentPhotos")
                    if (currentPhotos != null) {
                        selectedPhotos.addAll(currentPhotos)
                        photoCount = currentPhotos.size
                    }
                }
                if (arguments.containsKey("maxSize")) {
                    maxPhotos = arguments.getInt("maxSize", 1)
                }
            }

        } else {
            // A missing list restores as empty. A missing "maxPhotosCount" reads as 0, and 0 then
            // also gives single selection.
            selectedPhotos = savedInstanceState.getParcelableArrayList("currentPhotos")
                ?: ArrayList()
            photoCount = savedInstanceState.getInt("numberOfPhoto")
            maxPhotos = savedInstanceState.getInt("maxPhotosCount")
        }

        if (maxPhotos <= 1) {
            // Single selection only applies when at most one photo may be picked
            singleSelection = true
        }

    }

    /**
     * These keys differ from the argument keys ("maxSize" versus "maxPhotosCount"), and onCreate
     * must read back exactly these.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("currentPhotos", selectedPhotos)
        outState.putInt("numberOfPhoto", photoCount)
        outState.putInt("maxPhotosCount", maxPhotos)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        getGridView().onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val cursor = (getGalleryAdapter() as SimpleCursorAdapter?)?.getCursor()
                if (cursor != null) {
                    // photoFromCursor reads the current row, so the adapter's shared cursor is
                    // moved to the tapped position first.
                    cursor.moveToPosition(position)
                    val photo = photoFromCursor(cursor)
                    onPhotoClicked(photo)
                }
            }
    }

    override fun bindPhotoHolder(holder: GalleryTileHolder, photo: GalleryPhoto) {
        super.bindPhotoHolder(holder, photo)
        if (selectedPhotos.contains(photo)) {
            val indexOf = selectedPhotos.indexOf(photo)
            // The first selected photo has index 0 and shows "1".
            holder.selectedText.text = (indexOf+1).toString()
            ViewUtils2.showView(holder.selectedText)
        } else {
            ViewUtils.hide(holder.selectedText)
        }
    }

    /**
     * In single mode the listener's return value is ignored, no local selection is kept and the
     * image cache is cleared. In multi mode, with maxPhotos 3 and three photos picked, a tap on an
     * unpicked photo only shows the limit toast. When no listener is found, multi-mode taps change
     * nothing.
     */
    protected open fun onPhotoClicked(photo: GalleryPhoto) {

        val listener = FragmentListenerLocator.findListenerInHierarchy(
            this,
            GalleryPhotoListener::class.java
        )

        if (singleSelection) {

            if (listener != null) {
                listener!!.onPhotoSelected(sourceType, photo)
            }
            getImageLoader().clearCache()
        } else {
            if (selectedPhotos.contains(photo)) {
                if (listener != null && listener!!.onPhotoRemoved(sourceType, photo)) {
                    deselectPhoto(photo)
                }
            } else if (photoCount < maxPhotos) {
                if (listener != null && listener!!.onPhotoSelected(sourceType, photo)) {
                    addPhotoSelection(photo)
                }
            } else {
                showMaxPhotosMessage()
            }
        }

    }

    private fun showMaxPhotosMessage() {
        // getString needs an attached fragment, so the toast is skipped once the fragment is
        // detached.
        if (isAdded()) {
            ToastUtils.makeShortToastText(
                getContext(),
                String.format(getString(R.string.photo_max), maxPhotos)
            )
        }
    }

    private fun addPhotoSelection(photo: GalleryPhoto) {
        addToSelection(photo)
    }

    private fun addToSelection(photo: GalleryPhoto) {
        selectedPhotos.add(photo)
        refreshSelectionCount()
    }

    private fun deselectPhoto(photo: GalleryPhoto) {
        removeFromSelection(photo)
    }

    private fun removeFromSelection(photo: GalleryPhoto) {
        selectedPhotos.remove(photo)
        refreshSelectionCount()
    }

    /**
     * notifyDataSetChanged rebinds the visible tiles, so removing the first of three picks
     * renumbers the other two as 1 and 2.
     */
    private fun refreshSelectionCount() {
        photoCount = selectedPhotos.size
        val recyclerAdapter = getGalleryAdapter() as SimpleCursorAdapter?
        if(recyclerAdapter!=null) {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onDataChanged() {
    }

    companion object {

    }
}
