/*
 * Drives pages built from markup through the emulator and checks how their form items behave:
 * links and widget commands open screens and back returns, text fields take keypad input and
 * commit it, checkboxes toggle, radios exclude one another within one page, and selects show their
 * options as a layer. The helpers work as a chain: open returns home and then opens the start page
 * or pushes a built page, focus presses the next-item key until an index holds the focus, and item
 * and checked read the state inside a NamedItem. await polls a condition for up to ten seconds so
 * timer-driven behaviour can be checked. One test instead checks two Schedulers' timing and a
 * restart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.minix.Midlet;
import org.minix.NamedItem;
import org.minix.TransferScreen;

public class FormTest
{
   /**
    * Parses the markup with a new PageBuilder and a null second argument; the cast means markup
    * that yields another screen type fails here with ClassCastException.
    */
   static TransferScreen build(String markup)
   {
      return (TransferScreen) new PageBuilder().readPage(new StringReader(markup), null);
   }

   static ComponentList page() throws Exception
   {
      // Reads the list of whatever screen is at the root now, so it throws ClassCastException
      // while a non-page screen, such as a text widget, is on top.
      return ((TransferScreen) Emulator.root()).getContainer();
   }

   /** A fresh start page, or the markup's page, on top of the start page. */
   static ComponentList open(String markup) throws Exception
   {
      // Going home first gives each test the same base stack, so screen counts taken afterwards
      // are relative to the start page.
      Emulator.home();
      if (markup == null)
      {
         Emulator.link("index.xml");
      }
      else
      {
         Emulator.run(() -> Midlet.instance.getPaging().push(build(markup)));
      }
      return page();
   }

   static void focus(ComponentList c, int i) throws Exception
   {
      // Key -2 moves the focus forward; the 30-press cap ends the loop if item i never takes the
      // focus, so a wrong index fails in the caller's assertions instead of hanging.
      for (int n = 0; n < 30 && c.getFocused() != c.get(i); n++)
      {
         Emulator.key(-2);
      }
   }

   static Widget item(ComponentList c, int i)
   {
      // Holds only for entries wrapped in NamedItem, as the form inputs are; the inner Widget
      // carries the input's state.
      return ((NamedItem) c.get(i)).getItem();
   }

   static boolean checked(ComponentList c, int i)
   {
      // The cast holds for checkbox and radio items, whose checked flag is read directly.
      return ((TimerState) item(c, i)).checked;
   }

   static String names(ItemScreen s)
   {
      // Each name is followed by one space, so three options give "German English French ", the
      // exact form the assertions compare.
      String names = "";
      for (Object i : ItemScreen.getItems(s))
      {
         names += ((ListItem) i).getName() + " ";
      }
      return names;
   }

   static void await(BooleanSupplier condition) throws Exception
   {
      // The condition is tested before each 20 ms sleep, and the assertion fails the test once ten
      // seconds pass without it holding.
      for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20))
      {
         assertTrue("timed out", System.currentTimeMillis() < end);
      }
   }

   @Test
   public void buildsAPageFromMarkup() throws Exception
   {
      // Standard output is captured to check the missing-image message; it is swapped only inside
      // the run and restored in finally, so a parse failure cannot leave it redirected.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // A one-slot array carries the page out of the lambda, which cannot assign to a local
      // variable.
      TransferScreen[] p = new TransferScreen[1];
      Emulator.run(() -> {
         PrintStream old = System.out;
         System.setOut(new PrintStream(out, true));
         try
         {
            p[0] = build("<p class='title'>T</p><p class='none'>U</p><img src='picture.png'/><img src='secure:picture.sec'/>"
                  + "<img src='s:picture.sec'/><img src='gone.png'/><hr/><a href='page2.xml'>L</a><input type='text' value='v'/>"
                  + "<input type='checkbox' value='C' checked='true'/><input type='radio' value='R'/><select><option value='a'>A</option>"
                  + "</select><widget command='page:footer.xml'/><widget command='text:book.txt:B:0:'/>");
         }
         finally
         {
            System.setOut(old);
         }
      });
      ComponentList c = p[0].getContainer();
      String types = "";
      for (int i = 0; i < c.getCount(); i++)
      {
         types += c.get(i).getClass().getSimpleName() + " ";
      }
      // The missing image adds no component and only prints a message; the page: command inlines
      // footer.xml's link and rule after the select, and the text: command adds a TextScreen.
      assertEquals("Hyperlink Hyperlink ImageView ImageView ImageView HorizontalRule Hyperlink NamedItem NamedItem NamedItem "
            + "ListPanel Hyperlink HorizontalRule TextScreen ", types);
      assertSame(Midlet.instance.getStyleParser().getStyles().get("title"), c.get(0).getStyle());
      // A class with no matching style leaves the component's style null.
      assertTrue(c.get(0).getStyle() != null && c.get(1).getStyle() == null);
      assertEquals("page2.xml", c.get(6).getAction());
      assertEquals("v", ((TextField) item(c, 7)).getText());
      assertTrue(checked(c, 8) && !checked(c, 9) && ((ListPanel) c.get(10)).size() == 1);
      assertEquals("The end of the page.", ((Hyperlink) c.get(11)).getText());
      assertTrue(out.toString(), out.toString().contains("Image not found: gone.png"));
   }

   @Test
   public void linksOpenPagesAndWidgetsAndBackReturns() throws Exception
   {
      // On the start page item 5 links to page two and item 6 opens the text widget titled The
      // Book; -5 activates the focused item and -7 goes back.
      ComponentList c = open(null);
      int n = Emulator.screens().size();
      focus(c, 5);
      Emulator.key(-5);
      assertEquals("Page two", ((Hyperlink) page().get(0)).getText());
      // Following a link adds exactly one screen; going back restores the very same list object
      // rather than a rebuilt one.
      assertEquals(n + 1, Emulator.screens().size());
      Emulator.key(-7);
      assertSame(c, page());
      focus(c, 6);
      Emulator.key(-5);
      assertEquals("The Book", ((Hyperlink) Emulator.field(Emulator.root(), "title")).getText());
      Emulator.key(-7);
      assertSame(c, page());
      assertEquals(n, Emulator.screens().size());
   }

   @Test
   public void textFieldTypesBlinksCommitsAndResetsOnLeaving() throws Exception
   {
      ComponentList c = open(null);
      TransferScreen p = (TransferScreen) Emulator.root();
      // Item 10 of the start page is the text field.
      TextField f = (TextField) item(c, 10);
      focus(c, 10);
      // Activating the field starts editing: the screen reports input pending and the field is
      // marked changed.
      Emulator.key(-5);
      assertTrue(p.isInputPending() && f.changed);
      for (char k : "44#33".toCharArray())
      {
         Emulator.key(k);
      }
      assertEquals("hE", f.getText());
      // The cursor hiding and then showing again proves the blink timer runs while editing.
      await(() -> !f.visible);
      await(() -> f.visible);
      // A second -5 commits, keeping the text and leaving the cursor at its end, 2.
      Emulator.key(-5);
      assertFalse(p.isInputPending() || f.changed);
      assertEquals("hE", f.getText());
      assertEquals(2, f.cursor);
      // Moving the focus away resets the cursor to 0, and the last wait checks the blink timer's
      // thread ends.
      Emulator.key(-2);
      assertFalse(f.isFocused());
      assertEquals(0, f.cursor);
      await(() -> Emulator.field(f.timer, "thread") == null);
   }

   @Test
   public void checkboxesToggleRadiosExcludeAndOnclickRuns() throws Exception
   {
      ComponentList c = open("<input type='checkbox' value='C' onclick='page2.xml'/><input type='radio' value='A' checked='true'/>"
            + "<input type='radio' value='B'/>");
      int n = Emulator.screens().size();
      // The checkbox is the first item and already focused, so -5 checks it and its onclick pushes
      // page two.
      Emulator.key(-5);
      assertTrue(checked(c, 0));
      assertEquals(n + 1, Emulator.screens().size());
      // After back, a second click and another back, the box is unchecked again.
      Emulator.key(-7);
      Emulator.key(-5);
      Emulator.key(-7);
      assertFalse(checked(c, 0));
      focus(c, 2);
      Emulator.key(-5);
      // Checking radio B unchecks radio A.
      assertTrue(checked(c, 2) && !checked(c, 1));
   }

   @Test
   public void selectOpensItsOptionsAndShowsTheChoice() throws Exception
   {
      ComponentList c = open(null);
      // Item 15 of the start page is the select.
      ListPanel s = (ListPanel) c.get(15);
      focus(c, 15);
      Emulator.key(-5);
      // The options appear as a canvas layer rather than a new screen.
      ItemScreen l = (ItemScreen) Emulator.layers().get(0);
      assertEquals("German English French ", names(l));
      // Moving down and choosing closes the layer, sets selectedIndex to 0 and drops the chosen
      // English from the shown options.
      Emulator.key(-2);
      Emulator.key(-5);
      assertTrue(Emulator.layers().isEmpty());
      assertEquals(0, Emulator.field(s, "selectedIndex"));
      assertEquals("German French ", names(l));
   }

   @Test
   public void schedulerRunsIdleFirstAndANotifyRestartsTheWait() throws Exception
   {
      AtomicInteger idle = new AtomicInteger();
      AtomicInteger busy = new AtomicInteger();
      Scheduler a = new Scheduler(idle::incrementAndGet, 0, 2000, true);
      Scheduler b = new Scheduler(busy::incrementAndGet, 2000, 2000, false);
      long start = System.currentTimeMillis();
      try
      {
         a.setRunning(true);
         b.setRunning(true);
         // a has run once while b has not yet run.
         await(() -> idle.get() > 0);
         assertEquals(0, busy.get());
         Thread.sleep(500);
         long notified = System.currentTimeMillis();
         // The restart comes half a second into a's wait; a's next run must come 1000 to 3000 ms
         // after it, and b's first run within 3.5 s of the start.
         a.restart();
         await(() -> idle.get() > 1);
         long waited = System.currentTimeMillis() - notified;
         assertTrue(waited + " ms", waited >= 1000 && waited < 3000);
         await(() -> busy.get() > 0);
         assertTrue(System.currentTimeMillis() - start < 3500);
      }
      finally
      {
         // Both are stopped even on failure, and the final wait checks their threads exit.
         a.setRunning(false);
         b.setRunning(false);
      }
      await(() -> Emulator.field(a, "thread") == null && Emulator.field(b, "thread") == null);
   }

   @Test
   public void selectWithSeveralSelectedShowsTheLastAndRunsOnchangeOnlyOnAChoice() throws Exception
   {
      ComponentList c = open("<select onchange='page2.xml'><option value='a' selected='true'>A</option>"
            + "<option value='b' selected='true'>B</option><option>X</option><option value='c'>C</option></select>");
      ListPanel s = (ListPanel) c.get(0);
      // The built page sits on the start page, two screens in all.
      assertEquals(2, Emulator.screens().size());
      // The option without a value is left out, so 3 remain; of the two marked selected the later
      // one, B, is the choice, and the shown list leaves the choice out.
      assertEquals(3, s.size());
      assertEquals(1, Emulator.field(s, "selectedIndex"));
      assertEquals("A C ", names(ListPanel.getList(s)));
      // Opening the list, moving down and choosing runs onchange, which pushes page two.
      Emulator.key(-5);
      Emulator.key(-2);
      Emulator.key(-5);
      assertEquals("Page two", ((Hyperlink) page().get(0)).getText());
   }

   @Test
   public void radioGroupIsThePageAndKeepsOneChecked() throws Exception
   {
      String markup = "<input type='radio' value='A' checked='true'/><input type='checkbox' checked='true'/>"
            + "<input type='radio' value='B' checked='true'/><input type='radio' value='C'/>";
      ComponentList c = open(markup);
      // Of the two radios marked checked only the later one stays checked; the checkbox between
      // them is outside the group.
      assertTrue(!checked(c, 0) && checked(c, 1) && checked(c, 2) && !checked(c, 3));
      // Building the same markup again must leave this page's radios alone, so each page has its
      // own group.
      Emulator.run(() -> build(markup));
      assertTrue(checked(c, 2));
      focus(c, 2);
      // Pressing an already checked radio keeps it checked and leaves the checkbox as it was.
      Emulator.key(-5);
      assertTrue(checked(c, 2) && checked(c, 1));
      focus(c, 3);
      Emulator.key(-5);
      assertTrue(checked(c, 3) && !checked(c, 2) && !checked(c, 0) && checked(c, 1));
   }
}
