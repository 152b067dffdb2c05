package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the video sites the app reads, for tests only, on 127.0.0.1 (plain JDK HTTP
 * server). This minimal version serves only the short-video pages: GET /@user/video/<id> answers
 * an HTML page naming the entry's video in a <video src> and an og:video meta tag, and
 * GET /media/short/<id>.mp4 answers that video (bytes made from the id, distinct per id). The ids
 * and titles come from catalogue.tsv beside this file; anything else answers 404.
 */
public class StandInServer {

    HttpServer server;
    Map<String, String> titles = new LinkedHashMap<>();

    /**
     * Starts a server on 127.0.0.1 at port, or at a free port for 0, reading the catalogue from
     * stubs/server/standin/catalogue.tsv under the working directory (the project's root).
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/standin/catalogue.tsv"), StandardCharsets.UTF_8);
        // The first line is the header.
        for (String line : lines.subList(1, lines.size())) {
            String[] cols = line.split("\t");
            s.titles.put(cols[0], cols[1]);
        }
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server's root, "http://127.0.0.1:<port>/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers a known entry's page or video; any other path, or an unknown id, gets 404.
     */
    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.matches("/@[^/]+/video/[^/]+") ? path.substring(path.lastIndexOf('/') + 1) : null;
        String media = path.matches("/media/short/[^/]+\\.mp4") ? path.substring(13, path.length() - 4) : null;
        if (page != null && titles.containsKey(page)) {
            String src = baseUrl() + "media/short/" + page + ".mp4";
            String html = "<!DOCTYPE html><html><head><title>" + titles.get(page) + "</title>"
                    + "<meta property=\"og:video\" content=\"" + src + "\"></head>"
                    + "<body><video src=\"" + src + "\" controls></video></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (media != null && titles.containsKey(media)) {
            send(exchange, 200, "video/mp4", video(media));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 64 KiB that start like an mp4 file and then repeat the id, so each id has its own bytes.
     */
    static byte[] video(String id) {
        byte[] out = new byte[64 * 1024];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        byte[] tag = (id + ";").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < out.length; i++) {
            out[i] = i < head.length ? head[i] : tag[i % tag.length];
        }
        return out;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
