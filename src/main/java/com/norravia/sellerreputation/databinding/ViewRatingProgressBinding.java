/*
 * Binds the rating progress view: a FrameLayout root holding the slider row, the arrow image and
 * the score text. inflate and bind take the layout and ids from FragmentLayouts and LayoutIds;
 * bind looks the three children up and returns them, or throws naming the missing one.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravia.sellerreputation.FragmentLayouts;
import com.norravia.sellerreputation.LayoutIds;

/**
 * View binding for view_rating_progress: the row of bucket bars, the arrow and the score label.
 */
public final class ViewRatingProgressBinding implements ViewBinding {
    /**
     * Unlike the other bindings the root is a FrameLayout, and getRoot returns that type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout sliderView;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final TextView scoreView;

    private ViewRatingProgressBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout sliderView,
            @NonNull ImageView arrowView, @NonNull TextView scoreView) {
        this.rootView = rootView;
        this.sliderView = sliderView;
        this.arrowView = arrowView;
        this.scoreView = scoreView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRatingProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView attaches it if asked, which needs parent to be non-null.
        View root = inflater.inflate(FragmentLayouts.view_rating_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRatingProgressBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so after a break it names the view not found, e.g.
        // arrowView when sliderView exists but the arrow does not.
        missingId: {
            id = LayoutIds.sliderView;
            LinearLayout sliderView = rootView.findViewById(id);
            if (sliderView == null) {
                break missingId;
            }

            id = LayoutIds.arrowView;
            ImageView arrowView = rootView.findViewById(id);
            if (arrowView == null) {
                break missingId;
            }

            id = LayoutIds.scoreView;
            TextView scoreView = rootView.findViewById(id);
            if (scoreView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new ViewRatingProgressBinding((FrameLayout) rootView, sliderView, arrowView, scoreView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
