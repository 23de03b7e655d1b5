package unnamed;

import java.io.Reader;

/**
 * Builds a widget from content read as markup.
 */
public abstract class ContentHandler
{
   /**
    * Builds the widget from the tokens.
    */
   public abstract Widget buildPage(TokenStream tokens, Object[] args);

   /**
    * Tokenizes the reader and builds the widget from it.
    */
   public Widget readPage(Reader reader, Object[] args)
   {
      TokenStream tokens = new TokenStream();
      tokens.setInput(reader);
      return buildPage(tokens, args);
   }
}
