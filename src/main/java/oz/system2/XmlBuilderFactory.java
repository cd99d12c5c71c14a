/*
 * Makes DOM builders for license parsing, with the factory class chosen by ParserSettings.
 */
package oz.system2;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class XmlBuilderFactory
{
   private static ParserSettings settings;

   static
   {
      settings = new ParserSettings();
   }
   
   /**
    * Builders are non-validating and not namespace-aware; any failure, including a null factory,
    * returns null.
    */
   public static DocumentBuilder newDocumentBuilder()
   {
       try
       {
           DocumentBuilderFactory factory = createFactory();
           factory.setValidating(false);
           factory.setNamespaceAware(false);
           return factory.newDocumentBuilder();
       }
       catch(Exception e)
       {
           return null;
       }
   }

   public static DocumentBuilderFactory createFactory()
   {
	   
      DocumentBuilderFactory factory =null;
      String factoryName = settings.getFactoryName();
      // SYSTEM_DEFAULT selects the platform's default factory; any other value is loaded by class
      // name and instantiated reflectively, giving null if that fails.
      if(factoryName.equalsIgnoreCase("SYSTEM_DEFAULT"))
      {
         return DocumentBuilderFactory.newInstance();
      }
      try {
			factory = (DocumentBuilderFactory)((Class) Class.forName(factoryName)).newInstance();
		}catch (Exception e) {
			e.printStackTrace();
		}
      return factory;
   }

   
}
