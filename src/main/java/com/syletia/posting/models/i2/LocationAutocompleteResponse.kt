package com.syletia.posting.models.i2

/**
 * One place suggested for a location query, in the form the location pickers read.
 */
class LocationAutocompleteResponse {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var regionId: String? = null
    var districtId: String? = null
    var isSuggestion: Boolean = false
}
