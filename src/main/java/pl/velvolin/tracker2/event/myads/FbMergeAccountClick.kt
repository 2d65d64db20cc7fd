/*
 * Tracks the fb_merge_account_click action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class FbMergeAccountClick: ActionTracker("fb_merge_account_click")
