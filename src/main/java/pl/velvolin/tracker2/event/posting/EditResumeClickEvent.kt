package pl.velvolin.tracker2.event.posting

/**
 * The user leaves the ad preview to go back to editing the ad.
 */
class EditResumeClickEvent : BasePostingEvent("posting_edit_resume_click", false)
