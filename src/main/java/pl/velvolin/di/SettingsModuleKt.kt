/*
 * Declares the Koin graph for the settings screens. Use cases and loaders are factories, so each
 * lookup builds a new instance. View models use Koin's viewModel definitions and get their use
 * cases and dispatchers by type when a screen asks for them. The module is private and reached
 * only through getSettingsModule.
 */
package pl.velvolin.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.app.settings.notifications.NotificationsCenterViewModel
import pl.velvolin.app.settings.notifications.NotificationsFetchUseCase
import pl.velvolin.app.settings.notifications.NotificationsUpdateUseCase
import pl.velvolin.profile.login.network.usecase.LoginUseCase
import pl.velvolin.settings.SettingsDefinitionUseCase
import pl.velvolin.settings.SettingsViewModel
import pl.velvolin.settings.profile.cognito.mail.ChangeMailUseCase
import pl.velvolin.settings.profile.cognito.mail.ChangeMailViewModel
import pl.velvolin.settings.profile.cognito.password.ChangePasswordUseCase
import pl.velvolin.settings.profile.cognito.password.ChangePasswordViewModel
import pl.velvolin.settings.profile.delete.DeleteAccountViewModel
import pl.velvolin.settings.profile.delete.DeleteUserUseCase
import pl.velvolin.settings.profile.delete.GetDeleteUserCredentialsUseCase
import pl.velvolin.settings.profile.personal.FetchPersonalDataUseCase
import pl.velvolin.settings.profile.personal.PersonalDataViewModel
import pl.velvolin.settings.profile.personal.SavePersonalDataUseCase
import pl.velvolin.settings.profile.phone.ChangePhoneUseCase
import pl.velvolin.settings.profile.phone.PhoneChangeViewModel
import pl.velvolin.settings.wallet.ExtendedProfileLoader
import pl.velvolin.settings.wallet.WalletSummaryLoader

/**
 * With override set to true, a definition here may replace an earlier one of the same type from
 * another loaded module instead of causing a startup error.
 */
private val settingsModule = module(override = true) {
    factory {
        // The API service comes from another loaded module; if none declares its type, this lookup
        // fails the first time the use case is requested.
        SettingsDefinitionUseCase(
            apiService = get()
        )
    }
    factory { FetchPersonalDataUseCase(get()) }
    factory { SavePersonalDataUseCase(get()) }
    factory { ChangePhoneUseCase(get()) }
    factory { GetDeleteUserCredentialsUseCase(get()) }

    factory { DeleteUserUseCase(get()) }

    factory {
        WalletSummaryLoader(
            api = get()
        )
    }

    factory {
        ExtendedProfileLoader(
            api = get()
        )
    }

    factory {
        ChangePasswordUseCase(
            settingsApiService = get()
        )
    }

    factory {
        ChangeMailUseCase(get())
    }

    // Notifications Center

    factory {
        NotificationsFetchUseCase(
            dataProvider = get()
        )
    }
    factory {
        NotificationsUpdateUseCase(
            dataProvider = get()
        )
    }
    // ChangePasswordViewModel below takes this use case as its loginUseCase.
    factory { LoginUseCase(context = get(), dataProvider = get()) }

    viewModel {
        NotificationsCenterViewModel(
            notificationsFetchUseCase = get(),
            notificationsUpdateUseCase = get(),
            dispatchers = get()
        )
    }

    viewModel {
        SettingsViewModel(
            dispatchers = get(),
            useCase = get()
        )
    }

    viewModel {
        // Both constructor arguments are resolved by their parameter types alone, since they are
        // passed by position.
        ChangeMailViewModel(get(), get())
    }

    viewModel {
        // The flag is found by the qualifier "anonymous_user_disabled", so a definition with
        // exactly that name must be loaded, or creating this view model fails.
        ChangePasswordViewModel(
            dispatchers = get(),
            changePasswordUseCase = get(),
            loginUseCase = get(),
            isAccountAnonymousDisabled = get(named("anonymous_user_disabled"))
        )
    }

    viewModel {
        PersonalDataViewModel(
            dispatchers = get(),
            getPersonalDataUseCase = get(),
            savePersonalDataUseCase = get()
        )
    }
    viewModel {
        PhoneChangeViewModel(
            dispatchers = get(),
            useCase = get()
        )
    }
    viewModel {
        DeleteAccountViewModel(
            dispatchers = get(),
            getCredentialsUseCase = get(),
            deleteCredentialsUseCase = get()
        )
    }
}

/**
 * Returns the same module object on every call; its definition blocks run only when Koin resolves
 * them.
 */
fun getSettingsModule() = settingsModule
