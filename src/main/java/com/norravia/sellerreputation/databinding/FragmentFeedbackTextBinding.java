/*
 * Binds the text-input page: the scroll view, the description, the input field with its character
 * counter, the footer text and the next button. inflate builds the view and passes it to bind,
 * which checks the six children in field order and returns a binding holding all of them, or
 * throws naming the first one missing.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravia.sellerreputation.R;

/**
 * View binding for fragment_feedback_text: the feedback text field with its counter, the texts and the next button.
 */
public final class FragmentFeedbackTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final EditText textInputField;

    @NonNull
    public final TextView textInputCharCount;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final Button nextButton;

    /**
     * Private; instances exist only after bind has found all six children, so no field is ever
     * null.
     */
    private FragmentFeedbackTextBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull TextView descView, @NonNull EditText textInputField, @NonNull TextView textInputCharCount, @NonNull TextView footerText, @NonNull Button nextButton) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.descView = descView;
        this.textInputField = textInputField;
        this.textInputCharCount = textInputCharCount;
        this.footerText = footerText;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false keeps inflation from attaching; the explicit addView does it
        // instead and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_feedback_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackTextBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so on a break id names the missing view; if
        // textInputField exists but textInputCharCount does not, the fourth check breaks and the
        // message names textInputCharCount.
        missingId: {
            id = R.id.scrollView;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.descView;
            TextView descView = rootView.findViewById(id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.textInputField;
            EditText textInputField = rootView.findViewById(id);
            if (textInputField == null) {
                break missingId;
            }

            id = R.id.textInputCharCount;
            TextView textInputCharCount = rootView.findViewById(id);
            if (textInputCharCount == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.nextButton;
            Button nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the ScrollView found above is a child, not the
            // root.
            return new FragmentFeedbackTextBinding((LinearLayout) rootView, scrollView, descView, textInputField, textInputCharCount, footerText, nextButton);
        }
        // getResourceName turns the id into its full name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
