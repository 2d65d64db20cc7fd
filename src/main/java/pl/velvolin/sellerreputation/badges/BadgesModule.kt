/*
 * Registers the badge feature's dependencies in a Koin module: one shared BadgesController, a
 * fresh use case or handler on every request, and view models built with the country code. The
 * badge_enabled factory answers availability per badge type, yielding null when the type or its
 * country list is null.
 */
package pl.velvolin.sellerreputation.badges

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.sellerreputation.badges.ui.BadgePendingAchievementViewModel
import pl.velvolin.sellerreputation.badges.ui.BadgesViewModel
import pl.velvolin.sellerreputation.badges.usecase.BadgeInformationUseCase
import pl.velvolin.sellerreputation.badges.usecase.BadgePendingAchievementUseCase
import pl.velvolin.sellerreputation.badges.usecase.PendingAchievementHandler
import pl.velvolin.sellerreputation.badges.usecase.UpdateBadgeAchievementUseCase

private val badgesModule = module {
    // Because this is a single, every consumer shares this one controller instance.
    single { BadgesController() }
    factory { BadgeInformationUseCase(get()) }
    factory { UpdateBadgeAchievementUseCase(get()) }
    factory { PendingAchievementHandler(androidContext()) }
    factory { BadgePendingAchievementUseCase(get(), get(), get()) }
    viewModel { BadgesViewModel(get(named("country_code")), get(), get(), get()) }
    viewModel { BadgePendingAchievementViewModel(get(named("country_code")), get(), get(), get()) }
    // Whether the given badge type is available in the current country
    factory(named("badge_enabled")) { (badgeType: BadgeType?) ->
        badgeType?.countries?.contains(get<String>(named("country_code")))
    }
}

/**
 * Exposes the private module so it can be loaded into a Koin application.
 */
fun getBadgesModule() = badgesModule
