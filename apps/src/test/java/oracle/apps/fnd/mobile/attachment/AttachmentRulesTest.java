/*
 * Each test runs on the set-up inherited from AttachmentTestHost: a fresh session that is signed
 * in and pointed at work order 1001's attachments, and that tearDown stops. The parser tests feed
 * hand-built XML straight to AttachmentParser and check the resulting Attachment fields. The other
 * tests drive the app through exec commands on binding expressions. They then inspect page
 * bindings, view scope, the printed container calls and the data directory to check what a failure
 * left behind.
 */
package oracle.apps.fnd.mobile.attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import oracle.apps.fnd.mobile.attachment.entity.Attachment;
import oracle.apps.fnd.mobile.attachment.util.AttachmentParser;
import oracle.apps.fnd.mobile.attachment.util.AttachmentUtil;

import org.junit.Test;

/** The parser's rules, size labels, a failed download, a failed upload and the streamed Base64 upload. */
public class AttachmentRulesTest extends AttachmentTestHost {
    /**
     * Builds one ROW whose document id is always 7. A null size leaves DOCUMENT_SIZE out entirely,
     * and the trailing EXTRA tag checks that unknown tags are ignored.
     */
    private static String row(String size, String more) {
        return "<ROW><ATTACHED_DOCUMENT_ID>7</ATTACHED_DOCUMENT_ID>" + (size == null ? "" : "<DOCUMENT_SIZE>" + size
                + "</DOCUMENT_SIZE>") + more + "<EXTRA>ignored</EXTRA></ROW>";
    }

    @Test
    public void listRowsAreKeyedByTheirTagsAndSizesAreLabelled() throws Exception {
        // The four sizes show the labelling rule. 1024 stays "1024 bytes", 1536 becomes "1 KB",
        // 1048577 becomes "1 MB" and 5000000 becomes "4 MB". A unit is used only above 1024 of the
        // smaller one, and the amount is rounded down.
        List<Attachment> l = new AttachmentParser("<?xml version=\"1.0\"?><ROWSET>"
                + row("1024", "<TITLE>A &amp; B</TITLE><DATATYPE_INTERNAL_NAME>FILE</DATATYPE_INTERNAL_NAME>"
                + "<FILE_NAME>plan.xlsx</FILE_NAME><DATATYPE_NAME>File</DATATYPE_NAME>")
                + row("1536", "<DATATYPE_INTERNAL_NAME>WEB_PAGE</DATATYPE_INTERNAL_NAME>"
                + "<DATATYPE_NAME>Web Page</DATATYPE_NAME><FILE_URL>example.com/x</FILE_URL>")
                + row("1048577", "<TITLE> </TITLE>") + row("5000000", "") + "</ROWSET>").getAttachmentList();

        assertEquals(4, l.size());
        assertEquals("7", l.get(0).getDocumentId());
        assertEquals("A & B", l.get(0).getTitle());
        assertEquals("1024 bytes", l.get(0).getDocumentSize());
        assertEquals("/resources/images/spreadsheet_48.png", l.get(0).getFileIcon());
        assertEquals("1 KB", l.get(1).getDocumentSize());
        assertEquals("Web Page", l.get(1).getFileName());
        assertEquals("http://example.com/x", l.get(1).getFileUrl());
        assertEquals("/resources/images/web_48.png", l.get(1).getFileIcon());
        assertEquals("1 MB", l.get(2).getDocumentSize());
        // A title holding only a blank is shown as a dash, while the first row's escaped ampersand
        // was decoded.
        assertEquals("-", l.get(2).getTitle());
        assertEquals("4 MB", l.get(3).getDocumentSize());
        // The fourth row has no DATATYPE_INTERNAL_NAME and gets the generic icon, whereas a FILE
        // row named .xlsx got the spreadsheet icon.
        assertEquals("/resources/images/generic_48.png", l.get(3).getFileIcon());

        // A single-attachment answer is read by tag name; an absent tag gives null, not an empty
        // string.
        AttachmentParser view = new AttachmentParser("<attachment><text>x &lt; y</text></attachment>");
        assertEquals("x < y", view.getAttachmentText("text"));
        assertNull(view.getAttachmentText("url"));
    }

    @Test
    public void aBadAnswerGivesNoAttachments() throws Exception {
        // One row without DOCUMENT_SIZE makes the whole list throw NumberFormatException, rather
        // than only that row being skipped.
        try {
            new AttachmentParser("<ROWSET>" + row("10", "") + row(null, "<TITLE>no size</TITLE>") + "</ROWSET>")
                    .getAttachmentList();
            fail("a row without DOCUMENT_SIZE must fail the whole list");
        } catch (NumberFormatException e) {
            // AttachmentDC then shows an empty list
        }
        // Empty text, non-XML text and unclosed XML each make the constructor itself throw, before
        // any list is requested.
        for (String bad : new String[] { "", "Proxy error", "<ROWSET><ROW>" }) {
            try {
                new AttachmentParser(bad);
                fail("parsed: " + bad);
            } catch (Exception e) {
                // AttachmentDC then shows an empty list, or no text
            }
        }
        // An answer with an error status parses without throwing, yet gives zero rows and no text.
        AttachmentParser error = new AttachmentParser("<attachment><status>E</status><message>No</message></attachment>");
        assertEquals(0, error.getAttachmentList().size());
        assertNull(error.getAttachmentText("text"));

        // With the server stopped, the page's list load fails; the iterator prints no rows and the
        // count binding reads 0.
        app.server.stop();
        app.exec("page AttachmentList");
        assertEquals("\n", app.exec("get #{bindings.attachmentsIterator}"));
        assertEquals("0\n", app.exec("get #{bindings.noOfAtchs.inputValue}"));
    }

    @Test
    public void aFailedDownloadWritesNothingAndHandsTheContainerAnEmptyUrl() {
        app.exec("page AttachmentList");
        app.exec("set #{pageFlowScope.datatypeInternalName} FILE");
        // Document 9999 does not exist on the server. The display call still runs, but with an
        // empty path, and no file is written.
        app.exec("set #{pageFlowScope.documentId} 9999");
        app.exec("set #{pageFlowScope.fileName} missing.pdf");
        String out = app.exec("call #{bindings.showDocument.execute}");
        assertTrue(out, out.contains("] secureDisplayFileFromJavaBean []\n=> \n"));
        assertFalse(app.dataDir.resolve("app/attachments/missing.pdf").toFile().exists());

        app.exec("set #{pageFlowScope.documentId} 9003");
        // The document exists this time, but its file name climbs one folder up; the test checks
        // that nothing lands outside the attachments folder.
        app.exec("set #{pageFlowScope.fileName} ../escaped.pdf");
        out = app.exec("call #{bindings.showDocument.execute}");
        assertTrue(out, out.contains("] secureDisplayFileFromJavaBean []\n"));
        assertFalse(app.dataDir.resolve("app/escaped.pdf").toFile().exists());
    }

    @Test
    public void aFailedUploadShowsTheCommonErrorAndKeepsTheList() {
        // The camera property points at a file that was never written, so the upload fails. The
        // count stays at the three the work order started with.
        System.setProperty("maf.picture", app.dataDir.resolve("gone.jpg").toString());
        app.exec("page AttachmentList");
        app.exec("get #{bindings.attachmentsIterator}");
        app.exec("call #{bindings.uploadAttachment.execute}");

        assertEquals("The server could not complete the request. Try again later or contact your administrator.",
                app.host.eval("#{viewScope.ccAttachErrorMessage}", String.class));
        assertEquals(Boolean.TRUE, app.host.eval("#{viewScope.ccAttachShowError}", Object.class));
        assertEquals("3\n", app.exec("get #{bindings.noOfAtchs.inputValue}"));
    }

    @Test
    public void theLastOneOrTwoBytesOfAFileReachTheServer() throws Exception {
        // Sizes 1 and 2 are not multiples of three bytes, so they exercise the padded final Base64
        // group, where trailing bytes are easiest to lose.
        for (int size = 1; size <= 2; size++) {
            byte[] file = photo("tail" + size + ".jpg", size);
            String answer = AttachmentUtil.uploadAttachment("", "tail", "file:" + System.getProperty("maf.picture"),
                    "tail" + size + ".bin", "WIP_EXCEPTIONS", "3001", null, null, null, null);
            assertTrue(answer, answer.contains("<status>S</status>"));
            // The new document id is cut from the success answer and used to fetch the stored
            // bytes back for comparison.
            String id = answer.replaceAll(".*<attached_document_id>(\\d+)<.*", "$1");
            assertArrayEquals(file, serverBytes(id));
        }
    }
}
