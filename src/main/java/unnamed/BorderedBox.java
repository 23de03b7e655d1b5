package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A box drawn over a rectangular region, using a solid background color and an optional plain-line rectangular border.
 * The box padding is 2 pixels all around.
 * <p>
 * The attributes used by the class are:
 * <dl>
 * <dt>border</dt>
 * <dd>The border color, in ARGB format; no border is drawn when the alpha byte is zero.</dd>
 * </dl>
 */
public final class BorderedBox extends Decoration
{
   private static final Padding padding = new Padding(2, 2, 2, 2);

   private int                  borderColor;

   /**
    * Creates a new instance.
    */
   public BorderedBox(int color)
   {
      super(BorderedBox.padding);
      this.borderColor = color;
   }

   /**
    * Paints the box over a given region.
    */
   public final void paint(Graphics g, int x, int y, int w, int h)
   {

      // The origin is moved to the box and moved back at the end, so the caller's translation is
      // restored.
      g.translate(x, y);
      // The fill is drawn only when the alpha byte is nonzero. setColor uses just the low 24 bits,
      // so the fill is opaque.
      if ((getColor() & ~0x00ffffff) != 0)
      {
         g.setColor(getColor());
         g.fillRect(0, 0, w, h);
      }

      if ((borderColor & ~0x00ffffff) != 0)
      {
         g.setColor(borderColor);
         // The lines stay inside the region: with w=10, the left and right edges are columns 0 and
         // 9.
         g.drawLine(0, 0, 0, h - 1);
         g.drawLine(1, 0, w - 1, 0);
         g.drawLine(0, h - 1, w - 1, h - 1);
         g.drawLine(w - 1, 0, w - 1, h - 1);
      }
      g.translate(-x, -y);
   }

}
