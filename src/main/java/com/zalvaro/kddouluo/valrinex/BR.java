/*
 * Holds the binding-resource id constants; only _all, with id 0, exists.
 */
package com.zalvaro.kddouluo.valrinex;

public class BR {
  public static final int _all = 0;
}
