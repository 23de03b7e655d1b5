package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds the root widget and the layers shown over it, all sized to the screen. Keys go to the top
 * layer, else the root. At a rotation of 90, 180 or 270 degrees the screen is drawn turned
 * clockwise, and keys and pointer events are turned back.
 */
public final class Surface
{
   private final Vector layers = new Vector();
   private Widget root;
   private AttributeRegistry theme;
   private int width;
   private int height;
   private int rotation;

   public Surface(RootCanvas canvas)
   {
      Widget.canvas = canvas;
   }

   public final void setBounds(int x, int y, int width, int height)
   {
      this.width = width;
      this.height = height;
      if (root != null)
      {
         place(root);
      }
      for (int i = 0; i < layers.size(); i++)
      {
         place((Widget) layers.elementAt(i));
      }
   }

   /**
    * Sizes a widget to the screen as turned by the rotation.
    */
   private void place(Widget widget)
   {
      boolean turned = rotation == 90 || rotation == 270;
      widget.setBounds(0, 0, turned ? height : width, turned ? width : height);
   }

   /**
    * Shows a new root, sized and themed before it is drawn. The layers over the old one go, and the
    * old root is told it is hidden.
    */
   public final void setRoot(Widget widget)
   {
      while (layers.size() > 0)
      {
         removeLayer((Widget) layers.elementAt(0));
      }
      if (root != null)
      {
         root.handleEvent(10, null);
      }
      show(widget);
      root = widget;
      widget.repaint();
   }

   private void show(Widget widget)
   {
      place(widget);
      if (theme != null)
      {
         widget.applyTheme(theme);
      }
      widget.handleEvent(9, null);
      widget.repaint();
   }

   /**
    * Adds a layer at the given index; index 0 is the top.
    */
   public final void addLayer(Widget widget, int index)
   {
      layers.insertElementAt(widget, index);
      show(widget);
   }

   public final void removeLayer(Widget widget)
   {
      if (layers.removeElement(widget))
      {
         widget.handleEvent(10, null);
         widget.repaint();
      }
   }

   public final void paintAll(Graphics g)
   {
      if (rotation == 0)
      {
         paintLayers(g);
         return;
      }
      Image image = Image.createImage(rotation == 180 ? width : height, rotation == 180 ? height : width);
      paintLayers(image.getGraphics());
      int transform = rotation == 90 ? Sprite.TRANS_ROT90 : rotation == 180 ? Sprite.TRANS_ROT180 : Sprite.TRANS_ROT270;
      g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, 0, 0, Graphics.TOP | Graphics.LEFT);
   }

   private void paintLayers(Graphics g)
   {
      int size = Math.max(width, height);
      g.setColor(0xffffff);
      g.fillRect(0, 0, size, size);
      if (root != null)
      {
         root.paint(g);
      }
      for (int i = layers.size() - 1; i >= 0; i--)
      {
         ((Widget) layers.elementAt(i)).paint(g);
      }
   }

   public final void keyEvent(int type, int keyCode, int gameAction, boolean isSystem)
   {
      Widget target = layers.size() > 0 ? (Widget) layers.elementAt(0) : root;
      if (target != null)
      {
         target.handleKey(type, keyCode, turn(gameAction), isSystem);
      }
   }

   /**
    * The direction a key means on the turned screen: at 90 degrees RIGHT is UP.
    */
   private int turn(int gameAction)
   {
      int[] order = { Canvas.UP, Canvas.RIGHT, Canvas.DOWN, Canvas.LEFT };
      for (int i = 0; i < order.length; i++)
      {
         if (order[i] == gameAction)
         {
            return order[(i + 4 - rotation / 90) % 4];
         }
      }
      return gameAction;
   }

   /**
    * A point of the screen in the coordinates of the turned screen.
    */
   final int[] turn(int x, int y)
   {
      if (rotation == 90)
      {
         return new int[] { y, width - 1 - x };
      }
      if (rotation == 180)
      {
         return new int[] { width - 1 - x, height - 1 - y };
      }
      if (rotation == 270)
      {
         return new int[] { height - 1 - y, x };
      }
      return new int[] { x, y };
   }

   /**
    * Hands a pointer event, in the turned screen's coordinates, to the top layer, else the root.
    */
   public final void pointerEvent(int type, int x, int y, long time, ItemAnchor anchor)
   {
      Widget target = layers.size() > 0 ? (Widget) layers.elementAt(0) : root;
      if (target != null)
      {
         target.pointerEvent(type, x - target.getX(), y - target.getY(), time, anchor);
      }
   }

   /**
    * Hands an event to the root and every layer.
    */
   public final void broadcast(int type, Object argument)
   {
      if (root != null)
      {
         root.handleEvent(type, argument);
      }
      for (int i = 0; i < layers.size(); i++)
      {
         ((Widget) layers.elementAt(i)).handleEvent(type, argument);
      }
   }

   public final void setTheme(AttributeRegistry theme)
   {
      this.theme = theme;
      if (root != null)
      {
         root.applyTheme(theme);
      }
      for (int i = 0; i < layers.size(); i++)
      {
         ((Widget) layers.elementAt(i)).applyTheme(theme);
      }
   }

   /**
    * Sets the rotation in degrees: 0, 90, 180 or 270.
    */
   public final void setRotation(int rotation)
   {
      this.rotation = rotation;
      setBounds(0, 0, width, height);
      if (root != null)
      {
         root.repaint();
      }
   }
}
