package unnamed;

/**
 * Receives the pointer events of a widget that hands them on, such as a Viewport.
 */
abstract class Title {
  /**
   * Type 4 pressed, 5 released, 7 dragged, in the owner's coordinates.
   */
  public abstract void onPointerEvent(int pointerEventType, int x, int y, int detail);
}
