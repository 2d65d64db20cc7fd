/*
 * Configures a kotlinx.serialization Json builder to accept lenient input and ignore unknown keys.
 */
package pl.velvolin.features.safedeal.ui.card

import kotlinx.serialization.json.JsonBuilder

private object CardJsonConfig : (JsonBuilder) -> Unit {
  override fun invoke(jsonBuilder: JsonBuilder) {
    jsonBuilder.isLenient = true
    jsonBuilder.ignoreUnknownKeys = true
  }
}
