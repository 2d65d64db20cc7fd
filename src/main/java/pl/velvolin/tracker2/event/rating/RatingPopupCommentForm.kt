/*
 * Action event with a fixed name and no parameters, for the rating comment form.
 */
package pl.velvolin.tracker2.event.rating

import pl.velvolin.tracker2.action.ActionTracker

class RatingPopupCommentForm : ActionTracker("rating_popup_comment_form")
