/*
 * Concrete binding for the shop rating section that fills the seller name from label and the date
 * and rating views from a ShopStatus. Each setter stores its value, sets its own dirty bit (0x1
 * for shop, 0x2 for label), notifies observers and schedules a rebind, while invalidateAll sets
 * 0x4 for everything. executeBindings takes and clears the bits under the lock and uses masks, so
 * a label change rewrites only sellerName and a shop change only the shop-derived views. The
 * creation-date and last-seen texts come from formatter functions that take the root view's
 * context and the shop's locale.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syletia.olx.shops.binding.ShopBindingsKt;
import com.syletia.olx.shops.status.ShopStatus;
import com.sirmamobile.prodavalnik.R;
import pl.norravia.android.util.LastSeenFormatterKt;

import java.util.Date;
import java.util.Locale;

public class ShopRatingBindingImpl extends ShopRatingBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 4 to 6 are found by id. Slot 0 is the root, and slots 1 to 3 are sellerName,
    // ratingView and dateView.
    sViewsWithIds.put(R.id.ratingContainer, 4);
    sViewsWithIds.put(R.id.feedbackContainer, 5);
    sViewsWithIds.put(R.id.badgeContainer, 6);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ShopRatingBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
  }
  private ShopRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.sellerName.setTag(null);
    this.dateView.setTag(null);
    this.ratingView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit. It is part of both masks, 0x5 and 0x6, so the first pass
        // writes every view.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, a field change never triggers a rebind.
    switch (localFieldId) {
      default :
        return false;
    }
  }

  @Override
  public void setShop(ShopStatus Shop) {

    this.mShop = Shop;
    synchronized(this) {
        // Bit 0x1 reaches only the shop-derived views, through mask 0x5.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.shop);
    super.requestRebind();
  }
  @Override
  public void setLabel(String Label) {

    this.mLabel = Label;
    synchronized(this) {
        // Bit 0x2 reaches only sellerName, through mask 0x6.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.label);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock means setter calls during this pass set bits for the
      // next one.
      mDirtyFlags = 0;
    }
    ShopStatus shop = mShop;
    java.lang.String label = mLabel;
    // Example: after setShop alone, dirtyFlags is 0x1 and this gives 0x1, so the shop views are
    // rebuilt. After setLabel alone, 0x2 & 0x5 is 0 and the shop work is skipped.
    long dirtyFlagsOrResult = dirtyFlags & 0x5L;
    Locale locale = null;
    String dateAndRegion = null;
    String lastSeen = null;
    boolean isHelp = false;
    int colorId = 0;
    int lastSeenIcon = 0;
    if (dirtyFlagsOrResult != 0) {
        Date accountCreatedShopAccountCreated = null;
        java.util.Date shopLastSeen = null;
        int statusColor = 0;

        // With a null shop the texts stay null and the colour and icon stay 0.
        if(shop != null){
            locale = shop.getLocale();
            // isHelp holds the shop's online state and is passed to the last-seen formatter.
            isHelp = shop.isOnline();
            accountCreatedShopAccountCreated = shop.getCreated();
            shopLastSeen = shop.getLastSeen();
            // statusColor must be a colour resource id, because ContextCompat.getColor throws
            // Resources.NotFoundException for an id it cannot find.
            statusColor = shop.getUserStatusColor();
            lastSeenIcon = shop.getDrawable();

            // Both formatters use the root view's context and the shop's locale.
            dateAndRegion = LastSeenFormatterKt.getAccountCreatedText(
                getRoot().getContext(),
                locale,
                accountCreatedShopAccountCreated
            );
            lastSeen = LastSeenFormatterKt.getLastSeenText(getRoot().getContext(), locale, isHelp, shopLastSeen);
            // resolve the status colour resource into a colour value
            colorId = ContextCompat.getColor(getRoot().getContext(), statusColor);
        }
    }
    // Mask 0x6 means label or full rebind. After setLabel alone, 0x2 & 0x6 is 0x2, so sellerName
    // is rewritten while the shop views are left alone.
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.sellerName, label);
    }
    // Reuses the 0x5 result from above, so these four writes happen exactly when the shop values
    // were recomputed.
    if ((dirtyFlagsOrResult) != 0) {
        TextViewBindingAdapter.setText(this.dateView, dateAndRegion);
        TextViewBindingAdapter.setText(this.ratingView, lastSeen);
        // A colorId of 0 is a fully transparent colour int, which is the value a null shop leaves
        // here.
        this.ratingView.setTextColor(colorId);
        // lastSeenIcon is passed to bindDrawableStart as it is, and it is 0 when no shop is set.
        ShopBindingsKt.bindDrawableStart(this.ratingView, lastSeenIcon);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): shop
      flag 1 (0x2L): label
      flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts BR.shop and BR.label, and any other id returns false. The casts throw
        // ClassCastException for non-null values of other types.
        if (BR.shop == variableId) {
            setShop((ShopStatus) variable);
        }
        else if (BR.label == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
