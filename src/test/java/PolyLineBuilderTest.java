/*
 * Tests PolyLineBuilder by the host state it leaves behind. Each test writes input into a fresh
 * temporary file, then runs Filter, BuildPolyLine or bcadmain, and checks the recorded polylines
 * and the tformIdentity flag. The bcadmain tests answer the console file dialog through System.in.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PolyLineBuilderTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  PolyLineBuilder builder = new PolyLineBuilder();

  /**
   * Writes text as US-ASCII into a new file in the rule's folder, which is removed after each
   * test, and returns its path.
   */
  String file(String text) throws Exception {
    File f = folder.newFile();
    Files.write(f.toPath(), text.getBytes("US-ASCII"));
    return f.getPath();
  }

  /**
   * Compares exactly (delta 0), so calling it with no arguments asserts that nothing was drawn.
   */
  void assertDrawn(double[]... plines) {
    assertEquals(plines.length, builder.plines.size());
    for (int i = 0; i < plines.length; i++)
      assertArrayEquals(plines[i], builder.plines.get(i), 0);
  }

  /**
   * "#" splits the two polylines. The second chunk gives seven numbers, 1.5 2 3 4 5 6 7, so only
   * two whole triples are kept and the 7 is dropped.
   */
  static final String TWO_PLINES = "0 0 0\n10 0 0 / second point\n10 10 0\n#\n1,5 2 3\r\n4 5 6 7\n";

  @Test
  public void filterFoldsSpacesTurnsCommasAndDropsComments() {
    // Tabs and runs of spaces fold into one space, text from "/" to the line end is cut, and the
    // newline becomes a space.
    assertEquals("1.5 2 3 4", PolyLineBuilder.Filter("1,5\t\t2  3/ x y\n4"));
    assertEquals("1 2 3 4", PolyLineBuilder.Filter("1 2 3/ x \n4"));
  }

  @Test
  public void buildPolyLineDrawsEachChunkAsWholeTriples() throws Exception {
    assertTrue(builder.BuildPolyLine(file(TWO_PLINES), 0L, true));
    assertTrue(builder.tformIdentity);
    assertDrawn(new double[] {0, 0, 0, 10, 0, 0, 10, 10, 0}, new double[] {1.5, 2, 3, 4, 5, 6});
  }

  @Test
  public void buildPolyLineLeavesDrawingAloneForEmptyOrMissingFile() throws Exception {
    assertFalse(builder.BuildPolyLine(file(""), 0L, true));
    assertFalse(builder.BuildPolyLine(folder.getRoot() + "/missing.xyz", 0L, true));
    assertFalse(builder.tformIdentity);
    assertDrawn();
  }

  @Test(expected = NumberFormatException.class)
  public void buildPolyLineThrowsOnTokenThatIsNoNumber() throws Exception {
    builder.BuildPolyLine(file("1 2 x"), 0L, false);
  }

  @Test
  public void bcadmainDrawsChosenFileAfterIdentityTransform() throws Exception {
    builder.arguments = " w ";
    System.setIn(new ByteArrayInputStream((file(TWO_PLINES) + "\n").getBytes()));
    builder.bcadmain(0L);
    assertTrue(builder.tformIdentity);
    assertEquals(2, builder.plines.size());
  }

  @Test
  public void bcadmainDrawsNothingWhenDialogIsCancelled() {
    // An empty line makes the dialog return Cancel.
    System.setIn(new ByteArrayInputStream("\n".getBytes()));
    builder.bcadmain(0L);
    assertDrawn();
  }
}
