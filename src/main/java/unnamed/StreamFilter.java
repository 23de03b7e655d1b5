package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream read through another one. Subclasses may replace read() to change the bytes.
 */
public class StreamFilter extends InputStream
{
   private InputStream in;

   public StreamFilter(InputStream in)
   {
      setInputStream(in);
   }

   /**
    * Sets the underlying stream and returns this filter.
    */
   public StreamFilter setInputStream(InputStream in)
   {
      this.in = in;
      return this;
   }

   public int available() throws IOException
   {
      return in.available();
   }

   public int read() throws IOException
   {
      return in.read();
   }

   public void close() throws IOException
   {
      in.close();
   }
}
