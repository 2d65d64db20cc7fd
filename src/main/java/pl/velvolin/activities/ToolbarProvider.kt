/*
 * Lets a host expose its toolbar to code that only knows this interface.
 */
package pl.velvolin.activities

import androidx.appcompat.widget.Toolbar

interface ToolbarProvider {
    val toolbar: Toolbar
}
