/*
 * Tracks the fb_merge_account_cancel action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class FbMergeAccountCancel : ActionTracker("fb_merge_account_cancel")
