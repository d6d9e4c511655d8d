/*
 * Stand-in for the two servers the app talks to, which can't be had here: the weather service
 * (/ig/api) and the app's own back end (/WeatherBeauty/...). One small HTTP server on loopback,
 * reached as the JVM's HTTP proxy, so it sees the full URL and routes by path alone. Its answers
 * are built from cities.txt and celebs.txt beside it and from its own like counts.
 *
 * Run: java stubs/server/StandInServer.java PORT [DATA_DIR]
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Each request goes through handle, which parses the query string into a map and picks a reply by
 * exact path: XML for weather and model requests, a generated JPEG for photo paths, 404 for any
 * other path, and 400 when a handler throws a runtime exception, such as a missing or non-numeric
 * parameter or a like minute outside 0 to 59. Rows from the two pipe-separated files are read
 * once, at construction. A model is chosen by minutes since midnight or by day of month, either
 * taken modulo the number of celebrity rows. Likes are one shared array of sixty per-minute
 * counters, locked on the array while incremented, summed or listed. An unknown city gets a reply
 * holding only an empty problem_cause element.
 */
public class StandInServer {

    private static final String[] CELEB_FIELDS = {"name", "aboutme", "birthdate", "city", "figure", "height",
            "look", "eyecolor", "breakthrough", "award", "blog", "facebook-id", "twitter-id"};

    private final List<String[]> cities;
    private final List<String[]> celebs;
    private final int[] likes = new int[60];

    StandInServer(File dataDir) throws IOException {
        cities = table(new File(dataDir, "cities.txt"));
        celebs = table(new File(dataDir, "celebs.txt"));
    }

    private static List<String[]> table(File file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\\|"));
            }
        }
        return rows;
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static HttpServer start(int port, File dataDir) throws IOException {
        StandInServer app = new StandInServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", app::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("stand-in server on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body;
        String type = "text/xml";
        try {
            if (path.equals("/ig/api")) {
                body = xml(weather(query.get("weather")));
            } else if (path.equals("/WeatherBeauty/getBeautyDetails")) {
                int minutes = Integer.parseInt(query.get("hour")) * 60 + Integer.parseInt(query.get("minute"));
                body = xml("<beauty>" + model("model", celebs.get(minutes % celebs.size())) + "</beauty>");
            } else if (path.equals("/WeatherBeauty/getBeautyOfDayDetails1")) {
                body = xml("<beauty>" + model("model", celebOfDay(Integer.parseInt(query.get("day")))) + "</beauty>");
            } else if (path.equals("/WeatherBeauty/getPreviousModelDetails1")) {
                body = xml(previousModels());
            } else if (path.equals("/WeatherBeauty/getLikeJavaCountDetails")) {
                body = xml(likeDetails());
            } else if (path.equals("/WeatherBeauty/postLikeJavaCount")) {
                int minute = Integer.parseInt(query.get("minute"));
                synchronized (likes) {
                    likes[minute]++;
                }
                body = xml("<likedetails><likecount>" + likes[minute] + "</likecount></likedetails>");
            } else if (path.startsWith("/WeatherBeauty/photo_images/")) {
                body = picture(path);
                type = "image/jpeg";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] xml(String content) {
        return ("<?xml version=\"1.0\"?>" + content).getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String data(String element, String value) {
        return "<" + element + " data=\"" + escape(value) + "\"/>";
    }

    private String weather(String city) {
        for (String[] row : cities) {
            if (city != null && row[0].equalsIgnoreCase(city.trim())) {
                StringBuilder sb = new StringBuilder("<xml_api_reply version=\"1\"><weather>");
                sb.append("<forecast_information>").append(data("postal_code", row[0])).append("</forecast_information>");
                sb.append("<current_conditions>").append(data("condition", row[1])).append(data("temp_c", row[2]))
                        .append(data("humidity", row[3])).append(data("wind_condition", row[4])).append("</current_conditions>");
                Calendar day = Calendar.getInstance();
                for (String forecast : row[5].split(";")) {
                    String[] f = forecast.split(":");
                    sb.append("<forecast_conditions>")
                            .append(data("day_of_week", day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US)))
                            .append(data("low", f[1])).append(data("high", f[2])).append(data("condition", f[0]))
                            .append("</forecast_conditions>");
                    day.add(Calendar.DATE, 1);
                }
                return sb.append("</weather></xml_api_reply>").toString();
            }
        }
        return "<xml_api_reply version=\"1\"><weather>" + data("problem_cause", "") + "</weather></xml_api_reply>";
    }

    private String[] celebOfDay(int dayOfMonth) {
        return celebs.get(dayOfMonth % celebs.size());
    }

    private static String model(String element, String[] celeb) {
        StringBuilder sb = new StringBuilder("<" + element + ">");
        for (int i = 0; i < CELEB_FIELDS.length; i++) {
            sb.append('<').append(CELEB_FIELDS[i]).append('>').append(escape(celeb[i])).append("</").append(CELEB_FIELDS[i]).append('>');
        }
        return sb.append("</").append(element).append('>').toString();
    }

    private String previousModels() {
        StringBuilder sb = new StringBuilder("<previous><models>");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
            String[] celeb = celebOfDay(dayOfMonth);
            sb.append("<name>").append(escape(celeb[0])).append("</name>")
                    .append("<date>").append(format.format(day.getTime())).append("</date>")
                    .append("<likeCount>").append(i == 0 ? totalLikes() : 0).append("</likeCount>")
                    .append("<city>").append(escape(celeb[3])).append("</city>")
                    .append("<iconpath>/WeatherBeauty/photo_images/modeloftheday/small/icon/").append(dayOfMonth).append("/6.jpg</iconpath>");
            day.add(Calendar.DATE, -1);
        }
        return sb.append("</models></previous>").toString();
    }

    private int totalLikes() {
        int total = 0;
        synchronized (likes) {
            for (int n : likes) {
                total += n;
            }
        }
        return total;
    }

    private String likeDetails() {
        StringBuilder sb = new StringBuilder("<likes><likedetails>");
        synchronized (likes) {
            for (int n : likes) {
                sb.append("<likecount>").append(n).append("</likecount>");
            }
        }
        return sb.append("</likedetails></likes>").toString();
    }

    /** A blank picture for the path: icons 50x50, big pictures 240x320, a colour from the path. */
    private static byte[] picture(String path) throws IOException {
        boolean icon = path.contains("/small/");
        BufferedImage image = new BufferedImage(icon ? 50 : 240, icon ? 50 : 320, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xbfbfbf)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
