package pl.velvolin.activities.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sirmamobile.prodavalnik.R
import com.tech.freak.wizardpager.model.Page
import com.tech.freak.wizardpager.ui.PageFragmentCallbacks

/**
 * One page of a wizard. The page's key is in the arguments; the page itself comes from the
 * hosting parent fragment or activity, whichever implements [PageFragmentCallbacks]. Subclasses
 * put their form into a scrolling card, copy it into the page data in [saveFormData] and check it
 * in [validateForm].
 */
abstract class BaseFragment : pl.norravia.base.fragment.BaseFragment() {

    val pageKey: String?
        get() = arguments?.getString(ARG_KEY)

    val page: Page?
        get() {
            val key = pageKey ?: return null
            val callbacks = (parentFragment as? PageFragmentCallbacks)
                ?: (activity as? PageFragmentCallbacks)
                ?: return null
            return callbacks.onGetPage(key)
        }

    /**
     * A page counts as complete when its form validates; validating saves the form first.
     */
    val isComplete: Boolean
        get() = validateForm()

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View

    abstract fun saveFormData(outState: Bundle?)

    abstract fun validateForm(): Boolean

    /**
     * Drops the references to the form's views once the view is destroyed.
     */
    open fun clearViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_wizard_page, container, false) as ViewGroup
        val card = root.findViewById<ViewGroup>(R.id.card_content)
        card.addView(createContentView(inflater, root, savedInstanceState))
        return root
    }

    override fun onPause() {
        super.onPause()
        page?.let { saveFormData(it.data) }
    }

    companion object {
        private const val ARG_KEY = "key"

        /**
         * Creates a page fragment of the given class with the page key in its arguments.
         */
        @JvmStatic
        fun <T : BaseFragment> createInstance(fragmentClass: Class<T>, pageKey: String?): T =
            fragmentClass.getDeclaredConstructor().newInstance().apply {
                arguments = Bundle().apply { putString(ARG_KEY, pageKey) }
            }
    }
}
