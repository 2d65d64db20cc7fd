/*
 * Gives typed access to the pay_invoice_banner layout: a FrameLayout root containing a
 * LinearLayout container, a title text, a data text and a button. inflate inflates the layout and
 * hands its root to bind. bind finds the four views in order and throws, naming the first missing
 * id. PayFragmentBinding calls bind on its invoiceBanner view, so the lookups run only within that
 * subtree.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class PayInvoiceBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView invoiceTitle;

  @NonNull
  public final TextView invoiceData;

  @NonNull
  public final Button invoiceButton;

  private PayInvoiceBannerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextView invoiceTitle, @NonNull TextView invoiceData, @NonNull Button invoiceButton) {
    this.rootView = rootView;
    this.container = container;
    this.invoiceTitle = invoiceTitle;
    this.invoiceData = invoiceData;
    this.invoiceButton = invoiceButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayInvoiceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayInvoiceBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's root, which bind casts; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pay_invoice_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayInvoiceBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pay_promo_points also uses R.id.container; because the lookup runs under rootView only,
      // binding on this banner's root returns this banner's container.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.invoiceTitle;
      TextView invoiceTitle = rootView.findViewById(id);
      if (invoiceTitle == null) {
        break missingId;
      }

      id = R.id.invoiceData;
      TextView invoiceData = rootView.findViewById(id);
      if (invoiceData == null) {
        break missingId;
      }

      id = R.id.invoiceButton;
      Button invoiceButton = rootView.findViewById(id);
      if (invoiceButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new PayInvoiceBannerBinding((FrameLayout) rootView, container, invoiceTitle, invoiceData, invoiceButton);
    }
    // id holds the last id that was tried, which is the one found missing; getResourceName
    // converts it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
