/*
 * Stand-in for Microsoft WFC's OpenFileDialog, which no registry serves: a console replacement of
 * the file dialog with only the members the plug-in uses. runDialog shows the selected filter's
 * name and reads a file name from standard input; an empty line or the end of input is Cancel.
 */
package com.ms.wfc.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class OpenFileDialog {
  private String defaultExt = "";
  private String[] filter;
  private int filterIndex = 1;
  private String fileName;

  public void setDefaultExt(String value) {
    defaultExt = value;
  }

  /** Takes the "Name|pattern|Name|pattern" form. */
  public void setFilter(String value) {
    filter = value.split("\\|");
  }

  /** 1-based: 1 is the filter's first name and pattern. */
  public void setFilterIndex(int value) {
    filterIndex = value;
  }

  public String[] getFileNames() {
    return new String[] {fileName};
  }

  public int showDialog() {
    return runDialog(0, 0) ? DialogResult.OK : DialogResult.CANCEL;
  }

  protected boolean runDialog(int hwnd, int dwFlags) {
    System.out.print(filter[2 * (filterIndex - 1)] + ": ");
    System.out.flush();
    String line;
    try {
      line = new BufferedReader(new InputStreamReader(System.in)).readLine();
    } catch (IOException exc) {
      line = null;
    }
    if (line == null || line.trim().isEmpty())
      return false;
    fileName = line.trim();
    if (new File(fileName).getName().indexOf('.') < 0 && !defaultExt.isEmpty())
      fileName += "." + defaultExt;
    return true;
  }
}
