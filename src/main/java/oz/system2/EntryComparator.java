/*
 * Orders LicenseEntry objects by name, case-sensitively; any pair where either object is not a
 * LicenseEntry compares as equal.
 */
package oz.system2;

import java.util.Comparator;

public class EntryComparator implements Comparator 
{
   public int compare(Object o1, Object o2)
   {
      if ((o1 instanceof LicenseEntry) && (o2 instanceof LicenseEntry))
      {
         LicenseEntry entry1 = (LicenseEntry) o1;
         LicenseEntry entry2 = (LicenseEntry) o2;
         return entry1.getName().compareTo(entry2.getName());
      }
      return 0;
   }
}
