/*
 * Reads one push notification's display and behaviour settings out of an Android Bundle. Each
 * getter looks up a single key through BundleUtils and falls back to a default from the companion
 * object. Actions, group actions, cells and LED values arrive as JSON strings that Gson parses
 * into PlushAction, PlushExtraCell and PlushLed, and parse failures yield defaults. The has*
 * checks call their getter again and compare the result against those defaults, so every call
 * re-reads the bundle and re-parses any JSON. The Gson instance is the only state the class keeps.
 */
package com.solrarel.plush.model.payload

import android.app.Notification
import android.os.Bundle
import android.text.TextUtils
import app.log2.PlushLog
import app.util.BundleUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solrarel.plush.model.ExtraCell
import com.solrarel.plush.model.PushExtras

class DefaultPushExtras(bundle: Bundle?) : PushExtras(pushBundle = bundle) {
  private val gson = Gson()

  companion object {
    const val DEFAULT_TITLE = ""

    const val EXTRA_PUSH_ID = "plush.pushId"
    const val EXTRA_LAYOUT_TYPE = "plush.plushType"
    const val EXTRA_ALIGNMENT = "plush.alignment"
    const val EXTRA_GROUP_KEY = "plush.groupKey"
    const val EXTRA_GROUP_ACTION = "plush.groupAction"
    const val EXTRA_LARGE_ICON = "plush.largeIcon"

    const val EXTRA_CONTEXT_ICON = "plush.contextIcon"
    const val EXTRA_BACKGROUND_COLOR = "plush.backgroundColor"
    const val EXTRA_BACKGROUND_IMAGE = "plush.backgroundImage"
    const val EXTRA_TITLE_COLOR = "plush.titleColor"
    const val EXTRA_TITLE = "plush.title"
    const val EXTRA_CONTENT_COLOR = "plush.contentColor"
    const val EXTRA_CONTENT = "plush.content"
    const val EXTRA_ACTION = "plush.action"
    const val EXTRA_CELLS = "plush.cells"
    const val EXTRA_THREAD_KEY = "plush.threadKey"
    const val EXTRA_VIBRATION = "plush.vibration"
    const val EXTRA_LED = "plush.led"
    const val EXTRA_LARGE_ICON_ROUNDED = "plush.largeIconRounded"
    const val EXTRA_FCM_TOKEN = "plush.fcmToken"
    const val EXTRA_PRIORITY = "plush.priority"
    const val EXTRA_DISMISSIBLE = "plush.dismissible"

    const val EXTRA_SILENT_PUSH_KEY = "silent"

    const val DEFAULT_PUSH_TYPE = ""
    const val DEFAULT_CONTEXT_ICON = "none"
    const val DEFAULT_BACKGROUND_COLOR = ""
    const val DEFAULT_TITLE_COLOR = ""
    const val DEFAULT_CONTENT = ""
    const val DEFAULT_BACKGROUND_IMAGE = ""
    const val DEFAULT_DESCRIPTION_COLOR = ""
    const val DEFAULT_LARGE_ICON = "none"
    const val DEFAULT_LED_ON_MS = -1
    const val DEFAULT_LED_OFF_MS = -1
    const val DEFAULT_LED_COLOR = ""
    const val DEFAULT_PRIORITY = 2
    const val DEFAULT_DISMISSIBLE = true
    const val DEFAULT_IS_ROUNDED = false

    const val GONE_CONTEXT_ICON = "gone"

    // getPriority clamps the bundle value into this range. For example, 5 becomes 2, -7 becomes
    // -2, and 1 stays 1.
    const val MINIMUM_PRIORITY = -2
    const val MAXIMUM_PRIORITY = 2

    const val ALIGNMENT_LEFT = "left"
    const val ALIGNMENT_RIGHT = "right"
    const val DEFAULT_ALIGNMENT = ALIGNMENT_LEFT
  }

  // Parses json into T using a TypeToken so generic types keep their arguments
  private inline fun <reified T> Gson.fromJson(json: String): T =
    fromJson<T>(json, object : TypeToken<T>() {}.type)

  override fun getCanonicalPushId(): String =
    BundleUtils.getString(pushBundle, EXTRA_PUSH_ID, DEFAULT_TITLE)

  override fun getPushType(): String =
    BundleUtils.getString(pushBundle, EXTRA_LAYOUT_TYPE, DEFAULT_PUSH_TYPE)

  override fun getFcmToken(): String = BundleUtils.getString(pushBundle, EXTRA_FCM_TOKEN, "")

  override fun getThreadKey(): String = BundleUtils.getString(pushBundle, EXTRA_THREAD_KEY, "")


  override fun getGroupKey() =
    BundleUtils.getString(pushBundle, EXTRA_GROUP_KEY, "")

  /**
   * A missing key reaches Gson as an empty string, which Gson parses to null, so the method
   * returns "". Malformed JSON throws, and that error is logged before "" is returned.
   */
  override fun getGroupDeeplink(): String {
    return try {
      gson.fromJson<PlushAction?>(
        BundleUtils.getString(pushBundle, EXTRA_GROUP_ACTION, "")
      )?.value ?: ""
    }  catch (e: Exception) {
      PlushLog.logError(e)
      ""
    }
  }

  override fun getLargeIcon(): String =
    BundleUtils.getStringOrDefault(pushBundle, EXTRA_LARGE_ICON, DEFAULT_LARGE_ICON, false, false)

  override fun isRounded() =
    BundleUtils.getBoolean(pushBundle, EXTRA_LARGE_ICON_ROUNDED, DEFAULT_IS_ROUNDED)

  override fun getAlert() =
    BundleUtils.getString(pushBundle, EXTRA_CONTENT, DEFAULT_CONTENT)

  override fun getContextIcon(): String =
    BundleUtils.getStringOrDefault(pushBundle, EXTRA_CONTEXT_ICON, DEFAULT_CONTEXT_ICON, false, false)

  override fun getBackgroundColor(): String =
    BundleUtils.getString(pushBundle, EXTRA_BACKGROUND_COLOR, DEFAULT_BACKGROUND_COLOR)

  override fun getBackgroundImage() =
    BundleUtils.getString(pushBundle, EXTRA_BACKGROUND_IMAGE, DEFAULT_BACKGROUND_IMAGE)

  override fun getTitleColor(): String =
    BundleUtils.getString(pushBundle, EXTRA_TITLE_COLOR, DEFAULT_TITLE_COLOR)

  override fun getDescriptionColor(): String =
    BundleUtils.getString(pushBundle, EXTRA_CONTENT_COLOR, DEFAULT_DESCRIPTION_COLOR)

  override fun getTitle() =
    BundleUtils.getString(pushBundle, EXTRA_TITLE, DEFAULT_TITLE)


  /**
   * Only the exact value "right" gives true. A missing key or any other value counts as
   * left-aligned.
   */
  override fun isRtl() =
    BundleUtils.getString(pushBundle, EXTRA_ALIGNMENT, DEFAULT_ALIGNMENT) == ALIGNMENT_RIGHT

  /**
   * This follows the same parse path as getGroupDeeplink but reads the main action key.
   */
  override fun getMainDeeplink(): String {
    return try {
      gson.fromJson<PlushAction?>(
        BundleUtils.getString(pushBundle, EXTRA_ACTION, "")
      )?.value ?: ""
    } catch (e: Exception) {
      PlushLog.logError(e)
      ""
    }
  }

  /**
   * Each cell is keyed by its 1-based position as a string, so a two-element JSON array yields the
   * keys "1" and "2". A null array entry still produces an ExtraCell whose fields are all null.
   */
  override fun getExtraCells(): MutableMap<String, ExtraCell> {
    val strExtraCells = BundleUtils.getString(pushBundle, EXTRA_CELLS, "")
    return try {
      (try {
        // Malformed JSON falls back to an empty list here without logging. Only errors raised
        // while mapping reach the outer catch, which does log them.
        gson.fromJson<List<PlushExtraCell?>?>(strExtraCells) ?: ArrayList()
      } catch (e: Exception) {
        ArrayList<PlushExtraCell?>()
      })
        .mapIndexed { index: Int, cell: PlushExtraCell? ->
          (index + 1).toString() to
            ExtraCell(
              titleText = cell?.title?.text,
              titleTextColor = cell?.title?.color,
              titleBackgroundColor = cell?.title?.background,
              buttonText = cell?.button?.text,
              buttonTextColor = cell?.button?.color,
              buttonBackgroundColor = cell?.button?.background,
              imageUri = cell?.image,
              deeplink = cell?.action?.value
            )}
        .toMap(HashMap())
    } catch (e: Exception) {
      PlushLog.logError(e)
      HashMap()
    }
  }

  /**
   * The method strips braces, whitespace and quotes, splits on commas, and silently drops parts
   * that are not numbers. For example, {"0", 200, x, 300} yields [0, 200, 300]. A missing key
   * yields an empty array.
   */
  override fun getVibrationSequence(): LongArray =
    BundleUtils.getString(pushBundle, EXTRA_VIBRATION, "")
      .replace(Regex("[\\{\\}\\s\"]"), "")
      .split(Regex(","))
      .dropLastWhile { it.isEmpty() }
      .toTypedArray()
      .mapNotNull { try {
          it.toLong() } catch (e : Exception) { null }
      }!!.toLongArray()


  /**
   * Each missing JSON field falls back on its own to its default. Malformed JSON gives all
   * defaults without logging.
   */
  override fun getLed(): Led = try {
    val led = gson.fromJson<PlushLed?>(
      BundleUtils.getString(pushBundle, EXTRA_LED, "")
    )
    Led(
      led?.onMillis?: DEFAULT_LED_ON_MS,
      led?.offMillis?: DEFAULT_LED_OFF_MS,
      led?.color?: DEFAULT_LED_COLOR)
  } catch (e : Exception) {
    Led(DEFAULT_LED_ON_MS, DEFAULT_LED_OFF_MS, DEFAULT_LED_COLOR)
  }

  override fun getPriority(): Int = Math.min(
    MAXIMUM_PRIORITY, Math.max(
    MINIMUM_PRIORITY,BundleUtils.getInt(pushBundle, EXTRA_PRIORITY, DEFAULT_PRIORITY)))

  override fun isDismissible(): Boolean =
    BundleUtils.getBoolean(pushBundle, EXTRA_DISMISSIBLE, DEFAULT_DISMISSIBLE)

  /**
   * The default value "none" still counts as having a context icon. Only "gone" makes this false.
   */
  override fun hasContextIcon(): Boolean =
    getContextIcon() != GONE_CONTEXT_ICON

  override fun hasDefaultContextIcon(): Boolean =
    getContextIcon() == DEFAULT_CONTEXT_ICON

  /**
   * The icon counts as present unless the value equals the "none" default.
   */
  override fun hasLargeIcon(): Boolean =
    DEFAULT_LARGE_ICON != getLargeIcon()

  override fun hasBackgroundImage(): Boolean =
    !TextUtils.isEmpty(getBackgroundImage())

  override fun hasBackgroundColor(): Boolean =
    !TextUtils.isEmpty(getBackgroundColor())

  override fun hasTitleColor(): Boolean =
    getTitleColor().isNotEmpty()

  override fun hasDescriptionColor(): Boolean =
    getDescriptionColor().isNotEmpty()

  override fun hasVibrationSequence(): Boolean =
    getVibrationSequence().isNotEmpty()

  override fun hasCellImages(): Boolean =
    getExtraCells().values.any { !TextUtils.isEmpty(it.imageUri) }

  /**
   * The LED counts as set only when the colour is non-empty and neither timing is -1. For example,
   * on=0 and off=500 with a colour passes.
   */
  override fun hasLed(): Boolean {
    val currentLed = getLed()
    return !TextUtils.isEmpty(currentLed.color) && currentLed.on != DEFAULT_LED_ON_MS && currentLed.off != DEFAULT_LED_OFF_MS
  }

  /**
   * isSilent reads the flag as a boolean through BundleUtils, while getSilentValue returns the raw
   * string under the same key.
   */
  override fun isSilent(): Boolean =
      BundleUtils.getBoolean(pushBundle, EXTRA_SILENT_PUSH_KEY, false)

  override fun getSilentValue(): String? {
    return pushBundle.getString(EXTRA_SILENT_PUSH_KEY)
  }

  /**
   * These overrides return fixed values no matter what the bundle holds.
   */
  override fun getUaChannel(): String = ""

  override fun isUAirshipNotification(): Boolean = false

  override fun isLocalOnly(): Boolean = false

  override fun getCategory(): String? = null

  override fun getVisibility(): Int = Notification.VISIBILITY_PUBLIC

}
