/*
 * Abstract data binding for an about-us section with a title and a description text, driven by one
 * bindable AboutUsContent value. setContent is abstract and implemented by a concrete subclass.
 * getContent returns the stored field, which is null until set. inflate builds the layout through
 * the data binding library, and the three-argument form passes the default component.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.olx.shops.models.about.Content;
import com.sirmamobile.prodavalnik.R;

public abstract class ShopsAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView descriptionText;

  @Bindable
  protected Content.AboutUsContent mContent;

  protected ShopsAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.descriptionText = descriptionText;
  }

  public abstract void setContent(@Nullable Content.AboutUsContent content);

  @Nullable
  public Content.AboutUsContent getContent() {
    return mContent;
  }

  @NonNull
  public static ShopsAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopsAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated form lets a caller pass its own binding component instead of the default one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.shops_about_us, root, attachToRoot, component);
  }
}
