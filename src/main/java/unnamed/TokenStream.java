package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * A tokenizer of XML-like markup, read a character at a time. It returns start and end tags with
 * their names and attributes, and the text that follows a start tag. Processing instructions and
 * comments are skipped; entities are not decoded.
 */
public final class TokenStream
{
   private Reader reader;
   /**
    * The character read ahead, -1 at the end of input.
    */
   private int c;
   private String name;
   private String text;
   private final Vector names = new Vector();
   private final Vector values = new Vector();
   /**
    * True after a self-closing tag, whose end tag the next call returns.
    */
   private boolean pendingEnd;

   public void setInput(Reader reader)
   {
      this.reader = reader;
      this.c = 0;
      this.pendingEnd = false;
   }

   /**
    * Reads the next tag: 1 at the end of input, 2 for a start tag, 3 for an end tag. The text
    * between an end tag and the next tag is skipped.
    */
   public int next() throws IOException
   {
      if (pendingEnd)
      {
         pendingEnd = false;
         return 3;
      }
      while (true)
      {
         while (c != '<')
         {
            if (c == -1)
            {
               return 1;
            }
            read();
         }
         read();
         if (c == '?' || c == '!')
         {
            // "<!--" comments end at "-->", everything else at the first '>'
            read();
            boolean comment = c == '-';
            int last = 0;
            int beforeLast = 0;
            while (c != -1 && (c != '>' || comment && (last != '-' || beforeLast != '-')))
            {
               beforeLast = last;
               last = c;
               read();
            }
            continue;
         }
         boolean end = c == '/';
         if (end)
         {
            read();
         }
         names.removeAllElements();
         values.removeAllElements();
         text = null;
         name = readName();
         while (true)
         {
            skipSpace();
            if (c == '>' || c == -1)
            {
               break;
            }
            if (c == '/')
            {
               pendingEnd = true;
               read();
               continue;
            }
            names.addElement(readName());
            skipSpace();
            String value = "";
            if (c == '=')
            {
               read();
               skipSpace();
               int quote = c;
               StringBuffer sb = new StringBuffer();
               for (read(); c != quote && c != -1; read())
               {
                  sb.append((char) c);
               }
               read();
               value = sb.toString();
            }
            values.addElement(value);
         }
         if (end)
         {
            return 3;
         }
         StringBuffer sb = new StringBuffer();
         for (read(); c != '<' && c != -1; read())
         {
            sb.append((char) c);
         }
         text = sb.toString().trim();
         if (text.length() == 0)
         {
            text = null;
         }
         return 2;
      }
   }

   public String getName()
   {
      return name;
   }

   public int getAttributeCount()
   {
      return names.size();
   }

   public String getAttributeName(int i)
   {
      return (String) names.elementAt(i);
   }

   public String getAttributeValue(int i)
   {
      return (String) values.elementAt(i);
   }

   /**
    * The trimmed text after the last start tag, or null when there is none.
    */
   public String getText()
   {
      return text;
   }

   private void read() throws IOException
   {
      c = reader.read();
   }

   private void skipSpace() throws IOException
   {
      while (c >= 0 && c <= ' ')
      {
         read();
      }
   }

   private String readName() throws IOException
   {
      StringBuffer sb = new StringBuffer();
      while (c > ' ' && c != '>' && c != '/' && c != '=')
      {
         sb.append((char) c);
         read();
      }
      return sb.toString();
   }
}
