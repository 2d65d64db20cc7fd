/*
 * Callback called with one integer, named which, when an action occurs.
 */
package pl.velvolin.fragments.dialogs.simple

public interface ActionListener {
    fun onAction(which: Int)
}
