package oracle.apps.wip.supervisor;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import ebs.EbsServer;

import maf.host.Host;
import maf.host.Main;

import org.junit.rules.ExternalResource;

/**
 * The set-up every test shares: the EBS stand-in on a data file, the app's data folder, the app signed in.
 * As a test's rule it stops the server after each test.
 */
public class AppSession extends ExternalResource {
    public static final Path SAMPLE = Paths.get("../stubs/ebs/sample-data.xml");

    public final EbsServer server;
    public final Path dataDir;
    public Host host;

    /** The EBS stand-in on that data file, and a fresh data folder. */
    public AppSession(Path dataFile) {
        this(dataFile, freshFolder());
    }

    public AppSession(Path dataFile, Path dataDir) {
        server = EbsServer.start(0, dataFile);
        System.setProperty("ebs.port", String.valueOf(server.getPort()));
        this.dataDir = dataDir;
        System.setProperty("maf.data.dir", dataDir.toString());
    }

    private static Path freshFolder() {
        try {
            return Files.createTempDirectory("maf");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The sample data with texts replaced (from, to, from, to...), in a temporary file. */
    public static Path sampleWith(String... replace) throws Exception {
        String data = Files.readString(SAMPLE);
        for (int i = 0; i < replace.length; i += 2) {
            data = data.replace(replace[i], replace[i + 1]);
        }
        return Files.writeString(Files.createTempFile("ebs-data", ".xml"), data);
    }

    /** The app starts (again, on the same data folder) and the user signs in. */
    public Host start(String user) {
        host = Host.create(new PrintStream(new ByteArrayOutputStream()));
        host.start();
        Main.exec(host, "login " + user);
        return host;
    }

    /** Runs a command as typed at the prompt; answers what it printed. */
    public String exec(String command) {
        return Main.exec(host, command);
    }

    /** The requests the server was sent for that function. */
    public List<String> requests(String function) {
        return server.getRequestLog().stream().filter(r -> r.startsWith(function + " ")).collect(Collectors.toList());
    }

    public void stop() {
        server.stop();
    }

    @Override
    protected void after() {
        stop();
    }

    public static void assertHas(String out, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in\n" + out, out.contains(part));
        }
    }
}
