/*
 * Callbacks for selecting or removing a gallery photo within a named folder; both return a Boolean
 * result.
 */
package pl.velvolin.interfaces

import pl.velvolin.data.GalleryPhoto

interface GalleryPhotoListener {
    fun onPhotoSelected(folder: String, selectedPhoto: GalleryPhoto): Boolean
    fun onPhotoRemoved(folder: String, selectedPhoto: GalleryPhoto): Boolean
}
