/*
 * Turns an inflated monetization options screen into a set of typed view references. bind looks up
 * nineteen child IDs in a fixed order, wraps the included panel in its own ToggleFormBinding, and
 * passes everything to the private constructor, which keeps fifteen of them plus the root. There
 * is no inflate method, so the caller inflates the layout and hands its root to bind. The class
 * only references these views and never configures them.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.norravia.ui.view.OlxSegmentedRadioGroup;
import com.syletia.olx.monetization.ViewIds;

/**
 * Holds the views of the monetization options layout, each looked up by ID once in bind. Every
 * lookup is required.
 */
public final class MonetizationOptionsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView footerText;

  /**
   * Holds a nested binding rather than a view, built from the optionsIncludedPanel view, so the
   * panel's children are reached through that object's own fields.
   */
  @NonNull
  public final ToggleFormBinding includedPanel;

  /**
   * Holds the custom radio group found under optionsSegmentedGroup. It is the last lookup, so it
   * is reached only after the included panel has already been bound.
   */
  @NonNull
  public final OlxSegmentedRadioGroup segmentedGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button actionButton;

  /**
   * Holds the view under optionsGroup; as a ConstraintLayout Group it can change the visibility of
   * several referenced views at once.
   */
  @NonNull
  public final Group optionsGroup;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final OlxIndefiniteProgressBar progressBar;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  /**
   * Parameter names do not match what they receive. By position from bind, each stored field holds
   * the view found under the ID of the same name, e.g. contentLayout from optionsContentLayout and
   * actionButton from optionsActionButton. The optionsContainer and optionsScrollView
   * layouts, optionsHeaderText and optionsInfoText are passed in but not stored; they only have to
   * exist.
   */
  private MonetizationOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ScrollView contentLayout2,
      @NonNull TextView priceText, @NonNull TextView titleText, @NonNull RadioButton firstRadio,
      @NonNull RecyclerView recyclerView, @NonNull Button submitButton, @NonNull Group priceText2,
      @NonNull TextView titleText2, @NonNull OlxIndefiniteProgressBar footerText,
      @NonNull RadioButton segmentedGroup, @NonNull RadioButton includedPanel,
      @NonNull TextView secondRadio, @NonNull ConstraintLayout actionButton,
      @NonNull Button priceText3, @NonNull TextView titleText3, @NonNull TextView progressBar,
      @NonNull ToggleFormBinding subtitleText, @NonNull OlxSegmentedRadioGroup optionsGroup) {
    this.rootView = rootView;
    this.contentLayout = actionButton;
    this.submitButton = priceText3;
    this.priceText = titleText3;
    this.footerText = progressBar;
    this.includedPanel = subtitleText;
    this.segmentedGroup = optionsGroup;
    this.titleText = titleText;
    this.firstRadio = firstRadio;
    this.recyclerView = recyclerView;
    this.actionButton = submitButton;
    this.optionsGroup = priceText2;
    this.subtitleText = titleText2;
    this.progressBar = footerText;
    this.secondRadio = segmentedGroup;
    this.thirdRadio = includedPanel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonetizationOptionsBinding bind(@NonNull View rootView) {
    // id is rewritten before every lookup, so when a lookup returns null and break leaves the
    // block, id still holds that lookup's ID. For example, a layout lacking only optionsPriceText
    // passes the first fifteen checks, reports optionsPriceText, and the remaining three IDs are
    // never looked up.
    int id;
    missingId: {
      // The container, scroll view, header and info lookups feed nothing kept by the binding, yet
      // a null from any of them still aborts bind.
      id = ViewIds.optionsContainer;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.optionsScrollView;
      ScrollView contentLayout2 = rootView.findViewById(id);
      if (contentLayout2 == null) {
        break missingId;
      }

      id = ViewIds.optionsHeaderText;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.optionsTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.optionsFirstRadio;
      RadioButton firstRadio = rootView.findViewById(id);
      if (firstRadio == null) {
        break missingId;
      }

      id = ViewIds.optionsRecyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.optionsActionButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.optionsGroup;
      Group priceText2 = rootView.findViewById(id);
      if (priceText2 == null) {
        break missingId;
      }

      id = ViewIds.optionsSubtitleText;
      TextView titleText2 = rootView.findViewById(id);
      if (titleText2 == null) {
        break missingId;
      }

      id = ViewIds.optionsProgressBar;
      OlxIndefiniteProgressBar footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.optionsSecondRadio;
      RadioButton segmentedGroup = rootView.findViewById(id);
      if (segmentedGroup == null) {
        break missingId;
      }

      id = ViewIds.optionsThirdRadio;
      RadioButton includedPanel = rootView.findViewById(id);
      if (includedPanel == null) {
        break missingId;
      }

      id = ViewIds.optionsInfoText;
      TextView secondRadio = rootView.findViewById(id);
      if (secondRadio == null) {
        break missingId;
      }

      id = ViewIds.optionsContentLayout;
      ConstraintLayout actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.optionsSubmitButton;
      Button priceText3 = rootView.findViewById(id);
      if (priceText3 == null) {
        break missingId;
      }

      id = ViewIds.optionsPriceText;
      TextView titleText3 = rootView.findViewById(id);
      if (titleText3 == null) {
        break missingId;
      }

      id = ViewIds.optionsFooterText;
      TextView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.optionsIncludedPanel;
      // The included panel is checked for presence as a plain View, then handed to
      // ToggleFormBinding.bind; its result is what gets stored in includedPanel.
      View subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }
      ToggleFormBinding binding3 = ToggleFormBinding.bind(subtitleText);

      id = ViewIds.optionsSegmentedGroup;
      OlxSegmentedRadioGroup optionsGroup = rootView.findViewById(id);
      if (optionsGroup == null) {
        break missingId;
      }

      // Arguments go in lookup order rather than field order, and the constructor's positional
      // mapping turns them into the named fields. The ConstraintLayout cast happens only after all
      // nineteen lookups succeed, so a root of another type throws ClassCastException here.
      return new MonetizationOptionsBinding((ConstraintLayout) rootView, contentLayout,
          contentLayout2, priceText, titleText, firstRadio, recyclerView, submitButton, priceText2,
          titleText2, footerText, segmentedGroup, includedPanel, secondRadio, actionButton,
          priceText3, titleText3, progressBar, binding3, optionsGroup);
    }
    // getResourceName converts the failing ID into its resource name for the message; it throws
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
