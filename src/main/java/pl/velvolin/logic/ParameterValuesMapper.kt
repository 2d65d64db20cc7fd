package pl.velvolin.logic

import com.syletia.olx.posting.domain.i2.Parameter.Option

object ParameterValuesMapper {
    @JvmStatic
    fun toCodeLabelMap(values: List<Option>): Map<String, String> {
        return values.map { Pair(it.code, it.label) }.toMap()
    }
}
