package org.minix;

import unnamed.Size;
import unnamed.Widget;

/**
 * A form field: a widget with the name it is submitted under. The field fills the item, and the
 * item's focus and keys are the field's.
 */
public final class NamedItem extends Widget
{
   private final Widget item;
   private final String name;

   public NamedItem(Widget item, String name)
   {
      this.item = item;
      this.name = name;
      setFocusable(item.isFocusable());
      add(item);
   }

   public final Widget getItem()
   {
      return item;
   }

   public final Size getPreferredSize()
   {
      return item.getPreferredSize();
   }

   protected final void layout()
   {
      item.setBounds(0, 0, getWidth(), getHeight());
   }

   public final void setFocused(boolean focused)
   {
      item.setFocused(focused);
      super.setFocused(focused);
   }

   public final boolean handleKey(int type, int keyCode, int gameAction, boolean isSystem)
   {
      return item.handleKey(type, keyCode, gameAction, isSystem);
   }
}
