/*
 * Passes a changed parameter field to the hosting activity, then the parent fragment, then the
 * target fragment. Each one that implements ParameterFieldListener is called, so a single change
 * can reach up to three listeners.
 */
package pl.velvolin.fragments.dialogs.params

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syletia.posting.ParameterField
import pl.velvolin.interfaces.ParameterFieldListener
import pl.velvolin.fragments.lifecycleActivity

object ParamFieldNotifier {
    @JvmStatic
    fun notifyFieldChanged(fragment: Fragment, paramField: ParameterField) {
        val lifecycleActivity: FragmentActivity? = fragment.lifecycleActivity
        notifyListener(lifecycleActivity, paramField)
        notifyListener(fragment.parentFragment, paramField)
        notifyListener(fragment.targetFragment, paramField)
    }

    /**
     * Null or non-listener candidates are skipped without any effect.
     */
    private fun notifyListener(candidate: Any?, paramField: ParameterField) {
        if (candidate is ParameterFieldListener) {
            candidate.onParameterField(paramField)
        }
    }
}
