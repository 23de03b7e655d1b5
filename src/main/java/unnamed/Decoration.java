package unnamed;

/**
 * A painter with fixed insets and a fill colour, set by the theme. A fill colour whose top byte is
 * zero is not drawn.
 */
public abstract class Decoration implements Painter {
  private final Padding insets;
  private int color;

  protected Decoration(Padding insets) {
    this.insets = insets;
  }

  public final Padding getInsets() {
    return this.insets;
  }

  public final int getColor() {
    return this.color;
  }

  public final void setColor(int color) {
    this.color = color;
  }

  /**
   * The given bounds less the insets.
   */
  public final StageLayer layout(StageLayer bounds) {
    return new StageLayer(bounds.getX() + this.insets.left, bounds.getY() + this.insets.top,
        bounds.getWidth() - this.insets.left - this.insets.right, bounds.getHeight() - this.insets.top - this.insets.bottom);
  }
}
