// Stand-in: the object storage that media is uploaded to (OSSFileUploadRequest). HTTP on loopback:
// PUT /<bucket>/<object key> stores the body's bytes under that key, GET gives them back.
package ossserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OssServer {
    private final HttpServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public OssServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The stored bytes of bucket/key, or null. */
    public byte[] get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = new byte[0];
        int code = 200;
        if ("PUT".equals(exchange.getRequestMethod()) && path.indexOf('/') > 0) {
            objects.put(path, exchange.getRequestBody().readAllBytes());
        } else if ("GET".equals(exchange.getRequestMethod()) && objects.containsKey(path)) {
            body = objects.get(path);
        } else {
            code = 404;
        }
        // Replies carry no headers such as ETag and, on a 404, no body, unlike OSS, which returns
        // an ETag on PUT and an XML error document on a missing object.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
