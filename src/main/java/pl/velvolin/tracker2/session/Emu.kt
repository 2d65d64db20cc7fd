/*
 * Module-internal action with the fixed name "emu"; this class adds no data.
 */
package pl.velvolin.tracker2.session

import pl.velvolin.tracker2.action.ActionTracker

internal class Emu : ActionTracker("emu")
