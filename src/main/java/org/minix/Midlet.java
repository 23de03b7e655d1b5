package org.minix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AttributeRegistry;
import unnamed.ContentHandler;
import unnamed.DecodingInputStream;
import unnamed.IntentFilter;
import unnamed.PageBuilder;
import unnamed.ResourceIndex;
import unnamed.RootCanvas;
import unnamed.SearchParser;
import unnamed.SonyEricssonDetector;
import unnamed.StringUtil;
import unnamed.StyleSheetLoader;
import unnamed.TextEditor;
import unnamed.TextPageLoader;
import unnamed.ThemeLoader;
import unnamed.Utf8Reader;
import unnamed.Widget;
import unnamed.WrappedException;

/**
 * The program. At start it loads the theme and the style sheet named by the content archive, then
 * shows the start page. Action links open pages (".xml") and widgets ("widget:" and a command).
 */
public class Midlet extends MIDlet
{
   public static Midlet instance;

   /**
    * The keypad layouts text fields type through: the characters of keys 0 to 9.
    */
   private static final String[][] LAYOUTS = {
         { " 0", ".,?!'-1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" },
         { " 0", ".,?!'-1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9" },
         { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" } };

   private final Hashtable archives = new Hashtable();
   private RootCanvas canvas;
   private StyleSheetLoader styleParser;
   private Paging paging;

   protected void startApp()
   {
      if (canvas != null)
      {
         return;
      }
      instance = this;
      canvas = new RootCanvas();
      String platform = System.getProperty("microedition.platform");
      canvas.setSystemKeys(platform != null
            && (new SonyEricssonDetector().matchesDevice(platform) || new IntentFilter().matchesDevice(platform)));

      String context = Localizer.getInstance().getString("context");
      new ThemeLoader().load(archive(context).resolvePath("theme.xml"), AttributeRegistry.getInstance());
      canvas.setTheme(AttributeRegistry.getInstance());
      styleParser = new StyleSheetLoader(archive(context).resolvePath("style.xml"));
      styleParser.loadStyles(getStream(context, "style.xml", false));

      paging = new Paging(canvas);
      Display.getDisplay(this).setCurrent(canvas);
      actionLink(Localizer.getInstance().getString("start"));
   }

   protected void pauseApp()
   {
   }

   protected void destroyApp(boolean unconditional)
   {
   }

   public final StyleSheetLoader getStyleParser()
   {
      return styleParser;
   }

   public final Paging getPaging()
   {
      return paging;
   }

   public final String[][] getLayouts()
   {
      return LAYOUTS;
   }

   private ResourceIndex archive(String context)
   {
      ResourceIndex archive = (ResourceIndex) archives.get(context);
      if (archive == null)
      {
         try
         {
            archive = new ResourceIndex(context, null);
         }
         catch (IOException e)
         {
            throw new WrappedException(e);
         }
         archives.put(context, archive);
      }
      return archive;
   }

   /**
    * Opens a resource of the archive the context names, decoded when secure; null if it is not
    * there.
    */
   public final InputStream getStream(String context, String resource, boolean secure)
   {
      InputStream stream = archive(context).openStream(resource);
      return stream != null && secure ? new DecodingInputStream(stream) : stream;
   }

   /**
    * Runs an action link: a link ending in ".xml" opens that page, "widget:" and a command shows the
    * widget the command names. Returns the link's colon-separated parts.
    */
   public final String[] actionLink(String link)
   {
      String[] parts = StringUtil.split(link, ":");
      Widget widget = null;
      if ("widget".equals(parts[0]))
      {
         widget = prepareWidget(null, link.substring("widget:".length()));
      }
      else if (link.endsWith(".xml"))
      {
         widget = prepareWidget(null, "page:" + link);
      }
      if (widget != null)
      {
         paging.push(widget);
      }
      return parts;
   }

   /**
    * The widget a command names: "page:path" a page, "text:path:title:offset:snippet" a text
    * opened at the offset (the snippet is the rest of the command), "search:path" an editor that
    * asks for a pattern and lists the search list's links. Null for anything else.
    */
   public final Widget prepareWidget(ContentHandler handler, String command)
   {
      String[] parts = StringUtil.split(command, ":");
      if ("page".equals(parts[0]))
      {
         return read(new PageBuilder(), parts[1], null);
      }
      if ("text".equals(parts[0]) && parts.length > 4)
      {
         int snippet = 0;
         for (int i = 0; i < 4; i++)
         {
            snippet = command.indexOf(':', snippet) + 1;
         }
         return read(new TextPageLoader(), parts[1], new Object[] { parts[2], parts[3], command.substring(snippet) });
      }
      if ("search".equals(parts[0]))
      {
         return new TextEditor(new SearchParser(parts[1]));
      }
      return null;
   }

   private Widget read(ContentHandler handler, String path, Object[] args)
   {
      InputStream stream = getStream(Localizer.getInstance().getString("context"), path, false);
      return stream == null ? null : handler.readPage(new Utf8Reader(stream), args);
   }
}
