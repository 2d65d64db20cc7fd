/*
 * Starts a Picasso request into the given ImageView and, once the image is set, hands that same
 * view to the caller's lambda.
 */
package com.norravia.sellerreputation.image

import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.RequestCreator

internal fun RequestCreator.loadInto(
    target: ImageView,
    onSuccess: (ImageView) -> Unit
) {
    this.into(target, object : Callback {
        override fun onSuccess() {
            onSuccess(target)
        }

        override fun onError(e: Exception?) {

        }
    })
}
