/*
 * Fetches an ad's view count from the jobs service. The value, or any thrown Exception, is
 * returned wrapped in a Result2 instead of propagating to the caller.
 */
package com.syletia.olx.jobs.usecases

import com.norravia.common.network.Result2
import com.syletia.olx.jobs.api.JobsAdsService
import pl.norravia.data.ads.responses.AdViews
import pl.velvolin.helpers.Log

open class GetAdViewCountUseCase(private val jobsAdsService: JobsAdsService) {

    open suspend fun getAdViewCount(adId: String): Result2<AdViews> {
        try {
            return Result2.Success(jobsAdsService.getAdViewCount(adId))
        } catch (ex: Exception) {
            Log.debugWithThrowable("JOBS_AD", ex.localizedMessage, ex)
            return Result2.Failure.ExceptionFailure(ex)
        }
    }

}
