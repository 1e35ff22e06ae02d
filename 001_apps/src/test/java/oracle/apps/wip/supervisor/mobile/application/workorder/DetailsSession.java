package oracle.apps.wip.supervisor.mobile.application.workorder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import ebs.EbsServer;

import maf.host.Host;
import maf.host.Main;

import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.apps.fnd.mobile.common.utils.RespUtils;

/**
 * A supervisor of organization 207 (M1) in the work-order feature, against the EBS stand-in: the summary
 * has been shown (it sets MES mode from the server), and work orders are opened as the list's tap does.
 */
public class DetailsSession {
    public static final Path SAMPLE = Paths.get("../stubs/ebs/sample-data.xml");

    public final EbsServer server;
    public final Host host;

    public DetailsSession(Path dataFile) throws Exception {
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

    public DetailsSession() throws Exception {
        this(SAMPLE);
    }

    /** The sample data with one text replaced, in a temporary file. */
    public static Path sampleWith(String from, String to) throws Exception {
        Path p = Files.createTempFile("ebs-data", ".xml");
        Files.writeString(p, Files.readString(SAMPLE).replace(from, to));
        return p;
    }

    /** A tap on the list row of that work order. */
    public String open(String wipEntityId) {
        exec("set #{pageFlowScope.wip_entity_id} " + wipEntityId);
        return exec("page workOrderDetails");
    }

    public String exec(String command) {
        String out = Main.exec(host, command);
        if (out.startsWith("error:")) {
            throw new AssertionError(command + " -> " + out);
        }
        return out;
    }

    /** What the page shows for an expression, one row a line. */
    public String get(String expression) {
        return exec("get " + expression).trim();
    }

    public List<String> requests(String function) {
        return server.getRequestLog().stream().filter(r -> r.startsWith(function)).collect(Collectors.toList());
    }

    public void stop() {
        server.stop();
    }
}
