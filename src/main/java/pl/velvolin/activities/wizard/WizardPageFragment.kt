package pl.velvolin.activities.wizard

import android.content.Context
import com.tech.freak.wizardpager.model.a
import com.tech.freak.wizardpager.model.b
import com.tech.freak.wizardpager.model.c
import pl.velvolin.activities.wizard2.PageModelProvider

/**
 * The model comes from the hosting activity or parent fragment, whichever implements hostClass.
 * The activity is checked first, and only that path calls e(this).
 */
abstract class WizardPageFragment<T : a> : BaseFragment, b {
    protected var model: T? = null
        private set

    abstract val hostClass: Class<out PageModelProvider<out T>>

    constructor()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val hostClass = hostClass
        if (hostClass.isInstance(context)) {
            model = hostClass.cast(context).getModel() as? T?
            model?.e(this)
        } else if (hostClass.isInstance(parentFragment)) {
            model = hostClass.cast(parentFragment).getModel() as? T?
        } else {
            // Neither host matches, so attaching fails straight away.
            throw ClassCastException("Activity or Parent fragment must implement " + hostClass.simpleName)
        }
    }

    override fun onDetach() {
        super.onDetach()
        model?.g(this)
    }

    override fun X(page: c) {}
}
