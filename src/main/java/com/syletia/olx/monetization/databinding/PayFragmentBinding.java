/*
 * Binds the pay_fragment layout: a FrameLayout root holding a progress bar, a scroll view with
 * content and action containers, several labels, a submit button and three included sections that
 * are wrapped by their own bindings. inflate inflates the layout without attaching it, adds it to
 * the parent if asked, and passes the root to bind. bind resolves fifteen ids under the root in a
 * fixed order and builds the object through the private constructor, so each public field is set
 * once and is non-null. If any id is absent, bind throws a NullPointerException naming the first
 * missing one in that order.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class PayFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView payAdTitle;

  /**
   * Binding for the included promo points section; its switch and labels are reached through it,
   * e.g. promoPointsContainer.pointsSwitch.
   */
  @NonNull
  public final PayPromoPointsBinding promoPointsContainer;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final LinearLayout pickPaymentMethodContainer;

  @NonNull
  public final LinearLayout payTheRestGroup;

  @NonNull
  public final TextView payTheRestLabel;

  @NonNull
  public final LinearLayout payTheRestContainer;

  /**
   * Holds the binding built from the view with id qiwiWalletBanner, not the view itself.
   */
  @NonNull
  public final PayQiwiWalletBinding qiwiWalletBanner;

  /**
   * Binding for the invoice banner section; its container, title, data text and button are
   * resolved when this binding is built.
   */
  @NonNull
  public final PayInvoiceBannerBinding invoiceBanner;

  @NonNull
  public final FrameLayout invoiceForm;

  @NonNull
  public final TextView warningInfoLabel;

  @NonNull
  public final Button submitButton;

  /**
   * Only bind calls this constructor, so every argument comes from a lookup that succeeded.
   */
  private PayFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading, @NonNull ScrollView scrollView, @NonNull LinearLayout contentContainer, @NonNull TextView payAdTitle, @NonNull PayPromoPointsBinding promoPointsContainer, @NonNull LinearLayout actionsContainer, @NonNull LinearLayout pickPaymentMethodContainer, @NonNull LinearLayout payTheRestGroup, @NonNull TextView payTheRestLabel, @NonNull LinearLayout payTheRestContainer, @NonNull PayQiwiWalletBinding qiwiWalletBanner, @NonNull PayInvoiceBannerBinding invoiceBanner, @NonNull FrameLayout invoiceForm, @NonNull TextView warningInfoLabel, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.loading = loading;
    this.scrollView = scrollView;
    this.contentContainer = contentContainer;
    this.payAdTitle = payAdTitle;
    this.promoPointsContainer = promoPointsContainer;
    this.actionsContainer = actionsContainer;
    this.pickPaymentMethodContainer = pickPaymentMethodContainer;
    this.payTheRestGroup = payTheRestGroup;
    this.payTheRestLabel = payTheRestLabel;
    this.payTheRestContainer = payTheRestContainer;
    this.qiwiWalletBanner = qiwiWalletBanner;
    this.invoiceBanner = invoiceBanner;
    this.invoiceForm = invoiceForm;
    this.warningInfoLabel = warningInfoLabel;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root instead of the parent, which is the
    // view bind expects; adding it to the parent afterwards needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pay_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path; each step sets id
    // before searching, so after a break id names the view that was missing.
    missingId: {
      id = R.id.loading;
      // findViewById searches rootView and all its descendants, so these views can sit at any
      // depth in the layout.
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.payAdTitle;
      TextView payAdTitle = rootView.findViewById(id);
      if (payAdTitle == null) {
        break missingId;
      }

      id = R.id.promoPointsContainer;
      View promoPointsContainerView = rootView.findViewById(id);
      if (promoPointsContainerView == null) {
        break missingId;
      }
      // PayPromoPointsBinding.bind searches only inside the found view and throws its own
      // NullPointerException if any of its six ids is missing, before the later lookups here run.
      PayPromoPointsBinding promoPointsContainer = PayPromoPointsBinding.bind(promoPointsContainerView);

      id = R.id.actionsContainer;
      LinearLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.pickPaymentMethodContainer;
      LinearLayout pickPaymentMethodContainer = rootView.findViewById(id);
      if (pickPaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.payTheRestGroup;
      LinearLayout payTheRestGroup = rootView.findViewById(id);
      if (payTheRestGroup == null) {
        break missingId;
      }

      id = R.id.payTheRestLabel;
      TextView payTheRestLabel = rootView.findViewById(id);
      if (payTheRestLabel == null) {
        break missingId;
      }

      id = R.id.payTheRestContainer;
      LinearLayout payTheRestContainer = rootView.findViewById(id);
      if (payTheRestContainer == null) {
        break missingId;
      }

      id = R.id.qiwiWalletBanner;
      View qiwiWalletBannerView = rootView.findViewById(id);
      if (qiwiWalletBannerView == null) {
        break missingId;
      }
      PayQiwiWalletBinding qiwiWalletBanner = PayQiwiWalletBinding.bind(qiwiWalletBannerView);

      id = R.id.invoiceBanner;
      View invoiceBannerView = rootView.findViewById(id);
      if (invoiceBannerView == null) {
        break missingId;
      }
      // PayInvoiceBannerBinding.bind likewise checks its four ids inside this view and throws if
      // one is absent.
      PayInvoiceBannerBinding invoiceBanner = PayInvoiceBannerBinding.bind(invoiceBannerView);

      id = R.id.invoiceForm;
      FrameLayout invoiceForm = rootView.findViewById(id);
      if (invoiceForm == null) {
        break missingId;
      }

      id = R.id.warningInfoLabel;
      TextView warningInfoLabel = rootView.findViewById(id);
      if (warningInfoLabel == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new PayFragmentBinding((FrameLayout) rootView, loading, scrollView, contentContainer, payAdTitle, promoPointsContainer, actionsContainer, pickPaymentMethodContainer, payTheRestGroup, payTheRestLabel, payTheRestContainer, qiwiWalletBanner, invoiceBanner, invoiceForm, warningInfoLabel, submitButton);
    }
    // getResourceName turns the numeric id into the package:type/entry form, e.g. a missing submit
    // button is reported by the name of R.id.submitButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
