package org.minix;

import unnamed.BackgroundWidget;
import unnamed.DefaultStyle;
import unnamed.Hyperlink;
import unnamed.Label;
import unnamed.StageLayer;
import unnamed.StyleRule;
import unnamed.Widget;

/**
 * A text screen: the theme's background, a title line and the text a page at a time.
 */
public class TextScreen extends Widget
{
   private final BackgroundWidget background = new BackgroundWidget(DefaultStyle.defaultPainter);
   private final Hyperlink title;
   private final Label label;

   public TextScreen(String text)
   {
      this(text, null, 0, null);
   }

   /**
    * Opens the text at the offset; a negative offset opens it where the snippet is found, else at
    * the start.
    */
   public TextScreen(String text, String title, int offset, String snippet)
   {
      setFocusable(false);
      this.title = new Hyperlink(title);
      this.title.setStyle((StyleRule) Midlet.instance.getStyleParser().getStyles().get("title"));
      label = new Label(text);
      label.setOffset(offset < 0 ? Math.max(text.indexOf(snippet), 0) : offset);
      add(background);
      add(this.title);
      add(label);
   }

   protected void layout()
   {
      background.setBounds(0, 0, getWidth(), getHeight());
      StageLayer area = background.getContentBounds();
      // The width goes first, since the title's preferred height depends on it.
      title.setBounds(area.getX(), area.getY(), area.getWidth(), title.getHeight());
      title.setBounds(area.getX(), area.getY(), area.getWidth(), title.getPreferredSize().getHeight());
      label.setBounds(area.getX(), area.getY() + title.getHeight(), area.getWidth(), area.getHeight() - title.getHeight());
   }
}
