/*
 * Wraps the text into lines at layout time, then sizes and paints from those lines. Until layout
 * has run with a width, the preferred height is only 4 px, or the icon's height plus 4. Painting
 * fills the style's background colour, draws the icon frame on the leading side, then draws each
 * line, underlined when an action is set. A focus frame goes on top while the link is focused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A focusable piece of text, wrapped to its width. Its style may give it an icon frame, a
 * background colour and a right-to-left direction.
 */
public class Hyperlink extends Widget
{
   private final String text;
   private String[] lines = new String[0];

   public Hyperlink(String text)
   {
      this.text = text == null ? "" : text;
   }

   public final String getText()
   {
      return text;
   }

   private Icon icon()
   {
      return getStyle() != null && getStyle().style != null ? getStyle().style.icon : null;
   }

   protected void layout()
   {
      int iconWidth = icon() == null ? 0 : icon().getWidth() + 2;
      // Leaves 2 px padding on each side and, with an icon, the icon's width plus a 2 px gap; e.g.
      // width 100 and a 16 px icon wrap at 100 - 4 - 18 = 78 px.
      lines = getFont().wrap(text, getWidth() - 4 - iconWidth, false, null, false);
   }

   public Size getPreferredSize()
   {
      int height = lines.length * getFont().getHeight();
      if (icon() != null && icon().getHeight() > height)
      {
         height = icon().getHeight();
      }
      return new Size(getWidth(), height + 4);
   }

   protected void paintContent(Graphics g)
   {
      StyleRule style = getStyle();
      // A colour whose top byte is zero counts as transparent and is not filled.
      if (style != null && style.backgroundColor != null && (style.backgroundColor.intValue() & 0xff000000) != 0)
      {
         g.setColor(style.backgroundColor.intValue());
         g.fillRect(0, 0, getWidth(), getHeight());
      }
      int left = 2;
      if (icon() != null)
      {
         icon().paint(g, style.style.index, isRightToLeft() ? getWidth() - 2 - icon().getWidth() : 2, 2);
         left += isRightToLeft() ? 0 : icon().getWidth() + 2;
      }
      g.setColor(getForegroundColor());
      for (int i = 0; i < lines.length; i++)
      {
         int lineWidth = getFont().getWidth(lines[i]);
         // Right-to-left lines end 2 px from the right edge, before the icon and its gap, so each
         // line is right-aligned on its own.
         int x = isRightToLeft() ? getWidth() - 2 - (icon() == null ? 0 : icon().getWidth() + 2) - lineWidth : left;
         int y = 2 + i * getFont().getHeight();
         getFont().draw(g, lines[i], x, y, false);
         if (getAction() != null)
         {
            g.drawLine(x, y + getFont().getHeight() - 1, x + lineWidth, y + getFont().getHeight() - 1);
         }
      }
      if (isFocused())
      {
         g.setColor(getFocusColor());
         g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
      }
   }
}
