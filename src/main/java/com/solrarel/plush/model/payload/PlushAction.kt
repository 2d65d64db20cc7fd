/*
 * Gson-mapped push action whose type defaults to "deep_link", carrying a value.
 */
package com.solrarel.plush.model.payload

import com.google.gson.annotations.SerializedName

data class PlushAction(
  @SerializedName(value = "type") val type: String? = "deep_link",
  @SerializedName(value = "value") val value: String? = null
)
