package pl.velvolin.tracker2

import android.content.Context
import com.norravia.common.entity.AdLocation
import com.norravia.common.util.Tracker
import pl.velvolin.tracker2.action.ActionTracker
import pl.velvolin.tracker2.pageview.Pageview

/**
 * Carries Tracker calls into the tracker2 Pageview and ActionTracker events.
 */
class DefaultTrackingSender(private val context: Context) : Tracker {
  override fun trackPage(name: String, args: Map<String, Any?>?) {
    // args may be null and goes to withAdditionalData as is.
    Pageview(name).apply { withAdditionalData(args) }.track(context)
  }

  override fun trackEvent(name: String, data: Array<out Pair<String, Any?>>, touchPointPage: String?, touchPointButton: String?) {
    // Only calls the Tracker default implementation.
    super.trackEvent(name, data, touchPointPage, touchPointButton)
  }

  override fun trackEvent(name: String, args: Map<String, Any?>?, touchPointPage: String?, touchPointButton: String?, touchPointCategory: String?, adLocation: AdLocation?) {
    // Each optional field is applied only when non-null. The touch point category goes in as the
    // event category.
    ActionTracker(name).apply {
      withAdditionalData(args)
      touchPointPage?.let { withTouchPointPage(it) }
      touchPointButton?.let { withTouchPointButton(it) }
      touchPointCategory?.let { withCategory(it) }
      adLocation?.let { withLocation(it) }
    }.track(context)
  }

  override fun trackEventWithLocation(name: String, data: Map<String, Any?>?, page: String?, filter: String?) {
    // Same as trackEvent with a touch point page, plus the region, city and district of the
    // current search.
    ActionTracker(name).apply {
      withAdditionalData(data)
      filter?.let { addExtra("filter", it) }
      page?.let { withTouchPointPage(it) }
      withLocation()
    }.track(context)
  }

  override fun trackEvent(name: String, vararg data: Pair<String, Any?>) {
    // Only calls the Tracker default implementation.
    super.trackEvent(name, *data)
  }
}
