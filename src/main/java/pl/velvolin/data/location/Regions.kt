/*
 * Wraps the region list decoded from the response's data field.
 */
package pl.velvolin.data.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Regions(@SerialName("data") val items: List<com.syletia.posting.Region>)
