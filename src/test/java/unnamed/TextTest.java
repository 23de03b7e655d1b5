/*
 * Tests the text reader and search screens through the emulator: opening book.txt at a character
 * offset, turning pages by keys, by a press on the on-screen previous button and by a held key,
 * and searching by typed keypad input that lists matching links. find locates a phrase in the book
 * as SearchParser reads it, and assertShows checks the phrase lies on the page the Label shows,
 * using its lines, pageSize and page fields. One test times a StatePoller's repeated firing while
 * a key is held.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.minix.TextScreen;

public class TextTest
{
   static int find(String pattern, int from) throws Exception
   {
      // Called only for its effect, before SearchParser reads the book.
      Emulator.canvas();
      return SearchParser.readText(new SearchParser(null), "book.txt").indexOf(pattern, from);
   }

   static Label label() throws Exception
   {
      return (Label) Emulator.field(Emulator.root(), "label");
   }

   static int page(Label l)
   {
      return (Integer) Emulator.field(l, "page");
   }

   /** The label's page shows the phrase. */
   static void assertShows(String phrase) throws Exception
   {
      Label l = label();
      String[] lines = (String[]) Emulator.field(l, "lines");
      int size = (Integer) Emulator.field(l, "pageSize");
      String shown = "";
      for (int i = page(l) * size; i < lines.length && i < (page(l) + 1) * size; i++)
      {
         shown += lines[i];
      }
      assertTrue(shown, shown.contains(phrase));
   }

   /** Types the keys into the search editor ('R' is RIGHT) and commits them. */
   static ComponentList search(String keys) throws Exception
   {
      Emulator.home();
      Emulator.link("widget:search:search.xml");
      return type(keys);
   }

   static ComponentList type(String keys) throws Exception
   {
      for (char k : keys.toCharArray())
      {
         Emulator.key(k == 'R' ? -4 : k);
      }
      // -5 commits, and the list of the screen then on top is returned.
      Emulator.key(-5);
      return FormTest.page();
   }

   @Test
   public void textOpensAtTheOffsetAndTurnsPages() throws Exception
   {
      Emulator.home();
      // The offset is the index of the first "passed", so the opened page must hold it.
      Emulator.link("widget:text:book.txt:The Book:" + find("passed", 0) + ":");
      assertEquals("The Book", ((Hyperlink) Emulator.field(Emulator.root(), "title")).getText());
      assertShows("passed");
      Label l = label();
      int p = page(l);
      Button previous = (Button) Emulator.field(l, "previous");
      AttributeRegistry theme = AttributeRegistry.getInstance();
      // The previous button is an ArrowKeyBehavior drawn with the theme's KEYBOARD painters for
      // its up and down states.
      assertTrue(previous instanceof ArrowKeyBehavior && Emulator.field(previous, "painter") == theme.getPainter("KEYBOARD")
            && Emulator.field(previous, "downPainter") == theme.getPainter("KEYBOARD-DOWN"));
      Emulator.key(-4);
      // -4 turns forward a page; a press and release on the previous button turns back, and -3
      // turns back once more.
      assertEquals(p + 1, page(l));
      int x = l.getX() + previous.getX() + 2;
      int y = l.getY() + previous.getY() + 2;
      Emulator.run(() -> {
         Widget.canvas.pointerPressed(x, y);
         Widget.canvas.pointerReleased(x, y);
      });
      assertEquals(p, page(l));
      Emulator.key(-3);
      assertEquals(p - 1, page(l));
      // The key is pressed without release; reaching p+1 from p-1 takes two turns, proving holding
      // repeats, and the release in finally stops it.
      Emulator.run(() -> Widget.canvas.keyPressed(-4));
      try
      {
         FormTest.await(() -> page(l) >= p + 1);
      }
      finally
      {
         Emulator.run(() -> Widget.canvas.keyReleased(-4));
      }
   }

   @Test
   public void searchAsksForAPatternListsItsLinksAndOpensTheMatch() throws Exception
   {
      Emulator.home();
      Emulator.link("widget:search:search.xml");
      TextEditor editor = (TextEditor) Emulator.root();
      assertTrue(editor.isInputPending());
      // -5 with nothing typed leaves the editor on top; after another -5 the keys 9338 are typed
      // and committed.
      Emulator.key(-5);
      assertSame(editor, Emulator.root());
      Emulator.key(-5);
      ComponentList c = type("9338");
      // The editor is gone, leaving the start page and the result list.
      assertFalse(Emulator.screens().contains(editor));
      assertEquals(2, Emulator.screens().size());
      assertEquals("The Book", ((Hyperlink) c.get(0)).getText());
      assertEquals("Page two", ((Hyperlink) c.get(1)).getText());
      Emulator.key(-5);
      assertTrue(Emulator.root() instanceof TextScreen);
      assertShows("wet");
      // Back, down and -5 open the second result, page two.
      Emulator.key(-7);
      Emulator.key(-2);
      Emulator.key(-5);
      assertEquals("Page two", ((Hyperlink) FormTest.page().get(0)).getText());
   }

   @Test
   public void heldButtonRepeatsAfterTheDelayThenEveryPeriodUntilReleased() throws Exception
   {
      StatePoller button = new StatePoller();
      Vector<Long> times = new Vector<>();
      button.addChangeListener((ActionListener) e -> times.add(System.currentTimeMillis()));
      long start = System.currentTimeMillis();
      // Key type 1 presses and type 2 releases.
      Emulator.run(() -> button.handleKey(1, -4, 5, false));
      try
      {
         FormTest.await(() -> times.size() >= 3);
      }
      finally
      {
         Emulator.run(() -> button.handleKey(2, -4, 5, false));
      }
      int fired = times.size();
      Thread.sleep(500);
      assertEquals(fired, times.size());
      // The first firing comes at least 790 ms after the press, the next two within 700 ms of it,
      // and none in the 500 ms after release.
      assertTrue(times.get(0) - start >= 790);
      assertTrue(times.get(2) - times.get(0) < 700);
   }

   @Test
   public void severalMatchesListEachOpeningAtItsMatch() throws Exception
   {
      search("#64447772");
      // -5 opens the first result, which lists the four matches.
      Emulator.key(-5);
      ComponentList c = FormTest.page();
      assertEquals(4, c.getCount());
      for (int i = 0, at = -1; i < 4; i++)
      {
         // Each find starts one past the previous match, so the links follow the book's order,
         // titled by offset and book title.
         at = find("Mira", at + 1);
         assertEquals(at + " - The Book", ((Hyperlink) c.get(i)).getText());
      }
      // Down and -5 open the second match, which must be on the page shown.
      Emulator.key(-2);
      Emulator.key(-5);
      assertShows("Mira sat");
   }

   @Test
   public void offsetMinusOneOpensAtTheSnippetOrTheStart() throws Exception
   {
      search("22666R66655");
      // This search's result opens the text directly at its match.
      Emulator.key(-5);
      assertTrue(Emulator.root() instanceof TextScreen);
      assertShows("The Keeper");
      // With offset -1 and a snippet, the text opens where the snippet is.
      Emulator.link("widget:text:book.txt:The Book:-1:harbour");
      assertShows("harbour");
      // After a search with no match, another -5 keeps the same list on top.
      ComponentList c = search("9999");
      Emulator.key(-5);
      assertSame(c, FormTest.page());
   }
}
