/*
 * Shows device images from the MediaStore in a grid, backed by a SimpleCursorAdapter that a
 * CursorLoader fills. loadPhotos restarts loader 0 with a folder path. onCreateLoader turns that
 * path into a filter for files lying directly in the folder, newest first. onLoadFinished swaps
 * the resulting cursor into the adapter and calls onDataChanged. Each tile is bound through the
 * view binder, which builds a GalleryPhoto from the current row and passes it to the open
 * bindPhotoHolder hook that subclasses extend.
 */
package pl.velvolin.fragments.gallery.picker

import android.content.Context
import android.database.Cursor
import android.database.DataSetObserver
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.core.os.bundleOf
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

import com.sirmamobile.prodavalnik.R

import pl.norravia.android.images.thumbnail.model.ThumbnailItem
import pl.velvolin.data.GalleryPhoto

open class PhotoGridFragment : BaseGalleryFragment<SimpleCursorAdapter>(),
    LoaderManager.LoaderCallbacks<Cursor?> {

    /**
     * Registered in onResume and removed in onPause, so adapter notifications reach onDataChanged
     * only while the fragment is resumed.
     */
    private val changeObserver = object : DataSetObserver() {
        override fun onChanged() {
            onDataChanged()
            super.onChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only on a fresh start; when recreated from saved state the gallery is not
        // initialised again here.
        if (savedInstanceState == null) {
            initGallery()
        }
    }

    /**
     * restartLoader drops any running load for id 0 and starts a new one with these args, so each
     * call replaces the grid contents; a null path lists every external image.
     */
    override fun loadPhotos(path: String?) {
        val args = bundleOf(
            "path" to path
        )
        LoaderManager.getInstance(this).restartLoader(0, args, this)
    }

    /**
     * "_id" is mapped to gridTile only so that the binder runs once per row. The binder returns
     * true, so the adapter's own text and image binding never runs.
     */
    override fun createAdapter(context: Context): SimpleCursorAdapter {
        val adapter = SimpleCursorAdapter(context,
            R.layout.grid_selection, null, arrayOf("_id"),
            intArrayOf(R.id.gridTile), 0
        )
        adapter.setViewBinder { view, cursor, columnIndex -> handleTileSelection(view, cursor) }
        return adapter
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        val path = args?.getString("path")
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        if (path != null) {
            // For path "/sdcard/DCIM", "/sdcard/DCIM/%.%" matches both "/sdcard/DCIM/a.jpg" and
            // "/sdcard/DCIM/x/b.jpg". The NOT LIKE "/sdcard/DCIM/%/%" then drops the second,
            // leaving files directly in the folder whose name has a dot.
            selection = "_data" +
                    " LIKE ? AND " +
                    "_data" +
                    " NOT LIKE ?"
            selectionArgs = arrayOf(
                "$path/%.%", // file in current dir
                "$path/%/%" // file in sub dir
            )
        }
        // A null projection returns all columns, which includes the _id and _data that
        // photoFromCursor reads.
        return CursorLoader(
            requireContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null, selection, selectionArgs, "date_modified DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        val adapter = getGalleryAdapter()
        if (adapter != null) {
            // swapCursor does not close the old cursor; the loader owns its cursors and closes
            // them itself.
            adapter.swapCursor(data)
            onDataChanged()
        }
    }

    protected open fun onDataChanged() {
    }

    protected open fun bindPhotoHolder(holder: GalleryTileHolder, photo: GalleryPhoto) {
        val thumbnailItem = ThumbnailItem(photo.imageId, photo.path)
        getImageLoader().loadThumbnail(thumbnailItem, holder.imageView)
    }

    /**
     * Reads whatever row the cursor is currently on, so callers must position it first; a null
     * _data becomes an empty path.
     */
    protected fun photoFromCursor(cursor: Cursor): GalleryPhoto {
        val id = cursor.getLong(cursor.getColumnIndex("_id"))
        val path = cursor.getString(cursor.getColumnIndex("_data"))
        return GalleryPhoto(id, path ?: "")
    }

    override fun onLoaderReset(loader: Loader<Cursor?>) {
        val adapter = getGalleryAdapter()
        if (adapter != null) {
            // Detaches the cursor the loader is about to close, so the adapter stops reading it.
            adapter.swapCursor(null)
        }
    }

    override fun onPause() {
        super.onPause()
        val adapter = getGalleryAdapter() as SimpleCursorAdapter?
        if (adapter != null) {
            adapter.unregisterDataSetObserver(this.changeObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        val adapter = getGalleryAdapter() as SimpleCursorAdapter?
        if (adapter != null) {
            adapter.registerDataSetObserver(this.changeObserver)
        }
    }

    // Reuses the tile's holder from its tag when present and binds the photo at the cursor position
    private fun handleTileSelection(view: View, cursor: Cursor): Boolean {
        val tag = view.tag
        bindPhotoHolder(if (tag is GalleryTileHolder) tag else GalleryTileHolder(view), photoFromCursor(cursor))
        // True tells SimpleCursorAdapter that this view has been fully bound here.
        return true
    }

    companion object {
    }
}
