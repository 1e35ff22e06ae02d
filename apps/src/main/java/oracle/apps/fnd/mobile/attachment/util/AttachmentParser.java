package oracle.apps.fnd.mobile.attachment.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.apps.fnd.mobile.attachment.entity.Attachment;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an answer of the attachment service. A list answer is a row set,
 * <ROWSET><ROW><ATTACHED_DOCUMENT_ID>..</ATTACHED_DOCUMENT_ID><DOCUMENT_SIZE>..</DOCUMENT_SIZE>..</ROW>..</ROWSET>:
 * every ROW element is one attachment, keyed by the tag names of its child elements. A view answer holds the
 * document in a text or url element. Text is kept as sent.
 */
public class AttachmentParser {
    private static final String ROW_ELEMENT = "ROW";

    private List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    private Map<String, String> texts = new HashMap<String, String>();

    /**
     * @throws XmlPullParserException when the answer is not XML, holds no element (a failed request gives "")
     *         or ends inside an element
     */
    public AttachmentParser(String xml) throws XmlPullParserException, IOException {
        KXmlParser parser = new KXmlParser();
        parser.setInput(new StringReader(xml == null ? "" : xml));
        boolean found = false;
        boolean leaf = false;
        HashMap<String, String> row = null;
        int rowDepth = 0;
        StringBuffer text = new StringBuffer();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                found = true;
                leaf = true;
                text.setLength(0);
                if (ROW_ELEMENT.equals(parser.getName())) {
                    row = new HashMap<String, String>();
                    rowDepth = parser.getDepth();
                }
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                String name = parser.getName();
                if (leaf && row != null && parser.getDepth() == rowDepth + 1) {
                    row.put(name, text.toString());
                } else if (row != null && parser.getDepth() == rowDepth) {
                    rows.add(row);
                    row = null;
                }
                // The first element of a name wins.
                if (leaf && !texts.containsKey(name)) {
                    texts.put(name, text.toString());
                }
                leaf = false;
                text.setLength(0);
            }
        }
        if (!found || parser.getDepth() != 0) {
            throw new XmlPullParserException("The answer holds no XML element, or is cut short");
        }
    }

    /**
     * One attachment per row. A row without a numeric DOCUMENT_SIZE throws (see Attachment).
     */
    public List<Attachment> getAttachmentList() {
        List<Attachment> list = new ArrayList<Attachment>();
        for (HashMap<String, String> row : rows) {
            list.add(new Attachment(row));
        }
        return list;
    }

    /**
     * @return the text of the first element of that name (text or url of a view answer), or null if there is none
     */
    public String getAttachmentText(String elementName) {
        return texts.get(elementName);
    }
}
