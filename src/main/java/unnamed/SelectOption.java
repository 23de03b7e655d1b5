package unnamed;

/**
 * An option of a ListPanel, named by its text and shown as a Hyperlink of it. The handler that
 * read it is not kept.
 */
public final class SelectOption extends ListItem
{
   public SelectOption(ContentHandler handler, String text, String value)
   {
      super(text, value, new Hyperlink(text));
   }
}
