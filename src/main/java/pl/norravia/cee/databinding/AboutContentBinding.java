/*
 * Binds an about-us content object to a title and an HTML-formatted description inside a
 * constraint layout. setContent or setVariable stores the content, marks a dirty bit and asks for
 * a rebind. executeBindings later takes and clears the dirty bits under the object lock and pushes
 * the header and description into the two views. A full invalidation has its own bit, so both
 * views are refreshed on the first bind even before any content is set.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norravia.databinding.TextViewKt;

public class AboutContentBinding extends ShopsAboutUsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public AboutContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root layout, slot 1 the title and
        // slot 2 the description, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AboutContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
        );
        this.descriptionText.setTag(null);
        this.title.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind sees every view reference already assigned.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. It replaces any pending bits because the 0x3
                // mask tested in executeBindings also covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    public void setContent(@Nullable com.syletia.olx.shops.models.about.Content.AboutUsContent Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable was not taken; a value of the
        // wrong type makes the cast throw ClassCastException.
        if (BR.content == variableId) {
            setContent((com.syletia.olx.shops.models.about.Content.AboutUsContent) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentContentHeader = null;
        com.syletia.olx.shops.models.about.Content.AboutUsContent content = this.mContent;
        java.lang.String contentContentDescription = null;


        if ((dirtyFlags & 0x3L) != 0) {



                // With null content both strings stay null and are passed on as null to the two
                // views.
                if (content != null) {
                    // read content.contentHeader
                    contentContentHeader = content.getHeader();
                    // read content.contentDescription
                    contentContentDescription = content.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewKt.setHtmlText(this.descriptionText, contentContentDescription);

            TextViewBindingAdapter.setText(this.title, contentContentHeader);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
