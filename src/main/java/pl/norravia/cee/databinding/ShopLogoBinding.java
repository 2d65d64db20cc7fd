/*
 * Abstract binding that exposes a logo image and a shapeable avatar image, with one LogoSection
 * variable named shop that a concrete subclass sets through setShop.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.syletia.olx.shops.status.LogoSection;

public abstract class ShopLogoBinding extends ViewDataBinding {
  public final ImageView logo;

  public final ShapeableImageView avatar;

  protected LogoSection mShop;

  protected ShopLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logo, ShapeableImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.avatar = avatar;
  }

  public abstract void setShop(LogoSection shop);
}
