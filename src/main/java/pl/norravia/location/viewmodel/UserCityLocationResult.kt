package pl.norravia.location.viewmodel

import pl.norravia.location.LocationDetails

/**
 * isUpdated is false, with a null result, when the lookup found nothing.
 */
class UserCityLocationResult(
    val result: MutableList<LocationDetails>?,
    val isUpdated: Boolean
)
