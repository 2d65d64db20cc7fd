package com.norravia.sellerreputation.feedback

import android.view.View
import android.widget.Button

import com.norravia.sellerreputation.LayoutIds

// Holder class that caches the feedback button of the view
internal class ButtonHolder(view: View) {
    /**
     * Null when the inflated layout contains no view with this id.
     */
    val button: Button? = view.findViewById(LayoutIds.feedbackButton)
}
