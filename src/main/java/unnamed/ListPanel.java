package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A select control showing the selected option's text in a box. Its ItemScreen holds the other
 * options; activating the panel opens it with the selected one marked at the top, and choosing one
 * selects it (ItemLookupAction, RemoveItemAction) and fires the action.
 */
public class ListPanel extends Widget
{
   private final Vector options = new Vector();
   private final Vector keys = new Vector();
   private final ItemScreen list = new ItemScreen();
   private ItemScreen editor;
   private int selectedIndex = -1;

   public ListPanel()
   {
      list.addChangeListener(new RemoveItemAction(this));
   }

   static ItemScreen getEditor(ListPanel panel)
   {
      return panel.editor;
   }

   static void setEditor(ListPanel panel, ItemScreen editor)
   {
      panel.editor = editor;
   }

   static ItemScreen getList(ListPanel panel)
   {
      return panel.list;
   }

   /**
    * The names of the options, in order.
    */
   static Vector getKeys(ListPanel panel)
   {
      return panel.keys;
   }

   /**
    * Sets the index only; select shows the option.
    */
   static void setSelectedIndex(ListPanel panel, int index)
   {
      panel.selectedIndex = index;
   }

   /**
    * Adds an option at the end; the first one is selected.
    */
   public void add(SelectOption option)
   {
      options.addElement(option);
      keys.addElement(option.getName());
      show(Math.max(selectedIndex, 0));
   }

   public int size()
   {
      return options.size();
   }

   /**
    * Shows the option at the index without firing the action.
    */
   public void setSelectedIndex(int index)
   {
      show(index);
   }

   /**
    * Shows the option of that name and fires the action.
    */
   public void select(String name)
   {
      show(keys.indexOf(name));
      fireAction(new ActionEvent(this, getData()));
   }

   /**
    * Shows the option at the index; every other option is in the list, in option order.
    */
   private void show(int index)
   {
      Vector items = ItemScreen.getItems(list);
      list.removeItem(((ListItem) options.elementAt(index)).getValue(), false);
      for (int i = 0; i < options.size(); i++)
      {
         if (i != index && !items.contains(options.elementAt(i)))
         {
            list.addItem((ListItem) options.elementAt(i), i < index ? i : i - 1);
         }
      }
      selectedIndex = index;
      repaint();
   }

   /**
    * Opens the list with the selected option marked at the top.
    */
   protected void activate()
   {
      ListItem shown = (ListItem) options.elementAt(selectedIndex);
      editor = list;
      list.setAddendum(new ListItem(shown.getName(), shown.getValue(), new Hyperlink("* " + shown.getName())));
      list.setEditing(true);
   }

   public Size getPreferredSize()
   {
      return new Size(getWidth(), getFont().getHeight() + 6);
   }

   protected void paintContent(Graphics g)
   {
      g.setColor(isFocused() ? getFocusColor() : getForegroundColor());
      g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
      g.setColor(getForegroundColor());
      if (selectedIndex >= 0)
      {
         getFont().draw(g, (String) keys.elementAt(selectedIndex), 3, 3, false);
      }
   }
}
