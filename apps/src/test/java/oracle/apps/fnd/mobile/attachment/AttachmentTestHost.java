package oracle.apps.fnd.mobile.attachment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import oracle.apps.wip.supervisor.AppSession;

import org.junit.After;
import org.junit.Before;

/**
 * The attachment tests' set-up: the app in the container against the EBS stand-in, signed in, in the
 * work-order feature, on the attachments of work order 1001.
 */
abstract class AttachmentTestHost {
    AppSession app;

    @Before
    public void setUp() throws Exception {
        app = new AppSession(AppSession.SAMPLE);
        app.start("SUP1");
        app.exec("resp 20560 706 STANDARD Production Supervisor");
        app.exec("feature oracle.apps.wip.supervisor.WorkOrderList");
        context("WIP_DISCRETE_JOBS", "1001", "207", "null");
    }

    @After
    public void tearDown() {
        app.stop();
        System.clearProperty("maf.picture");
    }

    /** What a details page's setPropertyListeners set before it opens the attachments. */
    void context(String entityName, String pk1, String pk2, String pk3) {
        app.exec("set #{applicationScope.entityName} " + entityName);
        app.exec("set #{applicationScope.pk1value} " + pk1);
        app.exec("set #{applicationScope.pk2value} " + pk2);
        app.exec("set #{applicationScope.pk3_value} " + pk3);
    }

    /** A picture file of that many random bytes, and the camera set to answer it. */
    byte[] photo(String name, int size) throws Exception {
        byte[] b = new byte[size];
        new Random(size).nextBytes(b);
        Path p = Files.write(app.dataDir.resolve(name), b);
        System.setProperty("maf.picture", p.toString());
        return b;
    }

    /** The bytes the server keeps for a document (its view answer). */
    byte[] serverBytes(String documentId) throws Exception {
        HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + app.server.getPort()
                + "/OA_HTML/RF.jsp?function_id=mAttachment").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("<xml><action>view</action><attachment><attached_document_id>" + documentId
                    + "</attached_document_id></attachment></xml>").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** The document id of the listed attachment with that file name. */
    String documentIdOf(String fileName) {
        for (oracle.apps.fnd.mobile.attachment.entity.Attachment a
                 : ((AttachmentDC)app.host.dataControl("AttachmentDC")).getAttachments()) {
            if (fileName.equals(a.getFileName())) {
                return a.getDocumentId();
            }
        }
        return null;
    }
}
