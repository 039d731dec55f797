/*
 * Fetches a logged-in device's XML ability set through the network SDK once per device, and
 * records from it whether the device supports login timing. checkAbility holds the device's
 * monitor and does nothing more once ability.loaded is set. Otherwise it passes the reply to
 * parseAbility, which sets loaded and supported. Failures either record an error code with
 * AppErrorManager or print a stack trace, and return false.
 */
package unnamed;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.elvoro.iVMS.base.ByteArrayUtil;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.LocalDeviceAbility;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class DeviceAbilityParser {
    private static DeviceAbilityParser instance;

    /**
     * Lazily creates one instance under the class lock; checkAbility and parseAbility are static
     * and do not use it.
     */
    static synchronized DeviceAbilityParser getInstance() {
        if (instance == null)
            instance = new DeviceAbilityParser();
        return instance;
    }

    private DeviceAbilityParser() {
    }

    /**
     * Returns true when the ability set was already loaded or has just been loaded; a null device
     * records error 5606 and returns false. loaded is set only after a parse finds
     * SoftwareCapability, so a failed query or parse leaves it false and the next call asks the
     * device again.
     */
    static boolean checkAbility(LocalDevice device) {
        boolean flag = true;
        if (device == null) {
            AppErrorManager.getInstance().setLastError(5606);
            flag = false;
        } else
            synchronized (device) {
                if (!device.ability.loaded) {
                    // The SDK is told the same 65536-byte size that is allocated here, so both
                    // numbers must change together.
                    byte[] abilityBuffer = new byte[65536];
                    INT_PTR intptr = new INT_PTR();
                    if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(device.userId, 1, null, 0, abilityBuffer, 65536, intptr)) {
                        AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                        flag = false;
                    } else {
                        flag = parseAbility(device, ByteArrayUtil.trimNullBytes(abilityBuffer));
                    }
                }
            }
        return flag;
    }

    /**
     * Decodes the bytes with the platform default charset and parses them as XML. Only the first
     * SoftwareCapability element is read. With it, loaded becomes true, and supported is true only
     * if the first isSupportLoginTiming text equals "true" ignoring case: TRUE gives true, and a
     * missing tag gives false. Without that element, or on a parse error, the method returns false
     * and the ability is left as it was.
     */
    private static boolean parseAbility(LocalDevice device, byte[] abilityXml) {
        boolean result;
        String str = new String(abilityXml);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // No DOCTYPE, so no external entities from the device's reply
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // The platform parser does not know this feature
        }
        DocumentBuilder documentBuilder;
        try {
            documentBuilder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            result = false;
            return result;
        }
        Document document;
        try {
            document = documentBuilder.parse(new InputSource(new StringReader(str)));
        } catch (SAXException e) {
            e.printStackTrace();
            result = false;
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
            return result;
        }
        document.normalize();
        NodeList capabilityNodes = document.getElementsByTagName("SoftwareCapability");
        if ((capabilityNodes == null) || (capabilityNodes.getLength() <= 0)) {
            result = false;
        } else {
            LocalDeviceAbility ability = device.ability;
            ability.loaded = true;
            NodeList loginTimingNodes = ((Element) capabilityNodes.item(0)).getElementsByTagName("isSupportLoginTiming");
            if ((loginTimingNodes == null) || (loginTimingNodes.getLength() <= 0)) {
                ability.supported = false;
            } else {
                ability.supported = "true".equalsIgnoreCase(loginTimingNodes.item(0).getTextContent());
            }
            result = true;
        }
        return result;
    }
}
