package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.minix.Localizer;
import org.minix.Midlet;
import org.minix.TransferScreen;

/**
 * A search list: given a pattern, it shows the list's links to texts and pages; choosing a text
 * looks for the pattern in it. The list is markup: {@code <search options="1">} (1 ignores case)
 * holding {@code <a href="book.txt" title="The Book">The Book</a>} links.
 */
public final class SearchParser extends ContentHandler implements TextCallback
{
   private final String path;
   private String pattern;
   private int options;

   public SearchParser(String path)
   {
      this.path = path;
   }

   public final String getPattern()
   {
      return pattern;
   }

   public final int getOptions()
   {
      return options;
   }

   private Reader open(String path)
   {
      return new Utf8Reader(Midlet.instance.getStream(Localizer.getInstance().getString("context"), path, false));
   }

   /**
    * The whole text of a resource.
    */
   static String readText(SearchParser parser, String path)
   {
      StringBuffer text = new StringBuffer();
      try
      {
         Reader reader = parser.open(path);
         for (int c = reader.read(); c != -1; c = reader.read())
         {
            text.append((char) c);
         }
      }
      catch (IOException e)
      {
         throw new WrappedException(e);
      }
      return text.toString();
   }

   /**
    * Takes the pattern and shows the list.
    */
   public final void onText(String text)
   {
      pattern = text;
      Midlet.instance.getPaging().push(readPage(open(path), null));
   }

   public final Widget buildPage(TokenStream tokens, Object[] args)
   {
      TransferScreen screen = new TransferScreen();
      try
      {
         for (int type = tokens.next(); type != 1; type = tokens.next())
         {
            String href = null;
            String title = null;
            for (int i = 0; type == 2 && i < tokens.getAttributeCount(); i++)
            {
               String value = tokens.getAttributeValue(i);
               if ("options".equals(tokens.getAttributeName(i)))
               {
                  options = Integer.parseInt(value);
               }
               else if ("href".equals(tokens.getAttributeName(i)))
               {
                  href = value;
               }
               else if ("title".equals(tokens.getAttributeName(i)))
               {
                  title = value;
               }
            }
            if (href != null && "a".equals(tokens.getName()))
            {
               Hyperlink link = screen.createStyledText(tokens.getText(), "text");
               link.setData(new TextLink(this, tokens.getText(), href, title, -1));
               link.addChangeListener(new TextLinkHandler(this));
            }
         }
      }
      catch (IOException e)
      {
         throw new WrappedException(e);
      }
      return screen;
   }
}
