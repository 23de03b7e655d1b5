/*
 * Routes button actions by the button's text: "next" shows the label's next item, "previous" shows
 * the previous one, and any other text is ignored. The event source must be a Button.
 */
package unnamed;

final class NavigationHandler
    implements ActionListener {
  private final Label label;
	
	NavigationHandler(Label label) {
		super();
		this.label = label;
	}

  public final void actionPerformed(ActionEvent event) {
    Button button;
    if ("next".equals((button = (Button)event.getSource()).getText())) {
      Label.showNext(this.label);
      return;
    }

    if ("previous".equals(button.getText())) {
      this.label.showPrevious();
    }
  }
}
