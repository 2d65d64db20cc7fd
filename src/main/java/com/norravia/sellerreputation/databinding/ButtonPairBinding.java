/*
 * Finds four child views of a layout rooted in a ConstraintLayout by id in one pass and exposes
 * the primary and secondary buttons as fields. A missing view ends the search and throws with that
 * view's id name.
 */
package com.norravia.sellerreputation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravia.sellerreputation.LayoutIds;

public final class ButtonPairBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private ButtonPairBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @NonNull TextView buttonPairContainer, @NonNull Button reportButton,
      @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is primary button, message text, submit button, secondary button; the first
   * one absent is the one reported.
   */
  @NonNull
  public static ButtonPairBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // A break leaves id set to the id of the failed lookup, which the error below names.
    missingId: {
      id = LayoutIds.primaryButton;
      Button primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = LayoutIds.messageText;
      TextView buttonPairContainer = rootView.findViewById(id);
      if (buttonPairContainer == null) {
        break missingId;
      }

      id = LayoutIds.submitButton;
      Button reportButton = rootView.findViewById(id);
      if (reportButton == null) {
        break missingId;
      }

      id = LayoutIds.secondaryButton;
      Button secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new ButtonPairBinding((ConstraintLayout) rootView, primaryButton, buttonPairContainer,
          reportButton, secondaryButton);
    }
    // Resources.getResourceName throws NotFoundException for an id with no name, so the error can
    // surface as that exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
