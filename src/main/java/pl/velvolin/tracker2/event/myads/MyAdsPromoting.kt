/*
 * Tracks the my_ads_promoting action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class MyAdsPromoting : ActionTracker("my_ads_promoting")
