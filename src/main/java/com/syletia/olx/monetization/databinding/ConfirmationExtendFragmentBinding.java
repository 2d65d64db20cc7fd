/*
 * Gives typed access to the confirmation_extend_fragment layout: a LinearLayout root with the
 * TextView extendTopSubtitle and two Buttons, primaryButton and secondaryButton. inflate builds
 * the tree, and bind checks the three ids in field order. The holder is returned only when all
 * three exist. Otherwise the first missing id is reported in a NullPointerException.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class ConfirmationExtendFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extendTopSubtitle;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * This is private and reached only from bind, after all three lookups have found their views.
   */
  private ConfirmationExtendFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView extendTopSubtitle, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.extendTopSubtitle = extendTopSubtitle;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationExtendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationExtendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's own root. Attaching, when
    // asked for, happens in the next step through parent.addView.
    View root = inflater.inflate(R.layout.confirmation_extend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationExtendFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // If this view is absent, bind breaks out here and reports extendTopSubtitle even when the
      // buttons are missing too. Only the first absent view is ever named.
      id = R.id.extendTopSubtitle;
      TextView extendTopSubtitle = rootView.findViewById(id);
      if (extendTopSubtitle == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new ConfirmationExtendFragmentBinding((LinearLayout) rootView, extendTopSubtitle, primaryButton, secondaryButton);
    }
    // id still holds the value set before the failed lookup, which is how the message knows which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
