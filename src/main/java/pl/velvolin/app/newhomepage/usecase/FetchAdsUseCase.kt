/*
 * Loads an ad list and wraps it in Result2. A non-blank parameter string is sent to the API as is.
 * A blank one builds a query from the injected field controller and goes through the overridable
 * getFirstPageAds, which adds refiners, segments, a paging offset and a default sort. The mutable
 * refreshing and page fields change that query, so callers set them before calling loadAds.
 * Successful models pass their targeting config to the injected AdTargeting.
 */
package pl.velvolin.app.newhomepage.usecase

import java.util.Locale

import app.startup.prefs.AppPreferences

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import pl.norravia.base.data.BaseError
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdModelMapper
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.newhomepage.result.Result2
import pl.velvolin.config.AppConfig
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.adverts.AdTargeting
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.suggestion.RefinerType
import pl.velvolin.helpers.params.SearchApiParameterConverter

open class FetchAdsUseCase(protected val restApi: AdsRestService, private val configurationPreference: AppPreferences) :
    BaseUseCase<String, AdListModel>(), KoinComponent
{
    private val paramFields by inject<ParamFieldsController>()
    private val config by inject<AppConfig>()
    private val targeting: AdTargeting by inject()

    // When true, the spell-checker refiner is left out of the query.
    var refreshing: Boolean = false
    // -1 means no offset is sent; any other value is passed to getAds as the starting position.
    var page: Int = -1
    var cursor: String = ""

    companion object

    // Returns "spell_checker" only when the country config enables it and no refresh is running;
    // an empty result keeps filter_refiners out of the query.
    private fun getFilterRefiners(): String
    {
        return if (config.countryConfig.isSpellCheckerEnabled() && !refreshing) {
            RefinerType.SPELL_CHECKER.name.lowercase(Locale.ROOT)
        } else {
            ""
        }
    }

    // Targeting is set only if the whole advertsDefinition, config and targeting chain is
    // non-null; otherwise the previous targeting stays.
    private fun applyTargeting(model: AdListModel)
    {
        model.advertsDefinition?.config?.targeting?.let {
            targeting.setTargetingParams(it)
        }
    }

    open fun loadAds(parameters: String): Result2<AdListModel>
    {
        try {
            if (parameters.isNotBlank())
            {
                val model = AdModelMapper.mapAdList(restApi.getAds(parameters))
                val err = model.error

                // A model counts as failed only when it has an error and is also invalid; a valid
                // model with an error is still returned as Success.
                return if (err != null && !model.isValid()) {
                    Result2.Error(err)
                } else {
                    applyTargeting(model)
                    Result2.Success(model)
                }
            }
            else
            {
                // Copies the map, so adding sort_by here does not change the controller's shared
                // fields; the field objects themselves are not copied.
                val params = HashMap(paramFields.fields)
                // Adds an empty sort_by field only when none is set, so the key always reaches the
                // converter.
                if (!params.containsKey("sort_by")) {
                    val field = ValueApiParameterField("sort_by", "")
                    field.value = ""
                    params["sort_by"] = field
                }

                return getFirstPageAds(SearchApiParameterConverter.convert(params))
            }
        }
        catch (ex: Exception) {
            return Result2.Error(BaseError(ex))
        }
    }

    protected open fun getFirstPageAds(getParams: MutableMap<String, String>): Result2<AdListModel>
    {
        // Session token is resolved from Koin by the named qualifier when first read in the getAds
        // call.
        val sessionToken by inject<String>(named("NINJA_SESSION_LONG"))

        val refiners = getFilterRefiners()
        if (refiners.isNotEmpty()) getParams["filter_refiners"] = refiners

        val dfpSegment = configurationPreference.getDfpSegment()
        if (dfpSegment.isNotEmpty()) getParams["dfp_segment"] = dfpSegment

        val dfpTestSegment = configurationPreference.getDfpTestSegment()
        if (dfpTestSegment.isNotEmpty()) getParams["dfp_test_segment_v3"] = dfpTestSegment

        // Example: page 2 sends requestFrom 2, while the default -1 sends null.
        val requestFrom = if (page != -1) page else null

        // The created_at:desc default applies only if the converted params have no sort_by key.
        getParams.putIfAbsent("sort_by", "created_at:desc")

        val model = AdModelMapper.mapAdList(restApi.getAds(requestFrom, getParams, sessionToken))
        val err = model.error

        return if (err != null && !model.isValid()) {
            Result2.Error(err)
        } else {
            applyTargeting(model)
            Result2.Success(model)
        }
    }
}
