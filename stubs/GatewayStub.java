/*
 * Stand-in for the messenger gateway, which cannot be had here. Run it from the project root
 * after a build:   java -cp target/classes stubs/GatewayStub.java
 *
 * HTTP on 127.0.0.1:80
 *   - a body of records (Content-Type image/gif) is relayed to every client and answered with
 *     the queue of the request's path (its session);
 *   - "/room": a page of the messages posted to it (form fields in the body or the query),
 *     with a form using every input kind;
 *   - the files of stubs/pages/ ("/" is index.html);
 *   - any other path polls that path's queue.
 *   A POST with an empty body is the app's GET (it opens an output stream on every request).
 * Records on 127.0.0.1:9119: every record read is relayed to every client.
 * It uses the app's own record format (unnamed.ImRecord from target/classes).
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import unnamed.ImRecord;

public class GatewayStub {

    static final List<OutputStream> sockets = new ArrayList<>();
    static final Map<String, ByteArrayOutputStream> queues = new HashMap<>();
    static final List<String> messages = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        http.createContext("/", GatewayStub::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        ServerSocket server = new ServerSocket(9119, 50, local);
        System.out.println("gateway stand-in: http 127.0.0.1:80, records 127.0.0.1:9119");
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        OutputStream out = null;
        try {
            out = socket.getOutputStream();
            synchronized (GatewayStub.class) {
                sockets.add(out);
            }
            InputStream in = socket.getInputStream();
            while (true) {
                ImRecord r = new ImRecord();
                r.readFrom(in);
                relay(r.toBytes());
            }
        } catch (IOException e) {
            // the client has gone
        } finally {
            synchronized (GatewayStub.class) {
                sockets.remove(out);
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    static synchronized void relay(byte[] record) {
        for (OutputStream out : new ArrayList<>(sockets)) {
            try {
                out.write(record);
                out.flush();
            } catch (IOException e) {
                sockets.remove(out);
            }
        }
        for (ByteArrayOutputStream queue : queues.values())
            queue.write(record, 0, record.length);
    }

    static synchronized ByteArrayOutputStream queue(String session) {
        return queues.computeIfAbsent(session, s -> new ByteArrayOutputStream());
    }

    static synchronized byte[] take(String session) {
        byte[] records = queue(session).toByteArray();
        queue(session).reset();
        return records;
    }

    static void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        File file = new File("stubs/pages", path.equals("/") ? "index.html" : path.substring(1));
        String type = "text/html";
        byte[] answer;
        if (body.length > 0 && "image/gif".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
            queue(path);
            for (ImRecord r : ImRecord.parse(body))
                relay(r.toBytes());
            answer = take(path);
            type = "application/octet-stream";
        } else if (path.equals("/room")) {
            String fields = body.length > 0 ? new String(body, "UTF-8") : ex.getRequestURI().getRawQuery();
            if (fields != null)
                post(fields);
            answer = roomPage().getBytes("UTF-8");
        } else if (!path.contains("..") && file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
            type = path.endsWith(".gif") ? "image/gif" : path.endsWith(".png") ? "image/png" : type;
        } else {
            answer = take(path);
            type = "application/octet-stream";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    // adds a message from the room form's fields: message, bold, color and room
    static void post(String fields) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : fields.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                f.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String text = f.get("message");
        if (text == null || text.isEmpty())
            return;
        boolean bold = "on".equals(f.get("bold"));
        String html = "<font color=\"" + escape(f.getOrDefault("color", "black")) + "\">"
                + (bold ? "<b>" : "") + escape(text) + (bold ? "</b>" : "") + "</font>"
                + " in " + escape(f.getOrDefault("room", "")) + "<br>";
        synchronized (messages) {
            messages.add(html);
        }
    }

    static String roomPage() {
        StringBuilder page = new StringBuilder("<html>\n<head><title>Room</title></head>\n<body>\n");
        synchronized (messages) {
            if (messages.isEmpty())
                page.append("No messages yet.<br>\n");
            for (String m : messages)
                page.append(m).append("\n");
        }
        return page.append("<form action=\"/room\" method=\"post\">\n")
                .append("Message: <input type=\"text\" name=\"message\"><br>\n")
                .append("<input type=\"checkbox\" name=\"bold\">\n")
                .append("<select name=\"color\"><option value=\"black\" selected>Black</option>\n")
                .append("<option value=\"red\">Red</option><option value=\"blue\">Blue</option></select>\n")
                .append("<input type=\"hidden\" name=\"room\" value=\"lobby\">\n")
                .append("<input type=\"submit\" name=\"post\" value=\"Send\">\n")
                .append("</form>\n<a href=\"/\">Home</a>\n</body>\n</html>\n").toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
