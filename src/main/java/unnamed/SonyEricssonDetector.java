package unnamed;

public final class SonyEricssonDetector extends DeviceMatcher
{

   /**
    * Returns true if the platform string names one of the matching models.
    */
   public final boolean matchesDevice(String microeditionPlatform)
   {
      if(microeditionPlatform.toLowerCase().indexOf("p990") >= 0) {
         return true;
      }
      if(microeditionPlatform.toLowerCase().indexOf("m600") >= 0) {
         return true;
      }
      if(microeditionPlatform.toLowerCase().indexOf("w950") >= 0) {
         return true;
      }

      return false;
   }

}
