/*
 * Lets the buyer pick a city: loadItems fetches cities for the shipping method through
 * CityPickerViewModel, sorts them by name and preselects the user's city. onResult turns the
 * chosen city and its eligible offices into openapi models for ContactDetailsActivity. Ad weight,
 * shipping method and user come from the ContactDetailsViewModel shared with that activity.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import com.norravia.pickerfragment.PickerFragment
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import pl.velvolin.data.openapi.safedeal.PostOffice
import pl.velvolin.features.safedeal.domain.model.City

class CityPickerFragment : PickerFragment<City>() {

    private val contactDetailsViewModel: ContactDetailsViewModel by sharedViewModel()

    /**
     * Created on first use, with the ad weight from the shared view model as its constructor
     * argument.
     */
    private val cityPickerViewModel: CityPickerViewModel by inject {
        parametersOf(contactDetailsViewModel.ad.weight)
    }

    override val hintResId: Int = R.string.delivery_purchase_picker_hint_city

    override fun onResult(result: City) {
        // Map domain models to openapi models
        val buyerConfigCity = pl.velvolin.data.openapi.safedeal.City(result.id, result.name)

        val postOffices = cityPickerViewModel.getEligibleOffices(result).map { postOfficeDomain ->
            PostOffice(postOfficeDomain.id, postOfficeDomain.name)
        }

        (lifecycleActivity as ContactDetailsActivity).onCitySelected(buyerConfigCity, postOffices)
    }

    override fun getItemText(item: City): String {
        return item.name
    }

    override fun matchesFilter(item: City, filter: String): Boolean {
        // Case-sensitive substring match.
        return item.name.contains(filter)
    }

    override suspend fun loadItems(): Pair<List<City>, City?> {
        val cities = cityPickerViewModel.fetchAndFilterCities(contactDetailsViewModel.shippingMethod)
            .sortedBy { it.name }

        // Preselect the city from the user's details
        val currentCity = cities.firstOrNull { it.id == contactDetailsViewModel.user?.cityId }

        // currentCity is null when there is no user or the user's city has no eligible office.
        return cities to currentCity
    }
}
