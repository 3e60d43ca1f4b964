/*
 * Declares an empty public class whose only member is a public no-argument constructor.
 */
package com.dalritor.games;

public class DataBindingTriggerClass {
  public DataBindingTriggerClass() {
  }
}
