package pl.norravia.data.myads.entity

import kotlinx.serialization.Serializable

/**
 * Error body of the own-ads routes. An error with a [Error.link] asks the user to act there first
 * (for example to pay or verify) before the ad action can go through.
 */
@Serializable
class MyAdsErrorResponse(
    val errors: List<Error>? = null,
) {
    @Serializable
    class Error(
        val code: String? = null,
        val detail: String? = null,
        val link: String = "",
    )
}
