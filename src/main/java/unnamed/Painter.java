/*
 * Draws a decoration into a rectangle, reports its insets, maps outer bounds to content bounds,
 * and exposes its colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Painter {
  void paint(Graphics graphics, int x, int y, int width, int height);
  Padding getInsets();
  StageLayer layout(StageLayer bounds);
  int getColor();
}
