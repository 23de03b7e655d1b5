package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A one-line text input typed by multi-tap through the layouts added: the same digit again within
 * a second turns the last character into the key's next one, '#' goes to the next layout,
 * BACK_SPACE deletes and LEFT and RIGHT move the cursor. The caret blinks while it is edited;
 * committing fires "Text".
 */
public class TextField extends Widget
{
   private StringBuffer text = new StringBuffer();
   private final Vector layouts = new Vector();
   private int layout;
   private int lastKey;
   private long lastTime;
   private int tap;

   /**
    * The cursor and the first character shown.
    */
   int cursor;
   int offset;

   /**
    * Blinks the caret every 500 ms.
    */
   final Scheduler timer = new Scheduler(new UpdateTask(this), 500, 500, true);

   /**
    * True while the text is edited.
    */
   boolean changed;

   /**
    * True while the caret is shown.
    */
   boolean visible;

   public void setText(String text)
   {
      this.text = new StringBuffer(text == null ? "" : text);
   }

   /**
    * The text, null when it is empty.
    */
   public String getText()
   {
      return text.length() == 0 ? null : text.toString();
   }

   /**
    * Adds a layout: the characters of keys 0 to 9.
    */
   public void addLayout(String[] layout)
   {
      layouts.addElement(layout);
   }

   /**
    * True starts editing with the caret shown; false commits the text and fires "Text".
    */
   public void setEditing(boolean editing)
   {
      changed = editing;
      if (editing)
      {
         visible = true;
         timer.setRunning(true);
         refresh();
      }
      else
      {
         fireStateChange("Text");
      }
   }

   /**
    * Losing the focus ends editing without firing and resets the cursor.
    */
   public void setFocused(boolean focused)
   {
      if (!focused)
      {
         changed = visible = false;
         new ResetTask(this).run();
      }
      super.setFocused(focused);
   }

   /**
    * The caret blinks only while the field is shown.
    */
   public void handleEvent(int eventType, Object argument)
   {
      if (eventType == 9 || eventType == 10)
      {
         timer.setRunning(eventType == 9 && changed);
      }
   }

   /**
    * Moves the offset so that the cursor is in view, and repaints.
    */
   void refresh()
   {
      offset = Math.min(offset, cursor);
      while (offset < cursor && getFont().getWidth(text.toString().substring(offset, cursor)) > getWidth() - 7)
      {
         offset++;
      }
      repaint();
   }

   public Size getPreferredSize()
   {
      return new Size(getWidth(), getFont().getHeight() + 6);
   }

   protected void paintContent(Graphics g)
   {
      String shown = text.toString().substring(offset);
      g.setColor(isFocused() ? getFocusColor() : getForegroundColor());
      g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
      g.setColor(getForegroundColor());
      g.clipRect(3, 3, getWidth() - 6, getHeight() - 6);
      getFont().draw(g, shown, 3, 3, false);
      if (visible)
      {
         int x = 3 + getFont().getWidth(shown.substring(0, cursor - offset));
         g.drawLine(x, 3, x, 2 + getFont().getHeight());
      }
   }

   /**
    * While editing every key is taken; presses and repeats type, delete, switch the layout or
    * move the cursor. Otherwise keys are declined, so the focus can move on.
    */
   public boolean handleKey(int type, int keyCode, int gameAction, boolean isSystem)
   {
      if (!changed)
      {
         return false;
      }
      if (type != 2)
      {
         long now = System.currentTimeMillis();
         if (keyCode >= '0' && keyCode <= '9')
         {
            String keys = ((String[]) layouts.elementAt(layout))[keyCode - '0'];
            if (keyCode == lastKey && now - lastTime < 1000)
            {
               tap = (tap + 1) % keys.length();
               text.setCharAt(cursor - 1, keys.charAt(tap));
            }
            else
            {
               tap = 0;
               text.insert(cursor++, keys.charAt(0));
            }
         }
         else if (keyCode == '#')
         {
            layout = (layout + 1) % layouts.size();
         }
         else if (keyCode == -8)
         {
            if (cursor > 0)
            {
               text.deleteCharAt(--cursor);
            }
         }
         else if (gameAction == Canvas.LEFT && cursor > 0)
         {
            cursor--;
         }
         else if (gameAction == Canvas.RIGHT && cursor < text.length())
         {
            cursor++;
         }
         lastKey = keyCode;
         lastTime = now;
      }
      visible = true;
      timer.restart();
      refresh();
      return true;
   }
}
