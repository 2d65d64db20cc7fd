/*
 * Wraps the district list decoded from the response's data field.
 */
package pl.velvolin.data.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Districts(@SerialName("data") val items: List<com.syletia.posting.District>)
