/*
 * Tracks the my_ads action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class MyAds : ActionTracker("my_ads")
