/*
 * Abstract data binding for a section-item layout that exposes a title and a description TextView;
 * the static inflate methods create the concrete binding through data-binding inflation.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

public abstract class MyOlxSectionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  protected MyOlxSectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView description, @NonNull TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static MyOlxSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload using the app-wide default DataBindingComponent,
    // which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyOlxSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates olx_myolx_section_item and returns that layout's binding, and the
    // cast assumes its generated class extends this one.
    return (MyOlxSectionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.olx_myolx_section_item, root, attachToRoot, component);
  }
}
