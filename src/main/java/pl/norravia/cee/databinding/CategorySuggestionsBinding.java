/*
 * Binds a row of category suggestions with a close action. Three setters store a close callback, a
 * category click callback and the suggestion list, each marking its own dirty bit (0x1, 0x2, 0x4)
 * and requesting a rebind; 0x8 marks a full rebind. executeBindings hands the list and click
 * callback to AdsFilteringFragment.setCategorySuggestions to fill the container and wires the
 * action button. Clicks come back through onViewClick, which reads the close callback at the
 * moment of the click.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.data.AdsTotal;
import pl.velvolin.filtering.AdsFilteringFragment;

public class CategorySuggestionsBinding extends FilterCategorySuggestionBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // arrow, box and text1 carry no expressions and are found by id into slots 3 to 5.
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.box, 4);
        sViewsWithIds.put(android.R.id.text1, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener0;

    public CategorySuggestionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CategorySuggestionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: every input comes through plain setters, so onFieldChange never
        // has work.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (Button) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[5]
        );
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryContainer.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener0 = new ClickListener(this, 1);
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
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // onClose
        Function0 onClose = this.mOnClose;
        // onClose != null
        boolean onCloseJavaLangObjectNull = false;



        // Because the callback is read when the click happens, a setOnClose after binding takes
        // effect without a rebind; a null callback makes the click do nothing.
        onCloseJavaLangObjectNull = (onClose) != (null);
        if (onCloseJavaLangObjectNull) {


            onClose.invoke();
        }
    }

    @Override
    public void setOnClose(@Nullable Function0 OnClose) {
        this.mOnClose = OnClose;
        synchronized(this) {
            // No mask in executeBindings contains 0x1, so this bit only keeps hasPendingBindings
            // true until the next pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClose);
        super.requestRebind();
    }
    @Override
    public void setOnCategoryClick(@Nullable Function2<AdsTotal.CategorySuggestion, Integer, Unit> OnCategoryClick) {
        this.mOnCategoryClick = OnCategoryClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onCategoryClick);
        super.requestRebind();
    }
    @Override
    public void setCategories(@Nullable List<AdsTotal.CategorySuggestion> Categories) {
        this.mCategories = Categories;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.categories);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Function2<AdsTotal.CategorySuggestion, Integer, Unit> onCategoryClick = this.mOnCategoryClick;
        List<AdsTotal.CategorySuggestion> categories = this.mCategories;
        // The click listener depends on no variable, so it is attached only on the full-rebind
        // bit.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(clickListener0);
        }
        // 0xe: a new list, a new click callback or a full rebind refills the container, and both
        // values are handed over even if only one changed.
        if ((dirtyFlags & 0xeL) != 0) {

            AdsFilteringFragment.setCategorySuggestions(this.categoryContainer, categories, onCategoryClick);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The casts to generic types are unchecked, so a list with the wrong element type passes
        // here and fails only when its elements are used.
        if (BR.onClose == variableId) {
            setOnClose((Function0) variable);
        }
        else if (BR.onCategoryClick == variableId) {
            setOnCategoryClick((Function2<AdsTotal.CategorySuggestion, Integer, Unit>) variable);
        }
        else if (BR.categories == variableId) {
            setCategories((List<AdsTotal.CategorySuggestion>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
