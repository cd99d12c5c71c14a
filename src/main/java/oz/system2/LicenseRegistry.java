package oz.system2;

import java.util.Hashtable;

public class LicenseRegistry 
{
   private static Hashtable registry = new Hashtable();

   /**
    * Keeps the last parsed licence of each application id.
    */
   @SuppressWarnings("unchecked")
   public static void register(LicenseInfo info)
   {
      registry.put(info.getAppId(), info);
   }
}
