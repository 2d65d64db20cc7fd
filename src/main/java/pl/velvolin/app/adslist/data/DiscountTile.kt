package pl.velvolin.app.adslist.data

import kotlinx.parcelize.Parcelize
import pl.velvolin.data.AdListItem
import pl.velvolin.settings.models.ExtendedProfile

/**
 * The user's discount banner, shown on top of the list.
 */
@Parcelize
class DiscountTile(val banner: ExtendedProfile.DiscountBanner) : AdListItem()
