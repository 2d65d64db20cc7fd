/*
 * Binds a ConstraintLayout card with an icon, a LinearLayout of items and a title text, built from
 * an existing view by bind or from a fresh inflation by inflate. The icon is required but only the
 * item layout and title are kept.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class LinearCardBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout linearLayout;
    public final TextView titleText;
    private final ConstraintLayout rootLayout;

    private LinearCardBinding(final ConstraintLayout rootLayout, final ImageView iconImage, final LinearLayout linearLayout, final TextView titleText) {
        this.rootLayout = rootLayout;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
    }

    /**
     * Order of checks is icon, item layout, title. viewId is overwritten before each lookup, so
     * for a layout missing only the item layout the message names ViewIds.itemsLayout and the
     * title is never searched for.
     */
    public static LinearCardBinding bind(final View rootView) {
        int viewId = ViewIds.icon;
        final ImageView iconImage = rootView.findViewById(viewId);
        if (iconImage != null) {
            viewId = ViewIds.itemsLayout;
            final LinearLayout linearLayout = rootView.findViewById(viewId);
            if (linearLayout != null) {
                viewId = ViewIds.itemsTitle;
                final TextView titleText = rootView.findViewById(viewId);
                if (titleText != null) {
                    // Cast of the root happens after all three children are found.
                    return new LinearCardBinding((ConstraintLayout) rootView, iconImage, linearLayout, titleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public static LinearCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToRoot) {
        // Unattached inflation returns the card root itself for bind; addView then attaches it
        // only when the caller asked, and a null parent with attachToRoot true throws
        // NullPointerException there.
        final View view = inflater.inflate(LayoutIds.linearCard, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
