package pl.velvolin.logic.tasks

import app.result.async.callback.task.BaseAsyncTask
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdsTotalMapper
import pl.velvolin.data.AdsTotal
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.helpers.params.SearchApiParameterConverter
import pl.velvolin.logic.tasks.listener.TotalAdsListener

class GetTotalAdsTask(
        listener: TotalAdsListener,
        private val mParams: Map<String, ApiParameterField>
) : BaseAsyncTask<String, Void, AdsTotal>(listener), KoinComponent {

    /**
     * Koin resolves the service lazily, on first use of adsRestService.
     */
    private val adsRestServiceLazy: Lazy<AdsRestService> = inject()
    private val adsRestService: AdsRestService get() = adsRestServiceLazy.value

    /** The filters' query values when the task was built; the fields themselves change in place. */
    private val builtWith = SearchApiParameterConverter.convert(mParams)

    /**
     * Compares the query values, so it is true only when the given filters differ from the ones
     * this task was built with.
     */
    fun isParamsChanged(params: Map<String, ApiParameterField>): Boolean = SearchApiParameterConverter.convert(params) != builtWith

    override fun workInBackground(): AdsTotal {

        // Filter fields are flattened to string query values before the count request.
        val apiParams: HashMap<String, String> = SearchApiParameterConverter.convert(mParams)
        val response = adsRestService.getAdsCount(apiParams)
        return AdsTotalMapper.toAdsTotal(response)
    }

}
