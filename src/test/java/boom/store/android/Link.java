/*
 * A forwarding HTTP proxy on the loopback address that sits between the app and the API
 * replacement. Tests point the app at baseUrl, then call breakOff or hold with a request path to
 * change how matching requests are answered, and heal to undo both. Each request is handled on a
 * pool thread by pass, which looks up its path's fault, then either answers 500, waits on the
 * shared latch, or copies the request to the target and relays the reply.
 */
package boom.store.android;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * The network between the app and the API replacement: passes each request on as it came, unless its path
 * is set to be broken off (HTTP 500) or held until healed.
 */
public class Link {

    private final String target;
    private final HttpServer http;
    /**
     * Keyed by the exact request path without its query; the value is either "break" or "hold",
     * and a path with no entry passes straight through.
     */
    private final Map<String, String> faults = new ConcurrentHashMap<>();
    /**
     * Starts with a count of zero so await returns at once; volatile because hold swaps it from
     * the test thread while pool threads read it.
     */
    private volatile CountDownLatch held = new CountDownLatch(0);

    Link(String target) {
        this.target = target;
        try {
            // Port 0 lets the system choose a free port, which baseUrl reads back from the bound
            // address.
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::pass);
        // A cached pool gives each exchange its own thread, so a held request does not stall the
        // others behind it.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void breakOff(String path) {
        faults.put(path, "break");
    }

    public void hold(String path) {
        // A fresh latch of one makes every later "hold" request wait until heal counts it down.
        held = new CountDownLatch(1);
        faults.put(path, "hold");
    }

    /** Every request passes again; held ones go on. */
    public void heal() {
        faults.clear();
        // Releases requests waiting on the current latch; they then see no fault and are forwarded
        // as usual.
        held.countDown();
    }

    private void pass(HttpExchange ex) throws IOException {
        String fault = faults.getOrDefault(ex.getRequestURI().getPath(), "");
        if (fault.equals("hold")) {
            try {
                // After release a held request falls through to the forwarding below rather than
                // returning.
                held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        if (fault.equals("break")) {
            reply(ex, 500, null, new byte[0]);
            return;
        }
        // The full request URI is appended, so the path and query reach the target unchanged.
        HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI()).openConnection();
        c.setRequestMethod(ex.getRequestMethod());
        // Only these two headers are copied onto the forwarded request.
        for (String header : new String[]{"Content-Type", "Authorization"}) {
            if (ex.getRequestHeaders().containsKey(header)) c.setRequestProperty(header, ex.getRequestHeaders().getFirst(header));
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        int code = c.getResponseCode();
        // For codes of 400 and above the body is in the error stream, which can be null, hence the
        // empty-array fallback.
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            reply(ex, code, c.getContentType(), in == null ? new byte[0] : in.readAllBytes());
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells the HTTP server there is no body; 0 would mean a chunked body
        // instead.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
