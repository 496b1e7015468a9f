/*
 * Stand-in for Microsoft WFC's DialogResult, which no registry serves: the two results the
 * plug-in's file dialog gives.
 */
package com.ms.wfc.ui;

public class DialogResult {
  public static final int OK = 1;
  public static final int CANCEL = 2;
}
