/*
 * Abstract data binding for a job ad row that exposes each of its views under two names. One set
 * of names is for the ad card: title, thumbnail, favourite and share icons, subtitle, price and
 * container. The other set, for the seller header, points to the same objects. The constructor
 * receives the views and assigns each one to both fields. A write through either name therefore
 * changes the same view. setViewModel is left to a concrete subclass.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syletia.olx.jobs.JobsAdViewModel;

public abstract class JobsAdAbstractBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView responseTimeView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView viewCountView;

  @NonNull
  public final TextView nameView;

  @Bindable
  protected JobsAdViewModel mViewModel;

  protected JobsAdAbstractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ConstraintLayout rootLayout,
      ImageView thumbnail, ImageView favouriteIcon, FrameLayout adContainer, ImageView shareIcon,
      TextView subtitle, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.thumbnail = thumbnail;
    this.favouriteIcon = favouriteIcon;
    this.adContainer = adContainer;
    this.shareIcon = shareIcon;
    this.subtitle = subtitle;
    // The view passed in as priceText is stored under the field name price.
    this.price = priceText;
    // The seller header names the same views by what they show there.
    this.responseTimeView = title;
    // The pairs continue as follows: thumbnail is logoView, favouriteIcon is photoView, shareIcon
    // is badgeView, subtitle is viewCountView and priceText is nameView. Text or an image set
    // through one name appears under the other.
    this.logoView = thumbnail;
    this.photoView = favouriteIcon;
    this.badgeView = shareIcon;
    this.viewCountView = subtitle;
    this.nameView = priceText;
  }

  public abstract void setViewModel(@Nullable JobsAdViewModel viewModel);
}
