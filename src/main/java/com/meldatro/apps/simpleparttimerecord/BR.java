/*
 * These ids must match the cases in DataBinderMapperImpl.convertBrIdToString and the ids checked
 * in each binding's setVariable.
 */
package com.meldatro.apps.simpleparttimerecord;

/** Binding variable ids, as the data-binding compiler numbers them. */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 2;

  public static final int holder = 3;

  public static final int note = 4;

  public static final int viewModel = 6;
}
