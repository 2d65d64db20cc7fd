/*
 * Tracks the my_ads_extend action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class MyAdsExtend : ActionTracker("my_ads_extend")
