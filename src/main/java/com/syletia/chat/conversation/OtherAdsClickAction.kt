package com.syletia.chat.conversation

/** Opens other user's ads when clicked from toolbar. */
class OtherAdsClickAction(private val activity: ConversationActivity) : (() -> Unit) {

  override fun invoke() {
    // Wired to the toolbar's other-ads click in BindingConfigurator.
    activity.showOtherUserAds()
  }
}
