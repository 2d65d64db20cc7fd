/*
 * Applies the same builder settings as AdFromJsonConfig: unknown keys ignored, lenient parsing.
 */
package com.syletia.posting

import kotlinx.serialization.json.JsonBuilder

object AdToJsonConfig : (JsonBuilder) -> Unit {
  public override fun invoke(builder: JsonBuilder): Unit {
    builder.ignoreUnknownKeys = true
    builder.isLenient = true
  }
}
