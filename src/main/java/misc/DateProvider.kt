/*
 * Supplies the current time, so the clock used can be swapped.
 */
package misc

import java.util.Date

interface DateProvider {
    fun now(): Date
}
