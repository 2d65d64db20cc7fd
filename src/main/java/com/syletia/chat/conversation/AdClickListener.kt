/*
 * Handles a click on the ad shown in the chat. An active ad opens its single-ad screen and
 * finishes the conversation with a true result; an inactive ad only shows a snackbar.
 */
package com.syletia.chat.conversation

import android.view.View
import com.norravia.ui.view.CustomSnackbar
import com.syletia.chat.R
import com.syletia.chat.network.models.ad.Ad
import app.intents.IntentFactory

class AdClickListener(
  private val ad: Ad,
  private val activity: ConversationActivity,
) : View.OnClickListener {

  override fun onClick(view: View) {
    if (ad.isActive) {
      activity.startActivity(IntentFactory.singleAdIntent(activity, ad.id))
      ConversationActivity.finishWithResult(activity, true)
    } else {
      CustomSnackbar.make(
        ConversationActivity.activityBinding(activity).root,
        message = activity.getString(R.string.ad_is_not_available)
      )
        .show()
    }
    // This runs after either branch, so clicks on inactive ads are tracked too.
    ConversationActivity.tracker(activity).trackEvent("ad_page_click")
  }
}
