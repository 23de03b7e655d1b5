/*
 * Pans the owning Viewport's content by pointer drag. A press (type 4) records the start point. A
 * drag (type 7) moves the content by the distance travelled once it exceeds 5 pixels on either
 * axis, then makes the current point the new start.
 */
package unnamed;

final class DragHandler extends Title {
  private int startX;
  private int startY;
  private final Viewport owner;

  DragHandler(Viewport owner) {
    super();
    this.owner = owner;
  }

  public final void onPointerEvent(int pointerEventType, int x, int y, int detail) {
    switch (pointerEventType) {
      case 7:
        // Small movements add up because the start point stays put until the threshold is crossed;
        // for example, from start (10,10), a drag to (14,20) moves the content by (4,10).
        if (Math.abs(x - this.startX) > 5 || Math.abs(y - this.startY) > 5) {
          Viewport.contentOf(this.owner).setLocation(Viewport.contentOf(this.owner).getX() + x - this.startX, Viewport.contentOf(this.owner).getY() + y - this.startY);

          this.startX = x;
          this.startY = y;
        }
        break;
      case 4:
        this.startX = x;
        this.startY = y;
        break;
      default:
    }
  }
}
