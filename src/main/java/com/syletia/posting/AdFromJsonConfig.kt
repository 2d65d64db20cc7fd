/*
 * Configures a JsonBuilder to skip unknown keys and accept lenient JSON.
 */
package com.syletia.posting

import kotlinx.serialization.json.JsonBuilder

object AdFromJsonConfig : (JsonBuilder) -> Unit {
  public override fun invoke(builder: JsonBuilder): Unit {
    builder.ignoreUnknownKeys = true
    builder.isLenient = true
  }
}
