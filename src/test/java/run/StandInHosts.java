/*
 * A JUnit run listener whose testRunStarted runs once, before any test, and has StandInServer
 * write the hosts file that the system property names.
 */
package run;

import java.nio.file.Path;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubs.server.StandInServer;

/**
 * Writes the stand-in's hosts file (-Djdk.net.hosts.file) before the JVM's first test: an app
 * host looked up before any test wrote it would fail, and the failure is cached for a while.
 */
public class StandInHosts extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        String file = System.getProperty("jdk.net.hosts.file");
        // When the property is unset, the JVM resolves hosts itself and nothing is written.
        if (file != null) StandInServer.writeHostsFile(Path.of(file));
    }
}
