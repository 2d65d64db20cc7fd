/*
 * Binds a form inside a NestedScrollView: bind requires a badge, a frame, a content layout, a
 * progress bar, two text views and two buttons, and keeps everything except the badge. The inflate
 * overloads build the layout from LayoutIds.nestedForm and pass the new root to bind. bind throws
 * naming the first missing ID.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for {@link LayoutIds#nestedForm}.
 */
public final class NestedFormBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed as the custom progress bar, so the view under ViewIds.progressBar must be that class or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final OlxIndefiniteProgressBar progressBar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  /**
   * badge is checked by bind but not stored; every other argument becomes the matching field.
   */
  private NestedFormBinding(@NonNull NestedScrollView root, @NonNull ImageView badge,
      @NonNull FrameLayout frame, @NonNull ConstraintLayout content,
      @NonNull OlxIndefiniteProgressBar progressBar, @NonNull TextView message,
      @NonNull TextView description, @NonNull Button confirmButton,
      @NonNull Button cancelButton) {
    this.root = root;
    this.frame = frame;
    this.content = content;
    this.progressBar = progressBar;
    this.message = message;
    this.description = description;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static NestedFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.badge;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      // ViewIds.container is read as a FrameLayout here, so the view with that ID must be one, or
      // the implicit cast throws ClassCastException.
      id = ViewIds.container;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      OlxIndefiniteProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // The confirm and cancel buttons come from the shared ViewIds.primaryButton and
      // ViewIds.secondaryButton IDs.
      id = ViewIds.primaryButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all eight lookups pass.
      return new NestedFormBinding((NestedScrollView) rootView, badge, frame, content,
          progressBar, message, description, confirmButton, cancelButton);
    }
    // For example, if the message view is absent, id equals ViewIds.message and the thrown text
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NestedFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is a detached view without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the form's root; when attachToParent is true it
    // is added to parent afterwards.
    View root = inflater.inflate(LayoutIds.nestedForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
