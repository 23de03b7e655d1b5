package unnamed;

/**
 * Holds the painter used where the theme has no entry: a raised grey bevel.
 */
public final class DefaultStyle {
  public static final Painter defaultPainter;

  private DefaultStyle() {
  }

  static {
    BevelBorder bevel = new BevelBorder(0, 0xffffff, 0xe0e0e0, 0x808080, 0x404040);
    bevel.setColor(0xffc0c0c0);
    defaultPainter = bevel;
  }
}
