/*
 * Abstract font that measures and draws text, with line wrapping built on its width measurement.
 * Subclasses supply fitLength, getHeight, getWidth and the full draw; the two final draw overloads
 * forward to it with no token attributes, either anchored top-left or with a given anchor. wrap
 * measures each word plus a space with getWidth to decide line breaks.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class TextFont
{
  public abstract int fitLength( String text, int width, boolean wholeClusters );

  public abstract int getHeight();
  public abstract int getWidth( String text );

  public abstract void draw( Graphics g, String text, TextToken[] attributes, int index, int x, int y, boolean delay, int anchor, boolean hd );

  public final void draw( Graphics g, String text, int x, int y, boolean hd )
    {
      // These overloads pass no token attributes (null, index -1) and no delay; the boolean goes on
      // as the last draw argument.
      draw( g, text, null, - 1, x, y, false, Graphics.LEFT | Graphics.TOP, hd );
    }

  public final void draw( Graphics g, String text, int x, int y, boolean hd, int align )
    {
      draw( g, text, null, - 1, x, y, false, align, hd );
    }

  public final String[] wrap( String text, int width, boolean ws, int[] padding, boolean trim )
    {
      return wrap( text, width, ws, padding, trim, true );
    }

  /**
   * Lines are cut only at spaces; a word wider than width is not broken and gets a line of its
   * own. Example with width 100 and each word plus space measuring 40: "ab cd ef" gives "ab cd "
   * and "ef", since 80 + 40 is not below 100.
   */
  public String[] wrap( String text, int width, boolean ws, int[] padding, boolean trim, boolean breakNewline )
    {
      // check text parameter
      if ( text == null )
        {
          throw new IllegalArgumentException( "null text" );
        }

      // split into paragraphs
      final Vector result = new Vector();
      final String[] split = StringUtil.split( text, "\n" );

      for ( int i = 0; i < split.length; i++ )
        {
          // With breakNewline false each paragraph keeps its newline, which then ends its last
          // word.
          final String para = split[i] + ( breakNewline ? "" : "\n" );
          final String[] words = StringUtil.split( para, " " );
          StringBuffer line = new StringBuffer();
          // padding is indexed by output line number across all paragraphs, so padding[k] is extra
          // starting width for line k; missing entries count as 0.
          int length = ( padding != null && padding.length > result.size() ) ? padding[result.size()] : 0;

          // wrap words
          for ( int j = 0; j < words.length; j++ )
            {
              final String word = words[j];
              final int wordLength;

              // The test is strict, so a word whose sum reaches width exactly starts a new line.
              if ( length + ( wordLength = getWidth( word + " " ) ) < width )
                {
                  // not yet last word
                  if ( j != words.length - 1 )
                    {
                      line.append( word + " " );

                      length += wordLength;
                    }
                  else
                    {
                      line.append( word );
                      break;
                    }
                }
              else
                {
                  // add previous line; a first word that doesn't fit leaves no empty line before it
                  if ( line.length() > 0 )
                    {
                      result.addElement( line.toString() );
                    }

                  // start new line
                  length = wordLength + ( padding != null && padding.length > result.size() ? padding[result.size()] : 0 );
                  // The word that did not fit opens the new line; only the last word of a
                  // paragraph is kept without a trailing space.
                  line = new StringBuffer( j == words.length - 1 ? word : word + " " );
                }
            }

          // add current line
          if ( result.contains( line ) == false )
            {
              result.addElement( line.toString() );
            }
        }

      // new result set
      final String[] format = new String[result.size()];

      // strings to strings array
      if ( result.size() > 0 )
        {
          // An empty result gives an empty array.
          for ( int i = 0; i < result.size(); i++ )
            {
              format[i] = (String)result.elementAt( i );
            }
        }

      return format;
    }
}
