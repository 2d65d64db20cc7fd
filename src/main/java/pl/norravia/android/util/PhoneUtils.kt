package pl.norravia.android.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Starts the dial intent from IntentUtils and reports whether an activity took it.
 */
object PhoneUtils {

  @JvmStatic fun dial(context: Context, phoneNo: String) :Boolean = startIntent(context,IntentUtils.createDialIntent(phoneNo))

  /**
   * Returns false instead of throwing when no activity can handle the intent.
   */
  private fun startIntent(context: Context, intent: Intent): Boolean {
    return try {
      context.startActivity(intent)
      true
    } catch (ex: ActivityNotFoundException) {
      false
    }
  }

    @JvmStatic fun call(context: Context, phoneNo: String) :Boolean = startIntent(context,IntentUtils.createDialIntent(phoneNo))
}
