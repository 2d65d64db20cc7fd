package pl.velvolin.data

import android.os.Parcelable

/**
 * One row of an ads list: an ad or a tile shown between ads.
 */
abstract class AdListItem : Parcelable
