/*
 * Binds the main monetization screen. bind walks eighteen child ids from the given view in a fixed
 * order and passes the three include views to their own binding classes. It then returns a holder
 * whose fields give callers direct access to the scroll area, groups, containers, progress bar,
 * texts, button and sub-holders. A lookup that returns null ends the walk and throws with that
 * id's resource name. The class has no inflate method, so callers inflate the layout themselves
 * and pass its top view here.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;

import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for the screen layout. Every listed view is required, and bind throws if any lookup
 * returns null. The receiver1 and receiver2 layouts and extraText are only checked for presence and
 * are not kept in fields.
 */
public final class ScreenBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
  public final android.widget.ScrollView scrollView;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references rather than
   * holding children.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Group group;

  /**
   * Holder built by ConstraintButtonBinding.bind from the view under ViewIds.titleInclude.
   */
  @androidx.annotation.NonNull
  public final ConstraintButtonBinding titleInclude;

  @androidx.annotation.NonNull
  public final androidx.fragment.app.FragmentContainerView fragmentContainer;

  @androidx.annotation.NonNull
  public final com.norravia.ui.view.OlxIndefiniteProgressBar progressBar;

  @androidx.annotation.NonNull
  public final android.widget.TextView headerText;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout headerContainer;

  /**
   * Second Group; like group, it controls the visibility of the views it references.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Group infoGroup;

  @androidx.annotation.NonNull
  public final android.widget.TextView infoText;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout detailsContainer;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout actionsContainer;

  /**
   * Built by ToggleItemBinding.bind from the view under ViewIds.toggleInclude. That view must
   * therefore be a ConstraintLayout holding every child the toggle item requires.
   */
  @androidx.annotation.NonNull
  public final ToggleItemBinding toggleInclude;

  /**
   * Holder built by InputFormBinding.bind from the view under ViewIds.footerInclude.
   */
  @androidx.annotation.NonNull
  public final InputFormBinding footerInclude;

  @androidx.annotation.NonNull
  public final android.widget.Button submitButton;

  @androidx.annotation.NonNull
  public final android.widget.TextView statusText;

  /**
   * Top view returned by getRoot: the view passed to bind, cast to ConstraintLayout.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  /**
   * receiver is the top view. The other parameters follow bind's lookup order, which is why
   * receiver1 and receiver2 sit between scrollView, group and titleInclude.
   */
  private ScreenBinding(
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout receiver,
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout receiver1,
    @androidx.annotation.NonNull android.widget.ScrollView scrollView,
    @androidx.annotation.NonNull androidx.constraintlayout.widget.Group group,
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout receiver2,
    @androidx.annotation.NonNull ConstraintButtonBinding titleInclude,
    @androidx.annotation.NonNull androidx.fragment.app.FragmentContainerView fragmentContainer,
    @androidx.annotation.NonNull com.norravia.ui.view.OlxIndefiniteProgressBar progressBar,
    @androidx.annotation.NonNull android.widget.TextView headerText,
    @androidx.annotation.NonNull android.widget.LinearLayout headerContainer,
    @androidx.annotation.NonNull androidx.constraintlayout.widget.Group infoGroup,
    @androidx.annotation.NonNull android.widget.TextView infoText,
    @androidx.annotation.NonNull android.widget.LinearLayout detailsContainer,
    @androidx.annotation.NonNull android.widget.TextView extraText,
    @androidx.annotation.NonNull android.widget.LinearLayout actionsContainer,
    @androidx.annotation.NonNull ToggleItemBinding toggleInclude,
    @androidx.annotation.NonNull InputFormBinding footerInclude,
    @androidx.annotation.NonNull android.widget.Button submitButton,
    @androidx.annotation.NonNull android.widget.TextView statusText
  ) {
    this.root = receiver;
    this.scrollView = scrollView;
    this.group = group;
    this.titleInclude = titleInclude;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.headerText = headerText;
    this.headerContainer = headerContainer;
    this.infoGroup = infoGroup;
    this.infoText = infoText;
    this.detailsContainer = detailsContainer;
    this.actionsContainer = actionsContainer;
    this.toggleInclude = toggleInclude;
    this.footerInclude = footerInclude;
    this.submitButton = submitButton;
    this.statusText = statusText;
  }

  @androidx.annotation.NonNull
  public static ScreenBinding bind(@androidx.annotation.NonNull android.view.View view) {
    int id;
    // Each null result breaks to the throw below with id still set to the failed lookup. Every
    // view is needed before the constructor call can be reached.
    missingId: {
      id = ViewIds.extraLayout;
      androidx.constraintlayout.widget.ConstraintLayout extraLayout = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(id);
      if (extraLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      android.widget.ScrollView scrollView = (android.widget.ScrollView) view.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.group;
      androidx.constraintlayout.widget.Group group = (androidx.constraintlayout.widget.Group) view.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.extraLayout1;
      androidx.constraintlayout.widget.ConstraintLayout extraLayout1 = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(id);
      if (extraLayout1 == null) {
        break missingId;
      }

      id = ViewIds.titleInclude;
      // Include views are looked up as plain Views; the sub-binding does the typed lookups inside
      // them.
      View titleInclude = view.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      // This runs only after the null check, so the sub-binding always gets a non-null view. Any
      // exception it throws is not caught here and leaves this bind.
      ConstraintButtonBinding binding_titleInclude = ConstraintButtonBinding.bind(titleInclude);

      id = ViewIds.fragmentContainer;
      androidx.fragment.app.FragmentContainerView fragmentContainer = (androidx.fragment.app.FragmentContainerView) view.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      // The cast requires the view under ViewIds.progressBar to be an OlxIndefiniteProgressBar.
      com.norravia.ui.view.OlxIndefiniteProgressBar progressBar = (com.norravia.ui.view.OlxIndefiniteProgressBar) view.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      android.widget.TextView headerText = (android.widget.TextView) view.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.headerContainer;
      android.widget.LinearLayout headerContainer = (android.widget.LinearLayout) view.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ViewIds.infoGroup;
      androidx.constraintlayout.widget.Group infoGroup = (androidx.constraintlayout.widget.Group) view.findViewById(id);
      if (infoGroup == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      android.widget.TextView infoText = (android.widget.TextView) view.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.detailsContainer;
      android.widget.LinearLayout detailsContainer = (android.widget.LinearLayout) view.findViewById(id);
      if (detailsContainer == null) {
        break missingId;
      }

      // extraText must still resolve, or bind throws before reaching actionsContainer.
      id = ViewIds.extraText;
      android.widget.TextView extraText = (android.widget.TextView) view.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      id = ViewIds.actionsContainer;
      android.widget.LinearLayout actionsContainer = (android.widget.LinearLayout) view.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = ViewIds.toggleInclude;
      View toggleInclude = view.findViewById(id);
      if (toggleInclude == null) {
        break missingId;
      }
      // ToggleItemBinding.bind casts this view to ConstraintLayout and requires its icon, title,
      // subtitle, switch, status and container children. Any missing one throws a
      // NullPointerException naming that inner id.
      ToggleItemBinding binding_toggleInclude = ToggleItemBinding.bind(toggleInclude);

      id = ViewIds.footerInclude;
      View footerInclude = view.findViewById(id);
      if (footerInclude == null) {
        break missingId;
      }
      InputFormBinding binding_footerInclude = InputFormBinding.bind(footerInclude);

      id = ViewIds.submitButton;
      android.widget.Button submitButton = (android.widget.Button) view.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      android.widget.TextView statusText = (android.widget.TextView) view.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The top view is cast first. extraLayout and extraLayout1 fill the receiver1 and receiver2
      // slots. Argument order must match the constructor exactly, since many adjacent parameters
      // share a type.
      return new ScreenBinding((androidx.constraintlayout.widget.ConstraintLayout) view, extraLayout, scrollView, group, extraLayout1, binding_titleInclude, fragmentContainer, progressBar, headerText, headerContainer, infoGroup, infoText, detailsContainer, extraText, actionsContainer, binding_toggleInclude, binding_footerInclude, submitButton, statusText);
    }
    // getResourceName throws Resources.NotFoundException for an id with no resource, so that
    // exception would replace the NullPointerException below.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
