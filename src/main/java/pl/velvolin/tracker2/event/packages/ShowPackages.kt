/*
 * Tracks the show_packages action with no parameters.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class ShowPackages : ActionTracker("show_packages")
