/*
 * Turns the reply into CvInfo; a missing name becomes empty, so the result then fails validation.
 */
package pl.velvolin.app.cvupload.response

import pl.norravia.base.data.BaseError
import pl.velvolin.app.cvupload.data.CvInfo

fun CvInfoResponse.mapToModel(): CvInfo =
	CvInfo(
		name = data?.name.orEmpty(),
		error = error?.let {
			BaseError(
				title = it
			)
		}
	)
