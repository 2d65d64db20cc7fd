/*
 * Fetches promo categories for the injected brand name and the language from the cmt_language
 * string resource. It then resolves friendly links for each category that is not external, and
 * stores the resulting list plus a timestamp in AppPreferences. Dependencies come from Koin: the
 * brand name through KoinJavaComponent and the rest through KoinComponent.inject. Any exception
 * inside doWork yields Result.failure(). A non-Success response or a null list leaves the cache
 * untouched, yet the worker still returns success.
 */
package pl.velvolin.services.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import common.android.work.extensions.enqueueOneTimeWork
import app.startup.prefs.AppPreferences
import com.norravia.common.network.Result2
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import pl.velvolin.data.category.cmt.domain.GetPromoCategoriesUseCase
import pl.velvolin.data.category.cmt.model.PromoCategory
import pl.velvolin.util.friendlylinks.FriendlyLinksResolverUseCase
import pl.velvolin.util.friendlylinks.FriendlyLinksResult

class PromoCategoriesWorker(val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Resolved through the Java-facing Koin API with the "brand_name" qualifier, so a String
     * binding must be registered under that name.
     */
    private val brandName: String by KoinJavaComponent.inject(String::class.java, named("brand_name"))

    /**
     * Takes the value from the inject delegate on first access, so AppPreferences is looked up
     * only when the cache is written.
     */
    private val promoCache: AppPreferences by lazy { inject<AppPreferences>().value }

    private val friendlyLinksResolver: FriendlyLinksResolverUseCase by inject()

    private val promoCategoriesUseCase: GetPromoCategoriesUseCase by inject()

    override suspend fun doWork(): Result {
        try {
            coroutineScope {

                val languageSymbol = context.getString(R.string.cmt_language)
                when(val promoCategoriesResponse = this@PromoCategoriesWorker.promoCategoriesUseCase(this@PromoCategoriesWorker.brandName, languageSymbol)) {
                    is Result2.Success -> {

                        promoCategoriesResponse.value
                            ?.map {
                                val promoCategory: PromoCategory

                                // External categories pass through unchanged; internal ones go
                                // through the resolver one by one inside map.
                                if (!it.isExternal) {
                                    val linkResolvingResponse =  this@PromoCategoriesWorker.friendlyLinksResolver(it.linkUrl)

                                    // A link that cannot be resolved is treated as external
                                    promoCategory = if (linkResolvingResponse is Result2.Success<FriendlyLinksResult>) {
                                        val resolvedInternalLinks = linkResolvingResponse.value
                                        it.copy(friendlyLinks = resolvedInternalLinks)
                                    } else {
                                        // Marking the category external keeps it in the list
                                        // rather than dropping it.
                                        it.copy(isExternal = true)
                                    }
                                } else {
                                    promoCategory = it
                                }

                                promoCategory
                            }
                            ?.let {
                                // The mapped list replaces the stored categories, and the cache
                                // date is written afterwards, so the timestamp records when this
                                // list was saved.
                                this@PromoCategoriesWorker.promoCache.setPromoCategories(it)
                                this@PromoCategoriesWorker.promoCache.setPromoCategoryCacheDate(System.currentTimeMillis())
                            }
                    }
                    else -> {}
                }
            }
        } catch (exception: Exception) {
            // Failure means no retry, so WorkManager will not rerun this one-time request.
            return Result.failure()
        }

        return Result.success()
    }

    companion object {
        fun enqueue(context: Context) {
            context.enqueueOneTimeWork(PromoCategoriesWorker::class.java)
        }
    }
}
