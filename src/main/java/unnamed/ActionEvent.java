/*
 * Carries the object that raised an action and an optional payload, both of which can be replaced
 * after construction; the shorter constructors pass null for whatever they omit.
 */
package unnamed;

public final class ActionEvent {
  private Object source;
  private Object data;

  public ActionEvent() {
    this(null, null, -1, -1);
  }

  public ActionEvent(Object source, Object data) {
    this(source, data, -1, -1);
  }

  public ActionEvent(Object source, Object data, int id, int extra) {
    super();
    this.source = source;
    this.data = data;
  }

  public final Object getData() {
    return this.data;
  }

  public final void setData(Object data) {
    this.data = data;
  }

  public final Object getSource() {
    return this.source;
  }

  public final void setSource(Object source) {
    this.source = source;
  }
}
