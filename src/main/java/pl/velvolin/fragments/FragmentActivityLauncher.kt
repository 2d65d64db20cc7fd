package pl.velvolin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R

/**
 * Shows a finished request's message: a title and a body, both given as arguments.
 */
class FragmentActivityLauncher : Fragment() {

    /**
     * Implemented by the host activity; the form fragment calls it once its request succeeded.
     */
    interface SuccessListener {
        fun showSuccessMessage(type: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_success_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = arguments?.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.body).text = arguments?.getString(ARG_BODY)
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_BODY = "body"

        @JvmStatic
        fun newInstance(title: String, body: String): FragmentActivityLauncher {
            return FragmentActivityLauncher().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_BODY to body)
            }
        }
    }
}
