/*
 * Variable ids for data binding in this module; the mapper turns id 0 back into the name "_all".
 */
package com.nordadex.uikit;

public class BR {
  public static final int _all = 0;
}
