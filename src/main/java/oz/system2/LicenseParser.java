/*
 * Turns license XML into a LicenseInfo for one application and, as a side effect, feeds the
 * embedded certificate chain to LicenseVerifier. parse2 builds a DOM and hands it to
 * parseDocument, which registers any result with LicenseRegistry.
 */
package oz.system2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class LicenseParser 
{
	public LicenseParser()
	{
	}

	private LicenseInfo parseDocument(Document doc, String applicationName, String productVersion) 
	{
		Element e = doc.getDocumentElement();
		String rootName = e.getNodeName();
		// Any root element other than OZ-LICENSE yields null.
		if (rootName != null && rootName.equals("OZ-LICENSE"))
		{
			LicenseInfo info = null;
			Hashtable ht = new Hashtable();
			NodeList children = e.getChildNodes();
			int size = children.getLength();
			for (int i = 0; i < size; i++)
			{
				Node n = children.item(i);
				// Children whose name starts with the application name supply attributes; if
				// several match, the last one's info is kept.
				if (n.getNodeName().startsWith(applicationName))
				{
					info = new LicenseInfo(applicationName);
					NamedNodeMap map = n.getAttributes();
					for (int j = 0; j < map.getLength(); j++)
					{
						Node attr = map.item(j);
						info.addAttribute(attr.getNodeName(), attr.getNodeValue());
					}
					ht.put(applicationName, info);
				}
				else
				{
					// Each element child of CERTIFICATE-CHAIN is passed by its NAME and VALUE
					// attributes to LicenseVerifier, whose static fields verify reads later.
					if("CERTIFICATE-CHAIN".equals(n.getNodeName()))
					{
						NodeList certs = n.getChildNodes();
						for(int m=0; m < certs.getLength(); m++)
						{
							if(certs.item(m) instanceof Element)
							{
								Element cert = (Element)certs.item(m);
								LicenseVerifier.setCertificate(cert.getAttribute("NAME"), cert.getAttribute("VALUE"));
							}
						}
					}
				}
			}
			if(info == null)
			{
				return null;
			}
			LicenseRegistry.register(info);
			return info;
		}
		return null;
	}

	/**
	 * Gives null for parse and I/O errors and when there is no OZ-LICENSE root or no matching app
	 * element.
	 */
	public LicenseInfo parse2(InputStream t, String applicationName, String productVersion)
	{
		try
		{
			DocumentBuilder db = XmlBuilderFactory.newDocumentBuilder();
			Document doc = db.parse(t);
			return parseDocument(doc, applicationName, productVersion);
		}
		catch(IOException ioe)
		{
		}
		catch(SAXException se)
		{
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
