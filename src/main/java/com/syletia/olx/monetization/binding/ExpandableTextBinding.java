/*
 * Binds a ConstraintLayout holding an icon, an expandable text view and a header text view, either
 * from an existing view through bind or by inflating the layout first. The icon must be present
 * for bind to succeed, but only the expandable text and the header, stored as descriptionText, are
 * kept as public fields.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravia.ui.view.OlxExpandableTextView;
import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class ExpandableTextBinding implements androidx.viewbinding.ViewBinding {

    public final OlxExpandableTextView expandableText;
    public final TextView descriptionText;
    private final ConstraintLayout rootLayout;

    private ExpandableTextBinding(final ConstraintLayout rootLayout, final ImageView iconImage, final OlxExpandableTextView expandableText,
                                  final TextView descriptionText) {
        this.rootLayout = rootLayout;
        this.expandableText = expandableText;
        this.descriptionText = descriptionText;
    }

    /**
     * Lookups run icon, then expandable text, then header, and viewId always holds the last id
     * tried. If the icon and expandable text are found but the header is not, the exception names
     * ViewIds.expandableHeader.
     */
    public static ExpandableTextBinding bind(final View rootView) {
        int viewId = ViewIds.icon;
        final ImageView iconImage = rootView.findViewById(viewId);
        if (iconImage != null) {
            viewId = ViewIds.expandableText;
            final OlxExpandableTextView expandableText = rootView.findViewById(viewId);
            if (expandableText != null) {
                viewId = ViewIds.expandableHeader;
                final TextView descriptionText = rootView.findViewById(viewId);
                if (descriptionText != null) {
                    // The root is cast to ConstraintLayout only after all three children are
                    // found, so a wrong root type surfaces as ClassCastException.
                    return new ExpandableTextBinding((ConstraintLayout) rootView, iconImage, expandableText, descriptionText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public static ExpandableTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToRoot) {
        // Passing false here makes inflate return the inflated layout instead of parent, which is
        // what bind needs. Attaching is then done with addView. A null parent combined with
        // attachToRoot true fails at addView with a NullPointerException.
        final View view = inflater.inflate(LayoutIds.expandableText, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
