/*
 * Serializable model of a category's parameter list, each parameter with its code, label, type,
 * allowed values and nested option fields. toParameters passes the category id on to toI2 and
 * returns its list of Parameter.
 */
package com.syletia.posting

import kotlinx.serialization.Serializable

/**
 * Answer of categories/{id}/parameters: the parameters an ad of the category carries.
 */
@Serializable
class CategoryParameters(val parameters: List<CategoryParameter> = emptyList()) {
    /**
     * Only code must be present. A parameter with no options object gets Options() with multiple
     * false, and required defaults to false.
     */
    @Serializable
    class CategoryParameter(
        val code: String,
        val label: String? = null,
        val type: String? = null,
        val unit: String? = null,
        val required: Boolean = false,
        val values: Map<String, String>? = null,
        val options: Options = Options(),
        val fields: List<Field>? = null,
        val extra: Extra? = null
    ) {
        @Serializable
        class Options(val multiple: Boolean = false)

        @Serializable
        class Field(
            val code: String = "",
            val label: String = "",
            val selected: Boolean? = null,
            val children: List<Field>? = null
        )

        @Serializable
        class Extra(val fields: List<Field>? = null)
    }
}

fun CategoryParameters.toParameters(categoryId: String): List<Parameter> = toI2(categoryId)
