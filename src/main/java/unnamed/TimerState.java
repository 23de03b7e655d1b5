package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A check box, or a round radio button when it has a group, before its text. FIRE, or a press and
 * release on it, toggles it (a radio button only checks, and its group unchecks the others) and
 * fires its action with its data.
 */
public class TimerState extends Widget
{
   private final String value;
   private final Config group;
   private final int gap;

   /**
    * True while it is checked.
    */
   boolean checked;

   /**
    * The style is the gap in pixels around the box and between the box and the text.
    */
   public TimerState(String value, boolean checked, Config group, int style)
   {
      this.value = value == null ? "" : value;
      this.checked = checked;
      this.group = group;
      gap = style;
      if (group != null)
      {
         group.add(this);
      }
   }

   public Size getPreferredSize()
   {
      return new Size(getWidth(), getFont().getHeight() + 2 * gap);
   }

   protected void paintContent(Graphics g)
   {
      int side = getFont().getHeight() - 2;
      int arc = group == null ? 0 : side;
      g.setColor(getForegroundColor());
      g.drawRoundRect(gap, gap + 1, side, side, arc, arc);
      if (checked)
      {
         g.fillRoundRect(gap + 2, gap + 3, side - 3, side - 3, arc, arc);
      }
      getFont().draw(g, value, side + 3 * gap, gap, false);
      if (isFocused())
      {
         g.setColor(getFocusColor());
         g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
      }
   }

   /**
    * Toggles it, then fires its action.
    */
   protected void activate()
   {
      if (group == null)
      {
         checked = !checked;
      }
      else
      {
         group.check(this);
      }
      repaint();
      super.activate();
   }
}
