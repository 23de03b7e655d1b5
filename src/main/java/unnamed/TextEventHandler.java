/*
 * When the editor's input fires "Text", hands the text to the editor's callback and then dismisses
 * the editor. If the text is null or no callback is set, the editor stays open.
 */
package unnamed;

final class TextEventHandler implements StateListener {
  private final TextEditor editor;

  TextEventHandler(TextEditor editor) {
    super();
    this.editor = editor;
  }

  public final void onEvent(Object target, String eventType) {
    if ("Text".equals(eventType) && TextEditor.inputOf(this.editor).getText() != null && TextEditor.callbackOf(this.editor) != null) {
      TextEditor.callbackOf(this.editor).onText(TextEditor.inputOf(this.editor).getText());
      TextEditor.dismiss(this.editor);
    }
  }
}
