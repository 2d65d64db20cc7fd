/*
 * Binds the summary page: image, title, the pending-feedback container with its RecyclerView, the
 * footer text and the report button. inflate creates the view and delegates to bind, which
 * searches for all six children in field order and returns a binding only when every one is
 * present. A missing child stops the search and raises a NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norravia.sellerreputation.R;

/**
 * View binding for fragment_feedback_summary: the closing image and texts, the pending feedback list and the report action.
 */
public final class FragmentFeedbackSummaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout feedbackPendingContent;

    @NonNull
    public final RecyclerView feedbackPendingRecyclerView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final Button reportUserButton;

    /**
     * Private; bind is the only way to build one, and it passes the children already found.
     */
    private FragmentFeedbackSummaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull LinearLayout feedbackPendingContent, @NonNull RecyclerView feedbackPendingRecyclerView, @NonNull TextView footerText, @NonNull Button reportUserButton) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.feedbackPendingContent = feedbackPendingContent;
        this.feedbackPendingRecyclerView = feedbackPendingRecyclerView;
        this.footerText = footerText;
        this.reportUserButton = reportUserButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; the addView below attaches it and requires parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_feedback_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackSummaryBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every findViewById, so the message names exactly the child that failed;
        // for a layout lacking both footerText and reportUserButton only footerText is reported,
        // because the search stops at the first gap.
        missingId: {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.feedbackPendingContent;
            LinearLayout feedbackPendingContent = rootView.findViewById(id);
            if (feedbackPendingContent == null) {
                break missingId;
            }

            // The list is required too: a layout that has the content block but no RecyclerView
            // still throws.
            id = R.id.feedbackPendingRecyclerView;
            RecyclerView feedbackPendingRecyclerView = rootView.findViewById(id);
            if (feedbackPendingRecyclerView == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.reportUserButton;
            Button reportUserButton = rootView.findViewById(id);
            if (reportUserButton == null) {
                break missingId;
            }

            // Needs the root itself to be a LinearLayout, otherwise a ClassCastException is
            // thrown.
            return new FragmentFeedbackSummaryBinding((LinearLayout) rootView, image, title, feedbackPendingContent, feedbackPendingRecyclerView, footerText, reportUserButton);
        }
        // The resource name is looked up only on failure and becomes part of the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
