/*
 * Parses an XML-like style sheet, read as UTF-8 tokens, into a table of named StyleRule objects.
 * loadStyles scans for a styles element and hands the token stream to parseStyles, which fills
 * each rule from its icon, background-color and direction children and stores it under the style's
 * name attribute when the style closes. Relative icon sources are resolved against a base URL.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;

public class StyleSheetLoader
{
   /**
    * Filled in place by parseStyles and returned as-is by getStyles, so callers holding it see
    * rules added by later loads.
    */
   private Hashtable styles = new Hashtable();
   private String   baseUrl = "";

   public StyleSheetLoader()
   {
   }

   /**
    * Adds a trailing slash so relative icon sources join cleanly: "skins" becomes "skins/", and
    * src "a.png" resolves to "skins/a.png".
    */
   public StyleSheetLoader(String baseurl)
   {
      if (!baseurl.endsWith("/"))
      {
         baseurl = baseurl + "/";
      }
      this.baseUrl = baseurl;
   }

   public final Hashtable getStyles()
   {
      return styles;
   }

   /**
    * A null stream is ignored. Any parse or I/O failure is printed and ends the scan; rules stored
    * before the failure stay in the table, and the reader is closed either way.
    */
   public final void loadStyles(InputStream inputStream)
   {
      if (inputStream != null)
      {
         Reader reader = null;
         TokenStream tks = null;
         boolean finished = false;
         try
         {
            reader = new Utf8Reader(inputStream);
            tks = new TokenStream();
            tks.setInput(reader);
            do
            {
               int tk = tks.next();

               switch (tk)
               {
                  case 1 : // end of input
                     finished = true;
                     break;
                  case 2 : // start tag
                     if ("styles".equals(tks.getName()))
                     {
                        // parseStyles returns the same table it filled, so this assignment keeps
                        // the existing object.
                        this.styles = parseStyles(tks);
                     }

                     break;
               }
            } while (!finished);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
         finally
         {
            if (reader != null)
            {
               try
               {
                  reader.close();
               }
               catch (Exception e)
               {
               }
            }

         }
      }
   }

   /**
    * Consumes tokens until the closing styles tag or end of input, adding each rule to this.styles
    * when its style closes. The icons table lives for one call, so styles naming the same src
    * share one Icon.
    */
   private Hashtable parseStyles(TokenStream tks) throws IOException, StyleParseException
   {
      String key = null;
      StyleRule currentStyle = new StyleRule();
      boolean finished = false;
      Hashtable icons = new Hashtable();
      do
      {
         int tk = tks.next();

         switch (tk)
         {
            case 1 : // end of input
               finished = true;
               break;
            case 2 : // start tag
               if ("style".equals(tks.getName()))
               {
                  for (int i = 0; i < tks.getAttributeCount(); i++)
                  {
                     if ("name".equals(tks.getAttributeName(i)))
                     {
                        key = tks.getAttributeValue(i);
                     }
                  }
               }
               else if ("icon".equals(tks.getName()))
               {
                  String src = null;
                  int width = 0;
                  int height = 0;
                  int index = 0;
                  for (int i = 0; i < tks.getAttributeCount(); i++)
                  {
                     String attribute = tks.getAttributeName(i);
                     if ("src".equals(attribute))
                     {
                        src = tks.getAttributeValue(i);
                        // Sources starting with "/" are used unchanged; others get baseUrl
                        // prepended, which is empty with the no-argument constructor.
                        if (!src.startsWith("/"))
                        {
                           src = baseUrl + src;
                        }
                     }
                     else if ("width".equals(attribute))
                     {
                        // Width, height and index stay 0 when their attributes are absent; a
                        // non-numeric value throws NumberFormatException, which ends the whole
                        // load.
                        width = Integer.parseInt(tks.getAttributeValue(i));
                     }
                     else if ("height".equals(attribute))
                     {
                        height = Integer.parseInt(tks.getAttributeValue(i));
                     }
                     else if ("index".equals(attribute))
                     {
                        index = Integer.parseInt(tks.getAttributeValue(i));
                     }
                  }
                  // A failure creating the Icon is printed and skipped, leaving the rule's IconRef
                  // without an icon.
                  try
                  {
                     currentStyle.style = new IconRef();

                     currentStyle.style.icon = (Icon) icons.get(src);
                     if (currentStyle.style.icon == null)
                     {
                        currentStyle.style.icon = new Icon(src, width, height);
                        icons.put(src, currentStyle.style.icon);
                     }
                     currentStyle.style.index = index;
                  }
                  catch (Exception e)
                  {
                     e.printStackTrace();
                  }
               }
               else if ("background-color".equals(tks.getName()))
               {
                  String color = tks.getText();
                  // Parsed as a long so eight-digit hex values above the int range are accepted,
                  // then narrowed: "80ff0000" becomes 0x80ff0000, a negative int.
                  currentStyle.backgroundColor = new Integer((int) Long.parseLong(color, 16));
               }
               else if ("direction".equals(tks.getName()))
               {
                  String direction = tks.getText();
                  // Only the exact text "rtl" gives 1; anything else, including other letter case,
                  // gives 0.
                  currentStyle.direction = new Integer("rtl".equals(direction) ? 1 : 0);
               }
               break;
            case 3 : // end tag
               if ("style".equals(tks.getName()))
               {
                  // Stores the finished rule and starts a fresh one so its fields don't carry into
                  // the next style.
                  this.styles.put(key, currentStyle);
                  currentStyle = new StyleRule();
               }
               else if ("styles".equals(tks.getName()))
               {
                  // Returning here lets loadStyles resume scanning after the closing styles tag.
                  return styles;
               }
               break;
            default :
               break;
         }
      } while (!finished);
      return styles;
   }
}
