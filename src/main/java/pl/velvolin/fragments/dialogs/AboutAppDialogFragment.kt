/*
 * Inflates the about-app layout and sets its title to the version text, adding the build number in
 * parentheses only when showBuildNumber is true.
 */
package pl.velvolin.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sirmamobile.prodavalnik.R

class AboutAppDialogFragment : BaseDialogFragment() {

    /**
     * Plain field, not stored in the arguments, so it must be set before onViewCreated, and it is
     * false again after the fragment is recreated.
     */
    @JvmField
    var showBuildNumber: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val aboutTitle = view.findViewById<TextView>(R.id.aboutTitle)
        aboutTitle?.text = if (showBuildNumber) {
            "v 5.28.4 (3818)"
        } else {
            "v 5.28.4"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
