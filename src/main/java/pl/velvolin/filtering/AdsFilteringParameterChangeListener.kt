/*
 * Whenever any filter parameter changes, asks the fragment to refetch the total ad count and then
 * refresh currency visibility; the changed field is ignored.
 */
package pl.velvolin.filtering

import pl.velvolin.data.fields.openapi.ApiParameterField

class AdsFilteringParameterChangeListener internal constructor(
    private val fragment: AdsFilteringFragment,
) : pl.velvolin.widgets.inputs.api.callbacks.ParameterChangeListener {
    override fun onParameterChanged(field: ApiParameterField?) {
        AdsFilteringFragment.fetchTotalAdsOf(fragment)
        AdsFilteringFragment.updateCurrencyVisibilityOf(fragment)
    }
}
