/*
 * Starts a local HTTPS server whose certificate is self-signed and names a different host. A first
 * request checks that the default JVM setup refuses it. SecureConnection.trustEveryone is then
 * called, and a second request must succeed with status 200, so the test depends on that call
 * changing defaults used by every new HttpsURLConnection.
 */
package in.dorrilio.student.helper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** After trustEveryone, HTTPS to a self-signed server under another host name succeeds. */
@RunWith(RobolectricTestRunner.class)
public class SecureConnectionTest {

    /**
     * Returns only the status code. An untrusted certificate or host-name mismatch surfaces as an
     * IOException from getResponseCode, and the test relies on that. The finally block disconnects
     * even when the handshake throws.
     */
    private static int get(String url) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void trustEveryoneAcceptsSelfSignedServer() throws Exception {
        File keyStore = new File(Files.createTempDirectory("tls").toFile(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=elsewhere.example", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .inheritIO().start();
        // An exit code of 0 means the keystore file exists; inheritIO sends keytool's output to
        // the test log.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // The key managers give the server its identity; the null trust managers and random source
        // take the defaults.
        tls.init(managers.getKeyManagers(), null, null);

        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // This first request proves the server is refused without help, so the later 200 can
            // only come from trustEveryone.
            try {
                get(url);
                fail("a self-signed certificate was accepted before trustEveryone");
            } catch (IOException expected) {
                // refused: the certificate is not trusted
            }
            new SecureConnection().trustEveryone();
            assertEquals(200, get(url));
        } finally {
            // stop(0) shuts the server at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
