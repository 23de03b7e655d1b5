/*
 * Tests the root canvas's handling of layers, keys, pointer events, rotation and theming, mostly
 * through recording widgets that append each call they receive to a shared log. withLayer shows a
 * widget on top, clears the log, runs the events through Emulator.run and then restores pointer,
 * key forwarding, system keys and key mappings, so each test starts from the defaults. Other tests
 * compare screenshot pixels, read from an array 176 pixels wide, against theme colours, trace how
 * far a press and drag moves the start page's picture, and check content bounds and scroll-bar
 * thumbs painted into images.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.minix.TransferScreen;

public class ScreenTest
{
   /**
    * Static so the anonymous widgets made by rec can append to it; each test clears it before the
    * calls it checks.
    */
   private static final StringBuffer log = new StringBuffer();
   private RootCanvas c;

   @Before
   public void start() throws Exception
   {
      c = Emulator.canvas();
   }

   /** A widget that logs what the canvas hands it and paints a red 10 px square at its origin. */
   private static Widget rec(final String name)
   {
      // Log entries are the name followed by what arrived: an event type, T for a theme,
      // keyCode/gameAction with s for system keys, or type@x,y for pointers.
      return new Widget()
      {
         public void handleEvent(int type, Object argument)
         {
            log.append(name + type + " ");
         }

         public void applyTheme(AttributeRegistry registry)
         {
            log.append(name + "T ");
         }

         public boolean handleKey(int type, int keyCode, int gameAction, boolean isSystem)
         {
            // Only key type 1 is logged; returning false lets the canvas pass the key on to a
            // mapped widget.
            if (type == 1)
               log.append(name + keyCode + "/" + gameAction + (isSystem ? "s " : " "));
            return false;
         }

         public boolean pointerEvent(int type, int x, int y, long time, ItemAnchor anchor)
         {
            // Claiming the anchor on pointer type 4 is what routes later drags and releases to
            // this widget, even outside its bounds.
            if (type == 4)
               anchor.assign(this, x, y);
            log.append(name + type + "@" + x + "," + y + " ");
            return true;
         }

         protected void paintContent(Graphics g)
         {
            g.setColor(0xff0000);
            g.fillRect(0, 0, 10, 10);
         }
      };
   }

   private static int px(int[] s, int x, int y)
   {
      // Alpha is masked off so pixels compare as plain 0xRRGGBB values.
      return s[y * 176 + x] & 0xffffff;
   }

   /** The start page's list, scrolled to the top. */
   private static ComponentList page() throws Exception
   {
      Emulator.home();
      final ComponentList l = ((TransferScreen) Emulator.root()).getContainer();
      Emulator.run(() -> ComponentList.scrollBy(l, 9999));
      return l;
   }

   /** Runs the events over a top layer and returns the log; then removes the layer and resets the keys. */
   private String withLayer(final Widget layer, Runnable events) throws Exception
   {
      try
      {
         Emulator.run(() -> c.showWithFlags(layer, 0));
         log.setLength(0);
         Emulator.run(events);
         return log.toString();
      }
      finally
      {
         // The resets run even when an assertion fails, so a key mapping, forwarding state or held
         // pointer does not carry into later tests.
         Emulator.run(() -> {
            c.pointerReleased(0, 0);
            c.enableKeyForwarding();
            c.setSystemKeys(false);
            c.mapKey(-5, null);
            c.mapKey(8, null);
            c.remove(layer);
         });
      }
   }

   @Test
   public void canvasShowsLayersAndTellsThemAtARotation() throws Exception
   {
      Emulator.home();
      final Widget page = Emulator.root(), a = rec("A"), b = rec("B");
      log.setLength(0);
      try
      {
         Emulator.run(() -> {
            c.showWithFlags(a, 0);
            c.showWithFlags(b, 0);
            c.remove(b);
            c.hideNotify();
            c.showNotify();
            c.sizeChanged(176, 200);
            c.setTheme(AttributeRegistry.getInstance());
            c.setRotation(90);
            c.pointerPressed(170, 5);
            c.pointerDragged(170, 25);
            c.pointerReleased(170, 25);
            c.keyPressed(-4);
         });
         // In call order: each show gives the new layer 8, T and 9; remove gives B 10; hide and
         // show notify give A 10 and 9; the size change and rotation each give 8 and the theme T.
         // At 90 degrees screen point (170, 5) reaches A as (5, 5), a 20 px drag down becomes 20
         // px along x, and key -4 arrives with game action 1.
         assertEquals("A8 AT A9 B8 BT B9 B10 A10 A9 A8 AT A8 A4@5,5 A7@25,5 A5@25,5 A-4/1 ", log.toString());
         // After sizeChanged(176, 200) and the rotation, the layer is 200 wide.
         assertEquals(200, a.getWidth());
         int[] s = Emulator.screenshot();
         // A paints at its own origin, which after rotation lands at screen (170, 5), not at the
         // top-left corner.
         assertEquals(0xff0000, px(s, 170, 5));
         assertNotEquals(0xff0000, px(s, 5, 5));
         log.setLength(0);
         // show replaces the layers, giving A a 10 and leaving none.
         Emulator.run(() -> c.show(page));
         assertEquals("A10 ", log.toString());
         assertEquals(0, Emulator.layers().size());
      }
      finally
      {
         // Rotation and size are restored because they change the canvas for later tests.
         Emulator.run(() -> {
            c.setRotation(0);
            c.sizeChanged(176, 220);
            c.show(page);
         });
      }
   }

   @Test
   public void keysGoToTheSurfaceThenToTheMappedWidget() throws Exception
   {
      final Widget m = rec("M");
      // The top layer sees the key first and, having returned false, the widget mapped to game
      // action 8, which -5 carries, sees it next.
      assertEquals("L-5/8 M-5/8 ", withLayer(rec("L"), () -> {
         c.mapKey(8, m);
         c.keyPressed(-5);
      }));
   }

   @Test
   public void matchingDevicesSendSystemKeys() throws Exception
   {
      SonyEricssonDetector sony = new SonyEricssonDetector();
      IntentFilter intent = new IntentFilter();
      // The Sony Ericsson detector matches the P990i and W950 but not the K800i; the intent filter
      // matches the Android string.
      assertTrue(sony.matchesDevice("SonyEricssonP990i/R1") && sony.matchesDevice("SonyEricssonW950")
            && intent.matchesDevice("Android-INTENT"));
      assertFalse(sony.matchesDevice("SonyEricssonK800i") || intent.matchesDevice("Nokia6300"));
      // The Midlet set the canvas up from this JVM's platform.
      String p = System.getProperty("microedition.platform");
      assertEquals(sony.matchesDevice(p) || intent.matchesDevice(p), Emulator.field(c, "systemKeys"));
      // With system keys on each key is marked s and keeps its own game action: -10 gives 8 and -2
      // gives 6.
      assertEquals("L-10/8s L-2/6s ", withLayer(rec("L"), () -> {
         c.setSystemKeys(true);
         c.keyPressed(-10);
         c.keyPressed(-2);
      }));
   }

   @Test
   public void keyCodeMappingComesBeforeGameActionUnlessForwardingIsOff() throws Exception
   {
      final Widget code = rec("C"), action = rec("G");
      // A mapping for the key code -5 wins over one for its game action 8; after
      // disableKeyForwarding only the top layer sees the key.
      assertEquals("L-5/8 C-5/8 L-5/8 ", withLayer(rec("L"), () -> {
         c.mapKey(-5, code);
         c.mapKey(8, action);
         c.keyPressed(-5);
         c.disableKeyForwarding();
         c.keyPressed(-5);
      }));
   }

   @Test
   public void pointerGoesToItsOwnerShiftedToItsCoordinates() throws Exception
   {
      final Widget box = new Widget(), r = rec("R");
      box.add(r);
      r.setBounds(30, 40, 50, 50);
      // r sits at (30, 40), so press (35, 45) arrives as (5, 5) and the release at (20, 30) still
      // reaches r as (-10, -10). The drag after release reaches nobody, and a press while one is
      // held first releases at the new point, logging R5@6,7 before R4@6,7.
      assertEquals("R4@5,5 R7@30,50 R5@-10,-10 R4@5,5 R5@6,7 R4@6,7 ", withLayer(box, () -> {
         c.pointerPressed(35, 45);
         c.pointerDragged(60, 90);
         c.pointerReleased(20, 30);
         c.pointerDragged(40, 50);
         c.pointerPressed(35, 45);
         c.pointerPressed(36, 47);
      }));
   }

   /** Presses the start page's picture, drags to the (dx, dy) points from the press; how far it moved after each. */
   private int[] drag(final int... points) throws Exception
   {
      // Item 3 of the start page is a Viewport holding the picture; a press at x 100, 50 px into
      // it, must anchor to the viewport.
      final ComponentList l = page();
      final Viewport view = (Viewport) l.get(3);
      final Widget image = Viewport.contentOf(view);
      final int x = image.getX(), y = image.getY(), top = l.getY() + view.getY() + 50;
      final int[] moved = new int[points.length];
      try
      {
         Emulator.run(() -> {
            c.pointerPressed(100, top);
            assertSame(view, ((ItemAnchor) Emulator.field(c, "anchor")).owner);
            for (int i = 0; i < points.length; i += 2)
            {
               c.pointerDragged(100 + points[i], top + points[i + 1]);
               // Offsets from the start are recorded after every step, as x and y pairs.
               moved[i] = image.getX() - x;
               moved[i + 1] = image.getY() - y;
            }
            c.pointerReleased(0, 0);
         });
      }
      finally
      {
         // The picture's place is restored so later tests see it unmoved.
         Emulator.run(() -> image.setLocation(x, y));
      }
      return moved;
   }

   @Test
   public void draggingPansALargeImage() throws Exception
   {
      assertArrayEquals(new int[] { -20, -10 }, drag(-20, -10));
   }

   @Test
   public void dragsMoveOnlyPastFivePixels() throws Exception
   {
      // Steps to (3, 0) leave the picture still and (6, 0) moves it 6; (11, 0) is only 5 past that
      // move and changes nothing, while (11, 6) is 6 past in y and jumps to the full (11, 6).
      assertArrayEquals(new int[] { 0, 0, 6, 0, 6, 0, 11, 6 }, drag(3, 0, 6, 0, 11, 0, 11, 6));
   }

   @Test
   public void upAndDownMoveTheFocusIntoView() throws Exception
   {
      ComponentList l = page();
      Vector f = new Vector();
      for (int i = 0; i < l.getCount(); i++)
         if (l.get(i).isFocusable())
            f.addElement(l.get(i));
      // Thirty presses of -1 bring the focus back to the first focusable item.
      for (int i = 0; i < 30; i++)
         Emulator.key(-1);
      int n = f.size();
      // Goes down n-1 times, then up n-1 times; step i expects item i going down and item 2n-2-i
      // coming back, so with n = 4 step 5 expects item 1.
      for (int i = 1; i < 2 * n - 1; i++)
      {
         Emulator.key(i < n ? -2 : -1);
         Widget w = l.getFocused();
         assertSame(f.elementAt(i < n ? i : 2 * n - 2 - i), w);
         // The focused item must lie wholly inside the list's visible height, and exactly one item
         // may be focused.
         assertTrue(w.getY() >= 0 && w.getY() + w.getHeight() <= l.getHeight());
         int focused = 0;
         for (int j = 0; j < n; j++)
            focused += ((Widget) f.elementAt(j)).isFocused() ? 1 : 0;
         assertEquals(1, focused);
      }
   }

   @Test
   public void themePaintersDrawThePage() throws Exception
   {
      page();
      int[] s = Emulator.screenshot();
      // BG is a BorderedBox: border, fill; SCROLL a 4 px BevelBorder: highlight, shadow, dark, light.
      int[] row = { 0x4060a0, 0xeef2f8, 0xffffff, 0xc0c8e0, 0x202430, 0x404860, 0xeef2f8, 0x4060a0 };
      // On row 10, i = 0 and 1 read x 0 and 1, the page edge, and i = 2 to 7 read x 170 to 175,
      // the scroll bar.
      for (int i = 0; i < 8; i++)
         assertEquals(row[i], px(s, i < 2 ? i : 168 + i, 10));
   }

   @Test
   public void defaultsWhereTheThemeHasNone() throws Exception
   {
      page();
      final AttributeRegistry theme = new AttributeRegistry();
      // A theme holding only a foreground colour makes everything else fall back to defaults.
      theme.put("FG-COLOR", new Integer(0xff00ff00));
      try
      {
         Emulator.run(() -> c.setTheme(theme));
         int[] s = Emulator.screenshot();
         // DefaultStyle's bevel as background; a plain 3 px thumb (171-173, not 170) in the foreground colour.
         int[] row = { 0xffffff, 0xe0e0e0, 0x00ff00, 0x00ff00, 0x00ff00, 0x00ff00, 0x404040, 0x808080 };
         for (int i = 0; i < 8; i++)
            assertTrue(row[i] == px(s, i < 2 ? i : 168 + i, 10) ^ i == 2);
      }
      finally
      {
         Emulator.run(() -> c.setTheme(AttributeRegistry.getInstance()));
      }
   }

   @Test
   public void backgroundDrawsInItsBoundsAndMirrorsItsContentRightToLeft() throws Exception
   {
      final BackgroundWidget b = new BackgroundWidget(new Decoration(new Padding(1, 10, 3, 20))
      {
         public void paint(Graphics g, int x, int y, int width, int height)
         {
            g.setColor(0xff0000);
            g.fillRect(x, y, width, height);
         }
      });
      final StyleRule rtl = new StyleRule();
      rtl.direction = new Integer(1);
      final StageLayer[] r = new StageLayer[2];
      final int[] rgb = new int[1600];
      Emulator.run(() -> {
         b.setBounds(0, 0, 100, 50);
         r[0] = b.getContentBounds();
         b.setStyle(rtl);
         // With bounds 100 by 50 the content is 70 by 46, insets of 10 and 20 across and 1 and 3
         // down; left-to-right it starts at x 10, right-to-left the sides swap and it starts at x
         // 20.
         r[1] = b.getContentBounds();
         b.setBounds(10, 10, 20, 20);
         Image i = Image.createImage(40, 40);
         b.paint(i.getGraphics());
         i.getRGB(rgb, 0, 40, 0, 0, 40, 40);
      });
      // away from the origin the painter fills the bounds, 10 to 29
      assertEquals(0xff0000, rgb[10 * 40 + 10] & 0xffffff);
      assertEquals(0xff0000, rgb[29 * 40 + 29] & 0xffffff);
      // The pixel at (9, 9), just outside the bounds, stays white.
      assertEquals(0xffffff, rgb[9 * 40 + 9] & 0xffffff);
      assertEquals(10, r[0].getX());
      assertEquals(20, r[1].getX());
      assertTrue(r[1].getY() == 1 && r[1].getWidth() == 70 && r[1].getHeight() == 46);
   }

   @Test
   public void thumbScalesWithTheTrack() throws Exception
   {
      final ScrollBar b = new ScrollBar(0);
      final int[] rgb = new int[400];
      Emulator.run(() -> {
         b.applyTheme(new AttributeRegistry());
         b.setBounds(0, 0, 1, 200);
         // On a 200 px track this range gives a black thumb from 40 to 59: 20 of 100 puts it at
         // 40, and 10 of 100 makes it 20 long.
         b.setRange(20, 10, 100);
         Image i = Image.createImage(1, 200);
         b.paint(i.getGraphics());
         b.setOrientation(0);
         b.setBounds(0, 0, 200, 1);
         Image j = Image.createImage(200, 1);
         b.paint(j.getGraphics());
         i.getRGB(rgb, 0, 1, 0, 0, 1, 200);
         // The horizontal row is stored after the vertical column, at offset 200, so one loop
         // checks both.
         j.getRGB(rgb, 200, 200, 0, 0, 200, 1);
         // an empty range, as of a list with no items, still paints
         b.setRange(0, 0, 0);
         b.paint(j.getGraphics());
      });
      for (int i = 0; i < 400; i++)
         assertEquals("" + i, i % 200 >= 40 && i % 200 < 60, (rgb[i] & 0xffffff) == 0);
   }
}
