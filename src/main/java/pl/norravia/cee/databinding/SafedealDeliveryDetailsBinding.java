/*
 * Declares the views and the view-model variable of a delivery-details data-binding layout, and
 * inflates that layout. Both inflate overloads end in inflateInternal with the same layout
 * resource, and a concrete subclass implements setViewModel.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.ui.view.OlxRoundedCornerImageView;
import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.DeliveryDetailsViewModel;

public abstract class SafedealDeliveryDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView deliveryProvidersList;

  @NonNull
  public final OlxRoundedCornerImageView logoImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  protected DeliveryDetailsViewModel viewModel;

  /**
   * mainContent is accepted but not stored.
   */
  protected SafedealDeliveryDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, TextView subtitleText, NestedScrollView mainContent,
      RecyclerView deliveryProvidersList, OlxRoundedCornerImageView logoImage,
      Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.deliveryProvidersList = deliveryProvidersList;
    this.logoImage = logoImage;
    this.actionButton = actionButton;
  }

  /**
   * Uses the app-wide default binding component from DataBindingUtil.
   */
  @NonNull
  public static SafedealDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed through to inflateInternal unchanged and may be null.
   */
  @NonNull
  @Deprecated
  public static SafedealDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SafedealDeliveryDetailsBinding>inflateInternal(inflater, R.layout.fragment_safedeal_delivery_details, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable DeliveryDetailsViewModel viewModel);

  /**
   * Returns the protected field as it is; it stays null until something assigns it.
   */
  @Nullable
  public DeliveryDetailsViewModel getViewModel() {
    return viewModel;
  }
}
