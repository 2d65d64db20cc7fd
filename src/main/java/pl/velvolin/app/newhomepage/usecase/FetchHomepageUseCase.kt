/*
 * Replaces the first-page request with a homescreen call, used when loadAds gets blank parameters.
 * The built params, page and refiners are ignored. A saved user location, if present, is sent with
 * the token. The mapped model is always wrapped as Success, even if it carries an error.
 */
package pl.velvolin.app.newhomepage.usecase

import app.startup.prefs.AppPreferences

import org.koin.core.component.inject
import org.koin.core.qualifier.named

import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdModelMapper
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.newhomepage.result.Result2
import pl.velvolin.logic.UserManager

class FetchHomepageUseCase(restApi: AdsRestService, configurationPreference: AppPreferences) :
    FetchAdsUseCase(restApi, configurationPreference)
{
    override fun getFirstPageAds(getParams: MutableMap<String, String>): Result2<AdListModel>
    {
        val sessionToken by inject<String>(named("NINJA_SESSION_LONG"))

        // With savedLatLng set, its latitude and longitude go with the token; with it null, only
        // the token is sent.
        val model = UserManager.savedLatLng?.let {
            AdModelMapper.mapAdList(restApi.getHomescreenAds(it.latitude, it.longitude, sessionToken))
        } ?: AdModelMapper.mapAdList(restApi.getHomescreenAds(sessionToken))

        return Result2.Success(model)
    }
}
