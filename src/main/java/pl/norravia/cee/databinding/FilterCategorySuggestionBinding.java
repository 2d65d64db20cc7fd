/*
 * Abstract data binding for a category suggestion layout. It keeps direct references to an action
 * button and a category container, plus three bindable variables: a list of suggested categories,
 * a close callback and a click callback that takes a suggestion and an Integer. The setters are
 * abstract, so a concrete subclass decides how each variable reaches the views. The getters only
 * return the stored fields, which stay null until set. The inflate methods create the layout
 * through the data binding library, and the three-argument form supplies the default binding
 * component.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import pl.velvolin.data.AdsTotal;

public abstract class FilterCategorySuggestionBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout categoryContainer;

  @Bindable
  protected List<AdsTotal.CategorySuggestion> mCategories;

  @Bindable
  protected Function0 mOnClose;

  @Bindable
  protected Function2<AdsTotal.CategorySuggestion, Integer, Unit> mOnCategoryClick;

  protected FilterCategorySuggestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeIcon, ImageView headerIcon, Button actionButton,
      LinearLayout categoryContainer, TextView headerText) {
    // _localFieldCount tells the base class how many observable slots the concrete subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.categoryContainer = categoryContainer;
  }

  @Nullable
  public List<AdsTotal.CategorySuggestion> getCategories() {
    return mCategories;
  }

  @Nullable
  public Function0 getOnClose() {
    return mOnClose;
  }

  @Nullable
  public Function2<AdsTotal.CategorySuggestion, Integer, Unit> getOnCategoryClick() {
    return mOnCategoryClick;
  }

  public abstract void setCategories(@Nullable List<AdsTotal.CategorySuggestion> categories);

  public abstract void setOnClose(@Nullable Function0 onClose);

  public abstract void setOnCategoryClick(
      @Nullable Function2<AdsTotal.CategorySuggestion, Integer, Unit> onCategoryClick);

  @NonNull
  public static FilterCategorySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterCategorySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the suggestion layout and returns the binding generated for it. The
    // view is added to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_filter_category_suggestion, root, attachToRoot, component);
  }
}
