/*
 * Nullable buyer name and photo URL, plus a show-photo flag.
 */
package com.norravia.common.misc.sellerreputation.ratings

data class BuyerProfileInfo(val name: String?, val photoUrl: String?, val showPhoto: Boolean)
