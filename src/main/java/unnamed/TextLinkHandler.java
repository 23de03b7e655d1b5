/*
 * Handles activation of a widget whose data is a TextLink. A .txt link with a search pattern and
 * no known offset (-1) is searched: several matches open a screen listing them, a single match
 * opens the text at it, and no matches do nothing. Other .txt links open directly by offset, .xml
 * links pass their path on, and other extensions are ignored.
 */
package unnamed;

import java.util.Vector;

import org.minix.Midlet;
import org.minix.TransferScreen;

final class TextLinkHandler
    implements ActionListener {
  private final SearchParser parser;
	
	TextLinkHandler(SearchParser parser) {
		super();
		this.parser = parser;
	}

  public final void actionPerformed(ActionEvent e) {
    Widget source = (Widget)e.getSource();
    TextLink link = (TextLink)source.getData();

    // Extensions are compared case-insensitively; for example, "A.TXT" counts as text.
    if (link.path.toLowerCase().endsWith(".txt")) {
      if (this.parser.getPattern() != null && link.offset == -1) {
        String text;
        Vector matches;

        // The whole file is read, and matches of the link's text are found with the parser's
        // pattern and options.
        if ((matches = StringUtil.findMatches((text = SearchParser.readText(this.parser, link.path)), link.text, this.parser.getPattern(), this.parser.getOptions())).size() > 0) {
          if (matches.size() > 1) {
            TransferScreen screen = new TransferScreen();

            for (int i1 = 0; i1 < matches.size(); ++i1) {
              TextMatch match = (TextMatch)matches.elementAt(i1);
              Hyperlink hyperlink = screen.createStyledText(match.getStart() + " - " + link.title, "text");
              // Each entry carries a new link with the matched substring and the match start as
              // its offset; picking one comes back here and opens directly whenever that start is
              // not -1.
              hyperlink.setData(new TextLink(this.parser, text.substring(match.getStart(), match.getStart() + match.getLength()), link.path, link.title, match.getStart()));
              hyperlink.addChangeListener(this);
            }

            // The list screen is pushed, and nothing opens until an entry is chosen.
            Midlet.instance.getPaging().push(screen);
            return;
          }

          TextMatch match;
          // A negative match start falls back to the link's own text, since no substring can be
          // cut from the file.
          String snippet = (match = (TextMatch) matches.elementAt(0)).getStart() < 0 ? link.text : text.substring(match.getStart(), match.getStart() + match.getLength());
          // The fields are joined with ':' in the order path, title, offset, snippet.
          Midlet.instance.actionLink("widget:text:" + link.path + ":" + link.title + ":" + match.getStart() + ":" + snippet);
        }
        return;
      }

      // An explicit offset, or having no pattern, skips the search and opens at the stored offset.
      Midlet.instance.actionLink("widget:text:" + link.path + ":" + link.title + ":" + link.offset + ":" + link.text);
      return;
    }

    if (link.path.toLowerCase().endsWith(".xml")) {
      Midlet.instance.actionLink(link.path);
    }
  }
}
