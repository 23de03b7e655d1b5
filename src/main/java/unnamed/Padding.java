package unnamed;

/**
 * Insets on the four sides of a rectangle.
 */
public final class Padding {
  public final int top;
  public final int left;
  public final int bottom;
  public final int right;

  public Padding(int top, int left, int bottom, int right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }
}
