/*
 * A non-focusable bar that draws a thumb for a scroll range. The thumb's length and position are
 * visibleSize and offset scaled from totalSize onto the bar's length. Orientation 1 runs along the
 * height; any other value runs along the width. The theme supplies an optional thumb painter and a
 * thickness, which is also the preferred size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar extends Widget {
  private int orientation;
  private int offset;
  /**
   * This starts at 1, so before setRange is called the thumb is drawn with zero length rather than
   * skipped.
   */
  private int totalSize = 1;
  private int visibleSize;
  private Painter thumb;
  private int thickness;

  public ScrollBar(int style) {
    super();
    setFocusable(false);
    // orientation starts at 0, so this call really changes it to 1 and invalidates layout.
    setOrientation(1);
  }

  public final void applyTheme(AttributeRegistry registry) {
    this.thumb = registry.getPainter("SCROLL");
    Integer configuredThickness;
    // A thickness of 3 is used when the theme has no "SCROLL-THICKNESS" number.
    this.thickness = (configuredThickness = registry.getNumber("SCROLL-THICKNESS")) == null ? 3 : configuredThickness.intValue();
    super.applyTheme(registry);
  }

  public final Size getPreferredSize() {
    return new Size(this.thickness, this.thickness);
  }

  protected final void paintContent(Graphics graphics) {
    int thumbSize;
    int width = getWidth();
    int thumbPosition;
    int height = getHeight();

    // Without a thumb painter, the fallback rectangle uses the foreground colour.
    graphics.setColor(getForegroundColor());

    // An empty range, such as a list with no items, has no thumb.
    if (this.totalSize == 0) {
      return;
    }

    if (this.orientation == 1) {
      // Integer scaling truncates; for example, visible 10, total 40 and height 200 give a thumb
      // 50 long, and offset 20 places it at 100.
      thumbSize = (this.visibleSize * height) / this.totalSize;
      thumbPosition = (this.offset * height) / this.totalSize;
      if (this.thumb != null) {
        this.thumb.paint(graphics, 0, thumbPosition, width, thumbSize);
        return;
      }

      graphics.fillRect(0, thumbPosition, width, thumbSize);
      return;
    }

    // The horizontal case scales along the width in the same way, again falling back to a filled
    // rectangle when there is no painter.
    thumbSize = (this.visibleSize * width) / this.totalSize;
    thumbPosition = (this.offset * width) / this.totalSize;

    if (this.thumb == null) {
      graphics.fillRect(thumbPosition, 0, thumbSize, height);
      return;
    }

    this.thumb.paint(graphics, thumbPosition, 0, thumbSize, height);
  }

  public final void setOrientation(int newOrientation) {
    if (this.orientation != newOrientation) {
      this.orientation = newOrientation;
      // Layout is invalidated only on an actual change; setting the same orientation does nothing.
      invalidateLayout();
    }
  }

  public final int getOrientation() {
    return this.orientation;
  }

  public final void setRange(int scrollOffset, int visibleItemCount, int totalItemCount) {
    this.offset = scrollOffset;
    this.visibleSize = visibleItemCount;
    this.totalSize = totalItemCount;
    // Only a repaint is requested, because the range changes the thumb but not the bar's size.
    repaint();
  }

  public final void setOffset(int scrollOffset) {
    // Keeps the current visible and total sizes and moves only the offset.
    setRange(scrollOffset, this.visibleSize, this.totalSize);
  }
}
