/*
 * Holds one int id per binding variable name used by this module's layouts. Binding code passes
 * these ids to say which variable a value belongs to.
 */
package pl.norravia.resources;

/** Ids of the binding variables of this module's layouts; 0 stands for all of them. */
public class BR {
  public static final int _all = 0;

  /**
   * Ids run from 1 to 51 in alphabetical order of the names, one per name, with none repeated.
   */
  public static final int aboutListener = 1;
  public static final int advert = 2;
  public static final int advertFragment = 3;
  public static final int businessFlag = 4;
  public static final int cancelAction = 5;
  public static final int cardModel = 6;
  public static final int categories = 7;
  public static final int clickListener = 8;
  public static final int contactListener = 9;
  public static final int content = 10;
  public static final int countCallback = 11;
  public static final int cvvField = 12;
  public static final int flag = 13;
  public static final int fragment = 14;
  public static final int item = 15;
  public static final int label = 16;
  public static final int listener = 17;
  public static final int loading = 18;
  /**
   * Adding a name in between shifts the ids of every later name, so code should refer to the
   * fields and never to their numbers.
   */
  public static final int minusClickAction = 19;
  public static final int model = 20;
  public static final int noResultDistance = 21;
  public static final int onAccept = 22;
  public static final int onCancel = 23;
  public static final int onCategoryClick = 24;
  public static final int onClickAction = 25;
  public static final int onClose = 26;
  public static final int onCloseAction = 27;
  public static final int onConfirm = 28;
  public static final int onLinkClick = 29;
  public static final int onNextStep = 30;
  public static final int onPrimaryAction = 31;
  public static final int onPrimaryClick = 32;
  public static final int onReject = 33;
  public static final int onRetryAction = 34;
  public static final int onSecondaryAction = 35;
  public static final int onSecondaryClick = 36;
  public static final int onSuggestionClickAction = 37;
  public static final int paymentMethod = 38;
  public static final int plusClickAction = 39;
  public static final int primaryText = 40;
  public static final int promoted = 41;
  public static final int retryAction = 42;
  public static final int retryCallback = 43;
  public static final int secondaryText = 44;
  public static final int selected = 45;
  public static final int shippingMethod = 46;
  public static final int shop = 47;
  public static final int suggestion = 48;
  public static final int transaction = 49;
  public static final int value = 50;
  /**
   * viewModel has the highest id, 51, because it is last in alphabetical order.
   */
  public static final int viewModel = 51;
}
