/*
 * Turns options into a code-to-label map, where a later duplicate code overwrites the earlier
 * label.
 */
package pl.velvolin.logic

import com.syletia.olx.posting.domain.i2.Parameter.Option2

object ParameterValuesMapper {
    @JvmStatic
    fun toCodeLabelMap(values: List<Option2>): Map<String, String> {
        return values.map { Pair(it.code, it.label) }.toMap()
    }
}
