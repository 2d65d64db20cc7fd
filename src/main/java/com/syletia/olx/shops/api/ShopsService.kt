/*
 * Retrofit endpoints for shop profiles, business offer lists, category facets and flagged ads;
 * each suspend call returns the raw Response for callers to check.
 */
package com.syletia.olx.shops.api

import com.syletia.olx.shops.models.ShopCategoryFacets
import com.syletia.olx.shops.models.ShopProfileModel
import pl.norravia.data.ads.responses.AdListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ShopsService {

    @GET("shop/")
    suspend fun getShopProfile(@Query("owner_id") ownerId: String): Response<ShopProfileModel>

    /**
     * Passes the owner id in the path, unlike getShopProfile's query parameter.
     */
    @GET("shop/{owner_id}")
    suspend fun getShopId(@Path("owner_id") ownerId: String): Response<ShopProfileModel?>

    /**
     * Retrofit omits null query values, so null filters are dropped while owner_type=business
     * stays fixed.
     */
    @GET("offers/?owner_type=business")
    suspend fun getShopAdList(
        @Query("user_id") ownerId: String?,
        @Query("limit") limit: Int,
        @Query("query") query: String?,
        @Query("category_id") category: String?,
        @Query("sort_by") sortBy: String?
    ): Response<AdListResponse>

    /**
     * The caller supplies the full request URL instead of a fixed path.
     */
    @GET
    suspend fun getShopAdList(@Url sourceUrl: String?): Response<AdListResponse>

    @GET("offers/?limit=0&owner_type=business&facets=[{\"field\":\"category\",\"limit\":200}]")
    suspend fun getCategoryFacets(@Query("user_id") ownerId: String?, @Query("query") query: String?): Response<ShopCategoryFacets>

    @GET("users/{owner_id}/ads/flagged")
    suspend fun getRecommendedAds(@Path("owner_id") ownerId: String): Response<AdListResponse>
}
