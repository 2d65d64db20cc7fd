package pl.velvolin.widgets.inputs.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Saved state of a compound input: the input's own state and that of its inner view.
 */
@Parcelize
data class ViewState(val superState: Parcelable?, val childState: Parcelable?) : Parcelable
