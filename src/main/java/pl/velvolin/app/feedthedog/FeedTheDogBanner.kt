package pl.velvolin.app.feedthedog

import kotlinx.parcelize.Parcelize
import pl.velvolin.data.AdListItem

/**
 * The feed-the-dog banner tile of an ad list. It carries no data: a tap opens the ads of the
 * campaign's user.
 */
@Parcelize
class FeedTheDogBanner : AdListItem()
