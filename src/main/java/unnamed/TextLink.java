package unnamed;

/**
 * The data of a search list's link: the text shown, the resource it leads to, the title to open it
 * under and the offset to open it at (-1 while the match is not yet looked for).
 */
public final class TextLink
{
   public final String text;
   public final String path;
   public final String title;
   public final int offset;

   public TextLink(SearchParser parser, String text, String path, String title, int offset)
   {
      this.text = text;
      this.path = path;
      this.title = title;
      this.offset = offset;
   }
}
