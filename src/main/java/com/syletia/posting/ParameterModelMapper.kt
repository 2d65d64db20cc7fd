/*
 * Copies posting parameter data into the domain i2 model types field by field. It recurses through
 * nested option children and fills defaults where the source is null. Parameter.mapToModel drives
 * the rest, mapping its definition, fields and extra group.
 */
package com.syletia.posting

import com.syletia.olx.posting.ParameterDefinition

/**
 * Children are mapped recursively, so the nesting matches the source; null children stay null.
 */
fun CategoryParameters.CategoryParameter.Field.mapToModel(): com.syletia.olx.posting.domain.i2.Parameter.Option2 {
    return com.syletia.olx.posting.domain.i2.Parameter.Option2(
        code,
        label,
        selected,
        children?.map { it.mapToModel() }
    )
}

fun CategoryParameters.CategoryParameter.Extra.mapToModel(): com.syletia.olx.posting.domain.i2.Parameter.FieldGroup {
    return com.syletia.olx.posting.domain.i2.Parameter.FieldGroup(fields?.map { it.mapToModel() } ?: emptyList())
}

fun ParameterDefinition.mapToModel(): com.syletia.olx.posting.domain.i2.ParameterDefinition {
    return com.syletia.olx.posting.domain.i2.ParameterDefinition(
        key,
        label,
        values,
        required,
        hint,
        placeholder,
        name,
        type,
        filterKey,
        code,
        unit,
        visible,
        editable,
        withCurrency,
        weight,
        defaultValue,
        parentKey,
        suffix,
        dependencies,
        multiple,
        readOnly
    )
}

/**
 * A null tree becomes an empty set, and duplicate category ids collapse. A missing definition
 * becomes a default domain definition, while null fields and extra stay null.
 */
fun Parameter.mapToModel(): com.syletia.olx.posting.domain.i2.Parameter {
    return com.syletia.olx.posting.domain.i2.Parameter(
        residTree?.toMutableSet() ?: mutableSetOf(),
        parameterDefinition?.mapToModel() ?: com.syletia.olx.posting.domain.i2.ParameterDefinition(),
        fields?.map { it.mapToModel() },
        extra?.mapToModel()
    )
}

object ParameterModelMapper {
    fun mapParameter(parameter: Parameter): com.syletia.olx.posting.domain.i2.Parameter = parameter.mapToModel()
}
