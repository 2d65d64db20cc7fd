/*
 * Builds posting parameter definitions from category parameters and wraps each one in a Parameter
 * tagged with its category id.
 */
package com.syletia.posting

import com.syletia.olx.posting.ParameterDefinition

/**
 * The currency flag is set only for salary and price types, and most other values are fixed.
 */
fun CategoryParameters.CategoryParameter.asParameterDefinition(): ParameterDefinition {
    // Types other than select, input and price get an empty filter key; e.g. type select with code
    // X gives filter_enum_X.
    val filterKey = when (type) {
        "select" -> "filter_enum_$code"
        "input" -> "filter_float_$code"
        "price" -> "filter_float_$code"
        else -> ""
    }

    // The float parameter after the currency flag keeps its default value
    return ParameterDefinition(
        code,
        label,
        values,
        required,
        null,
        null,
        code,
        type,
        filterKey,
        code,
        unit,
        true,
        true,
        type == "salary" || type == "price",
        defaultValue = null,
        parentKey = null,
        suffix = null,
        dependencies = null,
        multiple = options.multiple,
        readOnly = false
    )
}

fun CategoryParameters.toI2(categoryId: String): List<Parameter> {
    // Produces one Parameter per entry, each with a single-element category tree.
    return parameters.map { param ->
        Parameter(
            residTree = listOf(categoryId),
            parameterDefinition = param.asParameterDefinition(),
            fields = param.fields,
            extra = param.extra
        )
    }
}
