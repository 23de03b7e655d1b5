package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.minix.Midlet;

/**
 * Base of every control drawn on the RootCanvas. Bounds are in the parent's coordinates and
 * paintContent draws in the widget's own. A container keeps its children here and places them in
 * layout(). Colours come from the theme: FG-COLOR, BG-COLOR and FOCUS-COLOR.
 */
public class Widget
{
   /**
    * The canvas every widget repaints, set by the Surface.
    */
   static RootCanvas canvas;

   private static TextFont defaultFont;

   private int x;
   private int y;
   private int width;
   private int height;
   Widget parent;
   private Vector children;
   private boolean focusable = true;
   private boolean focused;
   private int foregroundColor = 0xff000000;
   private int backgroundColor;
   private int focusColor = 0xff0000ff;
   private StyleRule style;
   private TextFont font;
   private Object data;
   private String action;
   private final Vector listeners = new Vector();

   /**
    * Takes the colours from the theme, applies it to the children, then lays out again. Event 8
    * follows, so widgets that draw ahead redraw with the new theme.
    */
   public void applyTheme(AttributeRegistry registry)
   {
      foregroundColor = colorOf(registry, "FG-COLOR", foregroundColor);
      backgroundColor = colorOf(registry, "BG-COLOR", backgroundColor);
      focusColor = colorOf(registry, "FOCUS-COLOR", focusColor);
      for (int i = 0; i < getChildCount(); i++)
      {
         getChild(i).applyTheme(registry);
      }
      invalidateLayout();
      handleEvent(8, null);
   }

   private static int colorOf(AttributeRegistry registry, String name, int fallback)
   {
      Integer color = registry.getInteger(name);
      return color == null ? fallback : color.intValue();
   }

   /**
    * Draws the widget itself, in its own coordinates, before its children.
    */
   protected void paintContent(Graphics g)
   {
   }

   /**
    * Draws the widget and its children, clipped to its bounds.
    */
   final void paint(Graphics g)
   {
      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipWidth = g.getClipWidth();
      int clipHeight = g.getClipHeight();

      g.translate(x, y);
      g.clipRect(0, 0, width, height);
      if (g.getClipWidth() > 0 && g.getClipHeight() > 0)
      {
         paintContent(g);
         for (int i = 0; i < getChildCount(); i++)
         {
            getChild(i).paint(g);
         }
      }
      g.translate(-x, -y);
      g.setClip(clipX, clipY, clipWidth, clipHeight);
   }

   /**
    * Event 8: the size changed; 9: shown; 10: hidden. Shown and hidden reach the children too.
    */
   public void handleEvent(int eventType, Object argument)
   {
      if (eventType == 9 || eventType == 10)
      {
         for (int i = 0; i < getChildCount(); i++)
         {
            getChild(i).handleEvent(eventType, argument);
         }
      }
   }

   public final StageLayer getBounds()
   {
      return new StageLayer(x, y, width, height);
   }

   public final int getX()
   {
      return x;
   }

   public final int getY()
   {
      return y;
   }

   public final int getWidth()
   {
      return width;
   }

   public final int getHeight()
   {
      return height;
   }

   public final void setLocation(int x, int y)
   {
      this.x = x;
      this.y = y;
      repaint();
   }

   /**
    * Places the widget. A new size lays it out again and sends it event 8.
    */
   public final void setBounds(int x, int y, int width, int height)
   {
      this.x = x;
      this.y = y;
      if (this.width != width || this.height != height)
      {
         this.width = width;
         this.height = height;
         layout();
         handleEvent(8, null);
      }
   }

   public final int getBackgroundColor()
   {
      return backgroundColor;
   }

   public final int getForegroundColor()
   {
      return foregroundColor;
   }

   public final int getFocusColor()
   {
      return focusColor;
   }

   /**
    * True when the widget's style has a direction of 1.
    */
   public final boolean isRightToLeft()
   {
      return style != null && style.direction != null && style.direction.intValue() == 1;
   }

   /**
    * The area that content is placed in; the whole bounds unless a subclass has a border.
    */
   public StageLayer getContentBounds()
   {
      return getBounds();
   }

   public final void setFocusable(boolean focusable)
   {
      this.focusable = focusable;
   }

   public boolean isFocusable()
   {
      return focusable;
   }

   public final boolean isFocused()
   {
      return focused;
   }

   /**
    * A change of focus fires "Focused" to the StateListeners.
    */
   public void setFocused(boolean focused)
   {
      if (this.focused != focused)
      {
         this.focused = focused;
         fireStateChange("Focused");
         repaint();
      }
   }

   public Size getPreferredSize()
   {
      return new Size(width, height);
   }

   /**
    * Lays the widget out again, then its parent; the root repaints.
    */
   public final void invalidateLayout()
   {
      layout();
      if (parent != null)
      {
         parent.invalidateLayout();
      }
      else
      {
         repaint();
      }
   }

   /**
    * Places the children within the bounds.
    */
   protected void layout()
   {
   }

   public final void repaint()
   {
      if (canvas != null)
      {
         canvas.repaint();
      }
   }

   /**
    * Type 1 pressed, 2 released, 3 repeated. Returns true when the key was used: FIRE activates a
    * focusable widget.
    */
   public boolean handleKey(int type, int keyCode, int gameAction, boolean isSystem)
   {
      if (type == 1 && gameAction == Canvas.FIRE && isFocusable())
      {
         activate();
         return true;
      }
      return false;
   }

   /**
    * What FIRE, or a press and release on a focusable widget, does: fires its action with its data.
    */
   protected void activate()
   {
      fireAction(new ActionEvent(this, getData()));
   }

   /**
    * Type 4 pressed, 5 released, 7 dragged, in this widget's coordinates. The base hands the event
    * to the topmost child under the point, else a focusable widget takes it: a widget that takes a
    * press assigns the anchor, and a release on it activates it.
    */
   public boolean pointerEvent(int type, int x, int y, long time, ItemAnchor anchor)
   {
      for (int i = getChildCount() - 1; i >= 0; i--)
      {
         Widget child = getChild(i);
         int localX = x - child.x;
         int localY = y - child.y;
         if (localX >= 0 && localY >= 0 && localX < child.width && localY < child.height
               && child.pointerEvent(type, localX, localY, time, anchor))
         {
            return true;
         }
      }
      if (!isFocusable())
      {
         return false;
      }
      if (type == 4)
      {
         anchor.assign(this, x, y);
      }
      else if (type == 5 && x >= 0 && y >= 0 && x < width && y < height)
      {
         activate();
      }
      return true;
   }

   public final Object getData()
   {
      return data;
   }

   public final void setData(Object data)
   {
      this.data = data;
   }

   public void setFont(TextFont font)
   {
      this.font = font;
      invalidateLayout();
   }

   /**
    * The font set, or the device's default font.
    */
   public final TextFont getFont()
   {
      if (font != null)
      {
         return font;
      }
      if (defaultFont == null)
      {
         defaultFont = new org.minix.DefaultFont();
      }
      return defaultFont;
   }

   public final void setStyle(StyleRule style)
   {
      this.style = style;
      invalidateLayout();
   }

   public final StyleRule getStyle()
   {
      return style;
   }

   /**
    * Sets the action link run through the Midlet when the widget fires its action.
    */
   public final void setAction(String action)
   {
      this.action = action;
   }

   public final String getAction()
   {
      return action;
   }

   public final void addChangeListener(ChangeListener listener)
   {
      listeners.addElement(listener);
   }

   /**
    * Hands the event to the ActionListeners, then runs the action link, if any.
    */
   public void fireAction(ActionEvent event)
   {
      for (int i = 0; i < listeners.size(); i++)
      {
         if (listeners.elementAt(i) instanceof ActionListener)
         {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(event);
         }
      }
      if (action != null)
      {
         Midlet.instance.actionLink(action);
      }
   }

   /**
    * Tells the StateListeners that a property changed.
    */
   protected final void fireStateChange(String property)
   {
      for (int i = 0; i < listeners.size(); i++)
      {
         if (listeners.elementAt(i) instanceof StateListener)
         {
            ((StateListener) listeners.elementAt(i)).onEvent(this, property);
         }
      }
   }

   /**
    * Adds a child; it keeps its place in any other parent's list.
    */
   protected void add(Widget child)
   {
      if (children == null)
      {
         children = new Vector();
      }
      children.addElement(child);
      child.parent = this;
   }

   protected void remove(Widget child)
   {
      if (children != null)
      {
         children.removeElement(child);
      }
   }

   protected final int getChildCount()
   {
      return children == null ? 0 : children.size();
   }

   protected final Widget getChild(int index)
   {
      return (Widget) children.elementAt(index);
   }
}
