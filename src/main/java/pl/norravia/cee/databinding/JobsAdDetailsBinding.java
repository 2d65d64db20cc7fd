/*
 * Abstract data-binding base for a job ad details layout. It keeps view references and a
 * JobsAdViewModel that concrete bindings receive through setViewModel. Seven views are published
 * twice, once under general ad names and once under job-specific names that point at the same
 * objects.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syletia.olx.jobs.JobsAdViewModel;

public abstract class JobsAdDetailsBinding extends ViewDataBinding {

  public final LinearLayout actionContainer;

  public final TextView actionText;

  public final LinearLayout adContainer;

  public final LinearLayout contactContainer;

  public final TextView detailsText;

  public final TextView priceText;

  public final TextView titleText;

  public final LinearLayout titleView;

  public final LinearLayout contractLayout;

  public final TextView contractView;

  public final TextView locationView;

  public final LinearLayout salaryLayout;

  public final TextView salaryView;

  public final LinearLayout typeLayout;

  public final TextView typeView;

  /**
   * Set by the concrete binding's setViewModel; the base class only holds it.
   */
  protected JobsAdViewModel mViewModel;

  protected JobsAdDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionContainer, ImageView actionIcon,
      TextView actionText, TextView actionTitle,
      ImageView adImage, TextView detailsText,
      LinearLayout contactContainer, LinearLayout adContainer,
      ImageView detailIcon, TextView priceText, LinearLayout titleView,
      ImageView titleIcon, TextView titleText,
      TextView subtitleText) {
    // Only the views passed in as parameters are stored; the job-specific fields below reuse those
    // same objects instead of adding new views.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.actionText = actionText;
    this.adContainer = adContainer;
    this.contactContainer = contactContainer;
    this.detailsText = detailsText;
    this.priceText = priceText;
    this.titleText = titleText;
    this.titleView = titleView;
    // The job rows name the same views by what they show there.
    this.contractLayout = actionContainer;
    // contractView and actionText are one TextView, so text set through either name appears in the
    // same place; the same holds for each pair in this block.
    this.contractView = actionText;
    this.locationView = detailsText;
    this.salaryLayout = adContainer;
    this.salaryView = priceText;
    this.typeLayout = titleView;
    this.typeView = titleText;
  }

  public abstract void setViewModel(JobsAdViewModel viewModel);
}
