package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The loading overlay included in a screen's layout: its RelativeLayout root is shown while the
 * screen waits for an answer.
 */
public final class LoadingIndicatorBinding implements androidx.viewbinding.ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout loadingLayout;

  private LoadingIndicatorBinding(RelativeLayout rootView) {
    this.rootView = rootView;
    this.loadingLayout = rootView;
  }

  public static LoadingIndicatorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoadingIndicatorBinding((RelativeLayout) rootView);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
