/*
 * Abstract binding holding a load state item. The text and image views passed to the constructor
 * are not stored, and setItem() is left to a subclass.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syletia.olx.shops.list.data.ShopAdsDataSource;

public abstract class ShopAdsBinding extends ViewDataBinding {

    protected ShopAdsDataSource.LoadState item;

    protected ShopAdsBinding(Object bindingComponent, View view, int localFieldCount, TextView textView, ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setItem(ShopAdsDataSource.LoadState item);
}
