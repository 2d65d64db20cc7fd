/*
 * Binds a header layout that has no binding expressions. inflate creates the view tree, and bind
 * looks up the icon, label and container views by id and returns an object that holds them
 * together with the LinearLayout root. If any required view is missing, bind throws a
 * NullPointerException that gives the missing id's resource name.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.norravia.sellerreputation.FragmentLayouts;
import com.norravia.sellerreputation.LayoutIds;

public final class ReputationHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout container;

    private ReputationHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView icon, @NonNull TextView label,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReputationHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so inflation can build layout params from it, but the view is
        // attached only on request just below.
        @NonNull
        View root = inflater.inflate(FragmentLayouts.reputation_header, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReputationHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out while id still holds the id just tried, so
        // the error message names exactly that view.
        missingId: {
            id = LayoutIds.icon;
            AppCompatImageView icon = (AppCompatImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = LayoutIds.label;
            TextView label = (TextView) rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = LayoutIds.container;
            LinearLayout container = (LinearLayout) rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of any other type throws
            // ClassCastException.
            return new ReputationHeaderBinding((LinearLayout) rootView, icon, label, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
