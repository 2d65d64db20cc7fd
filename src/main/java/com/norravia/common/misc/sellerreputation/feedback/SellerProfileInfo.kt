/*
 * Holds a seller's display name, image URL, and photo visibility flag.
 */
package com.norravia.common.misc.sellerreputation.feedback

data class SellerProfileInfo(
    val name: String?,
    val profileImageUrl: String?,
    val showPhoto: Boolean
)
