/*
 * When a widget reports "Focused" and is in fact focused, scrolls the list just far enough to
 * bring it fully into view, either down when it is above the top or up when it runs past the
 * bottom.
 */
package unnamed;

final class FocusScrollHandler implements StateListener {
	private final ComponentList list;

	FocusScrollHandler(ComponentList list) {
		super();
		this.list = list;
	}

	public final void onEvent(Object target, String eventType) {
		Widget widget;
		if ("Focused".equals(eventType) && (widget = (Widget)target).isFocused()) {
			if (widget.getY() < 0) {
				ComponentList.scrollBy(this.list, -widget.getY());
				return;
			}

			if (widget.getY() + widget.getHeight() > this.list.getHeight()) {
				// The list is shifted up by the overflow; for example, list height 100 and a
				// widget at y 90 with height 20 give scrollBy(-10).
				ComponentList.scrollBy(this.list, this.list.getHeight() - (widget.getY() + widget.getHeight()));
			}
		}
	}
}
