package ingen.oasis.core;

import istad.util.Debug;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Start-up of the program: the modules' IBoot read their Boot.xml here, which names
 * the module's applications and features:
 * <pre>
 * &lt;boot&gt;
 *   &lt;application class="ingen.oasis.customers.Customers_Application"/&gt;
 *   &lt;feature class="ingen.oasis.customers.feature.Find"/&gt;
 * &lt;/boot&gt;
 * </pre>
 * Features go to the FeatureRegistry; the applications are kept, in order, for the main window.
 * A class that cannot be made is logged and left out.
 */
public class BootSequence
{
	List<IApplication> listApplications = new ArrayList<IApplication>();

	public void readXML(URL url)
	{
		try (InputStream is = url.openStream())
		{
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
			NodeList nodes = root.getElementsByTagName("*");
			for (int nIndex = 0; nIndex < nodes.getLength(); nIndex++)
			{
				Element el = (Element)nodes.item(nIndex);
				try
				{
					if (el.getTagName().equals("application"))
						listApplications.add((IApplication)newInstance(el.getAttribute("class")));
					else if (el.getTagName().equals("feature"))
						FeatureRegistry.getInstance().register((FeatureWrapper)newInstance(el.getAttribute("class")));
				}
				catch (Exception | LinkageError ex)
				{
					Debug.log(new Exception("Boot: cannot load " + el.getAttribute("class") + " (" + url + ")", ex));
				}
			}
		}
		catch (Exception ex)
		{
			Debug.log(new Exception("Boot: cannot read " + url, ex));
		}
	}

	static Object newInstance(String strClass) throws ReflectiveOperationException
	{
		return Class.forName(strClass).getDeclaredConstructor().newInstance();
	}

	/** the applications named so far, in the order read */
	public List<IApplication> getApplications()
	{
		return listApplications;
	}
}
