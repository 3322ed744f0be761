/*
 * Stand-in for the analytics collector (a server that can't be had here): a small HTTP receiver on
 * this machine that takes UploadTask's posts, answers 200 and prints each record it receives.
 */
package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public final class AnalyticsCollector {
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final HttpServer server;

    /** Listens on the loopback address at the port given (0: any free port). */
    public AnalyticsCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                JSONArray records = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < records.length(); i++) {
                    received.add(records.get(i).toString());
                    System.out.println("collector received: " + records.get(i));
                }
                exchange.sendResponseHeaders(200, -1);
            } catch (Exception ex) {
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/events";
    }
}
