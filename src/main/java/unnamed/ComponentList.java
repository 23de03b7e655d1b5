package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A vertical list of widgets, each as wide as the list and as high as it prefers. UP and DOWN move
 * the focus between the focusable children, other keys go to the focused one, and the focused
 * child is kept in view. With nothing to focus in that direction the list scrolls by half its
 * height instead.
 */
public class ComponentList extends Widget
{
   private int scroll;
   private int contentHeight;
   private int focus = -1;

   public ComponentList()
   {
      setFocusable(false);
   }

   /**
    * Adds a child at the end. The first focusable child takes the focus; a child that comes
    * focused from another list loses it.
    */
   public void add(Widget widget)
   {
      super.add(widget);
      if (focus < 0 && widget.isFocusable())
      {
         focus = getCount() - 1;
         widget.setFocused(true);
      }
      else
      {
         widget.setFocused(false);
      }
      widget.addChangeListener(new FocusScrollHandler(this));
      invalidateLayout();
   }

   public final int getCount()
   {
      return getChildCount();
   }

   public final Widget get(int index)
   {
      return getChild(index);
   }

   /**
    * The focused child, or null.
    */
   public final Widget getFocused()
   {
      return focus < 0 ? null : get(focus);
   }

   /**
    * The height of all children together.
    */
   public final int getContentHeight()
   {
      return contentHeight;
   }

   /**
    * How far the children are scrolled up, 0 at the top.
    */
   public final int getScrollOffset()
   {
      return -scroll;
   }

   protected void layout()
   {
      int y = scroll;
      for (int i = 0; i < getCount(); i++)
      {
         Widget child = get(i);
         // A child moved on into another list is that list's to place.
         if (child.parent != this)
         {
            continue;
         }
         // The width goes first, since the preferred height depends on it.
         child.setBounds(0, y, getWidth(), child.getHeight());
         child.setBounds(0, y, getWidth(), child.getPreferredSize().getHeight());
         y += child.getHeight();
      }
      contentHeight = y - scroll;
   }

   /**
    * Moves the children down by dy, kept between the top and the end of the content.
    */
   static void scrollBy(ComponentList list, int dy)
   {
      list.scroll = Math.max(Math.min(list.scroll + dy, 0), Math.min(0, list.getHeight() - list.contentHeight));
      list.invalidateLayout();
   }

   public boolean handleKey(int type, int keyCode, int gameAction, boolean isSystem)
   {
      Widget focused = getFocused();
      if (focused != null && focused.handleKey(type, keyCode, gameAction, isSystem))
      {
         return true;
      }
      if (type != 2 && (gameAction == Canvas.UP || gameAction == Canvas.DOWN))
      {
         int step = gameAction == Canvas.UP ? -1 : 1;
         for (int i = focus + step; i >= 0 && i < getCount(); i += step)
         {
            if (get(i).isFocusable())
            {
               setFocus(i);
               return true;
            }
         }
         scrollBy(this, -step * getHeight() / 2);
         return true;
      }
      return false;
   }

   private void setFocus(int index)
   {
      Widget old = getFocused();
      focus = index;
      if (old != null)
      {
         old.setFocused(false);
      }
      get(index).setFocused(true);
   }

   /**
    * A press also moves the focus to the child under it.
    */
   public boolean pointerEvent(int type, int x, int y, long time, ItemAnchor anchor)
   {
      if (type == 4)
      {
         for (int i = 0; i < getCount(); i++)
         {
            Widget child = get(i);
            if (child.isFocusable() && y >= child.getY() && y < child.getY() + child.getHeight())
            {
               setFocus(i);
               break;
            }
         }
      }
      return super.pointerEvent(type, x, y, time, anchor);
   }
}
