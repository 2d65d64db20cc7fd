/*
 * Callback that receives a single integer value through onValue.
 */
package pl.velvolin.fragments.dialogs.simple

public interface ValueListener {
    fun onValue(value: Int)
}
