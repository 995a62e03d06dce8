/*
 * Ids of the bound variables; the app's DataBinderMapperImpl turns each id back into this same
 * name.
 */
package com.tortenex.compassfindtheway;

public class BR {
  public static final int _all = 0;
  public static final int customCompass = 1;
  public static final int data = 2;
  public static final int index = 3;
  public static final int info = 4;
  public static final int listener = 5;
  public static final int mapInfo = 6;
}
