package com.syletia.olx.posting

/**
 * A parameter's definition as the posting API gives it. mapToModel() hands each field, in this
 * order, to the app's ParameterDefinition.
 */
class ParameterDefinition(
    val key: String? = null,
    val label: String? = null,
    val values: Map<String, String>? = null,
    val required: Boolean = false,
    val hint: String? = null,
    val placeholder: String? = null,
    val name: String? = null,
    val type: String? = null,
    val filterKey: String? = null,
    val code: String? = null,
    val unit: String? = null,
    val visible: Boolean = false,
    val editable: Boolean = false,
    val withCurrency: Boolean = false,
    val weight: Float = 1000f,
    val defaultValue: String? = null,
    val parentKey: List<String?>? = null,
    val suffix: Int? = null,
    val dependencies: Int? = null,
    val multiple: Boolean = false,
    val readOnly: Boolean = false
)
