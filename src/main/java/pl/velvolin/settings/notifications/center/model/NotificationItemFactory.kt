/*
 * Builds the notification settings rows shown to the user, each pairing a localized title and
 * subtitle with on/off states from a NotificationDefinition. createItems creates five rows with
 * ids 0, 2, 3, 4 and 5, adds them in that order, and then copies the definition's flags onto them.
 */
package pl.velvolin.settings.notifications.center.model

import android.content.Context
import com.sirmamobile.prodavalnik.R
import pl.velvolin.settings.models.NotificationDefinition

object NotificationItemFactory {

    fun createItems(
            context: Context,
            definition: NotificationDefinition): List<NotificationItem> {
        val items = ArrayList<NotificationItem>()

        // The first three rows keep NotificationItemUI's default visibility flags.
        val olxHints = NotificationItem(0, NotificationItemUI(
                context.getString(R.string.notification_olx_hints),
                context.getString(R.string.notification_olx_hints_subtitle)))
        val replies = NotificationItem(2, NotificationItemUI(
                context.getString(R.string.notification_replies),
                context.getString(R.string.notification_replies_subtitle)))
        val newAds = NotificationItem(3, NotificationItemUI(
                context.getString(R.string.notification_new_ads),
                context.getString(R.string.notification_new_ads_subtitle)))
        // The discount row shows only the email option, so only its email state is set below.
        val discount = NotificationItem(4, NotificationItemUI(
                context.getString(R.string.notification_discount),
                context.getString(R.string.notification_discount_subtitle),
                isEmailVisible = true,
                isPushVisible = false))
        val pfDiscount = NotificationItem(5, NotificationItemUI(
                context.getString(R.string.notification_pf_discount),
                context.getString(R.string.notification_pf_discount_subtitle),
                isEmailVisible = true,
                isPushVisible = true))

        items.add(olxHints)

        items.add(replies)

        items.add(newAds)

        items.add(discount)

        items.add(pfDiscount)

        // These rows were set after being added, but the list holds the same objects, so it sees
        // these values. Push flags map to isInAppEnabled.
        olxHints.isInAppEnabled = definition.olxHintsPush
        olxHints.isEmailEnabled = definition.olxHintsEmail
        replies.isInAppEnabled = definition.repliesPush
        replies.isEmailEnabled = definition.repliesEmail
        newAds.isInAppEnabled = definition.newAdsPush
        newAds.isEmailEnabled = definition.newAdsEmail
        discount.isEmailEnabled = definition.discountEmail
        pfDiscount.isEmailEnabled = definition.pfEmail
        pfDiscount.isInAppEnabled = definition.pfPush

        return items
    }

}
