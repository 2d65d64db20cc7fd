/*
 * Uses plain ContentCallbacks, without the authentication error handling.
 */
package pl.velvolin.fragments.loader

import android.os.Parcelable
import pl.velvolin.fragments.loader.callbacks.ContentCallbacks

abstract class ClearableContentFragment<T : Parcelable?> : BaseContentFragment<T, ContentCallbacks<T>>()
