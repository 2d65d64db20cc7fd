/*
 * Inflates or binds the transaction_status_activity layout under a FrameLayout root. It exposes
 * the loading progress bar, the content LinearLayout, the payOfflineTitle and payOfflineSubtitle
 * text views, the primary and secondary buttons, and a fragment container. bind resolves all seven
 * ids in a fixed order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class TransactionStatusActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView payOfflineTitle;

  @NonNull
  public final TextView payOfflineSubtitle;

  @NonNull
  public final Button primaryCta;

  @NonNull
  public final Button secondaryCta;

  @NonNull
  public final FrameLayout fragmentContainer;

  private TransactionStatusActivityBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading, @NonNull LinearLayout content, @NonNull TextView payOfflineTitle, @NonNull TextView payOfflineSubtitle, @NonNull Button primaryCta, @NonNull Button secondaryCta, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.loading = loading;
    this.content = content;
    this.payOfflineTitle = payOfflineTitle;
    this.payOfflineSubtitle = payOfflineSubtitle;
    this.primaryCta = primaryCta;
    this.secondaryCta = secondaryCta;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionStatusActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionStatusActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so passing parent only shapes the layout params. The root
    // is added only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.transaction_status_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionStatusActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run loading, content, payOfflineTitle, payOfflineSubtitle, primaryCta, secondaryCta,
    // fragment_container. For example, if both secondaryCta and fragment_container are absent, id
    // is left at secondaryCta when the block breaks, so only that name appears in the message.
    missingId: {
      id = R.id.loading;
      // findViewById searches the whole tree below the root, so these views may sit at any depth
      // of the layout, not only as direct children.
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.payOfflineTitle;
      TextView payOfflineTitle = rootView.findViewById(id);
      if (payOfflineTitle == null) {
        break missingId;
      }

      id = R.id.payOfflineSubtitle;
      TextView payOfflineSubtitle = rootView.findViewById(id);
      if (payOfflineSubtitle == null) {
        break missingId;
      }

      id = R.id.primaryCta;
      Button primaryCta = rootView.findViewById(id);
      if (primaryCta == null) {
        break missingId;
      }

      id = R.id.secondaryCta;
      Button secondaryCta = rootView.findViewById(id);
      if (secondaryCta == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The constructor is private, so this line is the only way to get an instance, and it is
      // reached only after all seven views exist. The root must also be a FrameLayout for the
      // cast.
      return new TransactionStatusActivityBinding((FrameLayout) rootView, loading, content, payOfflineTitle, payOfflineSubtitle, primaryCta, secondaryCta, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
