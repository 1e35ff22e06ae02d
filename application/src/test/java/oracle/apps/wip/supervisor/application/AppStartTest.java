/*
 * Starts the application in a host whose console output is discarded. It checks that start() sets
 * the branding name and turns logging off, and that activate() keeps a logger level set by hand.
 */
package oracle.apps.wip.supervisor.application;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;

import maf.host.Host;
import oracle.adfmf.util.Utility;

import org.junit.Test;

public class AppStartTest {
    @Test
    public void startBrandsTheAppAndFirstActivationTurnsLoggingDown() {
        Host host = Host.create(new PrintStream(new ByteArrayOutputStream()));
        host.start();

        assertEquals("Work Order Supervisor", host.eval("#{applicationScope.brandingappname}", String.class));
        assertEquals("false", host.eval("#{applicationScope.enableLogging}", String.class));
        assertEquals(Level.SEVERE, Utility.ApplicationLogger.getLevel());

        // Setting INFO first is what lets the last assertion show that activate() does not lower
        // the level again.
        Utility.ApplicationLogger.setLevel(Level.INFO);
        host.activate();
        assertEquals(Level.INFO, Utility.ApplicationLogger.getLevel());
    }
}
