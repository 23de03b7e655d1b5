package unnamed;

/**
 * A test on single characters.
 */
public interface CharFilter
{
   /**
    * True for a character the filter takes out.
    */
   boolean isFiltered(int c);
}
