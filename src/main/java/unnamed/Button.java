package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A push button. Not focusable: keys reach it through the canvas's key mapping. A key press or a
 * pointer press holds it down, the release lets it up and fires its action with its data. A change
 * of the held state fires "State".
 */
public class Button extends Widget
{
   private String text;
   private boolean active;
   private int status;
   private Painter painter = DefaultStyle.defaultPainter;
   private Painter downPainter = DefaultStyle.defaultPainter;

   public Button()
   {
      setFocusable(false);
   }

   public final String getText()
   {
      return text;
   }

   public final void setText(String text)
   {
      this.text = text;
      repaint();
   }

   /**
    * True while the button is held down.
    */
   public final boolean isActive()
   {
      return active;
   }

   private void setActive(boolean active)
   {
      if (this.active != active)
      {
         this.active = active;
         setStatus(active ? 1 : 2);
         fireStateChange("State");
         if (!active)
         {
            fireAction(new ActionEvent(this, getData()));
         }
      }
   }

   /**
    * The look: 1 held down (the down painter), 2 released.
    */
   public final void setStatus(int status)
   {
      this.status = status;
      repaint();
   }

   public final void setPainter(Painter painter)
   {
      this.painter = painter;
   }

   public final void setDownPainter(Painter downPainter)
   {
      this.downPainter = downPainter;
   }

   protected void paintContent(Graphics g)
   {
      (status == 1 ? downPainter : painter).paint(g, 0, 0, getWidth(), getHeight());
      g.setColor(getForegroundColor());
      getFont().draw(g, text, getWidth() / 2, (getHeight() - getFont().getHeight()) / 2, false, Graphics.HCENTER | Graphics.TOP);
   }

   /**
    * Any key mapped to the button: pressed holds it, released lets it up.
    */
   public boolean handleKey(int type, int keyCode, int gameAction, boolean isSystem)
   {
      if (type != 3)
      {
         setActive(type == 1);
      }
      return true;
   }

   public boolean pointerEvent(int type, int x, int y, long time, ItemAnchor anchor)
   {
      if (type == 4)
      {
         anchor.assign(this, x, y);
      }
      if (type != 7)
      {
         setActive(type == 4);
      }
      return true;
   }
}
