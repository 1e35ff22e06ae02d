/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package maf.host;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads the app's descriptors (MAF's file and element names, plainest subset) from the class path. */
final class Descriptors {
    private Descriptors() {
    }

    /** The root elements of every class-path resource of that name. */
    static List<Element> all(String resource) {
        List<Element> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader().getResources(resource))) {
                try (InputStream in = url.openStream()) {
                    roots.add(parse(in));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + resource + ": " + e, e);
        }
        return roots;
    }

    static Element one(String resource) {
        List<Element> roots = all(resource);
        if (roots.isEmpty()) {
            throw new IllegalStateException("Missing descriptor " + resource);
        }
        return roots.get(0);
    }

    static Element parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(in).getDocumentElement();
    }

    /** Descendant elements with that local name, in document order. */
    static List<Element> elements(Element root, String localName) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = root.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < nodes.getLength(); i++) {
            found.add((Element)nodes.item(i));
        }
        return found;
    }

    /** Direct child elements. */
    static List<Element> children(Element parent) {
        List<Element> found = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                found.add((Element)n);
            }
        }
        return found;
    }

    static String text(Element parent, String localName) {
        List<Element> e = elements(parent, localName);
        return e.isEmpty() ? null : e.get(0).getTextContent().trim();
    }

    static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : Descriptors.class.getClassLoader();
    }
}
