/*
 * Action event with a fixed name and no parameters, for the ad preview click.
 */
package pl.velvolin.tracker2.event.feedback

import pl.velvolin.tracker2.action.ActionTracker

class ScoreClickAdPreviewClick : ActionTracker("score_click_ad_preview")
