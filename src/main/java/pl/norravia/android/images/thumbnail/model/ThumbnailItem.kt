/*
 * Media item identified by id alone; path plays no part in equality.
 */
package pl.norravia.android.images.thumbnail.model

class ThumbnailItem(val id: Long, val path: String?) {

    override fun equals(other: Any?): Boolean {
        return other is ThumbnailItem && other.id == id
    }

    override fun hashCode(): Int {
        // Folds high into low 32 bits: 2^32+2 hashes to 3.
        var result = (id xor (id shr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return id.toString()
    }

}
