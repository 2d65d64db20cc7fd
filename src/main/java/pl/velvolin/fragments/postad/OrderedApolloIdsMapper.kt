/*
 * Maps a new-advert photo to its apolloId, unchanged, as a character sequence.
 */
package pl.velvolin.fragments.postad

import pl.velvolin.data.NewAdvertPhoto

internal object OrderedApolloIdsMapper {
    fun toApolloId(photo: NewAdvertPhoto): CharSequence {
        return photo.apolloId
    }
}
