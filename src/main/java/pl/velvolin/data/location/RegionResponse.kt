/*
 * Wraps a single region decoded from the response's data field.
 */
package pl.velvolin.data.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RegionResponse(@SerialName("data") val region: com.syletia.posting.Region)
