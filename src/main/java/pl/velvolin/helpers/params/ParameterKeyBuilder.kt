/*
 * Builds bracketed keys from the prefix followed by every path part wrapped by Brackets, taking
 * the field's part from the KeyProvider.
 */
package pl.velvolin.helpers.params

import com.syletia.posting.ParameterField
import pl.velvolin.logic.Brackets

class ParameterKeyBuilder(private val keyPrefix: String, private val keyProvider: KeyProvider) {

    fun fieldKey(field: ParameterField): String =
            buildKey(keyProvider.providePostKey(field))

    fun indexedFieldKey(field: ParameterField, index: String): String =
            buildKey(keyProvider.providePostKey(field), index)

    /**
     * The first part is wrapped too, unlike in ApiParameterKeyBuilder; with no parts, only the
     * prefix is returned.
     */
    fun buildKey(vararg path: String): String = StringBuilder(keyPrefix).apply {
        path.forEach {
            append(Brackets.wrap(it))
        }
    }.toString()
}
