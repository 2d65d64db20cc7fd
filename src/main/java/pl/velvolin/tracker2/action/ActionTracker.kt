/*
 * Base for action events; reports a fixed type constant to BaseTracker.
 */
package pl.velvolin.tracker2.action

import pl.velvolin.tracker2.BaseTracker

open class ActionTracker(actionType: String) : BaseTracker(actionType) {

    override val type: Int
        get() = 1234
}
