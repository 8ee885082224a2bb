// Stand-in for the shop's server (homeBaseUrl, uploadBaseUrl, siteUrl), which can't be had: a small
// HTTP server on this machine that does the work from what the app sends. Replies carry "code"
// (200 on success) and "data", or "msg" (the SMS endpoint says "info"). The first accounts come
// from shop-data.json, each area's tables from its own shop-*.json (the catalogue from
// shop-catalog.json); changes are kept in memory.
package com.lanritor.xdsc.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

    /** One endpoint: the request's form in, the reply out. */
    public interface Endpoint {
        Map<String, Object> handle(Form form) throws Exception;
    }

    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<String, Endpoint>();
    private static HttpServer server;
    static String siteUrl;
    /** The server's state: the data file's tables, changed by the requests. */
    static Map<String, Object> db;
    static File uploads;

    /** Starts the server once and points the app's settings at it; returns its site url. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            reset();
            uploads = Files.createTempDirectory("shop-uploads").toFile();
            ShopAccount.register();
            ShopCatalog.register();
            ShopOrders.register();
            ShopCarWash.register();
            ShopMy.register();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                public void handle(HttpExchange exchange) {
                    serve(exchange);
                }
            });
            server.start();
            siteUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("xdsc.siteUrl", siteUrl);
            System.setProperty("xdsc.homeBaseUrl", siteUrl + "home/");
            System.setProperty("xdsc.uploadBaseUrl", siteUrl + "upload/");
        }
        return siteUrl;
    }

    /** Back to the data files' state: each area's tables beside the accounts. */
    public static synchronized void reset() throws Exception {
        db = new LinkedHashMap<String, Object>();
        for (String name : new String[]{"shop-data", "shop-catalog", "shop-orders", "shop-carwash", "shop-my"}) {
            InputStream in = ShopServer.class.getResourceAsStream("/" + name + ".json");
            if (in == null) continue;
            Map<String, Object> tables = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType());
            db.putAll(tables);
            in.close();
        }
    }

    /** The last sign-up code "sent" to the phone, as its owner reads it from the SMS. */
    public static synchronized String smsCode(String phone) {
        return ShopAccount.SMS_CODES.get(phone);
    }

    static void add(String path, Endpoint endpoint) {
        ENDPOINTS.put(path.toLowerCase(), endpoint);
    }

    private static void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] reply;
            int status = 200;
            if (path.startsWith("/home/")) {
                Endpoint endpoint = ENDPOINTS.get(path.substring("/home/".length()).toLowerCase());
                if (endpoint == null) {
                    status = 404;
                    reply = "no such endpoint".getBytes("UTF-8");
                } else {
                    Form form = Form.read(exchange);
                    Map<String, Object> answer;
                    synchronized (ShopServer.class) {
                        answer = endpoint.handle(form);
                    }
                    System.out.println("[shop] " + path + " " + form.params + " -> " + answer.get("code"));
                    reply = new Gson().toJson(answer).getBytes("UTF-8");
                }
            } else {
                File file = new File(uploads, new File(path).getName());
                if (file.isFile()) {
                    reply = Files.readAllBytes(file.toPath());
                } else {
                    // an image the data names: a plain solid 8×8 PNG placeholder, its colour taken from its name
                    int[] pixels = new int[64];
                    java.util.Arrays.fill(pixels, file.getName().hashCode() & 0xffffff);
                    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
                    image.setRGB(0, 0, 8, 8, pixels, 0, 8);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    javax.imageio.ImageIO.write(image, "png", png);
                    reply = png.toByteArray();
                }
            }
            exchange.sendResponseHeaders(status, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", 200);
        reply.put("msg", "成功");
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    /** A table of the data file: a list of rows. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> table(String name) {
        Object rows = db.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, Object>>();
            db.put(name, rows);
        }
        return (List<Map<String, Object>>) rows;
    }

    /** The row of a table whose column equals value, or null. */
    static Map<String, Object> find(String table, String column, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(str(row.get(column)))) return row;
        }
        return null;
    }

    /** Next id of a table, as the server numbers rows. */
    static String nextId(String table) {
        int max = 0;
        for (Map<String, Object> row : table(table)) {
            max = Math.max(max, (int) Double.parseDouble(str(row.get("id"))));
        }
        return String.valueOf(max + 1);
    }

    /** Gson reads the data file's numbers as doubles: whole ones print without ".0". */
    static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : value.toString();
    }

    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** A request's parameters (url-encoded or multipart) and uploaded files. */
    public static class Form {
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final Map<String, File> files = new HashMap<String, File>();

        String get(String name) {
            return params.get(name);
        }

        boolean empty(String name) {
            String value = params.get(name);
            return value == null || value.trim().isEmpty();
        }

        static Form read(HttpExchange exchange) throws Exception {
            Form form = new Form();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                form.readMultipart(body.toByteArray(), "--" + type.substring(type.indexOf("boundary=") + 9));
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                String text = body.toString("UTF-8") + (query == null ? "" : "&" + query);
                for (String pair : text.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    form.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return form;
        }

        private void readMultipart(byte[] body, String boundary) throws Exception {
            String text = new String(body, "ISO-8859-1");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4, part.length() - 2);
                String name = head.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    File file = new File(uploads, System.nanoTime() + "-" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(value.getBytes("ISO-8859-1"));
                    out.close();
                    files.put(name, file);
                } else {
                    params.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
                }
            }
        }
    }
}
