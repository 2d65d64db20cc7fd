/*
 * Binds a ConstraintLayout form with a title, two radio buttons, an action button, a group,
 * subtitle and footer texts, a progress bar, a nested options section and a segmented radio group.
 * bind checks twelve children in a fixed nested order. The nested section is bound through
 * ToggleFormBinding in the middle of that sequence. Only after every check passes does it cast the
 * root and construct the binding. The content layout, scroll view and both radio buttons must
 * exist but are not kept as fields.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.norravia.ui.view.OlxSegmentedRadioGroup;
import com.syletia.olx.monetization.ViewIds;

public final class SegmentedFormBinding implements androidx.viewbinding.ViewBinding {

    public final TextView titleText;
    public final Button actionButton;
    /**
     * Holds the Group found under ViewIds.container.
     */
    public final Group detailsGroup;
    public final TextView subtitleText;
    public final OlxIndefiniteProgressBar progressBar;
    public final TextView footerText;
    /**
     * Built by ToggleFormBinding.bind from the view found under ViewIds.optionsSection.
     */
    public final ToggleFormBinding optionsSection;
    public final OlxSegmentedRadioGroup segmentedGroup;
    private final ConstraintLayout rootLayout;

    private SegmentedFormBinding(final ConstraintLayout rootLayout, final ConstraintLayout contentLayout, final ScrollView scrollView,
                                 final TextView titleText, final RadioButton welcomeButton, final Button actionButton, final Group detailsGroup,
                                 final TextView subtitleText, final OlxIndefiniteProgressBar progressBar, final RadioButton inappropriateButton,
                                 final TextView footerText, final ToggleFormBinding optionsSection, final OlxSegmentedRadioGroup segmentedGroup) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.detailsGroup = detailsGroup;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.footerText = footerText;
        this.optionsSection = optionsSection;
        this.segmentedGroup = segmentedGroup;
    }

    /**
     * Order of checks: content layout, scroll view, title, first radio button, action button,
     * group, subtitle, progress bar, second radio button, footer, options section, segmented
     * group. viewId always names the last id tried. For example, a layout complete except for the
     * footer throws with ViewIds.footerText, and the options section and segmented group are never
     * looked up.
     */
    public static SegmentedFormBinding bind(final View rootView) {
        int viewId = ViewIds.contentLayout;
        final ConstraintLayout contentLayout = rootView.findViewById(viewId);
        if (contentLayout != null) {
            viewId = ViewIds.scrollView;
            final ScrollView scrollView = rootView.findViewById(viewId);
            if (scrollView != null) {
                viewId = ViewIds.formTitle;
                final TextView titleText = rootView.findViewById(viewId);
                if (titleText != null) {
                    viewId = ViewIds.firstRadioButton;
                    final RadioButton welcomeButton = rootView.findViewById(viewId);
                    if (welcomeButton != null) {
                        viewId = ViewIds.actionButton;
                        final Button actionButton = rootView.findViewById(viewId);
                        if (actionButton != null) {
                            viewId = ViewIds.container;
                            final Group detailsGroup = rootView.findViewById(viewId);
                            if (detailsGroup != null) {
                                viewId = ViewIds.formSubtitle;
                                final TextView subtitleText = rootView.findViewById(viewId);
                                if (subtitleText != null) {
                                    viewId = ViewIds.progressBar;
                                    final OlxIndefiniteProgressBar progressBar = rootView.findViewById(viewId);
                                    if (progressBar != null) {
                                        viewId = ViewIds.secondRadioButton;
                                        final RadioButton inappropriateButton = rootView.findViewById(viewId);
                                        if (inappropriateButton != null) {
                                            viewId = ViewIds.footerText;
                                            final TextView footerText = rootView.findViewById(viewId);
                                            if (footerText != null) {
                                                viewId = ViewIds.optionsSection;
                                                // Fetched as a plain View because it is handed
                                                // straight to ToggleFormBinding.bind rather than
                                                // stored directly.
                                                final View optionsSection = rootView.findViewById(viewId);
                                                if (optionsSection != null) {
                                                    // Runs before the segmented group is looked up, so
                                                    // if ToggleFormBinding.bind throws, that exception
                                                    // propagates and the segmented group is never
                                                    // checked.
                                                    final ToggleFormBinding optionsBinding = ToggleFormBinding.bind(optionsSection);
                                                    viewId = ViewIds.segmentedGroup;
                                                    final OlxSegmentedRadioGroup segmentedGroup = rootView.findViewById(viewId);
                                                    if (segmentedGroup != null) {
                                                        // The root cast to ConstraintLayout happens only
                                                        // here, after all twelve checks.
                                                        return new SegmentedFormBinding((ConstraintLayout) rootView, contentLayout, scrollView,
                                                                titleText, welcomeButton, actionButton, detailsGroup, subtitleText, progressBar,
                                                                inappropriateButton, footerText, optionsBinding, segmentedGroup);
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
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
