/*
 * Registers the feed-the-dog feature with Koin: use cases and the view model get their
 * collaborators from the container, preference values and sound players sit under string
 * qualifiers, and a Retrofit service is built on the shared REST client. Callers must pass the
 * view model's user id when they create it.
 */
package pl.velvolin.app.feedthedog

import android.media.MediaPlayer
import app.startup.prefs.AppPreferences
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.sirmamobile.prodavalnik.R
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.logic.connection.adapter.SynchronousCallAdapterFactory
import retrofit2.Retrofit

private val feedTheDogModule = module {
    factory { FetchDogDetailsUseCase(get()) }
    factory { FeedTheDogUseCase(get()) }
    factory { ConfirmDogsRulesUseCase(get()) }
    // The userId comes from the parameters given at lookup, while the four get() calls resolve by
    // constructor type.
    viewModel { (userId: String) -> FeedTheDogViewModel(userId, get(), get(), get(), get()) }

    // These singles read preferences once, at first lookup, so later preference changes are not
    // seen.
    single(named("feedTheDogUserId")) { get<AppPreferences>().getFeedTheDogsUserId() }
    single(named("feedTheDogAvailable")) { get<AppPreferences>().hasFeedTheDogs() }
    single(named("feedTheDogEndDate")) { get<AppPreferences>().getFeedTheDogsEndDate() }

    factory(named("FEED_THE_DOG_KOTLIN_CONVERTER_FACTORY")) {
        // This reads json only when the factory is resolved, after the file's top-level values are
        // set.
        json.asConverterFactory("application/json".toMediaType())
    }

    single(named("dogPlayer")) { MediaPlayer.create(get(), R.raw.dog) }
    single(named("catPlayer")) { MediaPlayer.create(get(), R.raw.cat) }
    single(named("pigPlayer")) { MediaPlayer.create(get(), R.raw.snort) }

    single<FeedTheDogService> {
        // newBuilder keeps the shared client's settings but builds a separate client for this
        // service.
        get<OkHttpClient>(named("HTTP_REST_API"))
            .newBuilder()
            .let { Retrofit.Builder().baseUrl(get<String>(named("BASE_REST_API_URL")))
            .addConverterFactory(get(named("FEED_THE_DOG_KOTLIN_CONVERTER_FACTORY")))
            .client(it.build())
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create()) }
            .build()
            .create(FeedTheDogService::class.java)
    }
}

private val json = Json { ignoreUnknownKeys = true }

fun getFeedTheDogModule() = feedTheDogModule
