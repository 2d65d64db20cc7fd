package pl.velvolin.data

import com.norravia.common.network.BaseErrorResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer to saving an observed search: the saved search's id, or the error the server gave.
 */
@Serializable
class ObservedSearchResponse(
    val data: Data? = null,
    val error: BaseErrorResponse.Error? = null
) {
    fun isValid(): Boolean = error == null

    @Serializable
    class Data(@SerialName("id") val searchId: String? = null)
}
