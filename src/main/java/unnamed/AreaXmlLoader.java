/*
 * Loads the area list once from the app asset area.xml into a shared singleton. getInstance builds
 * the single instance on the first call. The private constructor turns each bean element into an
 * AreaItem, reading it from its property children, and appends it to the public areas list. The
 * Context is only used during that first call; later calls return the same instance and ignore
 * their argument.
 */
package unnamed;

import android.content.Context;

import com.videogo.restful.bean.resp.AreaItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AreaXmlLoader {
    private static AreaXmlLoader instance;
    /**
     * Filled in the document order of the bean elements. It stays empty or partly filled if
     * parsing fails, because the constructor catches the parser and I/O exceptions and only prints
     * them.
     */
    public List<AreaItem> areas = new ArrayList();

    private AreaXmlLoader(Context context) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Element element = builder.parse(context.getAssets().open("area.xml")).getDocumentElement();
            NodeList beans = element.getElementsByTagName("bean");
            for (int i = 0; i < beans.getLength(); i++) {
                Element bean = (Element) beans.item(i);
                AreaItem area = new AreaItem();
                // getElementsByTagName matches property descendants at any depth, and a later
                // property with the same name overwrites an earlier one. A missing property leaves
                // that AreaItem field at its default.
                NodeList properties = bean.getElementsByTagName("property");
                for (int j = 0; j < properties.getLength(); j++) {
                    Element property = (Element) properties.item(j);
                    String name = property.getAttribute("name");
                    if ("id".equals(name)) {
                        area.setId(Integer.valueOf(property.getAttribute("value")));
                    }
                    if ("name".equals(name)) {
                        area.setName(property.getAttribute("value"));
                    }
                    if ("telephoneCode".equals(name)) {
                        area.setTelephoneCode(property.getAttribute("value"));
                    }
                }
                this.areas.add(area);
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        }
    }

    public static AreaXmlLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AreaXmlLoader.class) {
                if (instance == null) {
                    instance = new AreaXmlLoader(context);
                }
            }
        }
        return instance;
    }
}
