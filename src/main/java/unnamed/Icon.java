package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image cut into frames of one size, numbered left to right, then top to bottom.
 */
public final class Icon
{
   private final Image image;
   private final int width;
   private final int height;

   public Icon(String src, int width, int height) throws IOException
   {
      this.image = Image.createImage(src);
      this.width = width;
      this.height = height;
   }

   public int getWidth()
   {
      return width;
   }

   public int getHeight()
   {
      return height;
   }

   /**
    * Draws the frame with the given index with its top left corner at x, y.
    */
   public void paint(Graphics g, int index, int x, int y)
   {
      int columns = image.getWidth() / width;
      g.drawRegion(image, index % columns * width, index / columns * height, width, height, Sprite.TRANS_NONE, x, y,
            Graphics.TOP | Graphics.LEFT);
   }
}
