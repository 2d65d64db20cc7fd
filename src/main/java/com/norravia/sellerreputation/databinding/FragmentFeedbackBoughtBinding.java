/*
 * Binds the bought-item page: inflate creates the view from its layout and passes it to bind,
 * which looks up the bought and unbought buttons and returns them with the root, or throws when
 * either id is missing.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravia.sellerreputation.R;

/**
 * View binding for fragment_feedback_bought: the "bought" and "not bought" choices.
 */
public final class FragmentFeedbackBoughtBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button boughtButton;

    @NonNull
    public final Button unboughtButton;

    private FragmentFeedbackBoughtBinding(@NonNull LinearLayout rootView, @NonNull Button boughtButton,
            @NonNull Button unboughtButton) {
        this.rootView = rootView;
        this.boughtButton = boughtButton;
        this.unboughtButton = unboughtButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackBoughtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added by hand when attachToParent is true; that branch
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_feedback_bought, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackBoughtBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search so that on a break it names the missing button,
        // boughtButton being checked first.
        missingId: {
            id = R.id.boughtButton;
            Button boughtButton = rootView.findViewById(id);
            if (boughtButton == null) {
                break missingId;
            }

            id = R.id.unboughtButton;
            Button unboughtButton = rootView.findViewById(id);
            if (unboughtButton == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root view is not a LinearLayout.
            return new FragmentFeedbackBoughtBinding((LinearLayout) rootView, boughtButton, unboughtButton);
        }
        // The full resource name from getResourceName goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
