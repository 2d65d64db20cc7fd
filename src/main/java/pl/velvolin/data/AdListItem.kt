package pl.velvolin.data

import android.os.Parcelable

/**
 * An entry of an ad list: an ad, or a tile shown between the ads.
 */
abstract class AdListItem : Parcelable
