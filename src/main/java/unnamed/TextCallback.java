package unnamed;

/**
 * Receives the text an editor commits.
 */
public interface TextCallback
{
   void onText(String text);
}
