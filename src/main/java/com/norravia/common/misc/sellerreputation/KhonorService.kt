/*
 * Declares the seller reputation endpoints: ratings and reviews of a user, buyer feedback, and
 * badges. Every path begins with the brand and country segments. Retrofit fills each {name}
 * placeholder from the @Path argument with that name, adds each @Query argument to the URL, and
 * sends each @Body object as the request body. Each response is decoded straight into the model
 * type the method returns.
 */
package com.norravia.common.misc.sellerreputation

import com.norravia.common.misc.sellerreputation.badges.BadgeAchievementRequest
import com.norravia.common.misc.sellerreputation.badges.BadgeResponse
import com.norravia.common.misc.sellerreputation.feedback.FeedbackSellerInfo
import com.norravia.common.misc.sellerreputation.feedback.PostFeedbackRequest
import com.norravia.common.misc.sellerreputation.feedback.pending.PendingFeedbackInfo
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.reviews.ReviewShowStatus
import com.norravia.common.misc.sellerreputation.reviews.ReviewUnreadCount
import com.norravia.common.misc.sellerreputation.reviews.Reviews
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Seller reputation API, on the REST host's root. Calls are blocking: the service is built with the synchronous call
 * adapter, so each method returns the decoded body or throws.
 */
interface KhonorService {

    @GET("/sellerreputation/{brand}/{country}/users/{userId}/rating")
    fun getRating(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("userId") userId: String,
        @Query("section") section: String
    ): Rating

    /**
     * offset, limit and filter go into the query string, as in ?offset=20&limit=10&filter=…; the
     * body's entries are turned into Reviews.Review items by ReviewsSerializer.
     */
    @GET("/sellerreputation/{brand}/{country}/users/{userId}/reviews")
    fun getReviews(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("userId") userId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("filter") filter: String
    ): Reviews

    /**
     * Nothing is read from the result: a call that returns without throwing means the feedback was
     * accepted.
     */
    @POST("/sellerreputation/{brand}/{country}/buyers/{buyerId}/feedback")
    fun collectFeedback(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("buyerId") buyerId: String,
        @Body request: PostFeedbackRequest
    ): Unit?

    @GET("/sellerreputation/{brand}/{country}/buyers/{buyerId}/feedback/pending")
    fun getPendingFeedbackInfo(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("buyerId") buyerId: String
    ): PendingFeedbackInfo

    /**
     * Retrofit matches path arguments by name, not by position. Here feedbackId is the third
     * parameter and buyerId the fourth, although buyerId comes first in the URL, so callers must
     * pass them in this order.
     */
    @GET("/sellerreputation/{brand}/{country}/buyers/{buyerId}/feedback/{feedbackId}/seller")
    fun getFeedbackSellerInfo(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("feedbackId") feedbackId: String,
        @Path("buyerId") buyerId: String
    ): FeedbackSellerInfo

    /**
     * The whole response comes down to one flag, taken from the first entry of the body.
     */
    @GET("/sellerreputation/{brand}/{country}/users/{userId}/reviews/show")
    fun getReviewShowStatus(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("userId") userId: String
    ): ReviewShowStatus

    /**
     * As with the show status, only the first body entry counts, and its count is kept.
     */
    @GET("/sellerreputation/{brand}/{country}/users/{userId}/reviews/unread")
    fun getReviewUnreadCount(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("userId") userId: String
    ): ReviewUnreadCount

    /**
     * A body with no entries decodes to an empty list rather than failing.
     */
    @GET("/sellerreputation/{brand}/{country}/users/{userId}/badges")
    fun getBadgeInformation(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("userId") userId: String
    ): BadgeResponse

    /**
     * Sets one badge: the badge type goes into the path and the achievement is wrapped in
     * BadgeAchievementRequest.BodyContent as the body.
     */
    @PUT("/sellerreputation/{brand}/{country}/users/{userId}/badges/{type}")
    fun updateBadgeInformation(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("userId") userId: String,
        @Path("type") type: String,
        @Body request: BadgeAchievementRequest
    ): Unit?
}
