package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads UTF-8 text a line at a time.
 */
public final class LineReader
{
   private final InputStream in;

   public LineReader(InputStream in)
   {
      this.in = in;
   }

   /**
    * Returns the next line without its '\n'; every '\r' is dropped. Null at the end of input.
    */
   public String readLine() throws IOException
   {
      ByteArrayOutputStream line = new ByteArrayOutputStream();
      int c = in.read();
      if (c == -1)
      {
         return null;
      }
      for (; c != -1 && c != '\n'; c = in.read())
      {
         if (c != '\r')
         {
            line.write(c);
         }
      }
      return new String(line.toByteArray(), "UTF-8");
   }
}
