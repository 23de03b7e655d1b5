package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A horizontal line of the given thickness, in the foreground colour, with 2 px above and below.
 */
public final class HorizontalRule extends Widget
{
   private final int thickness;

   public HorizontalRule(int thickness)
   {
      this.thickness = thickness;
      setFocusable(false);
   }

   public final Size getPreferredSize()
   {
      return new Size(getWidth(), thickness + 4);
   }

   protected final void paintContent(Graphics g)
   {
      g.setColor(getForegroundColor());
      g.fillRect(2, 2, getWidth() - 4, thickness);
   }
}
