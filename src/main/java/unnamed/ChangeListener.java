package unnamed;

/**
 * Base of the listeners a widget takes through addChangeListener: ActionListener for actions and
 * StateListener for property changes.
 */
public interface ChangeListener {
}
