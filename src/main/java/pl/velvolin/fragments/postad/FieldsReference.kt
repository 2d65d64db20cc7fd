/*
 * Returns the fragment's fields map, typed as Any? and read afresh on each call.
 */
package pl.velvolin.fragments.postad

internal class FieldsReference(private val receiver: PostAdFragment) {

    fun get(): Any? {
        return receiver.fields
    }
}
