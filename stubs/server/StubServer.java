/*
 * Stand-in for the app's servers (market.example, update.example, log.telemetry.example, ...): one
 * HTTP server on 127.0.0.1:80 that answers by Host header and path. stubs/hosts points every host
 * name the app calls at this machine. Each endpoint is a class of this folder that implements
 * Endpoint; the server finds them at start. Paths no endpoint claims are served from
 * stubs/data/files/<host>/<path>; any missing *.png or *.jpg is drawn as a plain placeholder.
 * JDK only: javac -d target/stubserver stubs/server/*.java && java -cp target/stubserver StubServer
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    /** One endpoint: claims a request by host and path, and answers it. */
    public interface Endpoint {
        /** Returns the answer, or null when the request is not this endpoint's. */
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, host, path, query;
        public final byte[] body;
        /** Query and body parameters, decoded. A raw body such as "a=1&b={json}" parses too. */
        public final Map<String, String> params = new LinkedHashMap<String, String>();

        Request(String method, String host, String path, String query, byte[] body, boolean urlEncoded) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
            parse(query, true);
            parse(new String(body, StandardCharsets.UTF_8), urlEncoded);
        }

        private void parse(String text, boolean decode) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode ? URLDecoder.decode(key, StandardCharsets.UTF_8) : key,
                        decode ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final class Response {
        public final int status;
        public final String type;
        public final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response text(String text) {
            return new Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(Object value) {
            return new Response(200, "application/json; charset=utf-8",
                    Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Response xml(String text, Charset charset) {
            return new Response(200, "text/xml; charset=" + charset.name(), text.getBytes(charset));
        }
    }

    static final File DATA = new File(System.getProperty("stub.data", "stubs/data"));
    static final List<Endpoint> ENDPOINTS = new ArrayList<Endpoint>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File classes = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (String name : classes.list()) {
            if (name.endsWith(".class") && !name.contains("$")) {
                Class<?> c = Class.forName(name.substring(0, name.length() - 6));
                if (Endpoint.class.isAssignableFrom(c) && !c.isInterface()) {
                    ENDPOINTS.add((Endpoint) c.getDeclaredConstructor().newInstance());
                }
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), port), 50);
        server.createContext("/", StubServer::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        log("stub server on " + System.getProperty("stub.ip", "127.0.0.1") + ":" + port + " with " + ENDPOINTS.size() + " endpoints");
    }

    public static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static void serve(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = exchange.getRequestBody().readAllBytes();
            Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), body, type.contains("urlencoded"));
            log(request.method + " http://" + host + exchange.getRequestURI() + (body.length > 0
                    ? " " + request.bodyText().replaceAll("\\s+", " ") : ""));
            Response response = null;
            for (Endpoint endpoint : ENDPOINTS) {
                response = endpoint.handle(request);
                if (response != null) {
                    break;
                }
            }
            if (response == null) {
                response = file(host, URLDecoder.decode(request.path, StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", response.type);
            exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        } catch (Exception e) {
            log("error: " + e);
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    static Response file(String host, String path) throws IOException {
        File file = new File(new File(new File(DATA, "files"), host), path);
        if (file.isFile() && !path.contains("..")) {
            return new Response(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        }
        String lower = path.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
            return new Response(200, lower.endsWith(".png") ? "image/png" : "image/jpeg",
                    placeholder(path, lower.endsWith(".png") ? "png" : "jpg"));
        }
        return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A plain image of one colour, chosen by the path, so that different pictures tell apart. */
    static byte[] placeholder(String path, String format) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
