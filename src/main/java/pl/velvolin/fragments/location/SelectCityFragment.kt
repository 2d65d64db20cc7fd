/*
 * Shows the cities of one region, loaded through SelectCityViewModel, and lets the user pick one.
 * The region id and name come from the arguments set by newInstance and are read in onCreate.
 * onCreateView starts the load and observes its state, handing successes and errors to the base
 * class, which calls onResponseReceived to rebuild the list. On selection, transformLocation adds
 * the region name as a prefix unless the location is a city with districts or a region.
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
import pl.velvolin.data.location.LocationResult
import pl.velvolin.data.location.MyLocationListHeader
import pl.velvolin.data.location.Region
import pl.velvolin.data.net.responses.CitiesResponse
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.fragments.location.viewmodel.SelectCityViewModel

/**
 * Fragment used to select city
 */
class SelectCityFragment : BaseSelectLocationFragment<CitiesResponse>() {

    private val viewModel by viewModel<SelectCityViewModel>()

    private var regionId: String? = null
    private var regionName: String? = null

    /**
     * The isAdded check skips the update once the fragment is detached, as getString needs an
     * attached context.
     */
    override fun onResponseReceived(taskResponse: CitiesResponse) {
        if (isAdded) {
            regions.clear()
            regions.addAll(taskResponse.cities)
            regions.add(0, MyLocationListHeader(getString(R.string.section_header_city)))
            if (!isAddingMode) {
                // Outside adding mode a "whole region" entry is placed at the top of the list.
                val wholeRegion = Region().apply {
                    name = String.format(getString(R.string.location_whole_region), regionName.orEmpty())
                    // The entry carries this fragment's regionId, and transformLocation hands
                    // Region items to the listener unchanged.
                    this.regionId = this@SelectCityFragment.regionId
                    this.hasCities = false
                }

                // Both inserts go to index 0, so with three cities outside adding mode the list
                // reads whole region, header, then the cities, five items; in adding mode it has
                // four items, header first.
                regions.add(0, wholeRegion)
            }

            adapter.notifyDataSetChanged()
        }
    }

    override val locationType = "CITY"

    override fun transformLocation(loc: BaseLocation): BaseLocation {
        // Cities with districts and regions are returned as they are; other locations get the region name as a prefix.
        if (loc is City) {
            return if (loc.hasDistricts) {
                loc
            } else {
                // A copy is renamed, so the list's own item keeps its name. For example, region
                // "Sofia" and city "Bankya" give "Sofia, Bankya".
                LocationResult(loc).apply {
                    name = if (regionName == null) loc.name else "$regionName, ${loc.name}"
                }
            }
        } else if (loc is Region) {
            return loc
        } else {
            return loc.apply {
                name = if (regionName == null) loc.name else "$regionName, ${loc.name}"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A key missing from the arguments leaves its field null; a null regionName removes the
        // prefix in transformLocation and formats the whole-region entry with an empty name.
        arguments?.run {
            if (this.containsKey(KEY_REGION_ID)) {
                regionId = getString(KEY_REGION_ID)
            }
            if (this.containsKey(KEY_REGION_NAME)) {
                regionName = getString(KEY_REGION_NAME)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The load starts each time the view is created; requireNotNull throws
        // IllegalArgumentException when no region id was passed.
        viewModel.loadCities(requireNotNull(regionId))

        // Observing with viewLifecycleOwner ties delivery to this view's lifetime, so a destroyed
        // view receives no further states.
        viewModel.cities.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is DataState.Loading -> {
                    setLoading(true)
                }
                is DataState.Data -> {
                    setLoading(false)

                    val result = state.result
                    if (result is Result.Success) {
                        calledSuccessfully(result.data)
                    }

                    if (result is Result.Error) {
                        errorOccurred(result.exception)
                    }
                }
            }
        })

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("regionId", regionId)
        outState.putString("regionName", regionName)
    }

    companion object {
        private const val KEY_REGION_ID = "REGION_ID"
        private const val KEY_REGION_NAME = "REGION_NAME"

        /**
         * Only regionName may be null; isAdding false puts the whole-region entry at the top of
         * the list.
         */
        fun newInstance(isAdding: Boolean, regionId: String, regionName: String?) = SelectCityFragment().apply {
            arguments = bundleOf(
                    KEY_REGION_ID to regionId,
                    KEY_REGION_NAME to regionName,
                    BaseSelectLocationFragment.KEY_IS_ADDING to isAdding
            )
        }
    }
}
