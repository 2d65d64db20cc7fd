/*
 * Binds the variant_feature layout, a LinearLayout whose one required child is a TextView label.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class VariantFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view held, so this is the single lookup bind performs.
   */
  @NonNull
  public final TextView featureLabel;

  private VariantFeatureBinding(@NonNull LinearLayout rootView, @NonNull TextView featureLabel) {
    this.rootView = rootView;
    this.featureLabel = featureLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VariantFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VariantFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. addView below does, so bind always receives the
    // LinearLayout root.
    View root = inflater.inflate(R.layout.variant_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VariantFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, any failure message names featureLabel.
    missingId: {
      id = R.id.featureLabel;
      TextView featureLabel = rootView.findViewById(id);
      if (featureLabel == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the passed view has another
      // type.
      return new VariantFeatureBinding((LinearLayout) rootView, featureLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
