/*
 * Binds a pending-feedback row: inflate builds the view tree from its layout and hands it to bind,
 * which finds the thumbnail, title and dismiss button by id. It either returns a binding holding
 * all three or throws naming the first one not found, after which callers use the public fields
 * instead of repeated lookups.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravia.sellerreputation.R;

/**
 * View binding for feedback_pending_item: one seller still waiting for feedback.
 */
public final class FeedbackPendingItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView itemTitleText;

    @NonNull
    public final ImageView pendingDismissButton;

    /**
     * Private, so a binding only comes from bind once every child has been found.
     */
    private FeedbackPendingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnailImage, @NonNull TextView itemTitleText, @NonNull ImageView pendingDismissButton) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.itemTitleText = itemTitleText;
        this.pendingDismissButton = pendingDismissButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackPendingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; the addView below attaches the view, so it is
        // added once, and parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.feedback_pending_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackPendingItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id at the missing child; with
        // thumbnailImage present and itemTitleText absent, the second break fires and the message
        // names itemTitleText.
        missingId: {
            id = R.id.thumbnailImage;
            ImageView thumbnailImage = rootView.findViewById(id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.itemTitleText;
            TextView itemTitleText = rootView.findViewById(id);
            if (itemTitleText == null) {
                break missingId;
            }

            id = R.id.pendingDismissButton;
            ImageView pendingDismissButton = rootView.findViewById(id);
            if (pendingDismissButton == null) {
                break missingId;
            }

            // The root has to be a LinearLayout itself, or this cast throws ClassCastException.
            return new FeedbackPendingItemBinding((LinearLayout) rootView, thumbnailImage, itemTitleText, pendingDismissButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
