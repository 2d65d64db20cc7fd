/*
 * Abstract data binding for the fragment_picker layout that holds the six views found in it and
 * the bindable variables. inflate creates the concrete binding through
 * ViewDataBinding.inflateInternal with that layout id. Callers inflate first, then pass state
 * through the setters. FragmentPickerBindingImpl stores each value, marks it dirty and rebinds the
 * affected views.
 */
package com.norravia.pickerfragment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.pickerfragment.PickerLayouts;
import com.norravia.ui.view.OlxIndefiniteProgressBar;

import kotlin.jvm.functions.Function0;

public abstract class FragmentPickerBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final OlxIndefiniteProgressBar progressBar;

  /**
   * Fields are protected so the subclass setters can write them and executeBindings can read them.
   */
  protected String title;

  protected String hint;

  /**
   * Its value is passed to scrollToPosition on resultsList whenever count or its value changes.
   */
  protected LiveData<Integer> count;

  /**
   * Raw LiveData; the binding treats only a value equal to Boolean.TRUE as enabled, and only while
   * an adapter value is present.
   */
  protected LiveData submitEnabled;

  /**
   * The clear label shows only while the adapter value is null and this is true.
   */
  protected ObservableBoolean clearVisible;

  protected MutableLiveData<String> searchText;

  /**
   * Invoked with no arguments when the submit button is clicked; while it is null, clicks do
   * nothing.
   */
  protected Function0 clickAction;

  /**
   * A null adapter value shows the progress bar and hides the search input and title.
   */
  protected LiveData<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapter;

  /**
   * _localFieldCount is the number of observed variables; the subclass passes 5, for count,
   * submitEnabled, clearVisible, searchText and adapter.
   */
  protected FragmentPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameContainer, EditText searchInput,
                                  TextView titleView, RecyclerView resultsList, Button submitButton, OlxIndefiniteProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.searchInput = searchInput;
    this.titleView = titleView;
    this.resultsList = resultsList;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickerBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                           @Nullable Object component) {
    // The cast holds because this module's mapper builds FragmentPickerBindingImpl for this layout
    // when the root tag is "layout/fragment_picker_0"; any other tag throws there.
    return ((FragmentPickerBinding) ViewDataBinding.inflateInternal(inflater, PickerLayouts.fragmentPickerLayout, root, attachToRoot, component));
  }

  /**
   * Each setter stores its value, marks its dirty bit and requests a rebind; the view changes
   * apply in executeBindings.
   */
  public abstract void setAdapter(@Nullable LiveData<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapter);

  public abstract void setSearchText(@Nullable MutableLiveData<String> searchText);

  public abstract void setTitle(@Nullable String title);

  public abstract void setClearVisible(@Nullable ObservableBoolean clearVisible);

  public abstract void setClickAction(@Nullable Function0 clickAction);

  public abstract void setCount(@Nullable LiveData<Integer> count);

  public abstract void setHint(@Nullable String hint);

  public abstract void setSubmitEnabled(@Nullable LiveData submitEnabled);
}
