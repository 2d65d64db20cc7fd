package pl.velvolin.app.adslist.data

import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import pl.velvolin.data.AdListItem

/**
 * A one-line text tile, e.g. a section header.
 */
@Parcelize
class SimpleTile(@StringRes val text: Int) : AdListItem()
