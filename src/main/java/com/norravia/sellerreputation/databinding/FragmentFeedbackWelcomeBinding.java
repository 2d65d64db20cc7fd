/*
 * Binds the welcome page: ad image, seller profile image, title, description and action button.
 * inflate creates the view and hands it to bind, which looks each child up by id in field order
 * and returns the filled binding, or stops at the first missing child and throws a
 * NullPointerException with its resource name.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravia.sellerreputation.R;

/**
 * View binding for fragment_feedback_welcome: the seller and ad images, the title, the description and the help action.
 */
public final class FragmentFeedbackWelcomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView adImageView;

    @NonNull
    public final ImageView sellerProfileView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final Button actionButton;

    /**
     * Private; bind builds the binding after all five lookups succeed.
     */
    private FragmentFeedbackWelcomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView adImageView, @NonNull ImageView sellerProfileView, @NonNull TextView titleView, @NonNull TextView descriptionView, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.adImageView = adImageView;
        this.sellerProfileView = sellerProfileView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the explicit addView is the only attach; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_feedback_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break carries the id of the missing child,
        // e.g. sellerProfileView when the ad image is present but the profile image is not.
        missingId: {
            id = R.id.adImageView;
            ImageView adImageView = rootView.findViewById(id);
            if (adImageView == null) {
                break missingId;
            }

            id = R.id.sellerProfileView;
            ImageView sellerProfileView = rootView.findViewById(id);
            if (sellerProfileView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.descriptionView;
            TextView descriptionView = rootView.findViewById(id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.actionButton;
            Button actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentFeedbackWelcomeBinding((LinearLayout) rootView, adImageView, sellerProfileView, titleView, descriptionView, actionButton);
        }
        // Only reached after a break; the full resource name of id is put in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
