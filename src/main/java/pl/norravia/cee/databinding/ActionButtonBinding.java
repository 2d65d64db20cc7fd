/*
 * Abstract base for a data-bound layout with one exposed button and one click-action variable. A
 * concrete subclass stores the action in mOnClickAction through setOnClickAction and connects it
 * to actionButton.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kotlin.jvm.functions.Function0;

public abstract class ActionButtonBinding extends ViewDataBinding {
  public final Button actionButton;

  protected Function0 mOnClickAction;

  protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, Button actionButton, ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }

  public abstract void setOnClickAction(Function0 onClickAction);
}
