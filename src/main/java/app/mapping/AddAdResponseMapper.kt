/*
 * Copies a posting-library add-ad response into the app's AddAdResponse. The errors, form errors
 * and params maps each get a new HashMap, a null isPaidAd or isPromoted becomes false, and an
 * included ad is converted by AdModelMapper.toModelAd.
 */
package app.mapping

import com.syletia.posting.AddAdResponse as PostingAddAdResponse
import pl.velvolin.data.net.responses.AddAdResponse
import java.util.HashMap

object AddAdResponseMapper {

    fun toAddAdResponse(response: PostingAddAdResponse): AddAdResponse {
        return AddAdResponse(
            response.status,
            response.adId,
            HashMap(response.errors),
            response.message,
            response.adUrl,
            response.isPaidAd ?: false,
            response.adStatus,
            HashMap(response.formErrors),
            HashMap(response.params),
            response.paymentUrl,
            response.isPromoted ?: false,
            response.ad?.let { ad -> AdModelMapper.toModelAd(ad) }
        )
    }

}
