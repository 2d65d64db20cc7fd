package pl.velvolin.data

import pl.velvolin.data.openapi.parameters.Currency
import pl.velvolin.data.openapi.parameters.Distance
import pl.velvolin.data.openapi.parameters.ParameterModel
import pl.velvolin.data.openapi.parameters.ParametersDefinitionsModel

/**
 * Holds the parameter definitions loaded from the API (or the cache): parameters by key, the
 * currencies and the distances.
 */
class ParametersController {

    var definitions: ParametersDefinitionsModel? = null

    val params: Map<String, List<ParameterModel>>
        get() = definitions?.params ?: emptyMap()

    val version: String?
        get() = definitions?.version

    val distances: List<Distance>
        get() = definitions?.distances ?: emptyList()

    val currencies: List<Currency>
        get() = definitions?.currencies ?: emptyList()

    /**
     * The currency marked default, else the first one; null when none are loaded.
     */
    val defaultCurrency: Currency?
        get() = currencies.firstOrNull { it.isDefault } ?: currencies.firstOrNull()

    /**
     * Currency code to symbol, in the served order.
     */
    val currenciesAsHashMap: Map<String, String>
        get() = currencies.associateTo(LinkedHashMap()) { it.code to it.symbol }

    fun hasParameters(): Boolean = params.isNotEmpty()
}
