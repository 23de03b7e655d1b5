package unnamed;

/**
 * Receives the property changes a widget fires, such as "Focused", "State" or "Text".
 */
public interface StateListener
    extends ChangeListener {
  void onEvent(Object target, String property);
}
