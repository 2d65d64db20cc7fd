/*
 * Abstract data-binding base for a step layout with a loading indicator, texts, an icon, a content
 * container and an action button; it keeps the content container and the action button as fields
 * and declares a retry callback for subclasses to set.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class StepToolbarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final Button actionButton;

  /**
   * Protected so a subclass implementing setRetryCallback can store the callback and read it.
   */
  protected Function0<Unit> mRetryCallback;

  public abstract void setRetryCallback(@Nullable Function0<Unit> retryCallback);

  protected StepToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ProgressBar loadingIndicator, @NonNull TextView label, @NonNull ImageView headerIcon,
      @NonNull TextView title, @NonNull TextView message, @NonNull FrameLayout contentContainer,
      @NonNull Button actionButton, @NonNull TextView error) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.actionButton = actionButton;
  }
}
