/*
 * Serializable model of a category parameter, linking the category codes it applies to with its
 * definition and its Option2 choices; an Option2 can nest further options in its own values. A
 * fixed serialVersionUID stands in for the computed default.
 */
package com.syletia.olx.posting.domain.i2

import java.io.Serializable

/**
 * Class describing parameter in categorys
 */
class Parameter(
    var categories: MutableSet<String> = HashSet(),
    var parameter: ParameterDefinition = ParameterDefinition(),
    var values: List<Option2>? = null,
    var extra: FieldGroup? = null
) : Serializable {
    /**
     * Like the outer class, FieldGroup and Option2 implement Serializable.
     */
    class FieldGroup(val fields: List<Option2>?) : Serializable

    class Option2(
        val code: String = "",
        val label: String = "",
        val isDefault: Boolean? = null,
        val values: List<Option2>? = null
    ) : Serializable

    companion object {
        private const val serialVersionUID = 3_324_979_603_328_546_588L
    }
}
