/*
 * Holds one name and value pair, set in the constructor and only read afterwards.
 */
package oz.system2;

public class LicenseEntry 
{
   private String name;
   private String value;

   public LicenseEntry(String name, String value)
   {
      this.name = name;
      this.value = value;
   }

   public String getName()
   {
      return name;
   }

   public String getValue()
   {
      return value;
   }
}
