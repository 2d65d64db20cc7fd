/*
 * Declares the data-binding base for the ad details layout. It holds public references to the
 * layout's containers and to nested section bindings, and declares setters for three layout
 * variables. Both inflate overloads go through ViewDataBinding.inflateInternal with one fixed
 * layout resource. The three-argument form supplies DataBindingUtil's default component. Whatever
 * concrete binding inflateInternal returns must implement the abstract setters, since this class
 * leaves them unimplemented.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.olx.jobs.JobsAdViewModel;
import com.sirmamobile.prodavalnik.R;

import pl.norravia.android.views.NotifyingScrollView;
import pl.velvolin.app.ad.fragment.AdDetailsDivider;
import pl.velvolin.fragments.advert.AdPageClickListener;

public abstract class AdDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final JobsAdBinding2 priceSection;

  @NonNull
  public final JobsAdBindingBase descriptionSection;

  @NonNull
  public final JobsAdBinding4 parametersSection;

  @NonNull
  public final JobsAdBinding5 sellerSection;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final JobsAdBinding bannerSection;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout footerContainer;

  /**
   * These protected fields pair with the three abstract setters below; nothing in this class reads
   * or writes them.
   */
  protected Boolean mIsOwn;

  protected AdPageClickListener mAdvertFragment;

  protected JobsAdViewModel mViewModel;

  /**
   * _localFieldCount and _bindingComponent are passed unchanged to ViewDataBinding. The public
   * fields are assigned once here and stay fixed for the life of the binding.
   */
  protected AdDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainContainer, JobsAdBinding2 priceSection, JobsAdBindingBase descriptionSection,
      AdDetailsDivider dividerView, JobsAdBinding4 parametersSection, JobsAdBinding5 sellerSection,
      LinearLayout extraLayout, Button actionButton, NotifyingScrollView scrollView,
      FrameLayout adContainer, LinearLayout infoContainer, JobsAdBinding bannerSection,
      OlxIndefiniteProgressBar loadingIndicator, FrameLayout contentContainer,
      FrameLayout footerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
    this.priceSection = priceSection;
    this.descriptionSection = descriptionSection;
    this.parametersSection = parametersSection;
    this.sellerSection = sellerSection;
    this.adContainer = adContainer;
    this.infoContainer = infoContainer;
    this.bannerSection = bannerSection;
    this.contentContainer = contentContainer;
    this.footerContainer = footerContainer;
  }

  /**
   * isOwn is nullable. Callers may pass null, not just true or false.
   */
  public abstract void setIsOwn(@Nullable Boolean isOwn);

  public abstract void setAdvertFragment(@Nullable AdPageClickListener advertFragment);

  public abstract void setViewModel(@Nullable JobsAdViewModel viewModel);

  @NonNull
  public static AdDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), so bindings created through this
    // overload use whatever default component was set globally, or null if none was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the deprecated overload for callers that pass an explicit component. attachToRoot
    // follows LayoutInflater rules, so when it is true, root is the parent that receives the
    // inflated view.
    return ViewDataBinding.<AdDetailsFragmentBinding>inflateInternal(inflater, R.layout.fragment_jobs_ad, root, attachToRoot, component);
  }
}
