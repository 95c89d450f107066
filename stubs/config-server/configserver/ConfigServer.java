// Stand-in for the app's remote config server, which can't be had here: a small HTTPS server on
// localhost that answers POSTs to .../api/configs.php carrying token, sign and config with the
// config document kept beside it (config.json), and refuses every other request.
// Run from the project root: java stubs/config-server/configserver/ConfigServer.java [port]
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ConfigServer {
  public static final String DIR = "stubs/config-server/";
  private static final char[] PASSWORD = "changeit".toCharArray();
  private static final Pattern FIELD = Pattern.compile("\"(token|sign|config)\"\\s*:\\s*\"");

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
    start(port);
    System.out.println("Config server on https://localhost:" + port + "/stub.com/api/configs.php");
  }

  public static HttpsServer start(int port) throws Exception {
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(DIR + "localhost.p12")) {
      keyStore.load(in, PASSWORD);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keyStore, PASSWORD);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);

    HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/", ConfigServer::handle);
    server.start();
    return server;
  }

  private static void handle(HttpExchange exchange) throws java.io.IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    exchange.getRequestBody().transferTo(body);
    String request = body.toString(StandardCharsets.UTF_8);
    boolean valid = "POST".equals(exchange.getRequestMethod())
        && exchange.getRequestURI().getPath().endsWith("/api/configs.php")
        && FIELD.matcher(request).results().count() == 3;
    byte[] reply = valid ? Files.readAllBytes(Paths.get(DIR + "config.json"))
        : "{\"error\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(valid ? 200 : 403, reply.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(reply);
    }
  }
}
