package unnamed;

import java.io.IOException;
import java.io.Reader;

public final class TextPageLoader extends ContentHandler
{
	/**
	 * Read the page from the reader.
	 *
	 * @param reader content reader
	 * @param args optional title, offset and snippet
	 * @return new widget
	 */
	public final Widget readPage( final Reader reader, final Object[] args )
	{
		try
			{
				final StringBuffer buffer = new StringBuffer();

				// read first character, check for BOM
				int c = reader.read();

				// A leading U+FEFF byte order mark is dropped; an empty reader gives empty text.
				if ( c != 0xfeff && c != -1 )
					{
						buffer.append( (char)( c ) );
					}

				// read remaining characters
				int length;
				final char[] data = new char[1024];

				// Reading stops when read returns 0 or -1.
				while ( ( length = reader.read( data ) ) > 0 )
					{
						buffer.append( data, 0, length );
					}

				// return simple screen
				if ( args != null )
					{
						final String title = ( args.length > 0 ) ? args[0].toString() : null;

						// An empty offset means -1; a non-numeric offset throws NumberFormatException,
						// which the IOException catch does not handle.
						final int offset = ( ( args.length > 1 ) && args[1].toString().length() > 0 ) ? Integer.parseInt( args[1].toString() ) : -1;
						final String snippet = ( args.length > 2 ) ? args[2].toString() : null;
						return new org.minix.TextScreen( buffer.toString(), title, offset, snippet );
					}
				else
					{
						return new org.minix.TextScreen( buffer.toString() );
					}
			}
		catch ( IOException e )
			{
				e.printStackTrace();
			}

		// Reached only after a read failure.
		return null;
	}

	/**
	 * Not used by the text loader.
	 *
	 * @param tokenizer tokenizer
	 * @param vars arguments
	 * @return null
	 */
	public final Widget buildPage( TokenStream tokenizer, Object[] vars )
	{
		// This loader handles plain text only, so tokenized input gives null.
		return null;
	}
}
