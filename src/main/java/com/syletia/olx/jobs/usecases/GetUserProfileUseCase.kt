/*
 * Fetches a user profile from the jobs service and returns it, mapped to the app model, as a
 * Result2.
 */
package com.syletia.olx.jobs.usecases

import com.norravia.common.network.Result2
import com.syletia.olx.jobs.api.JobsAdsService
import pl.velvolin.data.net.responses.openapi.mapToModel
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.helpers.Log

open class GetUserProfileUseCase(private val jobsAdsService: JobsAdsService) {

    open suspend fun getUserProfile(userId: String): Result2<UserProfile> {
        try {
            // A response whose data is null becomes a MessageFailure. Any Exception from the call
            // or from mapping is logged and becomes an ExceptionFailure instead of being thrown.
            jobsAdsService.getUserProfile(userId).data?.let {
                return Result2.Success(it.mapToModel())
            } ?: run {
                return Result2.Failure.MessageFailure("User profile null")
            }
        } catch (ex: Exception) {
            Log.debugWithThrowable("JOBS_AD", ex.localizedMessage, ex)
            return Result2.Failure.ExceptionFailure(ex)
        }
    }

}
