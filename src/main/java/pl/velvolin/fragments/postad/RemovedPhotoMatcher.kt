/*
 * Matches a photo by exact, case-sensitive equality of its local path.
 */
package pl.velvolin.fragments.postad

import pl.velvolin.data.NewAdvertPhoto

internal object RemovedPhotoMatcher {
    fun matchesLocalPath(photo: NewAdvertPhoto, path: String) =
        photo.localPath == path

}
