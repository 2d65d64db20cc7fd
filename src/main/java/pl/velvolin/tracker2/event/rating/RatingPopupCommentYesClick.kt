/*
 * Action event with a fixed name and no parameters, for answering yes on the comment form.
 */
package pl.velvolin.tracker2.event.rating

import pl.velvolin.tracker2.action.ActionTracker

class RatingPopupCommentYesClick : ActionTracker("rating_popup_comment_form_yes_click")
