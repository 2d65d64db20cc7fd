/*
 * Contract for choosing the posting key under which a ParameterField is sent.
 */
package pl.velvolin.helpers.params

import com.syletia.posting.ParameterField

interface KeyProvider {

    fun providePostKey(field: ParameterField): String
}
