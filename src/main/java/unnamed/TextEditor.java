package unnamed;

import org.minix.Localizer;
import org.minix.Midlet;
import org.minix.TransferScreen;

/**
 * An input screen: a prompt and a text field, in input mode from the start. The committed text
 * goes to the callback and the editor leaves the screen stack.
 */
public final class TextEditor extends TransferScreen
{
   private final TextField input = new TextField();
   private final TextCallback callback;

   public TextEditor(TextCallback callback)
   {
      this.callback = callback;
      Hyperlink prompt = new Hyperlink(Localizer.getInstance().getString("search"));
      prompt.setFocusable(false);
      getContainer().add(prompt);
      for (int i = 0; i < Midlet.instance.getLayouts().length; i++)
      {
         input.addLayout(Midlet.instance.getLayouts()[i]);
      }
      input.addChangeListener(new TextEventHandler(this));
      getContainer().add(input);
      setInputMode(true);
   }

   static TextField inputOf(TextEditor editor)
   {
      return editor.input;
   }

   static TextCallback callbackOf(TextEditor editor)
   {
      return editor.callback;
   }

   static void dismiss(TextEditor editor)
   {
      Midlet.instance.getPaging().remove(editor);
   }
}
