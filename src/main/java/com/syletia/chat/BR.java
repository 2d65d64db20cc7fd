/*
 * Holds int ids for data binding variables, with 0 for all of them. Other code such as
 * BindingFields reads its constants by name.
 */
package com.syletia.chat;

/** Ids of the chat layouts' binding variables; 0 stands for all of them. */
public class BR {
  public static final int _all = 0;

  /**
   * Ids run from 1 to 30 in alphabetical order of the names, so adding a name shifts the ids after
   * it; use the constants, never the numbers.
   */
  public static final int actions = 1;
  public static final int adapter = 2;
  public static final int cancelListener = 3;
  public static final int categoryActions = 4;
  public static final int clickCallback = 5;
  public static final int conversationModel = 6;
  public static final int conversationViewModel = 7;
  public static final int cvViewModel = 8;
  public static final int dateFormatter = 9;
  public static final int enabledProvider = 10;
  public static final int error = 11;
  public static final int firstValue = 12;
  public static final int formViewModel = 13;
  public static final int fourthValue = 14;
  public static final int headerClickAction = 15;
  public static final int longClickCallback = 16;
  public static final int onBackClick = 17;
  public static final int onClickAction = 18;
  public static final int onFilterAction = 19;
  public static final int onItemSelectedAction = 20;
  public static final int onNewAction = 21;
  public static final int onRefreshAction = 22;
  public static final int onSearchAction = 23;
  public static final int onSendClick = 24;
  public static final int position = 25;
  public static final int retryAction = 26;
  public static final int retryListener = 27;
  public static final int secondValue = 28;
  public static final int thirdValue = 29;
  public static final int viewModel = 30;
  /**
   * Stands after viewModel, out of alphabetical order; its value is one above the highest other
   * id.
   */
  public static final int count = 31;
}
