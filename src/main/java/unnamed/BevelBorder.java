/*
 * A Decoration with fixed 2-pixel insets. When its colour has a non-zero top byte, it fills the
 * interior, then draws a two-pixel bevel with four colours. Style 0 puts highlight and shadow on
 * the top and left edges and lightShade and darkShadow on the bottom and right; any other style
 * swaps the pairs to give the opposite depth.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BevelBorder extends Decoration {
	private static final Padding insets;
	private int style;
	private int highlight;
	private int shadow;
	private int darkShadow;
	private int lightShade;

	/**
	 * The parameters are given in the order highlight, shadow, lightShade, darkShadow, which
	 * differs from the field declaration order.
	 */
	public BevelBorder(int style, int highlight, int shadow, int lightShade, int darkShadow) {
      super(insets);
      this.style = style;
      this.highlight = highlight;
      this.shadow = shadow;
      this.lightShade = lightShade;
      this.darkShadow = darkShadow;
    }

	public final void paint(Graphics graphics, int x, int y, int width, int height) {
		if ((this.getColor() & -16777216) != 0) {
			graphics.setColor(this.getColor());
			// The fill stays 2 pixels inside each edge so the bevel lines frame it; for example, a
			// 20x10 box fills 16x6 starting at (x+2, y+2).
			graphics.fillRect(x + 2, y + 2, width - 4, height - 4);
		}

		graphics.setStrokeStyle(Graphics.SOLID);
		if (this.style == 0) {
			// All lines are drawn relative to (x, y), and the translate at the end restores the
			// caller's origin.
			graphics.translate(x, y);
			graphics.setColor(this.highlight);
			graphics.drawLine(0, 0, 0, height - 2);
			graphics.drawLine(1, 0, width - 2, 0);
			graphics.setColor(this.shadow);
			graphics.drawLine(1, 1, 1, height - 3);
			graphics.drawLine(2, 1, width - 3, 1);
			graphics.setColor(this.lightShade);
			graphics.drawLine(0, height - 1, width - 1, height - 1);
			graphics.drawLine(width - 1, 0, width - 1, height - 2);
			graphics.setColor(this.darkShadow);
			graphics.drawLine(1, height - 2, width - 2, height - 2);
			graphics.drawLine(width - 2, 1, width - 2, height - 3);
			graphics.translate(-x, -y);
		} else {
			graphics.translate(x, y);
			graphics.setColor(this.lightShade);
			graphics.drawLine(0, 0, 0, height - 1);
			graphics.drawLine(1, 0, width - 1, 0);
			graphics.setColor(this.darkShadow);
			graphics.drawLine(1, 1, 1, height - 2);
			graphics.drawLine(2, 1, width - 2, 1);
			graphics.setColor(this.highlight);
			graphics.drawLine(1, height - 1, width - 1, height - 1);
			graphics.drawLine(width - 1, 1, width - 1, height - 2);
			graphics.setColor(this.shadow);
			graphics.drawLine(2, height - 2, width - 2, height - 2);
			graphics.drawLine(width - 2, 2, width - 2, height - 3);
			graphics.translate(-x, -y);
		}
	}

	static {
		insets = new Padding(2, 2, 2, 2);
	}
}
