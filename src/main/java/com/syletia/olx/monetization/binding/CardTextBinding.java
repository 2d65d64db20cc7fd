/*
 * Binds a card layout whose root is a CardView holding one required text view. Callers either
 * inflate the layout through inflate, which passes the new view to bind, or call bind on a view
 * they already have.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class CardTextBinding implements androidx.viewbinding.ViewBinding {

    public final TextView textView;
    private final CardView rootCard;

    private CardTextBinding(final CardView rootCard, final TextView textView) {
        this.rootCard = rootCard;
        this.textView = textView;
    }

    /**
     * Looks up the text view among rootView and its descendants. The cast of the root to CardView
     * runs only after that lookup succeeds, so a root of another type throws ClassCastException,
     * not the missing-view exception.
     */
    public static CardTextBinding bind(final View rootView) {
        final int viewId = ViewIds.cardText;
        final TextView textView = rootView.findViewById(viewId);
        if (textView != null) {
            return new CardTextBinding((CardView) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public static CardTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToRoot) {
        // Inflating with attachToRoot false makes inflate return the new card itself rather than
        // parent, so bind receives the right root; attaching is then done by hand.
        final View view = inflater.inflate(LayoutIds.cardText, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CardView getRoot() {
        return rootCard;
    }
}
