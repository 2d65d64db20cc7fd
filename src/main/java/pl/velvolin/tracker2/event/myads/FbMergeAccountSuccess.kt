/*
 * Tracks the fb_merge_account_success action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class FbMergeAccountSuccess: ActionTracker("fb_merge_account_success")
