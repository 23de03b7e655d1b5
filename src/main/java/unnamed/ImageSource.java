/*
 * Paints the image unscaled from its top left corner and asks for exactly the image's size,
 * leaving any cropping or panning to whatever bounds it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws an image at its own size.
 */
public final class ImageSource extends Widget
{
   private final Image image;

   public ImageSource(Image image)
   {
      this.image = image;
      setFocusable(false);
   }

   public final Size getPreferredSize()
   {
      return new Size(image.getWidth(), image.getHeight());
   }

   protected final void paintContent(Graphics g)
   {
      g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
   }
}
