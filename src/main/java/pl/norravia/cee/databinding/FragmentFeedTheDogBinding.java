/*
 * Abstract base for the feed binding. It holds the container FrameLayout, the two included
 * bindings and three bindable variables: a view model and primary and secondary callbacks. In this
 * layout a StepToolbarBinding serves as the after view and an ActionButtonBinding as the before
 * view. The setters are abstract and are implemented by the concrete subclass, which marks dirty
 * bits and rebinds. Static inflate builds the layout through the data binding library and returns
 * the concrete binding mapped to it.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;

import pl.velvolin.app.feedthedog.FeedTheDogViewModel;

public abstract class FragmentFeedTheDogBinding extends ViewDataBinding {
  @NonNull
  public final StepToolbarBinding afterBinding;

  @NonNull
  public final ActionButtonBinding beforeBinding;

  @NonNull
  public final FrameLayout containerLayout;

  @Bindable
  protected FeedTheDogViewModel mViewModel;

  @Bindable
  protected Function0 mOnPrimaryAction;

  @Bindable
  protected Function0 mOnSecondaryAction;

  protected FragmentFeedTheDogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StepToolbarBinding afterBinding, ActionButtonBinding beforeBinding,
      FrameLayout containerLayout) {
    // The local field count passed here sizes the slots the subclass later uses for LiveData and
    // the included bindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.afterBinding = afterBinding;
    this.beforeBinding = beforeBinding;
    this.containerLayout = containerLayout;
  }

  public abstract void setViewModel(@Nullable FeedTheDogViewModel viewModel);

  public abstract void setOnPrimaryAction(@Nullable Function0 onPrimaryAction);

  public abstract void setOnSecondaryAction(@Nullable Function0 onSecondaryAction);

  @NonNull
  public static FragmentFeedTheDogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedTheDogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feed_the_dog, root, attachToRoot, component);
  }
}
