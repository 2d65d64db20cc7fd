/*
 * Builds one comma-joined text per photo: apolloName, rotation degrees, width and height, e.g.
 * "a.jpg,90,800,600".
 */
package pl.velvolin.fragments.postad

import pl.velvolin.data.NewAdvertPhoto

internal object OrderedApolloImagesMapper {
    fun toApolloImage(photo: NewAdvertPhoto): CharSequence {
        return photo.apolloName + "," + photo.rotateToSent.degrees + "," + photo.width + "," + photo.height
    }
}
