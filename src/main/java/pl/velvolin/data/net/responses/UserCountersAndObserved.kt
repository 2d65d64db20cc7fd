/*
 * Groups observed ads, chat counters and the user profile into one value, and any of the three may
 * be null.
 */
package pl.velvolin.data.net.responses

import com.syletia.chat.network.models.Counters
import pl.velvolin.data.openapi.UserProfile

data class UserCountersAndObserved(
    val observedAds: ObservedResponse?,
    val userCounters: Counters?,
    val userProfileModel: UserProfile?
)
