/*
 * Action event with a fixed name and no parameters, for skipping the welcome screen.
 */
package pl.velvolin.tracker2.event.welcome

import pl.velvolin.tracker2.action.ActionTracker

class WelcomeScreenSkipClick : ActionTracker("welcome_screen_skip")
