/*
 * Base for wizard pages that take a typed wizard model from a host when attached and unregister
 * their model listener when detached. Subclasses name the host type through hostClass.
 * onPageDataChanged does nothing unless a subclass overrides it.
 */
package pl.velvolin.activities.wizard

import android.content.Context
import com.tech.freak.wizardpager.model.AbstractWizardModel
import com.tech.freak.wizardpager.model.ModelCallbacks
import com.tech.freak.wizardpager.model.Page
import pl.velvolin.activities.wizard2.PageModelProvider

/**
 * The model comes from the hosting activity or parent fragment, whichever implements hostClass.
 * The activity is checked first, and only that path calls registerListener(this).
 */
abstract class WizardPageFragment<T : AbstractWizardModel> : BaseFragment, ModelCallbacks {
    /**
     * Null until onAttach finds a host; only this class can assign it.
     */
    protected var model: T? = null
        private set

    abstract val hostClass: Class<out PageModelProvider<out T>>

    constructor()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The abstract property is read once into a local, and all three checks use that one
        // value.
        val hostClass = hostClass
        if (hostClass.isInstance(context)) {
            model = hostClass.cast(context).getModel() as? T?
            model?.registerListener(this)
        } else if (hostClass.isInstance(parentFragment)) {
            model = hostClass.cast(parentFragment).getModel() as? T?
        } else {
            // If neither the activity nor the parent fragment implements the host type, attaching
            // fails with this exception.
            throw ClassCastException("Activity or Parent fragment must implement " + hostClass.simpleName)
        }
    }

    override fun onDetach() {
        super.onDetach()
        model?.unregisterListener(this)
    }

    override fun onPageDataChanged(page: Page) {}
}
