/*
 * Maps each binding variable name to a fixed int id, which binding code uses in setVariable and
 * change notifications instead of the name. Ids run without gaps from 0 to 26, and each is unique.
 */
package com.jaltatia.tpdiscover;

/**
 * Ids of the binding variables of this module's layouts (the data binding compiler's BR). 0 to 17
 * are the ids DataBinderMapperImpl.convertBrIdToString names; the rest are variables of further
 * binding layouts.
 */
public class BindingVariables {
  /**
   * The data binding library reserves 0 for notifying that every variable changed.
   */
  public static final int _all = 0;

  /**
   * isFilted and isFiltered (14) are separate ids; each layout matches only the exact name it
   * declares.
   */
  public static final int isFilted = 1;

  public static final int product = 2;

  public static final int newCase = 3;

  public static final int isPopup = 4;

  public static final int searchCase = 5;

  public static final int history = 6;

  public static final int secondary = 7;

  public static final int greatCase = 8;

  public static final int primaryProduct = 9;

  public static final int isFavored = 10;

  public static final int vm = 11;

  public static final int isCaseFavored = 12;

  public static final int isSelected = 13;

  public static final int isFiltered = 14;

  public static final int isHistory = 15;

  public static final int isProductFavored = 16;

  public static final int primary = 17;

  public static final int favorite = 18;

  public static final int checked = 19;

  public static final int historyCase = 20;

  public static final int selected = 21;

  public static final int searchProduct = 22;

  public static final int newProduct = 23;

  public static final int primaryClassification = 24;

  public static final int secondaryClassification = 25;

  public static final int viewModel = 26;
}
