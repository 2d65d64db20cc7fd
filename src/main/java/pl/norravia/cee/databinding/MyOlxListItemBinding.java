/*
 * Abstract data-binding base for a list item layout with a text, a badge and a right-hand icon.
 * Only the two text views are exposed as fields. The inflate overloads go through
 * ViewDataBinding.inflateInternal with that fixed layout, and the three-argument form fills in
 * DataBindingUtil's default component.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

public abstract class MyOlxListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView itemText;

  protected MyOlxListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeText, TextView itemText, ImageView rightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeText = badgeText;
    this.itemText = itemText;
  }

  @NonNull
  public static MyOlxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyOlxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when it is true, root is the parent that receives
    // the inflated view.
    return ViewDataBinding.<MyOlxListItemBinding>inflateInternal(inflater, R.layout.olx_myolx_list_item, root, attachToRoot, component);
  }
}
