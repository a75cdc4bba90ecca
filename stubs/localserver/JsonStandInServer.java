/*
 * Stand-in for the servers this app talks to and that cannot be had here: the push SDK's backend
 * and the app's web API (version info). A small local HTTP server that keeps every request it
 * receives, so a test or a run can read back what was sent, and answers each path from a JSON
 * file it is given.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The answers file is a JSON object from path (without the leading slash) to answer: a JSON value
 * is sent as it stands, a string "file:NAME" sends that file (beside the answers file) as bytes,
 * and "status:CODE" answers with that HTTP status and no body. A path the file does not name is
 * answered with {}. The file is read again for every request, so a test or run may change it.
 */
public final class JsonStandInServer {
    /** A request as received: method, path without the leading slash, and body. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private final HttpServer server;
    private final File answers;
    private final File log;
    private final List<Received> received = new ArrayList<>();

    /** Listens on 127.0.0.1:port (0 picks a free port); log, if given, gets each request as a line. */
    public JsonStandInServer(int port, File answers, File log) throws IOException {
        this.answers = answers;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public JsonStandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The requests received on the path so far. */
    public synchronized List<Received> received(String path) {
        List<Received> matching = new ArrayList<>();
        for (Received request : received) {
            if (request.path.equals(path)) {
                matching.add(request);
            }
        }
        return matching;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Received request = new Received(exchange.getRequestMethod(), path, body);
        synchronized (this) {
            received.add(request);
            if (log != null) {
                try (Writer writer = new FileWriter(log, StandardCharsets.UTF_8, true)) {
                    writer.write(request.method + " /" + path + " " + body.replace('\n', ' ') + "\n");
                }
            }
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        JsonElement answer = answer(path);
        if (answer != null && answer.isJsonPrimitive() && answer.getAsString().startsWith("status:")) {
            exchange.sendResponseHeaders(Integer.parseInt(answer.getAsString().substring(7)), -1);
            exchange.close();
            return;
        }
        if (answer != null && answer.isJsonPrimitive() && answer.getAsString().startsWith("file:")) {
            File file = new File(answers.getParentFile(), answer.getAsString().substring(5));
            bytes = Files.readAllBytes(file.toPath());
            type = file.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
        } else {
            bytes = (answer != null ? answer.toString() : "{}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String path) throws IOException {
        if (answers == null || !answers.exists()) {
            return null;
        }
        JsonObject all = JsonParser.parseString(Files.readString(answers.toPath())).getAsJsonObject();
        return all.get(path);
    }

    /** Runs until stopped: --port N --answers FILE [--log FILE]. */
    public static void main(String[] args) throws IOException {
        int port = 0;
        File answers = null;
        File log = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--answers": answers = new File(args[i + 1]); break;
                case "--log": log = new File(args[i + 1]); break;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        JsonStandInServer server = new JsonStandInServer(port, answers, log).start();
        System.out.println("Listening on " + server.baseUrl());
    }
}
