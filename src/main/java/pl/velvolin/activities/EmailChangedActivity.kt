/*
 * Hosts ChangeEmailFragment for the URL passed under "url", inside the base back activity and
 * titled with the app name.
 */
package pl.velvolin.activities

import pl.norravia.base.activity.BaseBackActivity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.syletia.laquesis.data.R
import pl.velvolin.fragments.myaccount.ChangeEmailFragment

class EmailChangedActivity : BaseBackActivity() {
	override fun getTitleResId(): Int {
		return R.string.app_name
	}

	override fun createFragment(): Fragment {
		// requireNotNull throws when the activity is started without the "url" extra.
		val url = requireNotNull(intent.getStringExtra("url"))
		return ChangeEmailFragment.newInstance(url)
	}

	companion object {
		fun start(context: Context, url: String) {
			val intent = Intent(context, EmailChangedActivity::class.java)
			// If an instance is already in the task, the activities above it are closed and that
			// instance comes to the top.
			intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
			intent.putExtra("url", url)
			context.startActivity(intent)
		}
	}
}
