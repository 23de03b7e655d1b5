/*
 * Turns an action from a list item's component into an action from the screen, carrying the
 * matching ListItem as the event data.
 */
package unnamed;

import java.util.Enumeration;

final class ItemLookupAction implements ActionListener
{
   private final ItemScreen screen;

   ItemLookupAction(final ItemScreen screen)
   {
      this.screen = screen;
   }

   public final void actionPerformed(ActionEvent event)
   {
      final Enumeration enumeration = ItemScreen.getItems(screen).elements();
      ListItem curItem;

      while(enumeration.hasMoreElements()) {
         curItem = (ListItem) enumeration.nextElement();

         // Stops at the first matching item; a source that belongs to no item fires nothing.
         if(curItem.component.equals(event.getSource())) {
            event.setData(curItem);
            screen.fireAction(event);
            return;
         }
      }
   }

}
