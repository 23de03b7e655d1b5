package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * String helpers, and the reader of theme markup that hands each element to a ThemeHandler.
 */
public final class StringUtil
{
   private final ThemeHandler handler;

   StringUtil(ThemeHandler handler)
   {
      this.handler = handler;
   }

   /**
    * Splits the text at each separator. Empty fields are kept: "a::b" by ":" gives "a", "" and "b".
    */
   public static String[] split(String text, String separator)
   {
      Vector parts = new Vector();
      int start = 0;
      for (int end = text.indexOf(separator); end >= 0; end = text.indexOf(separator, start))
      {
         parts.addElement(text.substring(start, end));
         start = end + separator.length();
      }
      parts.addElement(text.substring(start));
      String[] result = new String[parts.size()];
      parts.copyInto(result);
      return result;
   }

   /**
    * Every occurrence of the pattern in the text, as TextMatch; option bit 1 ignores case. When
    * there is none but the link text holds the pattern, one match at -1 with length 0.
    */
   public static Vector findMatches(String text, String linkText, String pattern, int options)
   {
      if ((options & 1) != 0)
      {
         text = text.toLowerCase();
         linkText = linkText.toLowerCase();
         pattern = pattern.toLowerCase();
      }
      Vector matches = new Vector();
      for (int i = text.indexOf(pattern); i >= 0; i = text.indexOf(pattern, i + pattern.length()))
      {
         matches.addElement(new TextMatch(i, pattern.length()));
      }
      if (matches.size() == 0 && linkText.indexOf(pattern) >= 0)
      {
         matches.addElement(new TextMatch(-1, 0));
      }
      return matches;
   }

   /**
    * Reads the markup and calls the handler with the name and attributes of every start tag.
    */
   void parse(Reader reader) throws IOException
   {
      TokenStream tks = new TokenStream();
      tks.setInput(reader);
      int tk;
      while ((tk = tks.next()) != 1)
      {
         if (tk == 2)
         {
            Hashtable attributes = new Hashtable();
            for (int i = 0; i < tks.getAttributeCount(); i++)
            {
               attributes.put(tks.getAttributeName(i), tks.getAttributeValue(i));
            }
            handler.startElement(tks.getName(), attributes);
         }
      }
   }
}
