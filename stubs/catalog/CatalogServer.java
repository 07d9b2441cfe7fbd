// Stand-in for the maker's catalog server behind http://catalog.example/games/gameNameNew.asp?appName=P:
// answers with the newest game whose package isn't P, as three single-quoted JavaScript strings (picture,
// html, link) joined by _split_.
package catalog;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CatalogServer {
    // package, picture, html, link (no single quotes: they are sent single-quoted); oldest first
    public static final String[][] GAMES = {
            {"com.example.puzzle", "http://catalog.example/img/puzzle.png", "<b>Puzzle Rooms</b>", "http://catalog.example/puzzle"},
            {"com.example.racer", "http://catalog.example/img/racer.png", "<b>Street Racer</b>", "http://catalog.example/racer"},
            {"com.torveNix", "http://catalog.example/img/call.png", "<b>Video Call</b>", "http://catalog.example/call"},
    };

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/games/gameNameNew.asp", exchange -> {
            String asking = String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst("^appName=", "");
            String answer = "";
            for (int i = GAMES.length - 1; i >= 0 && answer.isEmpty(); i--) {
                if (!GAMES[i][0].equals(asking))
                    answer = "'" + String.join("'_split_'", GAMES[i][1], GAMES[i][2], GAMES[i][3]) + "'";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
    }
}
