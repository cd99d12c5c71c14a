/*
 * Holds a license's named attributes as an ordered list of LicenseEntry pairs plus an app id;
 * create builds the runtime counterpart that LicenseChecker compares against.
 */
package oz.system2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class LicenseInfo 
{
   private static String REQUIRED_FIELDS[] =
   {
         "OS-NAME",
         "IP",
         "EXPIRE-DATE"
   };

   private String appId;
   private Vector attributes;

   public LicenseInfo(String appId)
   {
      this.appId = appId;
      attributes = new Vector();
   }

   /**
    * The EXPIRE-DATE set here is today's date as yyyy-MM-dd, used as the reference point for the
    * expiry check.
    */
   public static LicenseInfo create(String appId, String productVersion)
   {
      String os = Locale.getDefault().getCountry();
      DateFormat sdf = null;
      if (os.equalsIgnoreCase("TH")) {
    	  sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
      }
      else {
    	  sdf = new SimpleDateFormat("yyyy-MM-dd");
      }

      LicenseInfo info = new LicenseInfo(appId);
      info.addAttribute("PRODUCT-VERSION", productVersion);
      info.addAttribute("OS-NAME", System.getProperty("os.name"));
      String today = sdf.format(new Date());
      info.addAttribute("EXPIRE-DATE", today);
      return info;
   }

   public String getAppId()
   {
      return appId;
   }

   /**
    * Linear, case-insensitive search; the first entry with a matching name wins, and an absent
    * name gives an empty string, never null.
    */
   public String getAttribute(String name)
   {
      for (Enumeration e = attributes.elements(); e.hasMoreElements();)
      {
         LicenseEntry entry = (LicenseEntry) e.nextElement();
         if (name.equalsIgnoreCase(entry.getName()))
         {
            return entry.getValue();
         }
      }
      return "";
   }

   public void addAttribute(String name, String value)
   {
      LicenseEntry entry = new LicenseEntry(name, value);
      attributes.add(entry);
   }

   /**
    * Returns the backing vector itself, so LicenseVerifier.verify sorting it reorders this
    * object's attributes.
    */
   public Vector getAttributes()
   {
      return attributes;
   }
}
