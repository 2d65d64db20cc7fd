/*
 * Serializable wrapper whose optional data field is null when absent.
 */
package pl.velvolin.data.phones

import kotlinx.serialization.Serializable

@Serializable
class PhonesResponse(val data: PhonesDataResponse? = null)
