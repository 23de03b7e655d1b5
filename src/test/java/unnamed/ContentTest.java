/*
 * Tests the content pipeline against the resources under /content and /short and against the
 * running Midlet. It covers the archive index and its streams, the tokenizer and page builders,
 * style sheets, themes, UTF-8 decoding, the default font, record storage and a character filter.
 * Emulator.canvas starts the Midlet first when a test needs it. Helpers turn streams into bytes or
 * UTF-8 text and paint a widget's own content into an image, whose pixels are indexed as y * width
 * + x.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.minix.DefaultFont;
import org.minix.Midlet;
import org.minix.TransferScreen;

public class ContentTest
{
   /**
    * Holds characters that take one, two, three and four bytes in UTF-8; the last is a surrogate
    * pair.
    */
   static final String S = "a\u00e9\u20ac\ud83d\ude00";

   static byte[] bytes(InputStream in) throws IOException
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int b; (b = in.read()) != -1;)
         out.write(b);
      return out.toByteArray();
   }

   static String text(InputStream in) throws IOException
   {
      return new String(bytes(in), StandardCharsets.UTF_8);
   }

   static InputStream utf8(String s)
   {
      return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
   }

   static int[] rgb(Image i)
   {
      int[] p = new int[i.getWidth() * i.getHeight()];
      i.getRGB(p, 0, i.getWidth(), 0, 0, i.getWidth(), i.getHeight());
      return p;
   }

   /**
    * Only paintContent runs, so children are not drawn and the image is exactly the widget's size.
    */
   static int[] paint(Widget w)
   {
      Image i = Image.createImage(w.getWidth(), w.getHeight());
      w.paintContent(i.getGraphics());
      return rgb(i);
   }

   /**
    * Expects the page to be a TransferScreen whose first item is a Hyperlink.
    */
   static String firstText(Widget page)
   {
      return ((Hyperlink) ((TransferScreen) page).getContainer().get(0)).getText();
   }

   @Test
   public void archiveReadsIndexAndEntries() throws Exception
   {
      // Kept in a one-element array so the anonymous filter can increment it; the test needs a
      // count above zero, which shows the index was read through the filter.
      final int[] reads = { 0 };
      ResourceIndex index = new ResourceIndex("/content", new StreamFilter(null)
      {
         public int read() throws IOException
         {
            reads[0]++;
            return super.read();
         }
      });
      assertTrue(reads[0] > 0);
      // Resolving the style sheet gives a directory ending in a slash, while theme.xml resolves to
      // a full file path.
      assertEquals("/content/theme/", index.resolvePath("style.xml"));
      assertEquals("/content/theme/theme.xml", index.resolvePath("theme.xml"));
      assertNull(index.resolvePath("index.xml"));
      assertNull(index.openStream("none.xml"));
      // footer.xml starts 26 bytes before the end of chunk 0
      assertEquals("<page>\n<p>The end of the page.</p>\n<hr/>\n</page>\n", text(index.openStream("footer.xml")));
   }

   @Test
   public void secureResourceIsDecoded() throws Exception
   {
      Emulator.canvas();
      InputStream in = Midlet.instance.getStream("/content", "picture.sec", true);
      assertTrue(in instanceof DecodingInputStream);
      assertArrayEquals(bytes(Midlet.instance.getStream("/content", "picture.png", false)), bytes(in));
   }

   @Test
   public void archiveErrors()
   {
      // Both a missing archive and a missing archive read through a filter are rejected.
      assertThrows(IllegalArgumentException.class, () -> new ResourceIndex("/none", null));
      assertThrows(IllegalArgumentException.class, () -> new ResourceIndex("/none", new StreamFilter(null)));
      // /short/INDEX has an entry line of three fields
      assertThrows(ArrayIndexOutOfBoundsException.class, () -> new ResourceIndex("/short", null));
   }

   @Test
   public void chunkBoundaryAndLengthLimit() throws Exception
   {
      ResourceIndex index = new ResourceIndex("/content", null);
      String book = text(index.openStream("book.txt"));
      assertTrue(book.startsWith("The Keeper") && book.endsWith("listened to the sea.\n"));
      // picture.sec ends with the last chunk file
      assertEquals(1780, bytes(index.openStream("picture.sec")).length);
      // available() reports the whole entry, 177 bytes, before any read, and 0 once the stream has
      // reached its end.
      InputStream in = index.openStream("page2.xml");
      assertEquals(177, in.available());
      assertTrue(text(in).endsWith("</p>\n<a href=\"index.xml\">Back to the start</a>\n</page>\n"));
      assertEquals(-1, in.read());
      assertEquals(0, in.available());
      assertEquals(-1, index.openStream("theme.xml").read());
   }

   @Test
   public void markup() throws Exception
   {
      TokenStream t = new TokenStream();
      t.setInput(new StringReader("<a x=\"1\" y='2'> hi <b/></a>"));
      StringBuffer trace = new StringBuffer();
      // Loops until next() returns 1 (end of input), tracing each tag's type, name, text and
      // attribute count.
      for (int k; (k = t.next()) != 1;)
      {
         trace.append(k + t.getName() + t.getText() + t.getAttributeCount() + " ");
         if (t.getAttributeCount() == 2)
            trace.append(t.getAttributeName(0) + t.getAttributeValue(0) + t.getAttributeName(1) + t.getAttributeValue(1) + " ");
      }
      // Traced through TokenStream: the text after <a> is trimmed to "hi"; <b/> gives a start tag
      // with null text because '<' follows at once; its end tag then comes from pendingEnd; and
      // </a> has null text because next() clears it.
      assertEquals("2ahi2 x1y2 2bnull0 3bnull0 3anull0 ", trace.toString());
      // PageBuilder builds widgets, so it runs on the event thread.
      Emulator.run(() -> assertEquals("Hi", firstText(new PageBuilder().readPage(new StringReader("<p>Hi</p>"), null))));
   }

   @Test
   public void styleSheetAndStyledLabels() throws Exception
   {
      Emulator.home();
      Hashtable styles = Midlet.instance.getStyleParser().getStyles();
      StyleRule title = (StyleRule) styles.get("title");
      IconRef text = ((StyleRule) styles.get("text")).style;
      assertSame(title.style.icon, text.icon);
      assertEquals(1, text.index);
      assertEquals(0xffd8e4f0, title.backgroundColor.intValue());
      assertEquals(1, ((StyleRule) styles.get("rtl")).direction.intValue());
      ComponentList list = ((TransferScreen) Emulator.root()).getContainer();
      Emulator.run(() -> {
         Widget w = list.get(0);
         int[] p = paint(w);
         // Pixel at x 9, y 8 of the first list item.
         assertEquals(0xffffc828, p[8 * w.getWidth() + 9]); // frame 0, a yellow star, drawn at 2,2
         // Pixel at y 3, nine pixels in from the right edge.
         assertEquals(0xffd8e4f0, p[3 * w.getWidth() + w.getWidth() - 9]);
         Hyperlink doc = new Hyperlink(null);
         doc.setStyle((StyleRule) styles.get("text"));
         doc.setBounds(0, 0, 20, 20);
         assertEquals(0xff787882, paint(doc)[3 * 20 + 5]); // frame 1, a document
         w = list.get(2);
         p = paint(w);
         int left = w.getWidth();
         // Scans the rows of the last text line, from the font height above the bottom inset of 2
         // down to that inset, for the leftmost non-white pixel; if that pixel lies past
         // mid-width, the line is aligned right.
         for (int y = w.getHeight() - 2 - w.getFont().getHeight(); y < w.getHeight() - 2; y++)
            for (int x = 0; x < left; x++)
               if (p[y * w.getWidth() + x] != 0xffffffff)
                  left = x;
         assertTrue(left > w.getWidth() / 2); // the last line ends at the right
      });
   }

   @Test
   public void theme() throws Exception
   {
      Emulator.canvas();
      AttributeRegistry r = new AttributeRegistry();
      ThemeLoader loader = new ThemeLoader();
      assertTrue(loader.load(new ResourceIndex("/content", null).resolvePath("theme.xml"), r));
      assertEquals(0xff202020, r.getInteger("FG-COLOR").intValue());
      assertEquals(4, r.getNumber("SCROLL-THICKNESS").intValue());
      assertEquals(24, r.getImage("LOGO").getWidth());
      BorderedBox box = (BorderedBox) r.getPainter("BG");
      assertEquals(0xffeef2f8, box.getColor());
      assertEquals(0xff4060a0, Emulator.field(box, "borderColor"));
      BevelBorder bevel = (BevelBorder) r.getPainter("KEYBOARD-DOWN");
      assertEquals(0xffb8c4dc, bevel.getColor());
      assertEquals(1, Emulator.field(bevel, "style"));
      assertEquals(0x303440, Emulator.field(bevel, "darkShadow"));
      assertFalse(loader.load("theme.xml", r));
      assertFalse(loader.load("/content/theme/none.xml", r));
   }

   @Test
   public void utf8UnderEveryLoader() throws Exception
   {
      Emulator.run(() -> {
         // The leading byte order mark must be dropped, since the label's text equals S without
         // it.
         Widget screen = new TextPageLoader().readPage(new Utf8Reader(utf8("\ufeff" + S)), null);
         assertEquals(S, Emulator.field(Emulator.field(screen, "label"), "text"));
         // The input is only a four-byte sequence, so a surrogate pair must come through at the
         // very end of the input.
         screen = new TextPageLoader().readPage(new Utf8Reader(utf8("\ud83d\ude00")), null);
         assertEquals("\ud83d\ude00", Emulator.field(Emulator.field(screen, "label"), "text"));
         assertEquals(S, firstText(new PageBuilder().readPage(new Utf8Reader(utf8("<p>" + S + "</p>")), null)));
      });
   }

   @Test
   public void defaultFont() throws Exception
   {
      Emulator.canvas();
      TextFont f = new DefaultFont();
      Font d = Font.getDefaultFont();
      int w = f.getWidth("ab ");
      assertEquals(d.stringWidth("ab "), w);
      assertEquals(d.getHeight(), f.getHeight());
      // Only "ab" of "abc" fits in the width of "ab".
      assertEquals(2, f.fitLength("abc", d.stringWidth("ab"), false));
      // The width fits two copies of "ab " plus one pixel, so the third "ab" wraps and the newline
      // forces "d" onto its own line.
      assertArrayEquals(new String[] { "ab ab ", "ab c", "d" }, f.wrap("ab ab ab c\nd", 2 * w + 1, false, null, false));
      Image i = Image.createImage(20, 20);
      f.draw(i.getGraphics(), "W", 0, 0, false);
      int ink = 0;
      for (int c : rgb(i))
         ink += c != 0xffffffff ? 1 : 0;
      // Counts the non-white pixels to show that the glyph was actually drawn.
      assertTrue(ink > 5);
   }

   @Test
   public void recordStore() throws Exception
   {
      Emulator.canvas();
      RmsItemStore store = new RmsItemStore("ct");
      StoredItem item = new StoredItem();
      item.setKey("k");
      item.setLabel("l");
      store.addItem(item);
      store.save();
      store = new RmsItemStore("ct");
      store.load();
      try
      {
         assertEquals(1, store.getItems().length);
         item = store.getItems()[0];
         // The value was never set, so it is expected to round-trip as null and to concatenate as
         // "null".
         assertEquals("k" + null + "l", item.getKey() + item.getValue() + item.getLabel());
      }
      finally
      {
         // Deletes the backing record store in finally, so a failed assertion still leaves no data
         // for later runs.
         RecordStore.deleteRecordStore("cmf2_rss_ct");
      }
   }

   @Test
   public void phoneCharFilter()
   {
      CharFilter f = new PhoneCharFilter();
      // true means not a phone char
      assertFalse(f.isFiltered('7') || f.isFiltered('+') || f.isFiltered('\u06f5'));
      assertTrue(f.isFiltered('a') && f.isFiltered('-'));
   }

   @Test
   public void colourWithoutTopByteIsNotDrawn() throws Exception
   {
      StyleSheetLoader sheet = new StyleSheetLoader();
      sheet.loadStyles(utf8("<styles><style name=\"a\"><background-color>336699</background-color></style></styles>"));
      AttributeRegistry r = new AttributeRegistry();
      // StringUtil feeds the parsed elements to the ThemeHandler; the image cache is null because
      // there is no image element.
      new StringUtil(new ThemeHandler(new ThemeLoader(), r, null, "/")).parse(new StringReader("<box name=\"b\" color=\"#336699\" border=\"#ff000000\"/>"));
      Emulator.run(() -> {
         Hyperlink link = new Hyperlink(null);
         link.setStyle((StyleRule) sheet.getStyles().get("a"));
         link.setBounds(0, 0, 10, 10);
         // Pixel 55 is x 5, y 5; it stays white because the background colour has no top byte.
         assertEquals(0xffffffff, paint(link)[55]);
         Image i = Image.createImage(10, 10);
         r.getPainter("b").paint(i.getGraphics(), 0, 0, 10, 10);
         // The border, whose colour has a full top byte, is drawn at the corner, while the fill,
         // which lacks one, leaves the centre white.
         assertEquals(0xff000000, rgb(i)[0]);
         assertEquals(0xffffffff, rgb(i)[55]);
      });
   }

   @Test
   public void styleWithoutName()
   {
      StyleSheetLoader sheet = new StyleSheetLoader();
      // a nameless style ends the load
      sheet.loadStyles(utf8("<styles><style></style><style name=\"b\"/></styles>"));
      assertTrue(sheet.getStyles().isEmpty());
      // after a named one it replaces that one
      sheet.loadStyles(utf8("<styles><style name=\"a\"/><style><direction>rtl</direction></style></styles>"));
      assertEquals(1, ((StyleRule) sheet.getStyles().get("a")).direction.intValue());
   }
}
