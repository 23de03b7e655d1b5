package unnamed;

/**
 * An entry of an ItemScreen: a name, a value and the widget that shows it.
 */
public class ListItem
{
   public final Widget component;
   private final String name;
   private final String value;

   public ListItem(String name, String value, Widget component)
   {
      this.name = name;
      this.value = value;
      this.component = component;
   }

   public final String getName()
   {
      return name;
   }

   public final String getValue()
   {
      return value;
   }
}
