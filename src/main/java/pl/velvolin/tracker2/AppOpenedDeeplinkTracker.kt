/*
 * Action event for an app opened from a deep link, with the URI stored under deeplink_url.
 */
package pl.velvolin.tracker2

import android.net.Uri
import pl.velvolin.tracker2.action.ActionTracker

class AppOpenedDeeplinkTracker(uri: Uri) : ActionTracker("app_opened_by_deeplink") {

  companion object {}

  init {
    withUri(uri, "deeplink_url")
  }
}
