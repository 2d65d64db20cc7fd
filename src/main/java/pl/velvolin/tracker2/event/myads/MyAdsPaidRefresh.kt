/*
 * Tracks the my_ads_paid_refresh action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class MyAdsPaidRefresh : ActionTracker("my_ads_paid_refresh")
