/*
 * Stand-in for aplan's update server (JDK only). Start: java stubs/UpdateServer.java <port> <release folder>
 * POST /aplanversion/getInfoByFrom with fromwhere=N answers {"datas":{"path","version","description"}}
 * from <folder>/N.properties (version, description, file), or 404 when it is missing;
 * path is /files/<file>, which GET serves from the folder.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path folder = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/aplanversion/getInfoByFrom", exchange -> {
            String channel = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("fromwhere=")) channel = URLDecoder.decode(pair.substring(10), StandardCharsets.UTF_8);
            }
            Path release = folder.resolve(channel + ".properties");
            if (!Files.isRegularFile(release)) {
                send(exchange, 404, new byte[0]);
                return;
            }
            Properties p = new Properties();
            try (Reader r = Files.newBufferedReader(release)) {
                p.load(r);
            }
            String json = "{\"datas\":{\"path\":" + quote("http://127.0.0.1:" + port + "/files/" + p.getProperty("file"))
                    + ",\"version\":" + quote(p.getProperty("version")) + ",\"description\":" + quote(p.getProperty("description")) + "}}";
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(7));
            boolean found = Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
        });
        server.start();
        System.out.println("UpdateServer listening on 127.0.0.1:" + port);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String s) {
        return "\"" + String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
