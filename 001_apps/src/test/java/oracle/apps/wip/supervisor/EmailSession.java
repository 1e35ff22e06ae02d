package oracle.apps.wip.supervisor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import ebs.EbsServer;

import maf.host.Host;
import maf.host.Main;

import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.apps.fnd.mobile.common.utils.RespUtils;
import oracle.apps.wip.supervisor.mobile.application.workorder.WorkOrderDetailsHelper;

/**
 * A supervisor of organization 207 (M1) in the work-order feature, against the EBS stand-in, who opens
 * work orders and their pages and taps the email and contact buttons.
 */
class EmailSession {
    static final Path SAMPLE = Paths.get("../stubs/ebs/sample-data.xml");

    final EbsServer server;
    final Host host;

    EmailSession(Path dataFile) throws Exception {
        WorkOrderDetailsHelper.cleanWOCache();
        server = EbsServer.start(0, dataFile);
        System.setProperty("ebs.port", String.valueOf(server.getPort()));
        System.setProperty("maf.data.dir", Files.createTempDirectory("maf").toString());
        host = Host.create(new PrintStream(new ByteArrayOutputStream()));
        host.start();
        exec("login SUP1");
        exec("resp 20560 706 STANDARD Production Supervisor");
        RespUtils.initializeContext("SUP1", "20560", "706", null, "STANDARD", "Production Supervisor");
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_ORG_ID", "207", null);
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_ORG_CODE", "M1", null);
        exec("feature oracle.apps.wip.supervisor.WorkOrderList");
        exec("call #{WorkOrderManagedBean.refresh}");
    }

    EmailSession() throws Exception {
        this(SAMPLE);
    }

    /** The sample data with one text replaced, in a temporary file. */
    static Path sampleWith(String from, String to) throws Exception {
        Path p = Files.createTempFile("ebs-data", ".xml");
        Files.writeString(p, Files.readString(SAMPLE).replace(from, to));
        return p;
    }

    /** A tap on the list row of that work order. */
    void open(String wipEntityId) {
        exec("set #{pageFlowScope.wip_entity_id} " + wipEntityId);
        exec("page workOrderDetails");
    }

    /** The list of a summary tile (pageFlowScope.choice). */
    void list(String choice) {
        exec("page WorkOrderSummary");
        exec("set #{pageFlowScope.choice} " + choice);
        exec("page WorkOrderList");
    }

    /** A tick on the checkbox of a list row. */
    void select(int row) {
        exec("set #{bindings.workOrderListIterator.iterator.currentIndex} " + row);
        exec("set #{bindings.workOrderListIterator.iterator.dataProvider.selected} true");
    }

    String exec(String command) {
        String out = Main.exec(host, command);
        if (out.startsWith("error:")) {
            throw new AssertionError(command + " -> " + out);
        }
        return out;
    }

    void stop() {
        server.stop();
    }
}
