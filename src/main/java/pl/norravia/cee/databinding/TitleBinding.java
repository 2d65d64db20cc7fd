/*
 * Concrete binding that writes an inherited text variable into a title TextView inside a
 * LinearLayout. It observes no fields and accepts no variables through setVariable. The only
 * rebind trigger it defines is therefore invalidateAll, which sets the single dirty bit and
 * requests a rebind. executeBindings then copies and clears the flags and sets the title from that
 * text.
 */
package pl.norravia.cee.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gemius.sdk.R;

public class TitleBinding extends TextBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The title view is found by its resource ID and placed in slot 2 of the three-slot array.
    // Slot 0 is the layout root and slot 1 is a tagged text view.
    sViewsWithIds.put(R.id.title, 2);
  }

  @NonNull
  private final LinearLayout titleLayout;

  // dirty flag
  private  long mDirtyFlags = -1;

  public TitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
  }
  private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing here is observed, so onFieldChange never receives an ID to
    // handle.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.titleLayout = (LinearLayout) bindings[0];
    this.titleLayout.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 2 is the invalidate-all bit. It lies inside mask 0x3, so the next pass always sets the
        // title.
        mDirtyFlags = 2;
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
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String textValue = this.text;
    if ((dirtyFlags & 0x3L) != 0) {
      // Runs whenever any flag was set; a null text is passed to the adapter unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, textValue);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so the text cannot be set through the generic setVariable
        // route.
        return false;
    }
}
