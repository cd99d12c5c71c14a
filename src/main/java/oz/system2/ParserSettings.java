package oz.system2;

public class ParserSettings
{
   /**
    * The DocumentBuilderFactory class to use; "SYSTEM_DEFAULT" picks the platform's.
    */
   public String getFactoryName()
   {
      return System.getProperty("oz.xml.DocumentBuilderFactory", "SYSTEM_DEFAULT");
   }
}
