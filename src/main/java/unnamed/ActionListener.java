/*
 * Receives action events; because it is also a ChangeListener, it can be registered through
 * addChangeListener.
 */
package unnamed;

public interface ActionListener
    extends ChangeListener {
  void actionPerformed(ActionEvent e);
}
