/*
 * Binds a shop's logo and avatar images from a LogoSection: the logo view loads getLogo and the
 * avatar view loads getBanner, and each view's visibility depends on which URLs are empty. setShop
 * sets dirty bit 1 and invalidateAll sets bit 2, and executeBindings redraws both images whenever
 * either bit is set. Every read and write of the shared mask happens inside synchronized(this).
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norravia.databinding.ViewUtilsKt;
import com.syletia.olx.shops.binding.ShopBindingsKt;
import com.syletia.olx.shops.status.LogoSection;

public class ShopAvatarBinding extends ShopLogoBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMapping = null;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public ShopAvatarBinding(DataBindingComponent bindingComponent, View root) {
        // 3 view slots: 0 is the root ConstraintLayout, 1 the logo and 2 the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMapping));
    }

    private ShopAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ShapeableImageView) bindings[2]);
        this.dirtyFlags = -1;
        this.logo.setTag(null);
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setShop(LogoSection shop) {
        this.mShop = shop;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.shop);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LogoSection logoSection = this.mShop;
        // Stays null when no shop is set, and is then passed to bindImage as null.
        String logoUrl = null;
        boolean logoVisible = false;
        long changed = dirtyFlags & 3;
        String avatarUrl;
        boolean hasLogo;
        boolean hasAvatar;
        if (changed != 0) {
            if (logoSection != null) {
                logoUrl = logoSection.getLogo();
                avatarUrl = logoSection.getBanner();
            } else {
                avatarUrl = null;
            }
            // Only an empty string counts as missing; a null URL is not empty, so a null shop
            // gives hasLogo and hasAvatar both true.
            boolean logoEmpty = logoUrl != null ? logoUrl.isEmpty() : false;
            boolean avatarEmpty = avatarUrl != null ? avatarUrl.isEmpty() : false;
            hasLogo = !logoEmpty;
            hasAvatar = !avatarEmpty;
            if (changed != 0) {
                // Marks bit 8 or bit 4 on the local copy; the image step below tests only bits 1
                // and 2.
                dirtyFlags |= hasLogo ? 8 : 4;
            }
        } else {
            avatarUrl = null;
            hasLogo = false;
            hasAvatar = false;
        }
        long rebind = dirtyFlags & 3;
        // Worked cases: logo "" with a non-empty banner shows both views; logo "" with banner ""
        // hides both; a non-empty logo with banner "" shows only the logo view.
        if (rebind != 0) {
            // the logo view stays visible while either image is present
            logoVisible = !hasLogo ? hasAvatar : true;
        }
        if (rebind != 0) {
            // Each image is loaded before its visibility is set, so a hidden view still receives
            // its URL.
            ShopBindingsKt.bindImage(this.logo, logoUrl);
            ViewUtilsKt.setVisibleWhen(this.logo, logoVisible);
            ShopBindingsKt.bindImage(this.avatar, avatarUrl);
            ViewUtilsKt.setVisibleWhen(this.avatar, hasAvatar);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id other than shop.
        boolean variableSet = true;
        if (BR.shop == variableId) {
            setShop((LogoSection) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
