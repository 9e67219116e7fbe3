/*
 * Stand-in for the photo host that the app's urls name (photo-host.example): a small working
 * server on the JDK's com.sun.net.httpserver that builds its answers from a folder of images, one
 * subfolder a category. Start it with: java stubs/PhotoHost.java stubs/designs PORT
 * The app reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=PORT).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoHost {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Photo host serving " + args[0] + " on port " + server.getAddress().getPort());
    }

    /** Port 0 picks a free port; the server's address tells which. */
    public static HttpServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app_file/fetch_all_data.php", exchange -> {
            StringBuilder json = new StringBuilder("{\"categories\":{\"category\":[");
            json.append(entry("id", "0", "titile", "All Mehndi Designs"));
            List<File> categories = sorted(root.listFiles(File::isDirectory));
            for (int i = 0; i < categories.size(); i++) {
                json.append(',').append(entry("id", "" + (i + 1), "titile", categories.get(i).getName()));
            }
            send(exchange, 200, json.append("]}}").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/app_file/fetch_all_photos.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String param = URLDecoder.decode(body.replaceFirst("^param1=", ""), StandardCharsets.UTF_8);
            StringBuilder json = new StringBuilder("{\"photos\":{\"photo\":[");
            int id = 0;
            for (File category : sorted(root.listFiles(File::isDirectory))) {
                if (!param.equals("all") && !param.equals(category.getName())) {
                    continue;
                }
                for (File image : sorted(category.listFiles(File::isFile))) {
                    json.append(id == 0 ? "" : ",").append(entry("image_id", "" + ++id,
                            "image_name", image.getName(), "cat_name", category.getName()));
                }
            }
            send(exchange, 200, json.append("]}}").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/aap_thumnail/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/aap_thumnail/".length());
            for (File category : sorted(root.listFiles(File::isDirectory))) {
                File image = new File(category, name);
                if (image.isFile() && name.indexOf('/') < 0) {
                    send(exchange, 200, Files.readAllBytes(image.toPath()));
                    return;
                }
            }
            send(exchange, 404, new byte[0]);
        });
        server.start();
        return server;
    }

    private static List<File> sorted(File[] files) {
        List<File> list = new ArrayList<File>(Arrays.asList(files == null ? new File[0] : files));
        list.sort(null);
        return list;
    }

    /** A JSON object of string values, given as name, value pairs. */
    private static String entry(String... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":\"")
                    .append(pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
