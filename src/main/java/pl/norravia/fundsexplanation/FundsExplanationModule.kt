/*
 * Declares a Koin module that builds the funds explanation view model and returns it through a
 * public getter.
 */
package pl.norravia.fundsexplanation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norravia.fundsexplanation.viewmodel.FundsExplanationViewModel

private val fundsExplanationModule = module {
    viewModel { FundsExplanationViewModel(get(), get(), get()) }
}

fun getFundsExplanationModule() = fundsExplanationModule
