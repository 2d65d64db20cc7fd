/*
 * Routes the data binding framework from the fragment_picker layout to FragmentPickerBindingImpl.
 * A layout id is first mapped to a local index, 1 for fragment_picker and 0 for anything else. The
 * root view's tag must then equal "layout/fragment_picker_0" before a binding is built.
 * collectDependencies adds the base adapters mapper and the com.norravia.databinding mapper so
 * their layouts and variable names resolve too. getLayoutId performs the reverse lookup from tag
 * to layout id, and convertBrIdToString names the nine bindable variables.
 */
package com.norravia.pickerfragment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norravia.pickerfragment.binding.FragmentPickerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Local index 1 is fragment_picker; an unknown layout id gives 0 and is ignored.
   */
  private static final SparseIntArray pickerLayoutIds = new SparseIntArray(1);
  static {
    pickerLayoutIds.put(R.layout.fragment_picker, 1);
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norravia.databinding.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = pickerLayoutIds.get(layoutId);
    // A positive index means this module owns the layout, so a missing tag is an error rather than
    // a miss.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_picker_0".equals(tag)) {
            return new FragmentPickerBindingImpl(bindingComponent, view);
          }
          // Any other tag throws instead of returning null, so a view inflated from a non-matching
          // layout never gets this binding.
          throw new IllegalArgumentException("The tag for fragment_picker is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
      // Only the first view's tag is checked, and there is no case for fragment_picker here, so
      // even a known layout returns null from this overload.
      int localizedLayoutId = pickerLayoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 9 matches the nine entries put below; ids missing from the table return
     * null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(PickerResourceIds.all, "_all");
      sKeys.put(PickerResourceIds.adapter, "adapter");
      sKeys.put(PickerResourceIds.clearVisible, "clearVisible");
      sKeys.put(PickerResourceIds.clickAction, "clickAction");
      sKeys.put(PickerResourceIds.count, "count");
      sKeys.put(PickerResourceIds.hint, "hint");
      sKeys.put(PickerResourceIds.searchText, "searchText");
      sKeys.put(PickerResourceIds.submitEnabled, "submitEnabled");
      sKeys.put(PickerResourceIds.title, "title");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_picker_0", R.layout.fragment_picker);
    }
  }
}
