/*
 * Registers use-case and repository classes in a Koin module as factories, so every injection
 * builds a fresh instance. Each instance's constructor arguments are resolved by get() from
 * definitions in other loaded modules at that moment. Nothing is constructed when the module
 * loads, so a missing dependency shows up only when the type is first requested. Callers reach the
 * module through getUseCaseModule.
 */
package pl.velvolin.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.activities.abuse.usecase.AbuseReasonsUseCase
import pl.velvolin.activities.abuse.usecase.AbuseReportUseCase
import pl.velvolin.features.safedeal.domain.usecase.BuyerUseCase
import pl.velvolin.features.safedeal.domain.usecase.ConfirmTransactionUseCase
import pl.velvolin.features.safedeal.domain.usecase.PostAdUseCase
import pl.velvolin.features.safedeal.domain.usecase.PostConfigUseCase
import pl.velvolin.features.safedeal.domain.usecase.RejectTransactionUseCase
import pl.velvolin.features.safedeal.domain.usecase.SafeDealStatusUseCase
import pl.velvolin.features.safedeal.domain.usecase.SellerUseCase
import pl.velvolin.features.safedeal.domain.usecase.TransactionListUseCase
import pl.velvolin.features.safedeal.domain.usecase.UaPayRepository
import pl.velvolin.features.safedeal.domain.usecase.UaPayUseCase
import pl.velvolin.features.safedeal.domain.usecase.UaPayUserUseCase
import pl.velvolin.features.safedeal.domain.usecase.UserCardUseCase
import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.ShippingMethodsRepository
import pl.velvolin.features.safedeal.ui.buyer.payment.details.LoadPaymentMethodsUseCase
import pl.velvolin.features.safedeal.ui.buyer.payment.details.LoadTransactionUseCase
import pl.velvolin.features.safedeal.ui.buyer.payment.details.UpdateTransactionPaymentMethodUseCase
import pl.velvolin.features.safedeal.ui.transaction.pendingtransaction.UnnotifiedPendingTransactionUseCase
import pl.velvolin.profile.login.network.usecase.LoginUseCase
import pl.velvolin.profile.login.network.usecase.RegistrationUseCase
import pl.velvolin.profile.login.network.usecase.UserDataProfileUseCase
import pl.velvolin.settings.profile.cognito.remind.usecase.ForgottenPasswordConfirmUseCase
import pl.velvolin.settings.profile.cognito.remind.usecase.ForgottenPasswordUsernameSendUseCase
import pl.velvolin.util.friendlylinks.FriendlyLinksResolverUseCase

/**
 * override = true lets this module replace same-type definitions from modules loaded earlier. Within
 * one module each type is declared once: Koin refuses a second definition of the same type there.
 */
private val useCaseModule = module(override = true) {
    //safe deal use cases
    factory<UaPayRepository> { UaPayUseCase(get()) }
    // Each get() is matched to the type of the constructor parameter in that position. A
    // constructor can gain or reorder parameters without edits here, provided each parameter type
    // is defined in some loaded module.
    factory { PostAdUseCase(get()) }
    factory { SafeDealStatusUseCase(get()) }
    factory { BuyerUseCase(get()) }
    // This is registered under its concrete class, so consumers must request
    // ShippingMethodsRepository itself. The UaPay definition above is bound only to
    // UaPayRepository, so requesting UaPayUseCase directly does not match it.
    factory { ShippingMethodsRepository(get()) }
    factory { RejectTransactionUseCase(get()) }
    factory { ConfirmTransactionUseCase(get()) }
    factory { UserCardUseCase(get(), get()) }
    factory { SellerUseCase(get()) }
    factory { TransactionListUseCase(get()) }
    factory { PostConfigUseCase(get()) }
    factory { UaPayUserUseCase(get()) }
    // The three lookups are repeated on every injection, because a factory keeps no instance
    // between requests.
    factory { UnnotifiedPendingTransactionUseCase(get(), get(), get()) }
    factory { LoadTransactionUseCase(get()) }
    factory { LoadPaymentMethodsUseCase(get()) }
    factory { UpdateTransactionPaymentMethodUseCase(get()) }
    factory { LoginUseCase(get(), get()) }
    // The named qualifier makes the fourth argument come from the definition registered under
    // "anonymous_user_disabled". A plain get() would resolve the unqualified definition of that
    // type instead.
    factory { UserDataProfileUseCase(get(), get(), get(), get(named("anonymous_user_disabled")), get()) }
    factory { RegistrationUseCase(get()) }
    factory { ForgottenPasswordConfirmUseCase(get()) }
    factory { ForgottenPasswordUsernameSendUseCase(get()) }
    factory { AbuseReportUseCase(get()) }
    factory { AbuseReasonsUseCase(get()) }
    factory { FriendlyLinksResolverUseCase(get()) }
}

/**
 * Returns the same module object on every call, so the module itself can stay private to this
 * file.
 */
fun getUseCaseModule() = useCaseModule
