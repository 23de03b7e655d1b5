/*
 * Immutable rectangle: a top-left corner plus a width and height, all set once here.
 */
package unnamed;

/**
 * A rectangle: position and size.
 */
public final class StageLayer {
  private final int x;
  private final int y;
  private final int width;
  private final int height;

  /**
   * Values are stored exactly as passed, with no clamping or checks.
   */
  public StageLayer(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public final int getX() {
    return this.x;
  }

  public final int getY() {
    return this.y;
  }

  public final int getWidth() {
    return this.width;
  }

  public final int getHeight() {
    return this.height;
  }
}
