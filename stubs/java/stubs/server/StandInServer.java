// A local stand-in for the event platform's servers that the app calls (container and event-list
// feeds, login, event config and data feeds, token and chat-token service, paged REST API, lead
// retrieval, uploads, static files, connectivity probe). It serves an event data folder written by
// a run or a test, over HTTP and HTTPS on 127.0.0.1, with a key made when it starts. Plain JDK only.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class StandInServer {

    /** Every host name the app's code calls (its .example hosts, and localhost). */
    public static final List<String> HOSTS = List.of(
        "localhost",
        "www.conference.example", "www.conferencehub.example", "www.conference-portal.example",
        "www.conference-host.example", "www.container-host.example", "www.service.example",
        "www.agenda-service.example", "api.mobile.mobilevendor.example", "api.mobile.example", "api.events.example",
        "www.conferenceapp.example", "conferenceapp.example", "app.example", "api.leadcapture.example",
        "www.lead-portal.example", "www.stats-portal.example", "www.app-host.example", "www.checkin-host.example",
        "www.events.example", "www.kiosk.example", "www.summitpad.example", "status.connectivity.example",
        "media-cdn.example", "www.documents-host.example", "www.photo-host.example", "www.photohost.example",
        "www.speakerphotos.example", "www.speaker-photos.example", "www.photostore.example",
        "www.eventphotos.example", "www.appcontent.example", "www.conference-media.example",
        "www.attendee-directory.example", "www.presenter-hub.example", "support.example", "www.helpdesk.example",
        "surveys.example", "www.conference-app.example", "www.notes-portal.example", "www.summary-host.example",
        "www.eventportal.example", "www.appvendor.example");

    private static final String ALIAS = "standin";
    /**
     * The loopback address served on: -Dstandin.loopback; else, in a JVM that resolves the app's
     * hosts through a hosts file (-Djdk.net.hosts.file, the tests), one address for the whole JVM,
     * all its class loaders, chosen at first use: the one that file names already when it is such
     * an address (a look-up made before keeps its answer a while), else 127.1.x.y of this process
     * (several runs share the machine, and 127.0.0.1's ports); else 127.0.0.1.
     */
    static String loopback() {
        synchronized (System.getProperties()) {
            String chosen = System.getProperty("standin.loopback");
            String hostsFile = System.getProperty("jdk.net.hosts.file");
            if (chosen != null || hostsFile == null) return chosen != null ? chosen : "127.0.0.1";
            try {
                Path hosts = Path.of(hostsFile);
                for (String line : Files.exists(hosts) ? Files.readAllLines(hosts) : List.<String>of()) {
                    if (chosen == null && line.startsWith("127.1.")) chosen = line.split(" ")[0];
                }
            } catch (IOException unreadable) {
            }
            long pid = ProcessHandle.current().pid();
            if (chosen == null) chosen = "127.1." + (pid >> 8 & 255) + "." + Math.max(1, pid & 255);
            System.setProperty("standin.loopback", chosen);
            return chosen;
        }
    }
    private static KeyStore keyStore;
    private static char[] keyPassword;
    private static SSLContext trustContext;
    private static X509TrustManager trustManager;

    private final DataFolder data;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;

    private StandInServer(DataFolder data, HttpServer http, HttpsServer https, ExecutorService executor) {
        this.data = data;
        this.http = http;
        this.https = https;
        this.executor = executor;
    }

    /**
     * Starts on 127.0.0.1, ports 80 and 443 when they can be bound (as root), else on free ports
     * (see httpPort/httpsPort).
     */
    public static StandInServer start(Path dataDir) throws IOException {
        // One server a JVM holds these ports: the one started before (perhaps from another
        // Robolectric class loader, hence a plain Runnable in the system properties) stops first.
        Object previous = System.getProperties().get(RUNNING);
        if (previous instanceof Runnable) ((Runnable) previous).run();
        StandInServer server = start(dataDir, 80, 443);
        Runnable stop = () -> {
            try {
                server.stop();
            } catch (RuntimeException alreadyStopped) {
            }
        };
        System.getProperties().put(RUNNING, stop);
        return server;
    }

    /** The system property holding the stop action of the server on the default ports. */
    public static final String RUNNING = "stubs.standin.running";

    /** Starts on the given ports; 0, or a port that cannot be bound, means a free port. */
    public static StandInServer start(Path dataDir, int httpPort, int httpsPort) throws IOException {
        DataFolder data = new DataFolder(dataDir);
        Routes routes = new Routes(data);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create();
        bind(http, httpPort);
        HttpsServer https = HttpsServer.create();
        bind(https, httpsPort);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", ex -> serve(routes, ex));
            s.setExecutor(executor);
            s.start();
        }
        return new StandInServer(data, http, https, executor);
    }

    private static void bind(HttpServer server, int port) throws IOException {
        InetAddress loopback = InetAddress.getByName(loopback());
        try {
            server.bind(new InetSocketAddress(loopback, port), 0);
        } catch (IOException e) {
            if (port == 0) throw e;
            server.bind(new InetSocketAddress(loopback, 0), 0);
        }
    }

    private static void serve(Routes routes, HttpExchange ex) throws IOException {
        Request.Reply reply;
        try {
            reply = routes.handle(new Request(ex));
        } catch (Exception e) {
            reply = Request.Reply.text(500, "Stand-in server error: " + e);
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
            boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length == 0 ? -1 : reply.body.length);
            if (!head) out.write(reply.body);
        }
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public Path dataDir() {
        return data.root;
    }

    // ---------------------------------------------------------------- host names

    /**
     * Writes a hosts file mapping every name in HOSTS to loopback(), for -Djdk.net.hosts.file=FILE
     * in the JVM that runs the app (names not in it then do not resolve at all).
     */
    public static Path writeHostsFile(Path file) throws IOException {
        StringBuilder sb = new StringBuilder("# stand-in server: the app's hosts on this machine\n");
        for (String h : HOSTS) sb.append(loopback()).append(' ').append(h).append('\n');
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
        return file;
    }

    // ---------------------------------------------------------------- TLS

    /** The key pair is made once per JVM with the JDK's keytool, for every name in HOSTS. */
    private static synchronized SSLContext serverContext() throws IOException {
        try {
            if (keyStore == null) {
                Path dir = Files.createTempDirectory("stand-in-key");
                Path store = dir.resolve("server.p12");
                byte[] pw = new byte[12];
                new SecureRandom().nextBytes(pw);
                keyPassword = Base64.getUrlEncoder().withoutPadding().encodeToString(pw).toCharArray();
                StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
                for (String h : HOSTS) san.append(",dns:").append(h);
                String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
                // keytool -genkeypair makes a self-signed certificate, so clients reject it until
                // installTrust adds it to their trust store. Public HTTPS servers instead present
                // certificates chained to authorities the JDK already trusts. The certificate is
                // also regenerated in every JVM, so a PEM written by an earlier process no longer
                // matches once this runs again.
                Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=stand-in server", "-ext", san.toString(),
                    "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", new String(keyPassword),
                    "-keypass", new String(keyPassword), "-noprompt").redirectErrorStream(true).start();
                String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    ks.load(in, keyPassword);
                }
                Files.delete(store);
                Files.delete(dir);
                keyStore = ks;
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, keyPassword);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** This JVM's server certificate (the one every StandInServer in it presents). */
    public static synchronized X509Certificate certificate() throws IOException {
        serverContext();
        try {
            return (X509Certificate) keyStore.getCertificate(ALIAS);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Writes the server certificate as PEM, for installTrust(Path) in another JVM. */
    public static Path writeCertificate(Path file) throws IOException {
        try {
            String pem = "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(certificate().getEncoded())
                + "\n-----END CERTIFICATE-----\n";
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.writeString(file, pem, StandardCharsets.US_ASCII);
            return file;
        } catch (java.security.cert.CertificateEncodingException e) {
            throw new IOException(e);
        }
    }

    /** Makes this JVM trust the server certificate made in this JVM (see installTrust(Path)). */
    public static void installTrust() throws IOException {
        installTrust(certificate());
    }

    /** Makes this JVM trust the certificate a stand-in server process wrote (writeCertificate). */
    public static void installTrust(Path pemFile) throws IOException {
        try (InputStream in = Files.newInputStream(pemFile)) {
            installTrust((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in));
        } catch (java.security.cert.CertificateException e) {
            throw new IOException(e);
        }
    }

    /**
     * Trusts cert beside the JDK's usual CAs: as SSLContext.setDefault (JDK HttpClient,
     * SSLSocketFactory.getDefault), as HttpsURLConnection's default factory, and through the
     * javax.net.ssl.trustStore property, which a TrustManagerFactory initialised with no key store
     * reads (OkHttp's default client builds its trust manager that way).
     */
    public static synchronized void installTrust(X509Certificate cert) throws IOException {
        try {
            TrustManagerFactory defaults = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            defaults.init((KeyStore) null);
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            int i = 0;
            for (TrustManager tm : defaults.getTrustManagers()) {
                if (!(tm instanceof X509TrustManager)) continue;
                for (X509Certificate ca : ((X509TrustManager) tm).getAcceptedIssuers()) trusted.setCertificateEntry("ca" + i++, ca);
            }
            trusted.setCertificateEntry(ALIAS, cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            Path file = Files.createTempFile("stand-in-trust", ".p12");
            file.toFile().deleteOnExit();
            char[] pw = "stand-in".toCharArray();
            try (OutputStream out = Files.newOutputStream(file)) {
                trusted.store(out, pw);
            }
            System.setProperty("javax.net.ssl.trustStore", file.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(pw));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            SSLContext.setDefault(ctx);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            trustContext = ctx;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) trustManager = (X509TrustManager) tm;
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The context installTrust made (null before), for clients that take one explicitly. */
    public static synchronized SSLContext trustContext() {
        return trustContext;
    }

    /** Its trust manager, e.g. for OkHttpClient.Builder.sslSocketFactory(factory, trustManager). */
    public static synchronized X509TrustManager trustManager() {
        return trustManager;
    }

    // ---------------------------------------------------------------- own process

    /**
     * java stubs.server.StandInServer DATA_DIR [HTTP_PORT HTTPS_PORT]: serves DATA_DIR until
     * killed, and writes DATA_DIR/standin/hosts and DATA_DIR/standin/cert.pem for the app's JVM.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 1 && args.length != 3) {
            System.err.println("usage: java stubs.server.StandInServer DATA_DIR [HTTP_PORT HTTPS_PORT]");
            System.exit(2);
        }
        Path dir = Path.of(args[0]);
        StandInServer server = args.length == 3
            ? start(dir, Integer.parseInt(args[1]), Integer.parseInt(args[2])) : start(dir);
        Path hosts = writeHostsFile(dir.resolve("standin").resolve("hosts"));
        Path cert = writeCertificate(dir.resolve("standin").resolve("cert.pem"));
        List<String> lines = new ArrayList<>();
        lines.add("stand-in server for " + server.dataDir());
        lines.add("http port " + server.httpPort() + ", https port " + server.httpsPort());
        lines.add("hosts file " + hosts + " (use -Djdk.net.hosts.file=" + hosts + ")");
        lines.add("certificate " + cert + " (StandInServer.installTrust(Path) in the app's JVM)");
        lines.forEach(System.out::println);
        System.out.flush();
        Thread.currentThread().join();
    }
}
