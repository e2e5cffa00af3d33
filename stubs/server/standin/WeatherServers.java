/*
 * Stand-in for the three servers behind the home screen's weather chain, which can't be had here:
 * the IP-to-city page (MINIX_Launcher.city_api_cmyip), the weather page (city_api_yahoo,
 * Html_Code_Text.url) and the weather service (YahooWeather.SERVICE_URL). One small HTTP server on
 * 127.0.0.1 answers all three from its own small tables, computed per request:
 *   /ip       a page naming the caller's city as "City: <name><a", by the caller's address
 *   /weather  a page holding "displayName":"<name>" before "offsetSecs", by the caller's address
 *   /current?place=<name>&u=<c|f>  that place's conditions as JSON; 404 and an error for an unknown place
 *   /icon/<name>.png  that place's condition icon
 * Any other path is 404. Runs and tests start it and point the code's URL fields at url(path).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class WeatherServers {
    /** The place of each caller address. */
    static final Map<String, String> PLACES = Map.of("127.0.0.1", "Paris");
    /** Per place: condition text, temperature in ºC and the icon's colour. */
    static final Map<String, Object[]> WEATHER = Map.of(
            "Paris", new Object[] { "Sunny", 20, 0xFFC107 },
            "Oslo", new Object[] { "Snow", -3, 0xE0E0E0 },
            "Lisbon", new Object[] { "Cloudy", 17, 0x90A4AE });

    final HttpServer server;

    public WeatherServers() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String callerPlace = PLACES.get(exchange.getRemoteAddress().getAddress().getHostAddress());
        if (path.equals("/ip")) {
            String city = callerPlace == null ? "" : "<p>City: " + callerPlace + "<a href=\"/map\">map</a></p>";
            send(exchange, 200, "text/html", ("<html><body><p>Your address is known.</p>" + city + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/weather")) {
            String location = callerPlace == null ? "{}" : "{\"displayName\":\"" + callerPlace + "\",\"offsetSecs\":3600}";
            send(exchange, 200, "text/html", ("<html><script>var weather = {\"location\":" + location + "};</script></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/current")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Object[] weather = WEATHER.get(query.get("place"));
            if (weather == null) {
                send(exchange, 404, "application/json", ("{\"error\":\"Unknown place: " + query.get("place") + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            int celsius = (Integer) weather[1];
            long temp = "c".equals(query.get("u")) ? celsius : Math.round(celsius * 1.8 + 32);
            String icon = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icon/" + query.get("place") + ".png";
            send(exchange, 200, "application/json", String.format("{\"place\":\"%s\",\"text\":\"%s\",\"temp\":%d,\"icon\":\"%s\"}",
                    query.get("place"), weather[0], temp, icon).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/icon/") && WEATHER.containsKey(path.substring(6).replace(".png", ""))) {
            BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            int colour = (Integer) WEATHER.get(path.substring(6).replace(".png", ""))[2];
            for (int x = 0; x < 32; x++) {
                for (int y = 0; y < 32; y++) {
                    image.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
