/*
 * Gives each BR id a second name here; each field takes its value from the matching BR constant.
 * Because the BR fields are constant int expressions, these are compile-time constants too, and
 * Java inlines them into callers, so code using them must be recompiled when BR changes.
 */
package com.syletia.chat;

/** The binding variable ids under the names the chat bindings use; the values are those of {@link BR}. */
public final class BindingFields {
  /**
   * Both all and _all equal BR._all, which is 0.
   */
  public static final int all = BR._all;
  public static final int _all = BR._all;

  public static final int actions = BR.actions;
  public static final int adapter = BR.adapter;
  public static final int cancelListener = BR.cancelListener;
  public static final int categoryActions = BR.categoryActions;
  /**
   * Placed alphabetically here, unlike in BR, but its value is still BR.count, which is 31.
   */
  public static final int count = BR.count;
  public static final int clickCallback = BR.clickCallback;
  public static final int conversationModel = BR.conversationModel;
  public static final int conversationViewModel = BR.conversationViewModel;
  public static final int cvViewModel = BR.cvViewModel;
  public static final int dateFormatter = BR.dateFormatter;
  public static final int enabledProvider = BR.enabledProvider;
  public static final int error = BR.error;
  public static final int firstValue = BR.firstValue;
  public static final int formViewModel = BR.formViewModel;
  public static final int fourthValue = BR.fourthValue;
  public static final int headerClickAction = BR.headerClickAction;
  public static final int longClickCallback = BR.longClickCallback;
  public static final int onBackClick = BR.onBackClick;
  public static final int onClickAction = BR.onClickAction;
  public static final int onFilterAction = BR.onFilterAction;
  public static final int onItemSelectedAction = BR.onItemSelectedAction;
  public static final int onNewAction = BR.onNewAction;
  public static final int onRefreshAction = BR.onRefreshAction;
  public static final int onSearchAction = BR.onSearchAction;
  public static final int onSendClick = BR.onSendClick;
  public static final int position = BR.position;
  public static final int retryAction = BR.retryAction;
  public static final int retryListener = BR.retryListener;
  public static final int secondValue = BR.secondValue;
  public static final int thirdValue = BR.thirdValue;
  public static final int viewModel = BR.viewModel;

  /**
   * Private, so the class only holds constants and has no instances.
   */
  private BindingFields() {
  }
}
