/*
 * Loads a theme resource into an AttributeRegistry. It checks the path, takes everything up to the
 * last '/' as the base for image files, and parses the stream as UTF-8 through StringUtil with a
 * ThemeHandler, which calls back the static read helpers for colours, sizes and images. Any
 * failure prints a message and returns false. Images are cached by path for the length of one
 * load.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ThemeLoader {
  public final boolean load(String path, AttributeRegistry registry) {
    String basePath;

    // A bare name such as "theme.xml" is rejected, because images are located relative to the
    // theme's directory.
    if (path.indexOf('/') < 0) {
      System.out.println("Illegal path. Use full path");
      return false;
    } else {
      // The base path keeps the trailing slash; for example, "/themes/dark.xml" gives "/themes/".
      if (!(basePath = path.substring(0, path.lastIndexOf('/') + 1)).endsWith("/")) {
        System.out.println("Path sould end with / character");
        return false;
      } else {
        InputStream inputStream;

        // Class.getResourceAsStream resolves a name without a leading '/' relative to this class's
        // package.
        if ((inputStream = this.getClass().getResourceAsStream(path)) == null) {
          System.out.println("Theme file not found");
          return false;
        } else {
          // A new cache for each load means an image named several times in one theme is created
          // once.
          Hashtable imageCache = new Hashtable();
          ThemeHandler handler = new ThemeHandler(this, registry, imageCache, basePath);
          StringUtil parser = new StringUtil(handler);

          try {
            // A parse error is printed and turns into false, and the finally block closes the
            // stream on both outcomes.
            parser.parse(new Utf8Reader(inputStream));
            return true;
          } catch (Exception exception) {
            exception.printStackTrace();
            return false;
          } finally {
            try {
              inputStream.close();
            } catch (IOException exception) {
              exception.printStackTrace();
            }
          }
        }
      }
    }
  }

  private static int parseColor(Object colorString) {
    if (colorString != null) {
      try {
        // The first character is skipped and the rest is read as hex into a long, then narrowed,
        // so eight digits with the top bit set still fit; for example, "#FF112233" gives the
        // negative int 0xFF112233.
        return (int) Long.parseLong(colorString.toString().substring(1), 16);
      } catch (Exception exception) {
        // Bad text is printed and gives 0, the same result as null.
        System.out.println("Error in praper color: " + colorString);
      }
    }

    return 0;
  }

  private static int parseSize(Object sizeString) {
    if (sizeString != null) {
      try {
        // Null or non-numeric text gives 0, so a broken size cannot be told apart from an explicit
        // zero.
        return Integer.parseInt(sizeString.toString());
      } catch (Exception exception) {
        System.out.println("Error in praper size: " + sizeString);
      }
    }

    return 0;
  }

  private static Image loadImage(Hashtable cache, String basePath, Object path) {
    Image image;

    if (path != null) {
      // Only images that loaded are cached; a missing file returns null and is tried again each
      // time it is named.
      if ((image = (Image) cache.get(path)) != null) {
        return image;
      } else {
        try {
          // The file is looked up as the base path followed by the name given in the theme.
          Image loaded = Image.createImage(basePath + path);
          cache.put(path, loaded);
          return loaded;
        } catch (Exception exception) {
          System.out.println("Image not found: " + basePath + path);
          exception.printStackTrace();
        }
      }
    }

    return null;
  }

  // Accessors used by ThemeHandler.
  static int readColor(ThemeLoader loader, Object value) {
    return parseColor(value);
  }

  static int readSize(ThemeLoader loader, Object value) {
    return parseSize(value);
  }

  static Image readImage(ThemeLoader loader, Hashtable cache, String basePath, Object path) {
    return loadImage(cache, basePath, path);
  }
}
