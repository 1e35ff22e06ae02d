/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.util;

import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A resource bundle read from the XLIFF file of a base name (a.b.C -> a/b/C.xlf on the class path). */
public class XliffResourceBundle extends ResourceBundle {
    private static final Map<String, XliffResourceBundle> CACHE = new ConcurrentHashMap<>();

    private final Map<String, String> entries;

    private XliffResourceBundle(Map<String, String> entries) {
        this.entries = entries;
    }

    /**
     * This stub caches one bundle per base name and reads only the unsuffixed .xlf file, so the
     * locale never matters here, unlike MAF, which serves the localized XLIFF bundle for the
     * device locale.
     */
    public static ResourceBundle getXliffResourceBundle(String baseName) {
        return CACHE.computeIfAbsent(baseName, XliffResourceBundle::load);
    }

    private static XliffResourceBundle load(String baseName) {
        String path = baseName.replace('.', '/') + ".xlf";
        Map<String, String> entries = new LinkedHashMap<>();
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new MissingResourceException("No bundle " + path, baseName, "");
            }
            NodeList units = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName("trans-unit");
            for (int i = 0; i < units.getLength(); i++) {
                Element unit = (Element)units.item(i);
                NodeList text = unit.getElementsByTagName("target");
                if (text.getLength() == 0) {
                    text = unit.getElementsByTagName("source");
                }
                entries.put(unit.getAttribute("id"), text.item(0).getTextContent());
            }
        } catch (MissingResourceException e) {
            throw e;
        } catch (Exception e) {
            throw new MissingResourceException("Unreadable bundle " + path + ": " + e, baseName, "");
        }
        return new XliffResourceBundle(entries);
    }

    @Override
    protected Object handleGetObject(String key) {
        return entries.get(key);
    }

    @Override
    public Enumeration<String> getKeys() {
        return Collections.enumeration(entries.keySet());
    }
}
