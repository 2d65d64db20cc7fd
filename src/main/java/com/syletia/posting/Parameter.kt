package com.syletia.posting

import com.syletia.olx.posting.ParameterDefinition

/**
 * A parameter of the categories in residTree, as the posting API describes it.
 */
class Parameter(
    val residTree: List<String>? = null,
    val parameterDefinition: ParameterDefinition? = null,
    val fields: List<CategoryParameters.CategoryParameter.Field>? = null,
    val extra: CategoryParameters.CategoryParameter.Extra? = null
)
