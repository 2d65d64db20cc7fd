/*
 * Serializable CV info reply; the data, its name and the error may each be absent.
 */
package pl.velvolin.app.cvupload.response

import kotlinx.serialization.Serializable

@Serializable
class CvInfoResponse(
	val data: Datum? = null,
	val error: String? = null
) {

	@Serializable
	class Datum(
		val name: String? = null
	)
}
