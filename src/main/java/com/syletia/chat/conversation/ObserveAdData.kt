package com.syletia.chat.conversation

import com.syletia.chat.network.models.ad.Ad

/** Forwards ad data to the activity. */
class ObserveAdData(private val activity: ConversationActivity) : (Ad) -> Unit {

  override fun invoke(ad: Ad) {
    // Ad data is forwarded whether or not the ad is active.
    activity.observeAdData(ad)
  }
}
