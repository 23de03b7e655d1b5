package unnamed;

/**
 * A test on single characters.
 */
public interface CharFilter
{
   boolean isPhoneChar(int c);
}
