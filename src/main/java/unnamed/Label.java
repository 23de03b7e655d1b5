package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A text shown a page at a time, with a row below it: a "previous" and a "next" button, bound to
 * LEFT and RIGHT while the label is shown, and the page number between them. Holding a button
 * turns the pages on.
 */
public class Label extends Widget
{
   private final String text;
   private final Button previous = new ArrowKeyBehavior(1);
   private final Button next = new ArrowKeyBehavior(1);
   private String[] lines;
   /**
    * The text offset each line starts at.
    */
   private int[] starts;
   /**
    * The text offset of the page shown; kept when the lines are wrapped again.
    */
   private int offset;
   private int page;
   private int pageSize;

   public Label(String text)
   {
      this.text = text;
      setFocusable(false);
      previous.setText("previous");
      next.setText("next");
      previous.addChangeListener(new NavigationHandler(this));
      next.addChangeListener(new NavigationHandler(this));
      add(previous);
      add(next);
   }

   /**
    * Shows the page that holds the given text offset, from the next layout on.
    */
   public final void setOffset(int offset)
   {
      this.offset = offset;
   }

   private int rowHeight()
   {
      return getFont().getHeight() + 6;
   }

   /**
    * Wraps the text; each line keeps its paragraph break, so the lines cover the text in order.
    */
   protected void layout()
   {
      int row = getHeight() - rowHeight();
      previous.setBounds(0, row, getWidth() / 3, rowHeight());
      next.setBounds(getWidth() - getWidth() / 3, row, getWidth() / 3, rowHeight());
      lines = getFont().wrap(text, getWidth() - 4, false, null, false, false);
      starts = new int[lines.length];
      pageSize = Math.max(1, row / getFont().getHeight());
      page = 0;
      for (int i = 1; i < lines.length; i++)
      {
         starts[i] = starts[i - 1] + lines[i - 1].length();
         if (starts[i] <= offset)
         {
            page = i / pageSize;
         }
      }
   }

   static void showNext(Label label)
   {
      label.showPage(label.page + 1);
   }

   public final void showPrevious()
   {
      showPage(page - 1);
   }

   private void showPage(int page)
   {
      if (page >= 0 && page * pageSize < lines.length)
      {
         this.page = page;
         offset = starts[page * pageSize];
         repaint();
      }
   }

   protected void paintContent(Graphics g)
   {
      g.setColor(getForegroundColor());
      for (int i = page * pageSize; i < lines.length && i < (page + 1) * pageSize; i++)
      {
         getFont().draw(g, lines[i].trim(), 2, (i - page * pageSize) * getFont().getHeight(), false);
      }
      getFont().draw(g, (page + 1) + "/" + ((lines.length + pageSize - 1) / pageSize), getWidth() / 2,
            getHeight() - rowHeight() + 3, false, Graphics.HCENTER | Graphics.TOP);
   }

   /**
    * Shown, the buttons take LEFT and RIGHT; hidden, they give them up.
    */
   public void handleEvent(int eventType, Object argument)
   {
      if (eventType == 9 || eventType == 10)
      {
         canvas.mapKey(Canvas.LEFT, eventType == 9 ? previous : null);
         canvas.mapKey(Canvas.RIGHT, eventType == 9 ? next : null);
      }
   }
}
