/*
 * Holds process-wide user state in one singleton; some of it lives only in memory and some is
 * written to preferences through PreferencesProvider. The Android context comes from Koin on first
 * use, so the preference-backed properties need Koin started. Saved coordinates are read lazily
 * from preferences and cached. The version setters write through to preferences on every
 * assignment.
 */
package pl.velvolin.logic

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.location.LocationDetails
import pl.velvolin.helpers.PreferencesProvider

object UserManager : KoinComponent {
    private val contextLazy: Context by inject()

    private val context: Context
        get() = contextLazy

    var currentLatLng: LatLng? = null

    var isLocationPermitted = false

    @JvmStatic
    var savedLatLng: LatLng? = null
        get() {
            if (field == null) {
                // The cache is filled only when both keys parse as numbers. If either is missing
                // or not numeric, the getter returns null and reads preferences again on the next
                // access.
                field = (PreferencesProvider.PreferencesHelper.getString(context, "user_latitude")?.toDoubleOrNull()
                    ?.let { lat ->
                    PreferencesProvider.PreferencesHelper.getString(context, "user_longitude")?.toDoubleOrNull()
                        ?.let {
                            lng -> LatLng(lat, lng)
                        }
                })
            }
            return field
        }
        set(value) {
            field = value

            PreferencesProvider.PreferencesHelper.putString(
                context, "user_latitude", value?.latitude.toString())
            PreferencesProvider.PreferencesHelper.putString(
                context, "user_longitude", value?.longitude.toString())
        }

    var locations: List<LocationDetails>? = null

    var recentLocations: List<LocationDetails>? = null

    /**
     * Volatile makes writes visible across threads, and each assignment is also persisted; the
     * getter returns only the in-memory field, which starts at 0.
     */
    @Volatile
    var categoriesVersion: Int = 0
        set(value) {
            field = value
            PreferencesProvider.PreferencesHelper
                .putInt(context, "categories_version", field)
        }

    @Volatile
    var apiParametersVersion: String = ""
        set(value) {
            field = value
            PreferencesProvider.PreferencesHelper
                .putString(context, "api_parameters_version", field)
        }

    /**
     * Writes parameters_version straight to preferences, with no in-memory copy.
     */
    fun setParametersVersion(version: Int) {
        PreferencesProvider.PreferencesHelper.putInt(context, "parameters_version", version)
    }

    var userToken: String = ""

    /**
     * Read from and written to preferences on every access, with no cache; reads return true until
     * a value is stored.
     */
    var isFirstHomeOpened: Boolean
        get() = PreferencesProvider.PreferencesHelper.getBoolean(context, "first_home_opened", true)
        set(value) = PreferencesProvider.PreferencesHelper.putBoolean(context, "first_home_opened", value)

    var isPromoShown = false
}
