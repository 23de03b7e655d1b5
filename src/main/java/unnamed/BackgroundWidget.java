/*
 * A widget that renders its background once into an offscreen image when it receives event type 8,
 * and then blits that cached image on every paint. The Painter is chosen by the theme, and it also
 * decides the content bounds, which are mirrored horizontally in right-to-left mode.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BackgroundWidget extends Widget {
  private Painter background;
  private Image image;

  public BackgroundWidget(Painter bg) {
    super();
    this.background = bg;
  }

  public final void applyTheme(AttributeRegistry registry) {
    Painter painter;
    // If the theme has no "BG" painter, DefaultStyle.defaultPainter is used, so handleEvent and
    // getContentBounds still have a painter after theming.
    this.background = (painter = registry.getPainter("BG")) == null ? DefaultStyle.defaultPainter : painter;
    super.applyTheme(registry);
  }

  protected final void paintContent(Graphics graphics) {
    if (this.image != null) {
      graphics.drawImage(this.image, 0, 0, 0);
    }
  }

  public final void handleEvent(int eventType, Object argument) {
    switch (eventType) {
      case 8:
        if (getWidth() > 0 && getHeight() > 0) {
          StageLayer bounds = getBounds();
          this.image = Image.createImage(bounds.getWidth(), bounds.getHeight());
          Graphics graphics = this.image.getGraphics();
          // The flat fill is drawn only when the colour's top byte (alpha) is non-zero; a colour
          // with top byte zero leaves the image unfilled under the painter.
          if ((getBackgroundColor() & -16777216) != 0) {
            graphics.setColor(getBackgroundColor());
            graphics.fillRect(0, 0, getWidth(), getHeight());
          }

          this.background.paint(graphics, 0, 0, bounds.getWidth(), bounds.getHeight());
        }
      // Case 8 falls into default, which does nothing; every other event type is ignored.
      default:
    }
  }

  public final StageLayer getContentBounds() {
    StageLayer bounds = this.background.layout(getBounds());

    if (isRightToLeft()) {
      // The content box is mirrored within the widget's width; for example, width 100 with content
      // at x 10 and width 60 gives x 30.
      bounds = new StageLayer(getWidth() - bounds.getWidth() - bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    return bounds;
  }
}
