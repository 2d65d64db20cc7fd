/*
 * Binds an already-inflated ConstraintLayout to its required action button and two prompt texts.
 * There is no inflate method here, so callers inflate the layout themselves and pass the root to
 * bind. bind checks the three IDs in order and throws on the first one absent.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syletia.olx.monetization.ViewIds;

/**
 * Binding for the prompt layout. The public rootLayout field holds the root as well.
 */
public final class ConstraintButtonBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * rootLayout and rootLayout2 receive the same root object: the first is kept for getRoot and the
   * second as rootLayout.
   * titleText holds promptTitleText and subtitleText holds promptSubtitleText.
   */
  private ConstraintButtonBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootLayout2, @NonNull Button actionButton,
      @NonNull TextView actionButton2,
      @NonNull TextView titleText) {
    this.rootView = rootLayout;
    this.rootLayout = rootLayout2;
    this.actionButton = actionButton;
    this.titleText = actionButton2;
    this.subtitleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintButtonBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing-ID check. The same cast reference is passed twice to
    // fill both root fields.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id;
    // Each id assignment comes before its lookup, so on break id identifies the missing view. For
    // example, with the button present but promptTitleText absent, the message names
    // promptTitleText and promptSubtitleText is never looked up.
    missingId: {
      id = ViewIds.promptActionButton;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.promptTitleText;
      TextView actionButton2 = rootView.findViewById(id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = ViewIds.promptSubtitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ConstraintButtonBinding(rootLayout, rootLayout, actionButton,
          actionButton2, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
