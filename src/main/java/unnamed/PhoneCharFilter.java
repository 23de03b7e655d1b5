package unnamed;

/**
 * Filter characters to only include chars typical for phone numbers;
 * those are 0-9, '+', and extended arabic-indic 0-9.
 */
public final class PhoneCharFilter implements CharFilter
{
   /**
    * Check if char is not a phone char (0-9, +, or extended arabic-indic 0-9).
    *
    * @param c character
    * @return true if char is not a phone char, otherwise false
    */
   public final boolean isFiltered( final int c )
   {
      // True only when c is none of '0'-'9' (48-57), extended arabic-indic 0-9 (1776-1785) or '+'
      // (43).
      return ! ( ( 48 <= c && c <= 57 ) || ( 1776 <= c && c <= 1785 ) ) &&
             ! ( c == 43 );
   }
}
