package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * An archive index. The index maps resource names to entries within the archive.
 */
public final class ResourceIndex implements ResourceProvider
{
   private Hashtable entries    = null;
   private String    basePath;

   /**
    * Reads the index file named "INDEX".
    */
   public ResourceIndex(String basePath, StreamFilter inputStreamFilter) throws IOException
   {
      this(basePath, "INDEX", inputStreamFilter);
   }

   /**
    * Creates a new index, read from the named index file below the base path.
    * 
    * @param basePath
    *           the path holding the archive
    * @param indexName
    *           the name of the index file
    * @param inputStreamFilter
    *           if non-null, a filter the index stream is read through
    * @exception IOException
    *               if the archive index cannot be loaded
    */
   private ResourceIndex(String basePath, String indexName, StreamFilter inputStreamFilter) throws IOException
   {

      this.basePath = basePath;
      if (!this.basePath.endsWith("/"))
      {
         this.basePath += "/";
      }
      // A missing index resource gives null here, and loadIndex then throws
      // IllegalArgumentException, not IOException.
      InputStream is = getClass().getResourceAsStream(this.basePath + indexName);
      InputStream archive = null;
      if (inputStreamFilter == null)
      {
         archive = is;
      }
      else
      {
         inputStreamFilter.setInputStream(is);
         archive = is == null ? null : inputStreamFilter;
      }
      try
      {
         loadIndex(archive);
      }
      finally
      {
         if (is != null)
         {
            is.close();
         }
      }
   }

   /**
    * Line 1 is a version that must parse as an int but is otherwise ignored. Line 2 is the entry
    * count, followed by that many tab-separated lines: a name, three ints and an optional fifth
    * field. Fewer than four fields throws ArrayIndexOutOfBoundsException. A repeated name replaces
    * the earlier entry.
    */
   private void loadIndex(InputStream is) throws IOException
   {
      if (is == null)
         throw new IllegalArgumentException("null");
      LineReader lr = new LineReader(is);
      String line = null;
      line = lr.readLine();
      // the version line only has to be a number
      Integer.parseInt(line);
      line = lr.readLine();
      int nentries = Integer.parseInt(line);
      // The table's initial capacity is sized from the declared entry count.
      entries = new Hashtable(nentries);

      // parse the entries
      for (int i = 0; i < nentries; i++)
      {
         line = lr.readLine();
         String[] stokens = StringUtil.split(line, "\t");
         String entryName = stokens[0];

         ResourceEntry curEntry = new ResourceEntry(this, stokens[0],
               Integer.parseInt(stokens[1]), Integer.parseInt(stokens[2]),
               Integer.parseInt(stokens[3]), stokens[0],
               stokens.length > 4 ? stokens[4] : null);
         entries.put(entryName, curEntry);
      }

   }

   /**
    * Opens an input stream on a given resource, or returns null if it isn't indexed.
    */
   public final InputStream openStream(String resource)
   {
      final ResourceEntry entry = (ResourceEntry) entries.get(resource);
      if (entry == null)
      {
         return null;
      }

      // Each call returns a new, independent stream.
      return new ChunkedInputStream(this, entry);
   }

   /**
    * Returns the path recorded for the requested resource, or null if it isn't indexed.
    */
   public final String resolvePath(String resource)
   {
      final ResourceEntry entry = (ResourceEntry) entries.get(resource);
      return entry == null ? null : ResourceEntry.pathOf(entry);
   }

   /**
    * get the basePath.
    * 
    * @return the basePath.
    */
   public final String getBasePath()
   {
      return basePath;
   }

   static String basePathOf(ResourceIndex index)
   {
      return index.basePath;
   }

}
