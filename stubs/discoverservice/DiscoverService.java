/*
 * Stand-in for the Discover web service (the shop catalogue of products and cases behind the app's
 * Discover tab), which cannot be reached here: a small HTTP server on this machine's loopback
 * address. It serves the endpoints that com.jaltatia.tpdiscover.data.BaseParams names from the
 * data file catalogue.json beside this file, filters and pages them as the request asks, and
 * answers a request whose signature (the SHA-1 hex of the timestamp followed by the key) does not
 * match with 401. start() sets the system property "discover.base.url", which the app reads in
 * place of its own address.
 */
package discoverservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class DiscoverService {

    /** The setting the app reads for its Discover base URL. */
    public static final String BASE_URL_PROPERTY = "discover.base.url";

    private static final String API_PATH = "/api/v1/";
    private static final File DATA_FILE = new File("stubs/discoverservice/catalogue.json");

    private static HttpServer server;

    private DiscoverService() {
    }

    /** Starts the server once and points the app at it; returns the base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            JsonObject catalogue;
            try (Reader reader = Files.newBufferedReader(DATA_FILE.toPath(), StandardCharsets.UTF_8)) {
                catalogue = new Gson().fromJson(reader, JsonObject.class);
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> answer(exchange, catalogue));
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "discover-service");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + API_PATH;
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops the server; the app's requests then fail as with the service unreachable. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, JsonObject catalogue) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        JsonObject body = new JsonObject();
        if (!path.startsWith(API_PATH)) {
            status = 404;
        } else if (!signatureMatches(query, catalogue.get("signatureKey").getAsString())) {
            status = 401;
            body.addProperty("errorCode", -401);
            body.addProperty("msg", "signature does not match");
        } else {
            JsonElement result = result(path.substring(API_PATH.length()), query, catalogue,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            if (result == null) {
                status = 404;
            } else {
                body.addProperty("errorCode", 0);
                body.add("result", result);
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement result(String endpoint, Map<String, String> query, JsonObject catalogue, String host) {
        switch (endpoint) {
            case "article/story/categories":
                return catalogue.getAsJsonArray("caseCategories");
            case "article/story/list": {
                List<JsonObject> cases = new ArrayList<>();
                for (JsonObject story : objects(catalogue, "cases")) {
                    if (matches(story, "categoryId", query) && matches(story, "field", query)) {
                        cases.add(caseItem(story, "field", host));
                    }
                }
                return toArray(page(cases, query));
            }
            case "resource/story": {
                JsonArray cases = new JsonArray();
                for (JsonObject story : objects(catalogue, "cases")) {
                    if (story.get("isGreat").getAsBoolean()) {
                        cases.add(caseItem(story, "feild", host));
                    }
                }
                return cases;
            }
            case "resource/product": {
                JsonArray products = new JsonArray();
                for (JsonObject product : objects(catalogue, "products")) {
                    if (product.get("isNew").getAsBoolean()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", product.get("id").getAsInt());
                        item.addProperty("name", product.get("name").getAsString());
                        item.addProperty("model", product.get("model").getAsString());
                        item.addProperty("picture", host + product.get("picture").getAsString());
                        item.addProperty("slogan", product.get("slogan").getAsString());
                        products.add(item);
                    }
                }
                return products;
            }
            case "product/categories": {
                JsonArray categories = new JsonArray();
                String parentId = query.containsKey("parentId") ? query.get("parentId") : "0";
                for (JsonObject category : objects(catalogue, "productCategories")) {
                    if (category.get("parentId").getAsString().equals(parentId)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", category.get("id").getAsInt());
                        item.addProperty("name", category.get("name").getAsString());
                        item.addProperty("picture", host + category.get("picture").getAsString());
                        categories.add(item);
                    }
                }
                return categories;
            }
            case "product/tags": {
                JsonArray tags = new JsonArray();
                for (JsonObject group : objects(catalogue, "productTags")) {
                    if (group.getAsJsonArray("categoryIds").contains(new Gson().toJsonTree(intParam(query, "categoryId", -1)))) {
                        JsonObject item = group.deepCopy();
                        item.remove("categoryIds");
                        tags.add(item);
                    }
                }
                return tags;
            }
            case "product/list": {
                List<JsonObject> products = new ArrayList<>();
                for (JsonObject product : objects(catalogue, "products")) {
                    if (matches(product, "categoryId", query) && hasTags(product, query.get("tagIds"))) {
                        products.add(productItem(product, host));
                    }
                }
                JsonObject list = new JsonObject();
                list.addProperty("total", products.size());
                list.add("products", toArray(page(products, query)));
                return list;
            }
            case "search": {
                String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                boolean stories = "story".equals(query.get("type"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject entry : objects(catalogue, stories ? "cases" : "products")) {
                    String text = stories
                            ? entry.get("title").getAsString() + " " + entry.get("summary").getAsString()
                            : entry.get("name").getAsString() + " " + entry.get("model").getAsString();
                    if (!keyword.isEmpty() && text.toLowerCase(Locale.ROOT).contains(keyword)) {
                        if (stories) {
                            JsonObject item = caseItem(entry, "field", host);
                            item.addProperty("updateDate", entry.get("updateDate").getAsString());
                            found.add(item);
                        } else {
                            found.add(productItem(entry, host));
                        }
                    }
                }
                JsonObject list = new JsonObject();
                list.addProperty("total", found.size());
                list.add(stories ? "stories" : "products", toArray(page(found, query)));
                return list;
            }
            default:
                return null;
        }
    }

    private static JsonObject caseItem(JsonObject story, String fieldName, String host) {
        JsonObject item = new JsonObject();
        item.addProperty(fieldName, story.get("field").getAsInt());
        item.addProperty("id", story.get("id").getAsInt());
        item.addProperty("picture", host + story.get("picture").getAsString());
        item.addProperty("title", story.get("title").getAsString());
        item.addProperty("summary", story.get("summary").getAsString());
        return item;
    }

    private static JsonObject productItem(JsonObject product, String host) {
        JsonObject item = new JsonObject();
        item.addProperty("id", product.get("id").getAsInt());
        item.addProperty("productName", product.get("name").getAsString());
        item.addProperty("productModel", product.get("model").getAsString());
        item.addProperty("thumbnail", host + product.get("picture").getAsString());
        return item;
    }

    /** True when the request does not ask for this member or asks for the value the entry has. */
    private static boolean matches(JsonObject entry, String member, Map<String, String> query) {
        String wanted = query.get(member);
        return wanted == null || wanted.isEmpty() || entry.get(member).getAsString().equals(wanted);
    }

    /** True when the product carries every tag of the comma-separated list. */
    private static boolean hasTags(JsonObject product, String tagIds) {
        if (tagIds == null || tagIds.isEmpty()) {
            return true;
        }
        JsonArray tags = product.getAsJsonArray("tagIds");
        for (String tagId : tagIds.split(",")) {
            if (!tags.contains(new Gson().toJsonTree(Integer.parseInt(tagId.trim())))) {
                return false;
            }
        }
        return true;
    }

    /** The page the request asks for ("page" from 1, "limit" items a page); all items without them. */
    private static List<JsonObject> page(List<JsonObject> items, Map<String, String> query) {
        long page = Math.max(1, intParam(query, "page", 1));
        long limit = Math.max(1, intParam(query, "limit", Integer.MAX_VALUE));
        int from = (int) Math.min(items.size(), (page - 1) * limit);
        int to = (int) Math.min(items.size(), from + limit);
        return items.subList(from, to);
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static List<JsonObject> objects(JsonObject catalogue, String member) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : catalogue.getAsJsonArray(member)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean signatureMatches(Map<String, String> query, String key) {
        String timestamp = query.get("timestamp");
        String signature = query.get("signature");
        return timestamp != null && signature != null && signature.equals(sha1Hex(timestamp + key));
    }

    private static String sha1Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
