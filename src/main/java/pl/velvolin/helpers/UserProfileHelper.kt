/*
 * Produces localized last-seen and account-created labels for view-count models and user profiles
 * by passing the app locale to shared formatting functions. Each method returns an empty string
 * when its date field is null. Only formatViewDate passes an extra true argument to the last-seen
 * formatter.
 */
package pl.velvolin.helpers

import android.content.Context
import format.LocaleFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.getAccountCreatedText
import pl.norravia.android.util.getLastSeenTextWithMonthCutoff
import pl.velvolin.app.ad.data.ViewCountModel
import pl.velvolin.data.openapi.UserProfile

object UserProfileHelper : KoinComponent {

    private val localeProvider by inject<LocaleFormatter>()

    @JvmStatic
    fun formatViewDate(context: Context, model: ViewCountModel): String {

        val locale = localeProvider.getAppLocale()

        val isOnline = model.isOnline

        // The online flag is forwarded along with the last-seen value, leaving the formatter to
        // decide how online state shapes the text.
        model.lastSeen?.let {

            return getLastSeenTextWithMonthCutoff(context, locale, isOnline, it, true)

        }

        return ""
    }

    fun formatLastSeen(context: Context, model: UserProfile): String {

        val locale = localeProvider.getAppLocale()

        val isOnline = model.isOnline

        model.lastSeen?.let {

            return getLastSeenTextWithMonthCutoff(context, locale, isOnline, it)

        }

        return ""
    }

    fun formatCreated(context: Context, model: UserProfile): String {

        val locale = localeProvider.getAppLocale()

        model.created?.let {

            return getAccountCreatedText(context, locale, it)

        }

        return ""
    }
}
