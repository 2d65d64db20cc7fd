/*
 * Declares the abstract binding for the shop ad list layout. It holds typed references to the
 * list, header image, title, included header binding, search bar and sort icon, plus a nullable
 * view model that a concrete subclass stores through setViewModel. The static inflate methods
 * inflate that layout and cast the result, so callers work with this type and not the subclass.
 */
package pl.norravia.cee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ShopAdListBinding2 extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView adList;
    @NonNull
    public final android.widget.ImageView headerImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final pl.norravia.cee.databinding.ShopAdsBinding shopHeader;
    @NonNull
    public final com.norravia.ui.view.OlxSearchBar searchBar;
    @NonNull
    public final android.widget.ImageView sortIcon;
    // variables
    @Nullable
    protected com.syletia.olx.shops.list.ShopAdListViewModel mViewModel;

    /**
     * Called by a subclass with views already mapped from the inflated tree. localFieldCount is
     * passed straight to ViewDataBinding.
     */
    protected ShopAdListBinding2(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView headerImage
        , androidx.recyclerview.widget.RecyclerView adList
        , android.widget.TextView titleText
        , pl.norravia.cee.databinding.ShopAdsBinding shopHeader
        , android.widget.HorizontalScrollView sortContainer
        , android.widget.LinearLayout sortContainerContent
        , com.norravia.ui.view.OlxSearchBar searchBar
        , android.widget.ImageView sortIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerImage = headerImage;
        this.adList = adList;
        this.titleText = titleText;
        this.shopHeader = shopHeader;
        this.searchBar = searchBar;
        this.sortIcon = sortIcon;
    }
    public abstract void setViewModel(@Nullable com.syletia.olx.shops.list.ShopAdListViewModel ViewModel);

    /**
     * Returns whatever mViewModel holds, which is null until a model has been stored.
     */
    @Nullable
    public com.syletia.olx.shops.list.ShopAdListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ShopAdListBinding2 inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the global default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ShopAdListBinding2 inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation goes through ViewDataBinding.inflateInternal with the shop_ad_list layout and
        // the given component, and the result is cast to this type.
        return (ShopAdListBinding2)ViewDataBinding.inflateInternal(inflater, com.sirmamobile.prodavalnik.R.layout.shop_ad_list, root, attachToRoot, component);
    }

}
