/*
 * Abstract data-binding base for the ad location layout. It exposes the container and three text
 * views as fields and holds the view model a subclass binds from. The constructor also receives
 * two image views, and the view model setter is left for a subclass such as AdLocationBinding to
 * implement.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syletia.olx.jobs.JobsAdViewModel;

public abstract class AdLocationBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView mapText;

  @NonNull
  public final TextView locationDetailText;

  /**
   * AdLocationBinding writes this field in setViewModel and reads it in executeBindings. Replacing
   * it changes no view until the next binding pass.
   */
  protected JobsAdViewModel mViewModel;

  protected AdLocationBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, TextView locationText, TextView mapText,
      ImageView locationIndicator, TextView locationDetailText, ImageView sellerLocationMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.locationText = locationText;
    this.mapText = mapText;
    this.locationDetailText = locationDetailText;
  }

  public abstract void setViewModel(@Nullable JobsAdViewModel viewModel);
}
