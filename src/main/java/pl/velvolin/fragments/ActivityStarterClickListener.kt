/*
 * Click listener that starts the bottom navigation activity, using the intent built from the host
 * activity, on every click.
 */
package pl.velvolin.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import pl.velvolin.routing.intentForBottomNavigationActivity

internal class ActivityStarterClickListener(private val activity: FragmentActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(activity.intentForBottomNavigationActivity())
    }
}
