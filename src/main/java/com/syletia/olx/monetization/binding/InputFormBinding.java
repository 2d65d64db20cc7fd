/*
 * Binds a ConstraintLayout form that has a label, a submit button, a text input layout and a
 * description text. bind requires all four child views but exposes only the last three. The root
 * is reachable both through the public rootLayout field and through getRoot.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravia.ui.view.OlxTextInputLayout;
import com.syletia.olx.monetization.ViewIds;

public final class InputFormBinding implements androidx.viewbinding.ViewBinding {

    public final Button submitButton;
    public final OlxTextInputLayout inputLayout;
    public final TextView descriptionText;
    public final ConstraintLayout rootLayout;
    private final ConstraintLayout rootView;

    private InputFormBinding(final ConstraintLayout rootLayout, final TextView hintText, final ConstraintLayout root, final Button submitButton,
                             final OlxTextInputLayout inputLayout, final TextView descriptionText) {
        // bind passes the same root view for both rootLayout and root, so the private rootView
        // field and the public rootLayout field refer to one view.
        this.rootView = rootLayout;
        this.rootLayout = root;
        this.submitButton = submitButton;
        this.inputLayout = inputLayout;
        this.descriptionText = descriptionText;
    }

    /**
     * Lookups run label, submit button, input layout, description text; viewId names the first of
     * these that comes back null when the exception is built.
     */
    public static InputFormBinding bind(final View rootView) {
        int viewId = ViewIds.labelText;
        final TextView hintText = rootView.findViewById(viewId);
        if (hintText != null) {
            // The cast runs right after the label check and before the other lookups, so a root
            // that is not a ConstraintLayout throws ClassCastException even when later views are
            // missing.
            final ConstraintLayout root = (ConstraintLayout) rootView;
            viewId = ViewIds.submitButton;
            final Button submitButton = rootView.findViewById(viewId);
            if (submitButton != null) {
                viewId = ViewIds.inputLayout;
                final OlxTextInputLayout inputLayout = rootView.findViewById(viewId);
                if (inputLayout != null) {
                    viewId = ViewIds.inputDescriptionText;
                    final TextView descriptionText = rootView.findViewById(viewId);
                    if (descriptionText != null) {
                        return new InputFormBinding(root, hintText, root, submitButton, inputLayout, descriptionText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
