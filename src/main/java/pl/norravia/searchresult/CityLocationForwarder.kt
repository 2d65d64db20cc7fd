/*
 * Passes each city-location result it receives to the ads-list location helper, unchanged.
 */
package pl.norravia.searchresult

import pl.norravia.location.viewmodel.UserCityLocationResult
import pl.velvolin.fragments.categories.v2.AdsListLocationHelper

internal class CityLocationForwarder(private val helper: AdsListLocationHelper) : Function1<UserCityLocationResult, Unit> {
    override operator fun invoke(result: UserCityLocationResult) {
        helper.onReceivedCityLocation(result)
    }
}
