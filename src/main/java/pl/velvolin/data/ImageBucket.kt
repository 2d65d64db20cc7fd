/*
 * One image folder for a picker list; toString shows its display name.
 */
package pl.velvolin.data

class ImageBucket(val displayName: String, val path: String? = null, val firstImage: String? = null) {

    override fun toString(): String = displayName
}
