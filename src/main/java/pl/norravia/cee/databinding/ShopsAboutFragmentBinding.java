/*
 * Declares the abstract data-binding base for a fragment layout holding a RecyclerView, with a
 * ShopViewModel variable whose setter a subclass implements. inflate passes the parent and attach
 * flag through inflateWithComponent to ViewDataBinding.inflateInternal.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syletia.olx.shops.ShopViewModel;
import com.sirmamobile.prodavalnik.R;

public abstract class ShopsAboutFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the model stored by the subclass setter; it stays null until then.
     */
    @Nullable
    protected ShopViewModel viewModel;

    protected ShopsAboutFragmentBinding(Object bindingComponent, View root,
            int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ShopsAboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component from androidx.databinding.DataBindingUtil.getDefaultComponent() in place of a caller-supplied one.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ShopsAboutFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot go straight to the inflater. With a non-null root and true, the
        // fragment view is added to root. With false, it comes back detached.
        return (ShopsAboutFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shops_about_fragment, root, attachToRoot,
                bindingComponent);
    }

    public abstract void setViewModel(@Nullable ShopViewModel viewModel);

}
