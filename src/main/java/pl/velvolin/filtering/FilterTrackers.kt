/*
 * Looks up a filter field's key in one of two tables of ActionTracker classes, builds a new
 * tracker by reflection and calls track with the given context. trackPrimary uses the table of
 * *Click classes and trackFallback the table of *Valid classes. Both tables have the same three
 * keys. A null field, or a key in neither table, does nothing.
 */
package pl.velvolin.filtering

import android.content.Context
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.tracker2.action.ActionTracker
import pl.velvolin.tracker2.filter.ConditionChangeClick
import pl.velvolin.tracker2.filter.ConditionChangeValid
import pl.velvolin.tracker2.filter.PriceTypeChangeClick
import pl.velvolin.tracker2.filter.PriceTypeChangeValid
import pl.velvolin.tracker2.filter.SortChangeClick
import pl.velvolin.tracker2.filter.SortChangeValid
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

object FilterTrackers {

    private val defaultTrackers: Map<String, KClass<out ActionTracker>> = mapOf(
        "filter_enum_price" to PriceTypeChangeValid::class,
        "filter_enum_state" to ConditionChangeValid::class,
        "sort_by" to SortChangeValid::class
    )

    private val trackers: Map<String, KClass<out ActionTracker>> = mapOf(
        "filter_enum_price" to PriceTypeChangeClick::class,
        "filter_enum_state" to ConditionChangeClick::class,
        "sort_by" to SortChangeClick::class
    )

    fun trackPrimary(field: ApiParameterField?, context: Context) {
        field?.apply {
            // createInstance makes a new tracker on each call. It needs a constructor whose
            // parameters are all optional, otherwise it throws.
            trackers[key]?.createInstance()?.let {
                it.track(context)
            }
        }
    }

    fun trackFallback(field: ApiParameterField?, context: Context) {
        field?.apply {
            // This mirrors trackPrimary, so a key added to one table needs the matching entry in
            // the other to be tracked on both paths.
            defaultTrackers[key]?.createInstance()?.let {
                it.track(context)
            }
        }
    }
}
