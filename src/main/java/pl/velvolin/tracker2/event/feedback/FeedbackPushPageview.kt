/*
 * Pageview with a fixed name that adds nothing beyond the extra every Pageview sets.
 */
package pl.velvolin.tracker2.event.feedback

import pl.velvolin.tracker2.pageview.Pageview

class FeedbackPushPageview : Pageview("feedback_push")
