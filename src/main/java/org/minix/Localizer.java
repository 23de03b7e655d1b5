package org.minix;

import java.io.IOException;
import java.util.Hashtable;

import unnamed.LineReader;

/**
 * The program's strings, read from the resource "/strings.txt" as lines "key=value".
 */
public final class Localizer
{
   private static Localizer instance;

   private final Hashtable strings = new Hashtable();

   private Localizer()
   {
      try
      {
         LineReader reader = new LineReader(getClass().getResourceAsStream("/strings.txt"));
         String line;
         while ((line = reader.readLine()) != null)
         {
            int split = line.indexOf('=');
            if (split > 0)
            {
               strings.put(line.substring(0, split), line.substring(split + 1));
            }
         }
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }

   public static Localizer getInstance()
   {
      if (instance == null)
      {
         instance = new Localizer();
      }
      return instance;
   }

   /**
    * The string for the key, or null if there is none.
    */
   public String getString(String key)
   {
      return (String) strings.get(key);
   }
}
