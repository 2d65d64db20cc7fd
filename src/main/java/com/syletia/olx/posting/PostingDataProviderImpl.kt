package com.syletia.olx.posting

import com.syletia.posting.ApolloTempFileResponse
import com.syletia.posting.CategorySuggestions
import com.syletia.posting.SuggestedCategory
import com.syletia.posting.models.PhotoUploadResponse

// Converts an i2 request with keys like data[field][sub] into the v1 request structure.
fun i2PreviewRequestToV1(i2Request: MutableMap<String, String>): Map<String, Any> {
    val atrs = listOf("title", "category_id", "zoom",
        "latitude", "longitude", "private_business", "district_id",
        "description", "city_id", "person", "phone", "courier")
    val fields = listOf("newsletter", "accurate_location", "region_id",
        "map_zoom", "apollo_image_order", "riak_key", "email")

    val output = mutableMapOf<String, Any>()
    val params = mutableMapOf<String, Any>()
    val paramsKeysPattern = Regex("\\[([^\\[\\]]+)]")
    // Mutates the caller's map before iterating. A plain delivery_paid_by becomes element [0], and
    // sms_phone is renamed to phone, overwriting any existing phone.
    var k = i2Request["data[delivery_paid_by]"]
    if (k != null) {
        i2Request["data[delivery_paid_by][0]"] = k
        i2Request.remove("data[delivery_paid_by]")
    }
    k = i2Request["data[sms_phone]"]
    if (k != null) {
        i2Request["data[phone]"] = k
        i2Request.remove("data[sms_phone]")
    }

    i2Request.forEach { (key, value) ->
        // bracketed segments of the key, without the brackets
        val nesting = paramsKeysPattern.findAll(key)
            .map { it.value.replace("[", "").replace("]", "") }
            .toList()
        // A key with no bracketed segment makes first() throw NoSuchElementException.
        var result = nesting.first()
        result = if (result == "map_lon") "longitude" else if (result == "map_lat") "latitude" else result
        // Top-level attributes are copied as-is, even when empty; fields listed above are dropped.
        if (result in atrs) {
            output[result] = value
        } else if (result in fields) {
            // ignored field
        } else if (result == "apollo_images") {
            // images are space separated, each as "id,rotation,width,height"
            if (value.isNotEmpty()) {
                // For example, "a,90,800,600 b,0,640,480" gives two maps, with id and filename
                // both set to a or b. An entry with fewer than four comma parts throws.
                val t = value.split(" ")
                val t1 = t.map { apollo ->
                    val parts = apollo.split(",")
                    mapOf("id" to parts[0], "filename" to parts[0], "rotation" to parts[1], "width" to parts[2], "height" to parts[3])
                }
                output["images"] = t1
            }
        } else {
            // For example, data[param_size][from]=10 gives parameters["size"]["from"]="10", with
            // the param_ prefix stripped from each segment.
            var iter = params
            var finalKey = result
            nesting.forEach {
                finalKey = it.replace("param_", "")
                if (nesting.last() != it) {
                    if (!params.containsKey(finalKey)) {
                        iter = mutableMapOf()
                        params[finalKey] = iter
                    } else {
                        iter = params[finalKey] as? MutableMap<String, Any> ?: mutableMapOf()
                    }
                }
            }
            // Price index 0 holds the price type: for example, [0]=arranged sets
            // parameters["price"]["arranged"]="1". Index 1 is the amount, a non-empty [2] sets
            // arranged, and [3] is the currency.
            if (result == "price" && finalKey == "0") {
                if (value != "price" && value.isNotEmpty()) {
                    iter[value] = "1"
                }
            } else {
                if (result == "price" && finalKey == "2") {
                    if (value.isNotEmpty()) {
                        iter["arranged"] = "1"
                    }
                } else {
                    if (result == "price" && finalKey == "3") {
                        finalKey = "currency"
                    }
                    if (result == "price" && finalKey == "1") {
                        if (value.isNotEmpty()) {
                            iter["price"] = value
                        }
                    } else {
                        // Empty values are never stored under parameters.
                        if (value.isNotEmpty()) {
                            iter[finalKey] = value
                        }
                    }
                }
            }
        }
    }
    // Always present, even when empty.
    output["parameters"] = params
    return output
}

internal fun ApolloTempFileResponse.toDomain(): PhotoUploadResponse {
    // Only the id and URL come from the response; the other fields are fixed placeholders, with
    // status "ok".
    return PhotoUploadResponse(
        null,
        "0",
        this.data.attributes.id,
        null,
        null,
        null,
        this.links.url,
        "ok"
    )
}

internal fun CategorySuggestions.toDomain(): List<SuggestedCategory> {
    val result = mutableListOf<SuggestedCategory>()
    for (suggestion in this.suggestions) {
        // For example, path [A, B] and name C give the tree [A, B, C].
        val categoryTree = suggestion.path.map { it.name }+ suggestion.name
        val suggestedCategory = SuggestedCategory(suggestion.id, suggestion.name, categoryTree)
        suggestedCategory.initialize()
        result.add(suggestedCategory)
    }
    return result
}
