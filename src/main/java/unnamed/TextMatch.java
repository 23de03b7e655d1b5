package unnamed;

/**
 * A match found in a text: its start and length.
 */
public final class TextMatch
{
   private final int start;
   private final int length;

   public TextMatch(int start, int length)
   {
      this.start = start;
      this.length = length;
   }

   public int getStart()
   {
      return start;
   }

   public int getLength()
   {
      return length;
   }
}
