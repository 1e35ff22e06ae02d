package oracle.apps.fnd.mobile.attachment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;

import ebs.EbsServer;

import maf.host.Host;
import maf.host.Main;

/** The app in the container against the EBS stand-in, signed in, in the work-order feature. */
class AttachmentTestHost {
    final EbsServer server;
    final Path dataDir;
    final Host host;

    AttachmentTestHost() throws Exception {
        server = EbsServer.start(0, Paths.get("../stubs/ebs/sample-data.xml"));
        System.setProperty("ebs.port", String.valueOf(server.getPort()));
        dataDir = Files.createTempDirectory("maf");
        System.setProperty("maf.data.dir", dataDir.toString());
        host = Host.create(new PrintStream(new ByteArrayOutputStream()));
        host.start();
        exec("login SUP1");
        exec("resp 20560 706 STANDARD Production Supervisor");
        exec("feature oracle.apps.wip.supervisor.WorkOrderList");
    }

    String exec(String command) {
        return Main.exec(host, command);
    }

    /** What a details page's setPropertyListeners set before it opens the attachments. */
    void context(String entityName, String pk1, String pk2, String pk3) {
        exec("set #{applicationScope.entityName} " + entityName);
        exec("set #{applicationScope.pk1value} " + pk1);
        exec("set #{applicationScope.pk2value} " + pk2);
        exec("set #{applicationScope.pk3_value} " + pk3);
    }

    /** A picture file of that many random bytes, and the camera set to answer it. */
    byte[] photo(String name, int size) throws Exception {
        byte[] b = new byte[size];
        new Random(size).nextBytes(b);
        Path p = Files.write(dataDir.resolve(name), b);
        System.setProperty("maf.picture", p.toString());
        return b;
    }

    /** The bytes the server keeps for a document (its view answer). */
    byte[] serverBytes(String documentId) throws Exception {
        HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + server.getPort()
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
                 : ((AttachmentDC)host.dataControl("AttachmentDC")).getAttachments()) {
            if (fileName.equals(a.getFileName())) {
                return a.getDocumentId();
            }
        }
        return null;
    }

    void stop() {
        server.stop();
        System.clearProperty("maf.picture");
    }
}
