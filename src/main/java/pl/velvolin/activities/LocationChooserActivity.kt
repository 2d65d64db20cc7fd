/*
 * Step-by-step location picker whose result goes back to a calling fragment. The region list is
 * shown first without a back stack entry, and the city and district lists are pushed with tags, so
 * back or home returns one level. The chosen item becomes a LocationResult, is tracked, is saved
 * to LocationHistory and is returned as a Location under "location" with RESULT_OK. isAdding is
 * read once from the extras and passed to every step fragment.
 */
package pl.velvolin.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.solrarel.clm.clm_android_ninja_base.Ninja
import com.norravia.common.model.Location
import com.norravia.common.ui.CollapsingToolbarActivity
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.location.BaseLocation
import pl.velvolin.data.location.City
import pl.velvolin.data.location.District
import pl.velvolin.data.location.LocationResult
import pl.velvolin.data.location.Region
import pl.velvolin.fragments.location.SelectCityFragment
import pl.velvolin.fragments.location.SelectDistrictFragment
import pl.velvolin.fragments.location.SelectRegionFragment
import pl.velvolin.helpers.storage.LocationHistory
import pl.velvolin.interfaces.LocationSelectionListener
import pl.velvolin.tracker2.search.event.LocationChangeValidEvent

class LocationChooserActivity : CollapsingToolbarActivity(), LocationSelectionListener {
	private var isAdding: Boolean = false

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (intent.hasExtra("isAdding")) {
			isAdding = intent.getBooleanExtra("isAdding", false)
		}
		if (savedInstanceState == null) {
			showRegionSelection()
		}
	}

	override fun onDestroy() {
		Ninja.flush()
		super.onDestroy()
	}

	private fun showFragment(fragment: Fragment, tag: String?) {
		// A commit after state is saved would throw IllegalStateException, so a choice that
		// arrives then is dropped.
		if (supportFragmentManager.isStateSaved) {
			return
		}
		// The untagged case is used only for the root region list, so popping from the city step
		// lands back on regions.
		if (tag.isNullOrEmpty()) {
			supportFragmentManager.commit {
				replace(R.id.content, fragment)
			}
		} else {
			supportFragmentManager.commit {
				replace(R.id.content, fragment)
				addToBackStack(tag)
			}
		}
	}

	private fun showRegionSelection() {
		showFragment(SelectRegionFragment.newInstance(isAdding), null)
	}

	private fun showCitySelection(regionId: String, regionName: String?) {
		showFragment(SelectCityFragment.newInstance(isAdding, regionId, regionName), "CITY")
	}

	private fun showDistrictSelection(city: BaseLocation) {
		showFragment(SelectDistrictFragment.newInstance(isAdding, city), "DISTRICT")
	}

	private fun handleRegionChoice(location: BaseLocation) {
		// Region id "0" skips the city step: its id is blanked to "" and it is selected at once.
		// Any other non-null id opens that region's city list, and a null id does nothing.
		if ("0" == location.regionId) {
			location.regionId = ""
			selectLocation(location)
		} else {
			location.regionId?.let { regionId ->
				showCitySelection(regionId, location.name)
			}
		}
	}

	private fun handleCityChoice(location: BaseLocation) {
		// A city with districts opens the district step, and a city without them is selected at
		// once. A Region arriving here is selected directly; any other type is ignored.
		if (location is City) {
			if ((location as City).hasDistricts) {
				showDistrictSelection(location)
			} else {
				selectLocation(location)
			}
		} else if (location is Region) {
			selectLocation(location)
		}
	}

	private fun handleDistrictChoice(location: BaseLocation) {
		selectLocation(location)
	}

	private fun handleBack() {
		// Pops one step, district to city to region, while the back stack has entries; from the
		// root it finishes without setting a result.
		if (supportFragmentManager.backStackEntryCount > 0) {
			supportFragmentManager.popBackStack()
		} else {
			finish()
		}
	}

	/**
	 * The history is saved first, then the result is set, then the activity finishes.
	 */
	private fun finishWithResult(locationResult: LocationResult) {
		saveLocation(locationResult)
		val intent = Intent()
		intent.putExtra("location",
			Location(
				locationResult.name,
				locationResult.cityId,
				locationResult.districtId,
				locationResult.regionId,
				locationResult.details,
				locationResult.latitude,
				locationResult.longitude,
				locationResult.zoom,
				locationResult.radius))
		setResult(RESULT_OK, intent)
		finish()
	}

	private fun saveLocation(locationResult: LocationResult) {
		LocationHistory.addLocation(this, locationResult)
	}

	fun selectLocation(location: BaseLocation) {
		LocationChangeValidEvent(location).track(this)
		// A LocationResult passes through and a District, City or Region is wrapped. Any other
		// type is tracked but sets no result and leaves the activity open.
		if (location is LocationResult) {
			finishWithResult(location)
		} else if (location is District) {
			finishWithResult(LocationResult(location))
		} else if (location is City) {
			finishWithResult(LocationResult(location))
		} else if (location is Region) {
			finishWithResult(LocationResult(location))
		}
	}

	/**
	 * An already resolved LocationResult skips the step logic. Otherwise the type string picks the
	 * step, and an unknown string is ignored.
	 */
	override fun onLocationSelected(location: BaseLocation, locationType: String) {
		if (location is LocationResult) {
			selectLocation(location)
		} else {
			when (locationType) {
				"REGION" -> handleRegionChoice(location)
				"CITY" -> handleCityChoice(location)
				"DISTRICT" -> handleDistrictChoice(location)
			}
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			handleBack()
		}
		return super.onOptionsItemSelected(item)
	}

	companion object {
		private fun createIntent(context: Context, isAdding: Boolean): Intent {
			val intent = Intent(context, LocationChooserActivity::class.java)
			val bundle = Bundle()
			bundle.putBoolean("isAdding", isAdding)
			intent.putExtras(bundle)
			return intent
		}

		/**
		 * Both start and startForResult return through the fragment's onActivityResult with
		 * request code 1237. Nothing starts if the fragment has no context.
		 */
		fun startForResult(fragment: Fragment, isAdding: Boolean) = start(fragment, isAdding)

		fun start(fragment: Fragment, isAdding: Boolean) {
			fragment.context?.let {
				fragment.startActivityForResult(
					createIntent(it, isAdding),
					1237
				)
			}
		}
	}
}
