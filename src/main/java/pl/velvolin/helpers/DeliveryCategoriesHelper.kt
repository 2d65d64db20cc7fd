/*
 * Picks the loader of delivery-eligible category IDs by the Polish-version preference:
 * DeliveryPLHelper when it is set, SafeDealHelper otherwise.
 */
package pl.velvolin.helpers

import app.startup.prefs.AppPreferences
import pl.velvolin.features.safedeal.utils.SafeDealHelper

class DeliveryCategoriesHelper(private val configurationPreference: AppPreferences) {

    suspend fun getDeliveryEligibleCategories(): List<Int> {
        return if (configurationPreference.isPolishVersion()) {
            DeliveryPLHelper.loadEligibleCategoryIdsUntilSuccess()
        } else {
            SafeDealHelper.loadEligibleCategoryIdsUntilSuccess()
        }
    }
}
