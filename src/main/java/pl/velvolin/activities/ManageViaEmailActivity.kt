/*
 * Hosts ManageViaEmailFragment and, when success is reported through SuccessListener, replaces it
 * with a FragmentActivityLauncher showing the title and success body. isSuccess is kept in the
 * instance state, so after recreation the success screen is committed again. Otherwise the
 * restored email fragment is looked up again, and activity results are forwarded to it.
 */
package pl.velvolin.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentTransaction
import com.sirmamobile.prodavalnik.R
import pl.velvolin.fragments.FragmentActivityLauncher
import pl.velvolin.fragments.myaccount.ManageViaEmailFragment

class ManageViaEmailActivity : BaseActivity(), FragmentActivityLauncher.SuccessListener {
	private var emailFragment: ManageViaEmailFragment? = null
	private var isSuccess = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		if (savedInstanceState == null) {
			showEmailFragment()
		} else {
			// On recreation emailFragment starts null and is only set again below.
			isSuccess = savedInstanceState.getBoolean("is_success")
		}
		if (isSuccess) {
			// The type argument is ignored, so 0 shows the same message as any value.
			showSuccessMessage(0)
		} else if (emailFragment == null) {
			// Reached only when no success was recorded, so the container should hold the restored
			// email fragment; the nullable cast gives null if it is empty.
			emailFragment = supportFragmentManager.findFragmentById(android.R.id.content) as ManageViaEmailFragment?
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putBoolean("is_success", isSuccess)
	}

	protected fun showEmailFragment() {
		emailFragment = ManageViaEmailFragment.newInstance()
		val transaction = supportFragmentManager.beginTransaction()
		transaction.add(android.R.id.content, emailFragment!!)
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		transaction.commit()
	}

	override fun showSuccessMessage(type: Int) {
		val fragment = FragmentActivityLauncher.newInstance(getString(R.string.manage_via_email_title),
			getString(R.string.reset_password_success_body))
		val transaction = supportFragmentManager.beginTransaction()
		transaction.replace(android.R.id.content, fragment)
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		transaction.commit()
		// Set after the commit so that onSaveInstanceState stores it and recreation shows the
		// success screen again.
		isSuccess = true
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Forwarded so the email fragment sees results of requests it started; nothing is
		// forwarded while the reference is null.
		if (emailFragment != null) {
			emailFragment!!.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	companion object
}
