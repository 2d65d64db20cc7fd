/*
 * Holds mutable location suggestion fields and is passed using Java serialization.
 */
package pl.velvolin.data

import java.io.Serializable

class SuggestionLocationData (
    var query: String? = null,
    var cityId: String? = null,
    var regionId: String? = null,
    var label: String? = null
) : Serializable
