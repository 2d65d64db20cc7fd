package com.syletia.olx.jobs.api

import pl.norravia.data.ads.responses.AdViews
import pl.velvolin.data.net.responses.openapi.UserProfileResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The job ad page's calls: how often the ad was viewed and the profile of its author.
 */
interface JobsAdsService {

    @GET("offers/{adId}/page-views/")
    suspend fun getAdViewCount(@Path("adId") adId: String): AdViews

    @GET("users/{id}/")
    suspend fun getUserProfile(@Path("id") userId: String): UserProfileResponse
}
