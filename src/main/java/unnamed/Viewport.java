package unnamed;

/**
 * Shows part of one content widget, which may be larger than the view, and scrolls it by dragging.
 * The view is as wide as it is placed and at most half the screen high.
 */
public class Viewport extends Widget
{
   private final Widget content;
   private final Title dragHandler;

   public Viewport(Widget content)
   {
      this.content = content;
      this.dragHandler = new DragHandler(this);
      setFocusable(false);
      add(content);
   }

   static Widget contentOf(Viewport viewport)
   {
      return viewport.content;
   }

   public Size getPreferredSize()
   {
      return new Size(getWidth(), Math.min(content.getPreferredSize().getHeight(), canvas.getHeight() / 2));
   }

   protected void layout()
   {
      Size size = content.getPreferredSize();
      content.setBounds(content.getX(), content.getY(), size.getWidth(), size.getHeight());
   }

   /**
    * A press is taken, and it and the drags after it go to the drag handler.
    */
   public boolean pointerEvent(int type, int x, int y, long time, ItemAnchor anchor)
   {
      if (type == 4)
      {
         anchor.assign(this, x, y);
      }
      dragHandler.onPointerEvent(type, x, y, 0);
      return true;
   }
}
