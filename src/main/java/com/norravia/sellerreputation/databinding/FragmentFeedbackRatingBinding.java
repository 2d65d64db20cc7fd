/*
 * Binds the rating page to its icon, rating slider and title. inflate creates the view tree and
 * calls bind, which looks up the three children in that order and returns the finished binding, or
 * throws a NullPointerException naming the first missing id. The fields are final, so a binding
 * always refers to one view tree.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravia.sellerreputation.R;

/**
 * View binding for fragment_feedback_rating: the title, the rating icon and the rating slider.
 */
public final class FragmentFeedbackRatingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final SeekBar ratingSlider;

    @NonNull
    public final TextView ratingTitle;

    private FragmentFeedbackRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull SeekBar ratingSlider, @NonNull TextView ratingTitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.ratingSlider = ratingSlider;
        this.ratingTitle = ratingTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackRatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the view is attached by addView when requested,
        // which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_feedback_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackRatingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup break out to the error path with id still
        // holding the id just searched, e.g. ratingSlider when the icon exists but the slider does
        // not.
        missingId: {
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ratingSlider;
            SeekBar ratingSlider = rootView.findViewById(id);
            if (ratingSlider == null) {
                break missingId;
            }

            id = R.id.ratingTitle;
            TextView ratingTitle = rootView.findViewById(id);
            if (ratingTitle == null) {
                break missingId;
            }

            // The root view is cast to LinearLayout; any other root type throws here.
            return new FragmentFeedbackRatingBinding((LinearLayout) rootView, icon, ratingSlider, ratingTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
