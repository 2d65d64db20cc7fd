/*
 * Abstract binding for a shop rating section. It exposes a badge container, feedback and rating
 * containers, and seller name, date and rating text views. It holds two variables, a ShopStatus
 * named shop and a String label, each set through an abstract setter.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syletia.olx.shops.status.ShopStatus;

public abstract class ShopRatingBinding extends ViewDataBinding {
  public final LinearLayout badgeContainer;

  public final FrameLayout feedbackContainer;

  public final TextView sellerName;

  public final FrameLayout ratingContainer;

  public final TextView dateView;

  public final TextView ratingView;

  protected ShopStatus mShop;

  /**
   * The concrete binding writes this value into sellerName.
   */
  protected String mLabel;

  protected ShopRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout badgeContainer, FrameLayout feedbackContainer, TextView sellerName,
      FrameLayout ratingContainer, TextView dateView, TextView ratingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeContainer = badgeContainer;
    this.feedbackContainer = feedbackContainer;
    this.sellerName = sellerName;
    this.ratingContainer = ratingContainer;
    this.dateView = dateView;
    this.ratingView = ratingView;
  }

  public abstract void setShop(ShopStatus shop);

  public abstract void setLabel(String label);
}
