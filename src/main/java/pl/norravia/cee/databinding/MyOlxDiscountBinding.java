/*
 * Shows the time left on a discount banner taken from a view model's LiveData. It also attaches a
 * ClickListener built around this binding to the root layout. executeBindings reads the banner,
 * derives a time value from it and hands that to a static formatter; the listener is attached only
 * on a full invalidation. onViewClick reads the fragment variable when it runs and calls its
 * onDiscountBannerClick when one is set.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import app.recycler.adapter.TimeLeftFormatterKt;
import pl.norravia.cee.listeners.ClickListener;

/**
 * The binding passes itself as the handler to the ClickListener it builds in its constructor.
 */
public class MyOlxDiscountBinding extends MyOlxBinding2 implements ClickListener.ClickHandler{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 hold views that have ids and no expressions. Slots 0 and 1 are the root and the
     * title, found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.discount_icon, 2);
        sViewsWithIds.put(R.id.discount_indicator, 3);
        sViewsWithIds.put(R.id.discount_description, 4);
    }
    private final android.widget.FrameLayout rootLayout;
    private final android.view.View.OnClickListener discountClickListener;

    public MyOlxDiscountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MyOlxDiscountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The listener is built after the views are mapped and before invalidateAll, so it already
        // exists when the first pass attaches it to the root.
        discountClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only flag that attaches the click listener. It is also part of mask
                // 0xd, so the first pass binds the time as well.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(pl.norravia.myolx.ui.MyOlxFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x2 is in none of the masks executeBindings tests, so a new fragment schedules a
            // pass that changes no views; onViewClick reads the new value on its next call.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(pl.norravia.myolx.data.MyOlxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in mask 0xd, so a new view model re-reads the banner LiveData and rebinds the
            // time text.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDiscountBanner((androidx.lifecycle.LiveData<pl.velvolin.settings.models.ExtendedProfile.DiscountBanner>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDiscountBanner(androidx.lifecycle.LiveData<pl.velvolin.settings.models.ExtendedProfile.DiscountBanner> DiscountBanner, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        pl.velvolin.settings.models.ExtendedProfile.DiscountBanner discountBannerGetValue = null;
        boolean discountBannerGetValueNotNull = false;
        long discountBannerGetValueExpiryTime = 0;
        long discountBannerTimeLeft = 0;
        androidx.lifecycle.LiveData<pl.velvolin.settings.models.ExtendedProfile.DiscountBanner> discountBanner = null;
        pl.norravia.myolx.data.MyOlxViewModel viewModel = mViewModel;

        // 0xd combines the banner LiveData, view model and invalidate-all bits.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    discountBanner = viewModel.getDiscountBanner();
                }
                updateLiveDataRegistration(0, discountBanner);


                if (discountBanner != null) {
                    discountBannerGetValue = discountBanner.getValue();
                }


                // The null test picks one of two flags that exist only in this local copy: 0x20
                // when a banner value exists, 0x10 when it does not. Only 0x20 is tested later, to
                // guard reading the expiry time.
                discountBannerGetValueNotNull = (discountBannerGetValue) != (null);
            if((dirtyFlags & 0xdL) != 0) {
                if(discountBannerGetValueNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
                if (discountBannerGetValue != null) {
                    discountBannerGetValueExpiryTime = discountBannerGetValue.getExpiryTime();
                }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // the time is only bound when a banner is present
            discountBannerTimeLeft = ((discountBannerGetValueNotNull) ? (discountBannerGetValueExpiryTime) : (0L));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setTimeLeft receives the expiry time unchanged, for example 5000 for a banner whose
            // expiry time is 5000, or 0 when there is no banner value.
            TimeLeftFormatterKt.setTimeLeft(this.titleView, discountBannerTimeLeft);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only a full invalidation sets 0x8, so the listener is attached on the first pass and
            // after invalidateAll, never on data changes.
            this.rootLayout.setOnClickListener(this.discountClickListener);
        }
    }
    @Override
    public final void onViewClick(int rowId, android.view.View view) {
        // Reads the fragment field when onViewClick runs, so the latest setFragment value is used;
        // with no fragment set, nothing happens.
        pl.norravia.myolx.ui.MyOlxFragment fragment = mFragment;
        boolean fragmentNotNull = fragment != null;
        if (fragmentNotNull) {
            fragment.onDiscountBannerClick();
        }
    }
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel discount banner LiveData
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): discount banner value == null
        flag 5 (0x20L): discount banner value != null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Recognizes the fragment and viewModel variables; any other id returns false.
        if (BR.fragment == variableId) {
            setFragment((pl.norravia.myolx.ui.MyOlxFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((pl.norravia.myolx.data.MyOlxViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
