/*
 * Loads a listing of ads from the REST service as an AdListModel for ApiLoader. A load either
 * fetches by category path, or it fetches by category id. In the id case it first builds query
 * parameters from the current param fields and adds optional refiner and ad-segment values.
 * Services are resolved from Koin on first use. Subclasses can reshape the id-based request
 * through loadAds and post-process each successful result through mapResult, while failures become
 * an empty model carrying the error.
 */
package pl.velvolin.app.adslist.loader

import android.content.Context
import app.loader.api.ApiLoader
import app.startup.prefs.AppPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norravia.base.data.BaseError
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdModelMapper
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.config.AppConfig
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.suggestion.RefinerType
import pl.velvolin.helpers.params.SearchApiParameterConverter
import java.util.Locale
import kotlin.LazyThreadSafetyMode

/**
 * The public constructors set either the path or the id. The one with the defaulted path can leave
 * both null, so its loads go through loadAds with a null id.
 */
open class AdsLoader private constructor(context: Context, private val categoryPath: String?, private val categoryId: Int?) :
    ApiLoader<AdListModel>(context), KoinComponent {

    /**
     * Each dependency is resolved once, on first access, even when several threads reach it at the
     * same time.
     */
    protected val adsRestService: AdsRestService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AdsRestService>() }
    private val paramFieldsController: ParamFieldsController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ParamFieldsController>() }
    private val appConfig: AppConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppConfig>() }
    private val dfpSegments: AppPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppPreferences>() }

    /**
     * Set by suppressRefiners and never cleared, so every later load by this instance omits the
     * refiner filter.
     */
    private var refinersSuppressed = false

    constructor(context: Context, categoryId: Int) : this(context, null, categoryId)

    constructor(context: Context, categoryPath: String? = null) : this(context, categoryPath, null)

    override fun loadData(): AdListModel {
        val params = SearchApiParameterConverter.convert(this.paramFieldsController.fields)
        // A non-null path takes precedence, and that request carries only the path, not the
        // converted params.
        val adList = if (categoryPath != null) {
            AdModelMapper.mapAdList(adsRestService.getAds(categoryPath))
        } else {
            loadAds(params)
        }
        return mapResult(adList)
    }

    /**
     * Writes extra keys into the given map before the call, and empty segment values are left out
     * rather than sent blank.
     */
    protected open fun loadAds(params: MutableMap<String, String>): AdListModel {
        val refiners = buildRefinersFilter()
        if (refiners.isNotEmpty()) {
            params["filter_refiners"] = refiners
        }
        val dfpSegment = dfpSegments.getDfpSegment()
        if (!dfpSegment.isEmpty()) {
            params["dfp_segment"] = dfpSegment
        }
        val dfpTestSegment = dfpSegments.getDfpTestSegment()
        if (!dfpTestSegment.isEmpty()) {
            params["dfp_test_segment_v3"] = dfpTestSegment
        }
        return AdModelMapper.mapAdList(adsRestService.getAds(categoryId, params))
    }

    private fun buildRefinersFilter(): String {
        // For example, spell checking enabled and not suppressed yields "spell_checker".
        // Locale.ROOT keeps the lowercasing independent of the device language.
        return if (appConfig.countryConfig.isSpellCheckerEnabled() && !refinersSuppressed) {
            RefinerType.SPELL_CHECKER.name.lowercase(Locale.ROOT)
        } else ""
    }

    override fun createErrorResult(baseError: BaseError): AdListModel =
        AdListModel().apply {
            error = baseError
        }

    /**
     * Identity by default. loadData applies it to both fetch branches, but error results from
     * createErrorResult skip it.
     */
    protected open fun mapResult(result: AdListModel): AdListModel = result

    fun suppressRefiners() {
        refinersSuppressed = true
    }

    companion object

}
