/*
 * Opens a named resource as a stream, resolves a name to a path, and reports a base path.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceProvider {
  InputStream openStream(String resource);
  String resolvePath(String resource);
	String getBasePath();
}
