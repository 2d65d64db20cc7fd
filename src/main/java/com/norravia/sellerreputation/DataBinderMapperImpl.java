/*
 * Finds the data binding class for each layout of this module. A layout id is first turned into a
 * local number from 1 to 8 through layoutIds. The root view's tag is then checked against the one
 * expected string for that layout before the matching binding class is built. Layout ids missing
 * from the table yield null. getLayoutId goes the other way, from tag string to layout id, and
 * convertBrIdToString turns binding variable ids into their names. Both lookups live in nested
 * holder classes, so each table is built on first use.
 */
package com.norravia.sellerreputation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norravia.sellerreputation.databinding.ActionButtonBindingImpl;
import com.norravia.sellerreputation.databinding.ClickableTextBindingImpl;
import com.norravia.sellerreputation.databinding.FragmentRatingDashboardBindingImpl;
import com.norravia.sellerreputation.databinding.RatingItemBindingImpl;
import com.norravia.sellerreputation.databinding.RatingItemBindingImpl2;
import com.norravia.sellerreputation.databinding.RatingsDetailBindingImpl;
import com.norravia.sellerreputation.databinding.ReputationTextBinding;
import com.norravia.sellerreputation.databinding.ReviewLabelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout id to the local case number that both getDataBinder switches use; the eight
   * entries are numbered 1 to 8.
   */
  private static final SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(8);
    layoutIds.put(FragmentLayouts.fragmentRatingDashboard, 1);
    layoutIds.put(FragmentLayouts.viewError, 2);
    layoutIds.put(FragmentLayouts.viewRatingBucket, 3);
    layoutIds.put(FragmentLayouts.viewRatingDashboardHeader, 4);
    layoutIds.put(FragmentLayouts.viewRatingDashboardReviewEmpty, 5);
    layoutIds.put(FragmentLayouts.viewRatingDashboardReviewHeader, 6);
    layoutIds.put(FragmentLayouts.viewRatingEmpty, 7);
    layoutIds.put(FragmentLayouts.viewReview, 8);
  }

  /**
   * Returns three more mappers for the data binding library to consult alongside this one; a new
   * list is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norravia.common.DataBinderMapperImpl());
    result.add(new com.norravia.databinding.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout id not in the table skips the
    // switch and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws at once; a non-null tag that differs from the expected string throws
      // IllegalArgumentException in the matching case below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_rating_dashboard_0".equals(tag)) {
            return new FragmentRatingDashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rating_dashboard is invalid. Received: " + tag);
        }
        case  2: {
          // Example: the view_error layout id maps to 2, and a root tagged layout/view_error_0
          // yields an ActionButtonBindingImpl; any other tag throws.
          if ("layout/view_error_0".equals(tag)) {
            return new ActionButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_error is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/view_rating_bucket_0".equals(tag)) {
            return new RatingItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_rating_bucket is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/view_rating_dashboard_header_0".equals(tag)) {
            return new RatingsDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_rating_dashboard_header is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/view_rating_dashboard_review_empty_0".equals(tag)) {
            return new ReviewLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_rating_dashboard_review_empty is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/view_rating_dashboard_review_header_0".equals(tag)) {
            return new ReputationTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_rating_dashboard_review_header is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/view_rating_empty_0".equals(tag)) {
            return new ClickableTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_rating_empty is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/view_review_0".equals(tag)) {
            return new RatingItemBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_review is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view's tag is checked, and only for a known layout. No layout here has a case
    // in this method, so it returns null for every input, including null or empty arrays.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
    // A null or unknown tag gives 0, the same value the layoutIds lookup uses for an absent entry.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no entry, so unknown ids give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the sixteen binding variable names keyed by their BR ids. Because it is a nested class,
   * its table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.action, "action");
      sKeys.put(BR.clickAction, "clickAction");
      sKeys.put(BR.isFirst, "isFirst");
      sKeys.put(BR.isLast, "isLast");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.locale, "locale");
      sKeys.put(BR.onAllClick, "onAllClick");
      sKeys.put(BR.onDetails, "onDetails");
      sKeys.put(BR.onNegativeClick, "onNegativeClick");
      sKeys.put(BR.onNeutralClick, "onNeutralClick");
      sKeys.put(BR.onPositiveClick, "onPositiveClick");
      sKeys.put(BR.onRetry, "onRetry");
      sKeys.put(BR.rating, "rating");
      sKeys.put(BR.state, "state");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * The reverse of layoutIds, keyed by tag: each layout name plus _0 maps to its layout id. These
   * strings must match the ones tested in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/fragment_rating_dashboard_0", FragmentLayouts.fragmentRatingDashboard);
      sKeys.put("layout/view_error_0", FragmentLayouts.viewError);
      sKeys.put("layout/view_rating_bucket_0", FragmentLayouts.viewRatingBucket);
      sKeys.put("layout/view_rating_dashboard_header_0", FragmentLayouts.viewRatingDashboardHeader);
      sKeys.put("layout/view_rating_dashboard_review_empty_0", FragmentLayouts.viewRatingDashboardReviewEmpty);
      sKeys.put("layout/view_rating_dashboard_review_header_0", FragmentLayouts.viewRatingDashboardReviewHeader);
      sKeys.put("layout/view_rating_empty_0", FragmentLayouts.viewRatingEmpty);
      sKeys.put("layout/view_review_0", FragmentLayouts.viewReview);
    }
  }
}
