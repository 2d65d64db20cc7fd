/*
 * Resolves the user's locations from coordinates by running two PostingService lookups in
 * coroutines, stores the results in UserManager, and posts a UserCityLocationResult to LiveData.
 * All work runs in a scope bound to viewModelJob, which onCleared cancels.
 */
package pl.norravia.location.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.olx.posting.PostingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import pl.velvolin.logic.UserManager

class GetUserCityViewModel(
    dispatchers: DispatcherProvider,
    private val postingApi: PostingService,
    private val userManager: UserManager
  ): ViewModel() {

    private val viewModelJob = Job()
    /**
     * Combining the provider's dispatcher with viewModelJob ties every launched coroutine to this
     * ViewModel's lifetime.
     */
    private val scope = CoroutineScope(dispatchers.getDispatcher() + viewModelJob)

    val locationsLiveData = MutableLiveData<UserCityLocationResult>()

    /**
     * Exceptions become null, so a failing lookup doesn't fail its async sibling or the parent
     * coroutine.
     */
    private fun requestCities(
        latitude: Double,
        longitude: Double
    ) = try {

        postingApi.findLocations(latitude, longitude)

    } catch (e: Exception) {
        null
    }

    private fun requestDistricts(
        latitude: Double,
        longitude: Double
    ) = try {

        postingApi.findLocationsAround(latitude, longitude)

    } catch (e: Exception) {
        null
    }

    fun getLocations(latitude: Double, longitude: Double) =
        scope.launch {
            // Both requests are started before either is awaited.
            val citiesDeferred = async { requestCities(latitude, longitude) }
            val districtsDeferred = async { requestDistricts(latitude, longitude) }

            val cities = citiesDeferred.await()
            // Cities go into userManager.locations before the districts are awaited, and the later
            // checks read them back from there.
            userManager.locations = cities
            val districts = districtsDeferred.await()

            // Districts are preferred for recentLocations; when they are null or empty, the cities
            // just stored are used instead.
            val locationsToPost = if (!districts.isNullOrEmpty()) districts else userManager.locations
            userManager.recentLocations = locationsToPost

            // savedLatLng is updated on every call, but currentLatLng only when cities were found.
            UserManager.savedLatLng = LatLng(latitude, longitude)
            val locations = userManager.locations
            if (!locations.isNullOrEmpty()) {
                UserManager.currentLatLng = LatLng(latitude, longitude)
                // postValue is used because this coroutine may run off the main thread, and the
                // list handed out is a mutable copy.
                UserCityLocationResult(userManager.locations?.toMutableList(), true).also {
                    locationsLiveData.postValue(it)
                }
           } else {
                // With no cities the result is null and false, even if districts were found.
                locationsLiveData.postValue(UserCityLocationResult(null, false))
            }
        }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
