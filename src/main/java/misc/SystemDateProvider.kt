/*
 * Gives the current system time, read anew on each call.
 */
package misc

import java.util.Date

class SystemDateProvider : DateProvider {
    override fun now(): Date {
        return Date()
    }
}
