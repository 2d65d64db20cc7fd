/*
 * Shows the districts of the city passed in the arguments and lets the user pick one. onCreate
 * reads the location and asks SelectDistrictViewModel to load that city's districts. onCreateView
 * observes the load states and toggles the loading indicator. When the city has no districts it
 * reports the city straight to the listener; otherwise it hands the response on.
 * onResponseReceived rebuilds the shared regions list as a whole-city entry, a section header and
 * the districts, then refreshes the adapter.
 */
package pl.velvolin.fragments.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.data.location.BaseLocation
import pl.velvolin.data.location.City
import pl.velvolin.data.location.MyLocationListHeader
import pl.velvolin.data.net.responses.DistrictsResponse
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.fragments.location.viewmodel.SelectDistrictViewModel

class SelectDistrictFragment : BaseSelectLocationFragment<DistrictsResponse>() {

    private var cache: HashMap<Any, Any>? = null
    override val locationType = "DISTRICT"

    var location: BaseLocation? = null
        private set

    private val viewModel: SelectDistrictViewModel by viewModel()

    /**
     * Skipped when the fragment is not attached, since getString needs a context.
     */
    override fun onResponseReceived(taskResponse: DistrictsResponse) {
        if (isAdded) {
            regions.clear()
            regions.addAll(taskResponse.districts)
            regions.add(
                0,
                MyLocationListHeader(getString(R.string.section_header_district))
            )

            // Assumes location is a City; onCreate only starts a load for a City, so the cast
            // holds for responses from that load.
            val city = location as City
            //add "Whole city" item fake
            if (!hasWholeCityItem()) {
                val wholeCity = City()
                wholeCity.apply {
                    this.name =
                        String.format(getString(R.string.location_whole_city), city.name)
                    this.cityId = city.cityId

                    // Index 0 holds the header, so a size above 1 means at least one district.
                    // With a header and three districts, size is 4 and the first district's
                    // regionId is copied. With no districts the regionId stays unset.
                    if (regions.size > 1) {
                        val item = regions[1] as BaseLocation
                        this.regionId = item.regionId
                    }
                }

                // Inserted above the header, so the final order is whole city, header, districts.
                regions.add(0, wholeCity)
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The "whole city" entry is a City with this city's id placed first in the list.
     */
    private fun hasWholeCityItem(): Boolean {
        val first = regions.firstOrNull()
        return first is City && first.cityId == (location as? City)?.cityId
    }

    private fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            if (it.containsKey("LOCATION")) {
                location = it.getParcelable("LOCATION")
            }
        }

        // Nothing is requested unless location is a City with a non-null cityId; in that case the
        // observer never receives a state.
        location?.let {
            if (it is City) {
                it.cityId?.let {
                    viewModel.loadDistricts(it)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed; a
        // recreated view receives the latest state again.
        viewModel.districts.observe(
            viewLifecycleOwner,
            Observer<DataState<DistrictsResponse>> { dataState ->
                if (dataState is DataState.Loading) {
                    showLoading()
                } else if (dataState is DataState.Data) {
                    hideLoading()
                    val result = dataState.result
                    if (result is Result.Success) {
                        val districts = result.data.districts
                        if (districts == null || districts.isEmpty()) {
                            // no districts: the city itself is the selection
                            val city = location as City
                            listener?.onLocationSelected(city, "CITY")
                        } else {
                            calledSuccessfully(result.data)
                        }
                    }
                    // Checked separately from Success; a result that is neither only hides the
                    // loading indicator.
                    if (result is Result.Error) {
                        errorOccurred(result.exception)
                    }
                }
            })

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {

        /**
         * isAdding is stored under its own key, but this class reads back only LOCATION.
         */
        fun newInstance(isAdding: Boolean, baseLocation: BaseLocation?) = SelectDistrictFragment().apply {
            arguments = bundleOf("LOCATION" to baseLocation, "isAdding" to isAdding)
        }
    }
}
