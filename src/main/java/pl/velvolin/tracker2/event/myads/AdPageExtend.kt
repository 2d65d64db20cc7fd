/*
 * Tracks the ad_page_extend action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class AdPageExtend : ActionTracker("ad_page_extend")
