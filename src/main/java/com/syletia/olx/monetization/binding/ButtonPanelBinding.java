/*
 * Looks up a fixed set of views by ID under a given root, checks that each one exists, and wraps
 * the root together with one text view and two buttons. An instance can only come from bind, since
 * the constructor is private. bind walks the IDs in a set order and stops at the first one it
 * cannot find. The root must be a ConstraintLayout, because bind casts it just before
 * construction.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for a layout with two rows and a pair of buttons.
 */
public final class ButtonPanelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the view found under ViewIds.secondRowTitle, which the constructor receives as
   * chatCount.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * Receives every looked-up view but keeps only the root, one text view and the two buttons; the
   * other views are passed so that bind can require them.
   */
  private ButtonPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ads, @NonNull ConstraintLayout adQuality, @NonNull ConstraintLayout chats,
      @NonNull TextView textView5, @NonNull TextView quality, @NonNull ConstraintLayout profile,
      @NonNull TextView chatCount, @NonNull TextView info, @NonNull Button primaryButton,
      @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.title = chatCount;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID that failed;
    // reaching the return means all ten views were found.
    missingId: {
      id = ViewIds.badge;
      ImageView ads = rootView.findViewById(id);
      if (ads == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout adQuality = rootView.findViewById(id);
      if (adQuality == null) {
        break missingId;
      }

      id = ViewIds.firstRow;
      ConstraintLayout chats = rootView.findViewById(id);
      if (chats == null) {
        break missingId;
      }

      id = ViewIds.firstRowTitle;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = ViewIds.firstRowValue;
      TextView quality = rootView.findViewById(id);
      if (quality == null) {
        break missingId;
      }

      id = ViewIds.secondRow;
      ConstraintLayout profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = ViewIds.secondRowTitle;
      TextView chatCount = rootView.findViewById(id);
      if (chatCount == null) {
        break missingId;
      }

      id = ViewIds.secondRowValue;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      // The two buttons use the shared ViewIds.primaryButton and ViewIds.secondaryButton IDs,
      // which other bindings in this package also look up.
      id = ViewIds.primaryButton;
      Button primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      Button secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new ButtonPanelBinding((ConstraintLayout) rootView, ads, adQuality, chats,
          textView5, quality, profile, chatCount, info, primaryButton, secondaryButton);
    }
    // Reached only through a break. For example, if ViewIds.firstRow is missing, id still equals
    // that value, and getResourceName turns it into the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
