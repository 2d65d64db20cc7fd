/*
 * Wraps an already inflated details layout whose root is a ConstraintLayout, and exposes its text,
 * image, button, group and progress views as typed public fields. bind is the only way to build
 * it. It resolves ten child views in a fixed order, each lookup nested inside the previous one's
 * null check. Only when all ten are present does it cast the root and call the private
 * constructor. The class offers no inflate method, so callers inflate the layout themselves and
 * hand its root to bind.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.olx.monetization.ViewIds;

public final class DetailsScrollBinding implements androidx.viewbinding.ViewBinding {

    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Group optionsGroup;
    public final OlxIndefiniteProgressBar progressBar;
    /**
     * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Reached only from bind after every lookup returned a view, so none of the stored fields is
     * null.
     */
    private DetailsScrollBinding(final ConstraintLayout rootLayout, final ConstraintLayout contentLayout, final NestedScrollView scrollView,
                                 final TextView titleText, final ImageView iconImage, final TextView subtitleText, final TextView descriptionText,
                                 final Button primaryButton, final Button secondaryButton, final Group optionsGroup,
                                 final OlxIndefiniteProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.optionsGroup = optionsGroup;
        this.progressBar = progressBar;
    }

    /**
     * Every step writes its id into viewId before calling findViewById. When a lookup returns
     * null, the nested ifs fall through with viewId still naming the view that was missing. For
     * example, if the content layout, scroll view and title exist but the icon does not, viewId
     * holds ViewIds.detailsIcon at the throw, and later views are never looked up.
     */
    public static DetailsScrollBinding bind(final View rootView) {
        // The content layout and scroll view are checked first; a layout lacking either is
        // rejected before any text, button or progress view is searched for.
        int viewId = ViewIds.contentLayout;
        final ConstraintLayout contentLayout = rootView.findViewById(viewId);
        if (contentLayout != null) {
            viewId = ViewIds.nestedScrollView;
            final NestedScrollView scrollView = rootView.findViewById(viewId);
            if (scrollView != null) {
                viewId = ViewIds.detailsTitle;
                final TextView titleText = rootView.findViewById(viewId);
                if (titleText != null) {
                    viewId = ViewIds.detailsIcon;
                    final ImageView iconImage = rootView.findViewById(viewId);
                    if (iconImage != null) {
                        viewId = ViewIds.detailsSubtitle;
                        final TextView subtitleText = rootView.findViewById(viewId);
                        if (subtitleText != null) {
                            viewId = ViewIds.detailsDescription;
                            final TextView descriptionText = rootView.findViewById(viewId);
                            if (descriptionText != null) {
                                viewId = ViewIds.primaryButton;
                                final Button primaryButton = rootView.findViewById(viewId);
                                if (primaryButton != null) {
                                    viewId = ViewIds.secondaryButton;
                                    final Button secondaryButton = rootView.findViewById(viewId);
                                    if (secondaryButton != null) {
                                        viewId = ViewIds.container;
                                        final Group optionsGroup = rootView.findViewById(viewId);
                                        if (optionsGroup != null) {
                                            viewId = ViewIds.progressBar;
                                            final OlxIndefiniteProgressBar progressBar = rootView.findViewById(viewId);
                                            if (progressBar != null) {
                                                // The root cast happens only here, after all
                                                // lookups, so a root that is not a ConstraintLayout
                                                // throws ClassCastException instead of the
                                                // missing-view exception.
                                                return new DetailsScrollBinding((ConstraintLayout) rootView, contentLayout, scrollView, titleText,
                                                        iconImage, subtitleText, descriptionText, primaryButton, secondaryButton, optionsGroup,
                                                        progressBar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException instead if the id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
