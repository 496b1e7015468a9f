/*
 * Stand-in for the bCAD CAD program that loads the plug-in, which cannot be had here. It keeps
 * only the members the plug-in calls and remembers what was done: whether the transform was set to
 * identity, and each polyline's coordinates. main does the host's part: its arguments are the
 * command's arguments, and it runs the plug-in's command and prints what was drawn.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class bCAD {
  String arguments = "";
  boolean tformIdentity = false;
  final List<double[]> plines = new ArrayList<double[]>();

  public String getArguments() {
    return arguments;
  }

  public void setTformIdentity(long currentAppWnd) {
    tformIdentity = true;
  }

  public void createPLine(long currentAppWnd, double[] coords) {
    plines.add(coords);
  }

  public static void registerRootWindow(int hwnd) {
  }

  public static void unregisterRootWindow(int hwnd) {
  }

  public static void main(String[] args) {
    PolyLineBuilder plugin = new PolyLineBuilder();
    plugin.arguments = String.join(" ", args);
    System.out.println("version 0x" + Long.toHexString(plugin.getVersion()));
    plugin.bcadmain(0L);
    System.out.println("identity transform: " + plugin.tformIdentity);
    for (double[] pline : plugin.plines)
      System.out.println("polyline " + Arrays.toString(pline));
  }
}
