/*
 * Registers with Koin how to build each screen's ViewModel, plus one adapter, so that Android
 * components can obtain them by injection. Each `get()` is resolved against the definitions loaded
 * when Koin starts, matched by the constructor parameter's type. Definitions that take a lambda
 * parameter list expect the caller to supply those values at injection time. The module is exposed
 * only through `getViewModelModule`.
 */
package pl.velvolin.di

import android.content.Context
import com.norravia.common.captcha.CaptchaViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.velvolin.activities.PostAdDeliveryViewModel
import pl.velvolin.activities.abuse.AbuseReasonsAdapter
import pl.velvolin.activities.abuse.AbuseViewModel
import pl.velvolin.data.BottomNavigationViewModel
import pl.velvolin.data.MultiPhotoChooserViewModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.viewmodel.DeliveryViewModel
import pl.velvolin.features.safedeal.domain.viewmodel.PendingOrderViewModel
import pl.velvolin.features.safedeal.ui.buyer.contactdetails.CityPickerViewModel
import pl.velvolin.features.safedeal.ui.buyer.contactdetails.ContactDetailsViewModel
import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.DeliveryDetailsViewModel
import pl.velvolin.features.safedeal.ui.buyer.payment.CardPaymentViewModel
import pl.velvolin.features.safedeal.ui.buyer.payment.CodViewModel
import pl.velvolin.features.safedeal.ui.buyer.payment.UserCardsViewModel
import pl.velvolin.features.safedeal.ui.buyer.payment.details.PaymentDetailsViewModel
import pl.velvolin.features.safedeal.ui.dialog.transaction.RejectTransactionViewModel
import pl.velvolin.features.safedeal.ui.seller.accept.TransactionAcceptViewModel
import pl.velvolin.features.safedeal.ui.seller.completed.TransactionCompletedViewModel
import pl.velvolin.features.safedeal.ui.transaction.details.TransactionDetailsViewModel
import pl.velvolin.features.safedeal.ui.transaction.list.TransactionListViewModel
import pl.velvolin.features.safedeal.ui.transaction.transfer.TransactionChangeTransferViewModel
import pl.velvolin.fragments.location.viewmodel.SelectCityViewModel
import pl.velvolin.fragments.location.viewmodel.SelectDistrictViewModel
import pl.velvolin.helpers.m.PreferencesHelper
import pl.velvolin.settings.profile.cognito.models.dto.UsernameModel
import pl.velvolin.settings.profile.cognito.remind.viewmodel.ForgottenPasswordConfirmViewModel
import pl.velvolin.settings.profile.cognito.remind.viewmodel.ForgottenPasswordUsernameViewModel

/**
 * Built once as a top-level value, so every call to `getViewModelModule` returns this same Module
 * instance. An unresolvable `get()` fails only when that ViewModel is first requested, not when
 * the module loads.
 */
private val viewModelModule = module {
    viewModel {
        CaptchaViewModel(get(), get())
    }
    viewModel {
        ForgottenPasswordUsernameViewModel(get(), get())
    }
    // The destructured values come from the parameters passed at the injection site, taken by
    // position. A caller that omits the `UsernameModel` fails when the ViewModel is created.
    viewModel { (usernameModel: UsernameModel) ->
        ForgottenPasswordConfirmViewModel(get(), get(), get(), usernameModel)
    }
    viewModel {
        PendingOrderViewModel(get(), get())
    }
    viewModel {
        ContactDetailsViewModel(get(), get(), get())
    }
    viewModel {
        DeliveryDetailsViewModel(get(), get())
    }
    viewModel {
        PaymentDetailsViewModel(get(), get(), get(), get(), get())
    }
    viewModel {
        UserCardsViewModel(get(), get())
    }
    viewModel {
        CardPaymentViewModel(get(), get())
    }
    viewModel {
        CodViewModel(get(), get())
    }
    viewModel {
        TransactionAcceptViewModel(get(), get(), get())
    }
    // Named arguments fix the constructor mapping, but the caller must still pass the
    // `Transaction` first and the id second.
    viewModel { (transaction: Transaction, transactionId: String) ->
        TransactionDetailsViewModel(
            useCase = get(),
            deliveryService = get(),
            chatService = get(),
            dispatchers = get(),
            transaction = transaction,
            transactionId = transactionId
        )
    }
    viewModel {
        TransactionChangeTransferViewModel(get(), get())
    }
    // The preferences are built from a `Context` resolved from the graph, so a `Context` binding
    // must be registered at startup or creation fails here.
    viewModel { (userType: UserType) ->
        TransactionListViewModel(PreferencesHelper.getPreferences(get<Context>()), userType, get())
    }
    // Both values are Strings, so passing them as (chequeId, adId) is not caught by type. The
    // swapped values would silently reach the wrong constructor arguments.
    viewModel { (adId: String, chequeId: String) ->
        TransactionCompletedViewModel(adId, chequeId, get(), get())
    }
    viewModel {
        RejectTransactionViewModel(get(), get())
    }
    viewModel {
        DeliveryViewModel(get(), get(), get())
    }
    viewModel {
        PostAdDeliveryViewModel(get(), get())
    }
    viewModel { (adId: String) ->
        AbuseViewModel(get(), get(), get(), adId)
    }
    // `maxCount` must be supplied by the caller. It is passed through unchanged, with no range
    // check here.
    viewModel { (maxCount: Int) ->
        CityPickerViewModel(get(), maxCount)
    }
    // A plain factory, so every request gets a new adapter instance with no ViewModel lifecycle
    // scoping.
    factory { AbuseReasonsAdapter() }
    viewModel {
        BottomNavigationViewModel(get(), get())
    }
    viewModel {
        MultiPhotoChooserViewModel(get(), get())
    }
    viewModel {
        SelectDistrictViewModel(get(), get())
    }
    viewModel {
        SelectCityViewModel(get(), get())
    }
}

/**
 * Lets Koin startup code load the private module.
 */
fun getViewModelModule() = viewModelModule
