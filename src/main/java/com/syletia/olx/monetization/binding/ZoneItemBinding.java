/*
 * Declares the abstract data binding for a zone row with an icon, a container and a title, plus a
 * Zone variable that subclasses set through setZone. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with LayoutIds.zoneItem. The shorter overload supplies
 * DataBindingUtil's default component.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.domain.model.Zone;

public abstract class ZoneItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  /**
   * This class never assigns zone; setting it is left to subclasses through setZone.
   */
  protected Zone zone;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the three views are stored exactly
   * as given.
   */
  protected ZoneItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ImageView icon, ConstraintLayout container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.title = title;
  }

  /**
   * The parameter is nullable, so subclasses must accept clearing the zone.
   */
  public abstract void setZone(@Nullable Zone item);

  @NonNull
  public static ZoneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Using the default component ties this overload to whatever component DataBindingUtil
    // currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates LayoutIds.zoneItem. The cast holds only if that layout is a data
    // binding layout mapped to a ZoneItemBinding subclass.
    return (ZoneItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.zoneItem, root, attachToRoot, component);
  }
}
