/*
 * Reads a text file of coordinates and turns it into polylines through createPLine. bcadmain lets
 * the user pick a file and calls BuildPolyLine, first setting the transform to identity when the
 * arguments are "w". BuildPolyLine joins the file's lines, splits the text on '#' into one chunk
 * per polyline, and cleans each chunk with Filter. It then parses the chunk's numbers as X, Y, Z
 * triples.
 */
import com.ms.wfc.ui.DialogResult;
import com.ms.wfc.ui.OpenFileDialog;

import java.io.RandomAccessFile;
import java.util.StringTokenizer;

class PolyLineBuilder extends bCAD {
  /**
   * Collapses runs of spaces, tabs and line breaks into one space and turns commas into dots, so
   * "1,5\t\t2" becomes "1.5 2".
   */
  public static String Filter(String source) {
    int sourceIndex = 0;
    StringBuffer filteredBuffer = new StringBuffer();
    int sourceLength = source.length();
    int previousWasSpace = 0;
    int skipToEndOfLine = 0;  // flag for skipping characters

    while (sourceIndex < sourceLength) {
      int nextChar = source.charAt(sourceIndex++);

      if (nextChar == '\n' || nextChar == '\t' || nextChar == '\r') {
        skipToEndOfLine = 0;
        if (previousWasSpace == 0)
          nextChar = ' ';   // replace by space
        else
          continue;
      }

      // The slash and every later character are dropped until a newline, tab or carriage return
      // clears the flag; that character is still kept as a single space.
      if (nextChar == '/')
        skipToEndOfLine = 1; // skip to end of line (until "\n" encountered)

      if (skipToEndOfLine == 1)
        continue;         // continue until "\n" encountered ("\n" wasn't reached yet)

      if (nextChar != 0) {
        if (nextChar == ' ') { // the nextChar is a space
          if (previousWasSpace == 1)
            //skip this space - if the previous char was also a space
            continue;
          else
            // if the previous char wasn't a space -> we'll copy it later
            previousWasSpace = 1;
        } else
          previousWasSpace = 0;  //the nextChar is not a space/no need to skip it

        // copy nextChar to the (filtered) StringBuffer
        if (nextChar == ',') // replace comma by dot
          nextChar = '.';

        filteredBuffer.append((char) nextChar);
      }
    }
    return filteredBuffer.toString();
  }

  public PolyLineBuilder() {
  }

  public long getVersion() {
    return 0x19981119L;
  }

  /**
   * Returns false when the file is empty or cannot be read, before any transform change; a token
   * that is not a number throws NumberFormatException.
   */
  public boolean BuildPolyLine(String fileName, long currentAppWnd, boolean changeTform) { // if TRUE => SetIdentity
    StringBuffer sb_coords = new StringBuffer();

    try (RandomAccessFile raF = new RandomAccessFile(fileName, "r")) {
      long len = raF.length();
      long pos = 0L;
      if (len == 0L)
        return false;

      while (pos < len) {
        sb_coords.append(raF.readLine()).append('\n');
        pos = raF.getFilePointer();
      }
    } catch (Exception exc) {
      return false;
    }

    if (changeTform)
      setTformIdentity(currentAppWnd);

    StringTokenizer pline_STok, point_STok;
    pline_STok = new StringTokenizer(sb_coords.toString(), "#", false);

    while (pline_STok.hasMoreTokens()) {
      point_STok = new StringTokenizer(Filter(pline_STok.nextToken()), " ", false);
      int m = point_STok.countTokens(); // the number of CoordX, CoordY and CoordZ; could be unsynchronized
      if (m == 0) continue;  // empty polyline - nothing to create
      // Leftover tokens beyond whole triples are ignored: 7 tokens give n = 6.
      int n = 3 * (m / 3); // resets to %3 value -> the array length must be properly set (the array have to be %3 too)
      double[] arrPLine = new double[n]; //coordin
      int i = 0;
      while (i < n)
        arrPLine[i++] = new Double(point_STok.nextToken()).doubleValue();

      createPLine(currentAppWnd, arrPLine);
    }
    return true;
  }

  public void bcadmain(long currentAppWnd) {
    boolean changeTform = false;
    String bcadArgs = getArguments();
    if (bcadArgs.trim().equals("w"))
      changeTform = true;

    OFD openDialog = new OFD();
    openDialog.setDefaultExt("xyz");
    openDialog.setFilter("Coordinate files (*.xyz)|*.xyz|Text files (*.txt)|*.txt|All files (*.*)|*.*");
    openDialog.setFilterIndex(2);
    if (openDialog.showDialog() == DialogResult.OK)
      BuildPolyLine(openDialog.getFileNames()[0], currentAppWnd, changeTform);
  }

  class OFD extends OpenFileDialog { // registers the dialog window with bCAD while it is shown

    protected boolean runDialog(int hwnd, int dwFlags) {
      // The window is registered before the dialog runs and unregistered only after
      // super.runDialog returns.
      registerRootWindow(hwnd);
      boolean ret = super.runDialog(hwnd, dwFlags);
      unregisterRootWindow(hwnd);
      return ret;
    }
  }
}
