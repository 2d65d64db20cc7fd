/*
 * Makes SimpleDialogFragment's button clicks call lambdas set at runtime, each given the current
 * selectedIndex(). Its Builder produces this subclass, carrying the builder in the fragment's
 * arguments.
 */
package pl.velvolin.fragments.dialogs.simple.bus

import androidx.core.os.bundleOf
import pl.velvolin.fragments.dialogs.simple.SimpleDialogFragment

class SimpleBusDialogFragment : SimpleDialogFragment() {
    /**
     * While a listener is null, the matching button click does nothing.
     */
    private var negativeListener: ((Int) -> Unit)? = null
    private var positiveListener: ((Int) -> Unit)? = null

    override fun onNegativeButtonClick() {
        this.negativeListener?.invoke(selectedIndex())
    }

    override fun onPositiveButtonClick() {
        this.positiveListener?.invoke(selectedIndex())
    }

    fun setNegativeListener(listener: ((Int) -> Unit)?) {
        this.negativeListener = listener
    }

    fun setPositiveListener(listener: ((Int) -> Unit)?) {
        this.positiveListener = listener
    }

    class Builder : SimpleDialogFragment.Builder() {
        override fun build(): SimpleDialogFragment {
            return newInstance(this)
        }
    }

    companion object {
        private fun newInstance(builder: Builder): SimpleDialogFragment {
            val simpleBusDialogFragment = SimpleBusDialogFragment()
            // The builder is stored under "builder". bundleOf throws unless the value is a type a
            // Bundle accepts, such as Serializable or Parcelable.
            simpleBusDialogFragment.arguments = bundleOf("builder" to builder)
            return simpleBusDialogFragment
        }
    }
}
