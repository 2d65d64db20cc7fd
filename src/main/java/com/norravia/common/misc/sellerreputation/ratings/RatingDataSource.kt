/*
 * Looks up ad details and buyer profiles by id; either lookup may return null.
 */
package com.norravia.common.misc.sellerreputation.ratings

import android.content.Context

interface RatingDataSource {
    fun init(context: Context)
    fun getAdDetails(id: String): AdDetails?
    fun getBuyerProfile(userId: String): BuyerProfileInfo?
    fun reset(context: Context)
}
