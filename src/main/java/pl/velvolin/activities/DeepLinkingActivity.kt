/*
 * Routes an incoming VIEW link. Links on the app's own host are handed to the browser when their
 * first path segment is "lp", or when their first or second segment is a payment segment; the
 * activity then finishes. Any other link is shown in a DeepLinkingFragment over the loading
 * layout. On first creation the link open is tracked, and so is a push open when a notification
 * extra is present. On every creation the utm_ query parameters are collected into queryParams and
 * given to BaseTracker. A delayed handler post passes the loader view to
 * ViewUtils.applyVisibility, and hideProgress cancels that post.
 */
package pl.velvolin.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.NavigateUtils
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import pl.norravia.android.util.ViewUtils
import pl.velvolin.data.Notification
import pl.velvolin.fragments.DeepLinkingFragment
import pl.velvolin.helpers.m.PreferencesHelper
import pl.velvolin.tracker2.AppOpenedDeeplinkTracker
import pl.velvolin.tracker2.BaseTracker
import pl.velvolin.tracker2.event.notification.PushOpenEvent

private const val ERROR_DIALOG_DELAY_MS: Long = 1500

class DeepLinkingActivity : Hilt_DeepLinkingActivity(), DeepLinkingFragment.ProgressHost {

	companion object {
		private val PAYMENT_PATH_SEGMENTS = listOf("payment", "platnosci")

		fun start(context: Context, uri: String) {
			context.startActivity(
				Intent(context, DeepLinkingActivity::class.java).apply {
					action = Intent.ACTION_VIEW
					data = Uri.parse(uri)
				}
			)
		}
	}

	private var loaderView: View? = null

	private val errorLogger: CrashLogger by inject<CrashLogger>()
	/**
	 * Bound to the looper of the thread that first reads it, which here is onCreate or
	 * hideProgress; requireNotNull throws if that thread has no looper.
	 */
	private val mainHandler: Handler by lazy {
		Handler(requireNotNull(Looper.myLooper()))
	}

	private var sourcePushNotification: Boolean = false
	private var queryParams: Map<String, Any>? = null

	private val hostWithoutWww: String?
		get() = intent?.data?.let { uri ->
			if (uri.host?.startsWith("www.", ignoreCase = true) == true)
				uri.host?.substring(4)
			else
				uri.host
		}

	private fun showDeepLinkFragment() {
		val fragmentTransaction = supportFragmentManager.beginTransaction()
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		fragmentTransaction.replace(android.R.id.content, createFragment())
		fragmentTransaction.commit()
	}

	private fun initAnalytics() {
		PreferencesHelper.restoreParameterVersions(this)
	}

	private fun createFragment(): Fragment {
		val defaultValue = false
		// sourcePushNotification stays false unless the extra is present.
		if (intent.hasExtra("source_push_notification")) {
			sourcePushNotification =
				intent.getBooleanExtra("source_push_notification", defaultValue)
		}
		// The double negation reduces to action == ACTION_VIEW; a null, blank or different action
		// gets an empty Fragment.
		return if (!(intent.action.isNullOrBlank() || intent.action != Intent.ACTION_VIEW)) {
			DeepLinkingFragment.newInstance(intent.dataString, sourcePushNotification)
		} else {
			Fragment()
		}
	}

	override fun hideProgress() {
		// Passing null removes every queued callback on this handler, including the pending loader
		// post, so it cannot fire after progress was hidden.
		mainHandler.removeCallbacksAndMessages(null)
		ViewUtils.hide(loaderView)
	}

	/**
	 * Keeps only names starting with "utm_": "?utm_source=a&page=2" gives {utm_source=a}, and
	 * getQueryParameter keeps the first value of a repeated name. queryParameterNames throws for a
	 * non-hierarchical URI such as "mailto:x"; that exception is logged and the empty map is
	 * returned.
	 */
	private fun extractUtmParams(uri: Uri): Map<String, Any> {
		val map: MutableMap<String, Any> = HashMap()
		try {
			uri.queryParameterNames.forEach { name ->
				if (name.startsWith("utm_")) {
					uri.getQueryParameter(name)?.let { value -> map[name] = value }
				}
			}
		} catch (e: UnsupportedOperationException) {
			errorLogger.recordException(e)
		}

		return map
	}

	private fun hideLoaderDelayed() {
		mainHandler.postDelayed(
			{ ViewUtils.applyVisibility(loaderView) },
			ERROR_DIALOG_DELAY_MS
		)
	}

	private val isLpLink: Boolean
		get() {
			val uri = intent?.data
			val segments = uri?.pathSegments
			return hostWithoutWww == getString(R.string.host) && !segments.isNullOrEmpty() && segments[0] == "lp"
		}

	private val isPaymentLink: Boolean
		get() {
			val uri = intent?.data
			val segments = uri?.pathSegments
			// "&&" binds tighter than "||", so the size check guards only segments[1]: "/payment"
			// matches through the first segment and "/x/platnosci" through the second.
			return hostWithoutWww == getString(R.string.host) && !segments.isNullOrEmpty() && (PAYMENT_PATH_SEGMENTS.contains(
				segments[0]
			) || segments.size >= 2 && PAYMENT_PATH_SEGMENTS.contains(segments[1]))
		}

	private fun trackUtmParams() {
		queryParams?.let {
			if (it.isNotEmpty())
				BaseTracker.setUtmParams(it)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val uri = intent?.data

		// This is checked before setContentView, so browser-bound links never inflate the layout
		// or create the fragment.
		if (uri != null && (isLpLink || isPaymentLink)) {
			NavigateUtils.openBrowser(this@DeepLinkingActivity, uri)
			finish()
			return
		}
		setContentView(R.layout.activity_deeplinking)
		loaderView = findViewById(R.id.loader_content)

		// On recreation the fragment manager restores the existing fragment, so a new one is added
		// only on first creation.
		if (savedInstanceState == null) {
			showDeepLinkFragment()
		}

		uri?.also {
			// Tracked only on first creation so a rotation is not counted twice; queryParams is
			// not saved, so it is rebuilt each time.
			if (savedInstanceState == null) AppOpenedDeeplinkTracker(it).track(this)
			queryParams = extractUtmParams(it)
		}

		// requireNotNull throws if the key exists but holds no Notification.
		if (savedInstanceState == null && intent.hasExtra("notification")) {
			val notification =
				requireNotNull(intent.getParcelableExtra<Notification>("notification"))
			PushOpenEvent(notification).track(this)
		}
		initAnalytics()
		// Must run after queryParams is filled above; a null or empty map is not sent.
		trackUtmParams()
		hideLoaderDelayed()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
		}
		return super.onOptionsItemSelected(item)
	}
}
