/*
 * Loads a list of ads by choosing one REST call from the constructor arguments. Each constructor
 * fixes one mode and sets the other mode's fields to null. loadData checks adIds, then
 * searchParams, then compares the user and compare ids. createErrorResult wraps a failure in an
 * empty model.
 */
package pl.velvolin.app.userads.loader

import android.content.Context
import app.loader.api.ApiLoader
import pl.norravia.base.data.BaseError
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.logic.auth.ServiceLocator

class UserAdsLoader : ApiLoader<AdListModel> {

    private val userId: String?
    private val adIds: String?
    private val compareId: String?
    private val searchParams: Map<String, String>?

    constructor(context: Context, userId: String?, compareId: String?, adIds: String?) : super(context) {
        this.userId = userId
        this.adIds = adIds
        this.compareId = compareId
        searchParams = null
    }

    constructor(context: Context, compareId: String?, searchParams: Map<String, String>) : super(context) {
        userId = null
        this.compareId = compareId
        adIds = null
        this.searchParams = searchParams
    }

    override fun loadData(): AdListModel {
        return when {
            // Checked first, so explicit ad ids win over every other argument.
            adIds != null -> {
                ServiceLocator.restApiClient.getAds(adIds)
            }
            searchParams != null -> {
                ServiceLocator.restApiClient.searchAds(searchParams.toMutableMap())
            }
            else -> {
                // Also true when both are null: the first constructor with userId and compareId
                // both null calls getFeedTheDogsAds(null).
                if (userId == compareId) {
                    ServiceLocator.restApiClient.getFeedTheDogsAds(userId)
                } else {
                    ServiceLocator.restApiClient.getUserAds(userId)
                }
            }
        }
    }

    override fun createErrorResult(baseError: BaseError): AdListModel = AdListModel()
        .apply {
            error = baseError
        }
}
