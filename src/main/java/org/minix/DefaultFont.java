package org.minix;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.TextFont;
import unnamed.TextToken;

/**
 * The device's default font.
 */
public class DefaultFont extends TextFont
{
   private final Font font = Font.getDefaultFont();

   /**
    * How many leading characters of the text fit in the width.
    */
   public int fitLength(String text, int width, boolean wholeClusters)
   {
      int length = 0;
      while (length < text.length() && font.substringWidth(text, 0, length + 1) <= width)
      {
         length++;
      }
      return length;
   }

   public int getHeight()
   {
      return font.getHeight();
   }

   public int getWidth(String text)
   {
      return font.stringWidth(text);
   }

   /**
    * Draws the text plainly; the token attributes, delay and last flag are not used.
    */
   public void draw(Graphics g, String text, TextToken[] attributes, int index, int x, int y, boolean delay,
         int anchor, boolean hd)
   {
      g.setFont(font);
      g.drawString(text, x, y, anchor);
   }
}
