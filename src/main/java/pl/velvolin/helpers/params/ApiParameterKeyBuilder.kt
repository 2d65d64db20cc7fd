/*
 * Builds parameter keys by putting a fixed prefix before field keys, either verbatim or with extra
 * path parts wrapped by Brackets.
 */
package pl.velvolin.helpers.params

import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.logic.Brackets

class ApiParameterKeyBuilder(private val keyPrefix: String) {

    // The first path part is appended as is, every following part gets wrapped.
    private fun buildEncodedKey(vararg encodedPath: String): String = StringBuilder(keyPrefix).apply {
        // With no parts, only the prefix is returned.
        if (encodedPath.isNotEmpty()) {
            append(encodedPath[0])
        }
        (1 until encodedPath.size).forEach {
            append(Brackets.wrap(encodedPath[it]))
        }
    }.toString()

    fun fieldKey(field: ApiParameterField): String =
            buildRawKey(field.key)

    /**
     * Every part is appended verbatim with no wrapping; for example, an empty prefix and
     * "price:from" give "price:from".
     */
    fun buildRawKey(vararg rawPath: String): String =
            StringBuilder(keyPrefix).apply {
                rawPath.forEach {
                    append(it)
                }
            }.toString()

    /**
     * The field key goes in as is, and only the index is wrapped.
     */
    fun indexedFieldKey(field: ApiParameterField, index: String): String =
            buildEncodedKey(field.key, index)
}
