/*
 * Abstract binding for a jobs ad layout that exposes its title, price and detail text views and a
 * container. It declares three variables, each set through an abstract setter: a flag, a click
 * listener for the ad page and a view model.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syletia.olx.jobs.JobsAdViewModel;

import pl.velvolin.fragments.advert.AdPageClickListener;

public abstract class JobsAdBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView priceView;

  public final TextView detailView;

  public final LinearLayout container;

  /**
   * This is a boxed Boolean, so the flag can also be null.
   */
  protected Boolean mFlag;

  protected AdPageClickListener mAdvert;

  protected JobsAdViewModel mViewModel;

  protected JobsAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView priceView, TextView detailView, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // The layout's title view is exposed under the name titleView.
    this.titleView = title;
    this.priceView = priceView;
    this.detailView = detailView;
    this.container = container;
  }

  public abstract void setFlag(Boolean flag);

  public abstract void setAdvert(AdPageClickListener advert);

  public abstract void setViewModel(JobsAdViewModel viewModel);
}
