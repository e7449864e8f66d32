/*
 * Stand-in for the upload server, for tests and manual runs; it is not the real server.
 * An HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that takes POST /api/Sampling/Send
 * with one sample record as JSON, keeps the body, and accepts it (HTTP 200,
 * {"result":"true","stateCode":200}) when potNo and sampleNo are non-empty, otherwise refuses it
 * (HTTP 400, {"result":"false","stateCode":400}). Any other path gives 404.
 *
 * Run alone: java -cp target/classes standin.UploadServerStandIn <port, 0 = free>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServerStandIn {
    public static final String PATH = "/api/Sampling/Send";
    private static final String ACCEPTED = "{\"result\":\"true\",\"stateCode\":200}";
    private static final String REFUSED = "{\"result\":\"false\",\"stateCode\":400}";

    private final int wantedPort;
    private final List<String> received = new ArrayList<>();
    private HttpServer server;

    public UploadServerStandIn(int port) {
        this.wantedPort = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The JSON bodies posted to /api/Sampling/Send, in order, accepted or not. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestURI().getPath().equals(PATH)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            String json = read(ex.getRequestBody());
            synchronized (received) {
                received.add(json);
            }
            boolean ok = hasValue(json, "potNo") && hasValue(json, "sampleNo");
            byte[] out = (ok ? ACCEPTED : REFUSED).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(ok ? 200 : 400, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** True when the JSON has "name": "<text>" with text neither blank nor "null". */
    private static boolean hasValue(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) return false;
        String v = m.group(1).trim();
        return !v.isEmpty() && !v.equals("null");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        UploadServerStandIn server = new UploadServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.port());
    }
}
