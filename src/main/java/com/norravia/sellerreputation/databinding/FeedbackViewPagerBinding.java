/*
 * Inflates or wraps a layout rooted in a ConstraintLayout that holds a progress bar, a toolbar and
 * a FeedbackViewPager, and exposes them as fields. Both inflate methods end in bind, which looks
 * up the children by id and fails on the first one absent. The container field and the root are
 * the same view.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravia.sellerreputation.FragmentLayouts;
import com.norravia.sellerreputation.LayoutIds;
import com.norravia.sellerreputation.feedback.ui.FeedbackViewPager;
import com.norravia.ui.view.OlxProgressBar;

public final class FeedbackViewPagerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OlxProgressBar progressBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FeedbackViewPager viewPager;

  private FeedbackViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull OlxProgressBar progressBar, @NonNull ConstraintLayout container,
      @NonNull Toolbar toolbar, @NonNull FeedbackViewPager viewPager) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.container = container;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and without attaching.
   */
  @NonNull
  public static FeedbackViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false because LayoutInflater.inflate returns the parent, not the new
    // view, when it attaches. The parent still supplies layout params, and addView attaches
    // afterwards. attachToParent true needs a non-null parent.
    View root = inflater.inflate(FragmentLayouts.feedbackViewPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackViewPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = LayoutIds.progressBar;
      OlxProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup can fail here; the cast requires the root
      // to be a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = LayoutIds.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = LayoutIds.viewPager;
      FeedbackViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FeedbackViewPagerBinding((ConstraintLayout) rootView, progressBar, container,
          toolbar, viewPager);
    }
    // id still holds the lookup that broke out, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
