package unnamed;

/**
 * An item anchor holds the widget that took a pointer press and the point within it.
 */
public final class ItemAnchor
{
   public Widget owner;
   public int         x;
   public int         y;

   /**
    * Creates a new instance.
    */
   public ItemAnchor(RootCanvas screen)
   {
   }

   /**
    * Assigns the pressed widget and point.
    * 
    * @param item
    *           the widget that took the press
    * @param localX
    *           the x of the press within the item
    * @param localY
    *           the y of the press within the item
    */
   public final void assign(Widget item, int localX, int localY)
   {
      owner = item;
      x = localX;
      y = localY;
   }

}
