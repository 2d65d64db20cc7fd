/*
 * Map-based location picker. In setupContent it reads isAdding and LocationPickData from the
 * extras and passes them to MapLocationChooserMapFragment when the map fragment is created, and it
 * shows the location string as the action bar title.
 */
package pl.velvolin.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.location.LocationPickData

class MapLocationChooserActivity : Hilt_MapLocationChooserActivity() {
	private var isAdding = false
	private var locationPickData: LocationPickData? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		supportActionBar?.title = getString(R.string.location)
	}

	override fun setupContent() {
		super.setupContent()
		// "location_pick" is read only when "isAdding" is present; otherwise the fields stay false
		// and null.
		if (intent.hasExtra("isAdding")) {
			isAdding = intent.getBooleanExtra("isAdding", false)
			locationPickData = intent.getParcelableExtra("location_pick")
		}
	}

	override fun createMapFragment(): Fragment {
		return MapLocationChooserMapFragment.newInstance(isAdding, locationPickData)
	}

	companion object
}
