/*
 * Turns the nullable parameter definitions response into the model, replacing each missing value
 * with an empty or zero default so that the model's lists and strings are not null.
 */
package pl.velvolin.data.openapi.parameters.response

import pl.velvolin.data.openapi.parameters.Constraints
import pl.velvolin.data.openapi.parameters.Currency
import pl.velvolin.data.openapi.parameters.Distance
import pl.velvolin.data.openapi.parameters.Option
import pl.velvolin.data.openapi.parameters.ParameterModel
import pl.velvolin.data.openapi.parameters.ParametersDefinitionsModel
import pl.velvolin.data.openapi.parameters.ValueModel
import pl.velvolin.data.openapi.parameters.enums.ParameterType
import pl.velvolin.data.openapi.parameters.enums.ScopeType

/**
 * Each parameter key keeps its own list of definitions, mapped one by one; a response with no data
 * gives an empty map.
 */
fun ParameterDefinitionResponse.mapToModel(): ParametersDefinitionsModel = ParametersDefinitionsModel(
    params = data?.mapValues { entry -> entry.value.map { it.mapToModel() } } ?: LinkedHashMap(),
    version = metadata?.version,
    currencies = metadata?.currencies?.map { Currency(it.code ?: "", it.symbol ?: "", it.isDefault ?: false) } ?: ArrayList(),
    distances = metadata?.distances?.map { Distance(it.value ?: 0, it.isDefault ?: false) } ?: ArrayList()
)

/**
 * Type and scope strings go through their enums' withValue, so an unknown type becomes UNKNOWN and
 * an unknown scope becomes null.
 */
private fun ParameterDefinitionResponse.Datum.mapToModel(): ParameterModel = ParameterModel(
    type = ParameterType.withValue(type),
    label = label ?: "",
    unit = unit,
    scope = ScopeType.withValue(scope),
    values = values?.map { ValueModel(it.label ?: "", it.value ?: "") } ?: ArrayList(),
    options = options?.map { option ->
        Option(
            option.categories ?: ArrayList(),
            option.order ?: 0,
            option.ranges ?: ArrayList(),
            option.constraints?.let { Constraints(it.type) }
        )
    } ?: ArrayList()
)
