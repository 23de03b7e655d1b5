/*
 * A full-screen canvas that forwards painting, size changes, visibility and input to a Surface. A
 * key goes to the surface first and then, if forwarding is on, to the widget mapped to its key
 * code, or failing that to the widget mapped to its game action. Pointer positions pass through
 * surface.turn first. A press lets the surface fill the anchor with the widget that took it; later
 * releases and drags go straight to that widget with the press shift removed, until a release
 * clears it.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class RootCanvas extends Canvas {
	private Surface surface;
  private ItemAnchor anchor;
	private Hashtable keyMapping;
	private boolean forwardInput;
	private boolean systemKeys;

  public RootCanvas() {
    super();
    this.surface = new Surface(this);
    this.anchor = new ItemAnchor(this);
    this.keyMapping = new Hashtable();
    // Forwarding to mapped widgets is on by default; disableKeyForwarding turns it off.
    this.forwardInput = true;

    setFullScreenMode(true);
    // The surface is sized after switching to full-screen mode, so it takes the full-screen
    // dimensions; sizeChanged keeps it in step afterwards.
    this.surface.setBounds(0, 0, getWidth(), getHeight());
  }

  public final void show(Widget rootLayer) {
    this.surface.setRoot(rootLayer);
  }

  public final void showWithFlags(Widget rootLayer, int flags) {
    this.surface.addLayer(rootLayer, flags);
  }

  public final void remove(Widget layer) {
    this.surface.removeLayer(layer);
  }

  public void paint(Graphics graphics) {
    this.surface.paintAll(graphics);
  }

  public void keyPressed(int keyCode) {
    // Event type 1 is press, 2 is release and 3 is repeat; the systemKeys flag decides how the
    // code is read.
    dispatchKey(1, keyCode, this.systemKeys);
  }

  public void keyReleased(int keyCode) {
    dispatchKey(2, keyCode, this.systemKeys);
  }

  public void keyRepeated(int keyCode) {
    dispatchKey(3, keyCode, this.systemKeys);
  }

  public final void dispatchKey(int eventType, int keyCode, boolean isSystem) {
    int gameAction;

    // With system codes, -1 to -4 map to UP, DOWN, LEFT and RIGHT, and -10 maps to FIRE; any other
    // code gets game action 0.
    if (isSystem) {
      switch (keyCode) {
        case -1:
          gameAction = UP;
          break;
        case -2:
          gameAction = DOWN;
          break;
        case -3:
          gameAction = LEFT;
          break;
        case -4:
          gameAction = RIGHT;
          break;
        case -10:
          gameAction = FIRE;
          break;
        default:
          gameAction = 0;
      }
    } else {
      // Otherwise the platform's Canvas.getGameAction mapping is used.
      gameAction = getGameAction(keyCode);
    }

    this.surface.keyEvent(eventType, keyCode, gameAction, isSystem);
    if (this.forwardInput) {
      Widget target;

      // A binding for the exact key code wins; if there is none, a binding for the game action is
      // tried. For example, a code with no entry of its own that maps to FIRE reaches the widget
      // bound to FIRE.
      if ((target = (Widget) this.keyMapping.get(new Integer(keyCode))) == null) {
        target = (Widget) this.keyMapping.get(new Integer(gameAction));
      }

      if (target != null) {
        target.handleKey(eventType, keyCode, gameAction, isSystem);
      }
    }
  }

  public void pointerPressed(int x, int y) {
    // A new press while a widget still holds the pointer first delivers a release to that widget,
    // so each press is paired with a release.
    if (this.anchor.owner != null) {
      pointerReleased(x, y);
    }

    int[] turned = this.surface.turn(x, y);
    x = turned[0];
    y = turned[1];
    // Event type 4 is the press; the surface records in the anchor the widget that took it, along
    // with press values.
    this.surface.pointerEvent(4, x, y, 0L, this.anchor);

    // Turns the press values the surface left in the anchor into the shift that release and drag
    // subtract from the turned screen's coordinates.
    this.anchor.x = x - this.anchor.x;
    // For example, a press at turned (50,80) with the anchor left at (10,20) stores a shift of
    // (40,60); a later drag at (55,80) then reaches the owner as (15,20).
    this.anchor.y = y - this.anchor.y;
  }

  public void pointerReleased(int x, int y) {
    int[] turned = this.surface.turn(x, y);
    x = turned[0];
    y = turned[1];
    if (this.anchor.owner != null) {
      // Release is type 5 and carries the current time; the owner is then cleared, so further
      // drags reach nobody until the next press.
      this.anchor.owner.pointerEvent(5, x - this.anchor.x, y - this.anchor.y, System.currentTimeMillis(), null);
      this.anchor.owner = null;
    }
  }

  public void pointerDragged(int x, int y) {
    int[] turned = this.surface.turn(x, y);
    x = turned[0];
    y = turned[1];
    if (this.anchor.owner != null) {
      // Drag is type 7 and goes only to the widget that took the press.
      this.anchor.owner.pointerEvent(7, x - this.anchor.x, y - this.anchor.y, 0L, null);
    }
  }

  public void showNotify() {
    // Becoming visible is broadcast to the surface as event 9, and hiding as event 10.
    this.surface.broadcast(9, null);
  }

  public void hideNotify() {
    this.surface.broadcast(10, null);
  }

  public void sizeChanged(int width, int height) {
    this.surface.setBounds(0, 0, width, height);
  }

  public final void setTheme(AttributeRegistry theme) {
    this.surface.setTheme(theme);
  }

  public final void setRotation(int rotation) {
    this.surface.setRotation(rotation);
  }

  public final void disableKeyForwarding() {
    this.forwardInput = false;
  }

  public final void enableKeyForwarding() {
    this.forwardInput = true;
  }

  /**
   * Binds a key code or game action to the widget that gets it after the surface; a null widget
   * drops the binding.
   */
  public final void mapKey(int key, Widget target) {
    if (target == null) {
      this.keyMapping.remove(new Integer(key));
    } else {
      this.keyMapping.put(new Integer(key), target);
    }
  }

  /**
   * On devices whose key codes are the system codes, keys reach dispatchKey with isSystem true.
   */
  public final void setSystemKeys(boolean systemKeys) {
    this.systemKeys = systemKeys;
  }
}
