package pl.velvolin.data.openapi.parameters

import java.io.Serializable

/**
 * All parameter definitions keyed by parameter key (each key may have several definitions for
 * different categories), with the version they were served in and the currencies and distances.
 */
class ParametersDefinitionsModel(
    var params: Map<String, List<ParameterModel>> = LinkedHashMap(),
    var version: String? = null,
    var currencies: List<Currency> = ArrayList(),
    var distances: List<Distance> = ArrayList()
) : Serializable
