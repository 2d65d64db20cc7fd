/*
 * Opens a user's listing page, choosing its fragment from intent extras or from a fetched profile.
 * onCreate reads "userId", "params" and "title" when no fragment tagged "tagUserAdsFragment"
 * exists yet. A params map goes straight to UserAdsListFragment. Otherwise the profile is fetched
 * on the IO dispatcher while the loading layout shows, and showProfileContent picks and adds the
 * fragment. scope runs on job, which onDestroy cancels, so a pending fetch stops when the activity
 * is destroyed. loadIndicator is lateinit and set in findViews, which must have run before
 * onCreate's fetch branch touches it.
 */
package pl.velvolin.app.userads.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.commit
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.network.Result2
import com.syletia.laquesis.main.Laquesis
import com.syletia.olx.shops.ShopFragment
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject as koinInject
import org.koin.core.component.KoinComponent
import pl.velvolin.app.userads.domain.UserProfileRepository
import pl.velvolin.app.userads.fragment.BusinessUserAdsFragment
import pl.velvolin.app.userads.fragment.UserAdsListFragment
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.util.ChooserHistoryWorkaround

class UserAdsActivity : Hilt_UserAdsActivity(), KoinComponent {
    private val userAdsRepository: UserProfileRepository by koinInject()
    private val dispatcherProvider: DispatcherProvider by koinInject()

    private var userId: String? = null
    private var pageTitle: String? = null
    private val job = Job()
    /**
     * Built during construction, so dispatcherProvider is resolved from Koin as soon as the
     * activity object is created.
     */
    private val scope = CoroutineScope(dispatcherProvider.main() + job)
    private lateinit var loadIndicator: View

    companion object {}

    override fun findViews() {
        super.findViews()
        loadIndicator = findViewById(R.id.loadIndicator)
    }

    override fun setupContent() {
        setContentView(R.layout.loading_with_circle)
    }

    /**
     * Blocking repository call, run only inside withContext(io). Any result other than Success
     * becomes null, which showProfileContent treats like a non-business user.
     */
    private fun fetchUserProfile(userId: String): UserProfile? {
        return when (val result = userAdsRepository.getUserProfile(userId)) {
            is Result2.Success -> {
                result.value
            }

            else -> null
        }
    }

    private fun showProfileContent(userProfile: UserProfile?) {
        // Both businessData and isBusinessPage are required. A profile with businessData but
        // isBusinessPage false, or a null profile from a failed fetch, gets UserAdsListFragment
        // with the intent's userId and title.
        val fragment = if (userProfile?.businessData != null && userProfile.isBusinessPage) {
            if (Laquesis.isFlagEnabled("OLXEU-34783")) {
                ShopFragment.newInstance(userProfile.userId)
            } else {
                BusinessUserAdsFragment.newInstance(userProfile)
            }
        } else {
            UserAdsListFragment.newInstance(
                userId,
                pageTitle,
                userProfile,
            )
        }
        loadIndicator.visibility = View.GONE
        // The fetch can finish after onSaveInstanceState, when a plain commit throws
        // IllegalStateException, so state loss is allowed and onCreate refetches if nothing was restored.
        supportFragmentManager.commit(allowStateLoss = true) {
            add(android.R.id.content, fragment, "tagUserAdsFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tag check also covers a restore where the fetch had not yet added its fragment, so
        // loading starts again instead of leaving the screen without content.
        intent.extras?.let { args ->
            if (savedInstanceState == null ||
                supportFragmentManager.findFragmentByTag("tagUserAdsFragment") == null
            ) {
                userId = args.getString("userId")
                val params: Map<String, String>? = if (args.containsKey("params")) {
                    // as? only checks for a Map, so a value of another type becomes null and the
                    // userId path runs.
                    args.getSerializable("params") as? Map<String, String>
                } else {
                    null
                }
                pageTitle = args.getString("title")
                if (params != null) {
                    val fragment = UserAdsListFragment.newInstanceWithParams(params, pageTitle)
                    // A plain commit is used here because onCreate runs before the state can be
                    // saved.
                    supportFragmentManager.commit {
                        add(android.R.id.content, fragment, "tagUserAdsFragment")
                    }
                } else {
                    // With neither params nor userId, no fragment is added to the content view.
                    userId?.let {
                        loadIndicator.visibility = View.VISIBLE

                        scope.launch {
                            val profile =
                                withContext(dispatcherProvider.io()) { fetchUserProfile(userId = it) }
                            showProfileContent(profile)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        ChooserHistoryWorkaround.detachChooserListenerSafely(this)
        // Cancelling stops an in-flight fetch before it can commit a fragment to a destroyed
        // activity.
        job.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
