/*
 * Declares the Koin wiring for the feedback feature. It creates one launcher and one data source,
 * fresh use cases on every request, and a view model that takes a country code found by qualifier.
 * Two named booleans hold the current Laquesis flag state.
 */
package pl.velvolin.sellerreputation.feedback

import com.norravia.common.misc.sellerreputation.feedback.FeedbackDataSource
import com.norravia.common.misc.sellerreputation.feedback.FeedbackErrorCodes
import com.norravia.common.misc.sellerreputation.feedback.FeedbackScreenFactory
import com.norravia.common.misc.sellerreputation.feedback.NoOpFeedbackScreenFactory
import com.syletia.laquesis.main.Laquesis
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.sellerreputation.feedback.usecases.FeedbackAdUseCase
import pl.velvolin.sellerreputation.feedback.usecases.FeedbackSellerInfoUseCase
import pl.velvolin.sellerreputation.feedback.usecases.UserProfileUseCase

private val feedbackModule = module {
    single {
        // The launcher is a single, so "feedback_enabled" is read only once, when the launcher is
        // first built.
        FeedbackLauncher(get(), get(), get(), get(named("feedback_enabled")))
    }
    single<FeedbackScreenFactory> {
        NoOpFeedbackScreenFactory()
    }
    single<FeedbackDataSource> {
        CollectFeedbackHelperImpl(get(), get(), get())
    }
    factory {
        FeedbackSellerInfoUseCase(get())
    }
    factory {
        UserProfileUseCase(get())
    }
    factory {
        FeedbackAdUseCase(get())
    }
    viewModel {
        FeedbackViewModel(get(named("country_code")), get(), get(), get(), get())
    }
    // Feedback is enabled when any of the listed flags is on
    factory(named("feedback_enabled")) {
        // With an empty code list, any returns false and the feature is off.
        FeedbackErrorCodes.errorCodes.any { Laquesis.isFlagEnabled(it) }
    }

    // Being a factory, every injection reads the flag again.
    factory(named("feedback_pending")) {
        Laquesis.isFlagEnabled("SRT-770")
    }
}

fun getFeedbackModule() = feedbackModule
