/*
 * Each test runs in the session AttachmentTestHost prepares. It switches pages, sets page-flow or
 * application scope values and executes bindings through app.exec, then checks the text that exec
 * prints. Uploads take their bytes from the file that photo() writes and points the camera
 * property at, and serverBytes reads back what the server stored, so every upload is compared byte
 * for byte. Work order 1001 starts with three attachments, and the list and count assertions
 * depend on that number.
 */
package oracle.apps.fnd.mobile.attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** Attachments at the prompt: list, text and web page, download and open, upload one photo, upload a batch. */
public class AttachmentTest extends AttachmentTestHost {
    @Test
    public void aWorkOrdersAttachmentsAreListedWithSizeLabelsAndIcons() {
        app.exec("page AttachmentList");
        String rows = app.exec("get #{bindings.attachmentsIterator}");

        // The iterator prints one row per line, so the line count is the number of attachments.
        assertEquals(rows, 3, rows.trim().split("\n").length);
        assertTrue(rows, rows.contains("documentSize=39 bytes, fileIcon=/resources/images/text_48.png, "
                + "fileName=Short Text, lastUpdateDate="));
        assertTrue(rows, rows.contains("fileUrl=http://www.example.com/wi/AS54888"));
        assertTrue(rows, rows.contains("documentSize=550 bytes, fileIcon=/resources/images/pdf_48.png, "
                + "fileName=bracket-B200.pdf"));
        assertTrue(rows, rows.contains("title=Bracket drawing"));
        assertEquals("3\n", app.exec("get #{bindings.noOfAtchs.inputValue}"));

        // Switching the context to exception 3001, which has no attachments, must empty both the
        // list and the count. The literal text null fills the unused key values.
        context("WIP_EXCEPTIONS", "3001", "null", "null");
        assertEquals("\n", app.exec("get #{bindings.attachmentsIterator}"));
        assertEquals("0\n", app.exec("get #{bindings.noOfAtchs.inputValue}"));
    }

    @Test
    public void textAndWebPageAttachmentsShowTheirTextAndUrl() {
        app.exec("page AttachmentList");
        app.exec("set #{pageFlowScope.documentId} 9001");
        app.exec("set #{pageFlowScope.datatypeInternalName} SHORT_TEXT");
        // Text and web page types answer the outcome text instead of asking the container to open
        // a file.
        assertEquals("=> text\n", app.exec("call #{bindings.showDocument.execute}"));
        app.exec("page AttachmentText");
        assertEquals("Torque all M4 chassis screws to 1.2 Nm.\n", app.exec("get #{bindings.attachmentText.inputValue}"));

        app.exec("page AttachmentList");
        app.exec("set #{pageFlowScope.documentId} 9002");
        app.exec("set #{pageFlowScope.datatypeInternalName} WEB_PAGE");
        app.exec("set #{pageFlowScope.url} http://www.example.com/wi/AS54888");
        assertEquals("=> text\n", app.exec("call #{bindings.showDocument.execute}"));
        app.exec("page AttachmentText");
        assertEquals("http://www.example.com/wi/AS54888\n", app.exec("get #{bindings.attachmentText.inputValue}"));
        // openURL hands the same URL to the in-app browser call, which appears in the printed
        // output.
        assertTrue(app.exec("call #{bindings.openURL.execute}").contains(
                "adf.mf.api.amx.openURLInAppBrowser [http://www.example.com/wi/AS54888]"));
    }

    @Test
    public void aFileAttachmentDownloadsAndTheContainerIsAskedToDisplayIt() throws Exception {
        app.exec("page AttachmentList");
        app.exec("set #{pageFlowScope.documentId} 9003");
        app.exec("set #{pageFlowScope.datatypeInternalName} FILE");
        app.exec("set #{pageFlowScope.fileName} bracket-B200.pdf");
        String out = app.exec("call #{bindings.showDocument.execute}");

        // The download is saved under app/attachments with the page-flow file name, and its bytes
        // must equal the server's copy exactly.
        Path file = app.dataDir.resolve("app/attachments/bracket-B200.pdf");
        assertTrue(out, out.contains("] secureDisplayFileFromJavaBean [file://" + file + "]"));
        assertArrayEquals(serverBytes("9003"), Files.readAllBytes(file));
    }

    @Test
    public void aPhotoUploadsAndIsListedWithAllItsBytesOnTheServer() throws Exception {
        byte[] photo = photo("photo.jpg", 4000);
        app.exec("page AttachmentList");
        app.exec("get #{bindings.attachmentsIterator}");
        app.exec("call #{bindings.uploadAttachment.execute}");

        String rows = app.exec("get #{bindings.attachmentsIterator}");
        // A 4000-byte photo is labelled "3 KB": 4000 / 1024 is about 3.9, rounded down.
        assertTrue(rows, rows.contains("documentSize=3 KB, fileIcon=/resources/images/image_48.png, fileName=IMG_4.jpg"));
        assertEquals("4\n", app.exec("get #{bindings.noOfAtchs.inputValue}"));
        assertArrayEquals(photo, serverBytes(documentIdOf("IMG_4.jpg")));
    }

    @Test
    public void aBatchOfTwoPhotosUploadsToAnOperationAndIsListed() throws Exception {
        // Switches to the operation entity before adding, so the batch is attached there rather
        // than to the job.
        context("WIP_DISCRETE_OPERATIONS", "1001", "20", "207");
        app.exec("set #{applicationScope.ccAttachDescription} Line photo");
        app.exec("page AttachmentAdd");
        byte[] first = photo("first.jpg", 2000);
        // Each add reads whichever file the camera property points at when it runs, so the second
        // photo is written only after the first has been added.
        app.exec("call #{bindings.addAttachment.execute}");
        byte[] second = photo("second.jpg", 2600);
        app.exec("call #{bindings.addAttachment.execute}");
        assertEquals(2, app.exec("get #{bindings.attachmentTmpListIterator}").trim().split("\n").length);
        assertEquals("true\n", app.exec("get #{pageFlowScope.ccAttachAddHasAttachments}"));
        assertEquals("=> true\n", app.exec("call #{bindings.uploadAttachments.execute}"));

        app.exec("page AttachmentList");
        // Setting reload to Y makes the list fetch again, rather than showing the rows loaded
        // before the batch upload.
        app.exec("set #{applicationScope.reload} Y");
        String rows = app.exec("get #{bindings.attachmentsIterator}");
        assertTrue(rows, rows.contains("fileName=IMG_0.jpg, lastUpdateDate="));
        assertTrue(rows, rows.contains("fileName=IMG_1.jpg, lastUpdateDate="));
        // The description set in application scope before adding becomes the title of the uploaded
        // rows.
        assertTrue(rows, rows.contains("title=Line photo"));
        assertArrayEquals(first, serverBytes(documentIdOf("IMG_0.jpg")));
        assertArrayEquals(second, serverBytes(documentIdOf("IMG_1.jpg")));
    }
}
