package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Lists items in a box in the middle of the screen, shown as a layer while editing. The addendum
 * is an extra item kept first. Activating an item's component fires the screen's action with the
 * item as its data (ItemLookupAction).
 */
public class ItemScreen extends Widget
{
   private final Vector items = new Vector();
   private ListItem addendum;
   private ComponentList view;

   public ItemScreen()
   {
      setFocusable(false);
   }

   /**
    * The items, the addendum first when there is one.
    */
   static Vector getItems(ItemScreen screen)
   {
      return screen.items;
   }

   public void addItem(ListItem item, int index)
   {
      items.insertElementAt(item, index);
      item.component.addChangeListener(new ItemLookupAction(this));
   }

   /**
    * Removes the first item with that value other than the addendum; repaint shows the change.
    */
   public void removeItem(String value, boolean repaint)
   {
      for (int i = 0; i < items.size(); i++)
      {
         ListItem item = (ListItem) items.elementAt(i);
         if (item != addendum && value.equals(item.getValue()))
         {
            items.removeElementAt(i);
            break;
         }
      }
      if (repaint)
      {
         build();
      }
   }

   /**
    * Puts the item first in place of the addendum before.
    */
   public void setAddendum(ListItem item)
   {
      removeAddendum();
      addendum = item;
      addItem(item, 0);
   }

   public void removeAddendum()
   {
      items.removeElement(addendum);
      addendum = null;
   }

   /**
    * True shows the items as a layer over the screen, the first one focused; false takes it away.
    */
   public void setEditing(boolean editing)
   {
      if (editing)
      {
         build();
         canvas.showWithFlags(this, 0);
      }
      else
      {
         canvas.remove(this);
      }
   }

   /**
    * Puts the items' components in a new list and lays it out.
    */
   private void build()
   {
      remove(view);
      view = new ComponentList();
      for (int i = 0; i < items.size(); i++)
      {
         Widget component = ((ListItem) items.elementAt(i)).component;
         component.setFocused(false);
         view.add(component);
      }
      add(view);
      invalidateLayout();
   }

   /**
    * The list is 3/4 of the screen wide and as high as its items, at most 3/4 of the screen, centred.
    */
   protected void layout()
   {
      Padding insets = DefaultStyle.defaultPainter.getInsets();
      int width = getWidth() * 3 / 4 - insets.left - insets.right;
      view.setBounds(0, 0, width, getHeight() * 3 / 4);
      int height = Math.min(view.getContentHeight(), view.getHeight());
      view.setBounds((getWidth() - width) / 2, (getHeight() - height) / 2, width, height);
   }

   protected void paintContent(Graphics g)
   {
      Padding insets = DefaultStyle.defaultPainter.getInsets();
      DefaultStyle.defaultPainter.paint(g, view.getX() - insets.left, view.getY() - insets.top,
            view.getWidth() + insets.left + insets.right, view.getHeight() + insets.top + insets.bottom);
   }

   public boolean handleKey(int type, int keyCode, int gameAction, boolean isSystem)
   {
      return view.handleKey(type, keyCode, gameAction, isSystem);
   }
}
