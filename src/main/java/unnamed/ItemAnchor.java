package unnamed;

/**
 * An item anchor identifies a logical position within a list.
 */
public final class ItemAnchor
{
   public Widget owner;
   public int         index;
   public int         offset;

   /**
    * Creates a new instance.
    */
   public ItemAnchor(RootCanvas screen)
   {
   }

   /**
    * Assigns a logical viewport location.
    * 
    * @param item
    *           the item the location belongs to
    * @param childIndex
    *           the index within the item
    * @param childOffset
    *           the offset within the item
    */
   public final void assign(Widget item, int childIndex, int childOffset)
   {
      owner = item;
      index = childIndex;
      offset = childOffset;
   }

}
