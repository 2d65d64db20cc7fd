/*
 * Narrows the delivery service's buyer config to the cities and post offices that can take an item
 * of the given weight.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import androidx.lifecycle.ViewModel
import pl.velvolin.features.safedeal.domain.model.City
import pl.velvolin.features.safedeal.domain.model.PostOffice
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.service.DeliveryService

class CityPickerViewModel(
    private val deliveryService: DeliveryService,
    private val itemWeight: Int
) : ViewModel() {

    /**
     * Cities whose offices all fail the weight check are dropped.
     */
    suspend fun fetchAndFilterCities(shippingMethod: Transaction.ShippingMethod): List<City> {
        val config = deliveryService.getBuyerConfig(shippingMethod.name)

        // Only display cities that have post offices that can host ads of this weight
        return config.cities.filter { city ->
            getEligibleOffices(city).isNotEmpty()
        }
    }

    fun getEligibleOffices(city: City): List<PostOffice> {
        return city.offices.filter { it.isEligible }
    }

    /**
     * True when the upper bound of the office's weight range reaches the item weight: range 0..5
     * accepts weight 5 but not 6.
     */
    private val PostOffice.isEligible: Boolean
        get() = this.weightRange.last >= itemWeight
}
