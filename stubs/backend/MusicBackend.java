// Stand-in for the music backend that ApiService calls (its hosts are placeholders): a small HTTP
// server over a data file of its own. It filters and pages songs, gives categories and songs in
// the asked language, settings by id, promoted apps by cat_id, and serves each song's song_url as
// a short silent WAV, streamed (chunked, with no length).
// Run: java ... backend.MusicBackend [port, 0 = a free one] [data file]
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MusicBackend {
    public static final String DATA_FILE = "stubs/backend/music-data.json";
    private static final int SAMPLE_RATE = 8000;

    private final JsonObject data;
    private final HttpServer server;

    public MusicBackend(Path dataFile, int port) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        MusicBackend backend = new MusicBackend(Paths.get(args.length > 1 ? args[1] : DATA_FILE), port);
        System.out.println(backend.baseUrl());
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        switch (path) {
            case "/songs/":
                send(exchange, 200, "application/json", envelope(songs(params)));
                break;
            case "/categorys/":
                send(exchange, 200, "application/json", envelope(categories(params.get("lang"))));
                break;
            case "/settings":
                JsonObject settings = new JsonObject();
                JsonArray list = new JsonArray();
                JsonElement entry = data.getAsJsonObject("settings").get(params.getOrDefault("id", ""));
                if (entry != null) {
                    list.add(entry);
                }
                settings.add("settings", list);
                send(exchange, 200, "application/json", envelope(settings));
                break;
            case "/qc/":
                JsonArray apps = new JsonArray();
                for (JsonElement app : data.getAsJsonArray("apps")) {
                    if (app.getAsJsonObject().get("cat_id").getAsString().equals(params.get("cat_id"))) {
                        apps.add(app);
                    }
                }
                send(exchange, 200, "application/json", envelope(apps));
                break;
            default:
                if (hasSong(path.substring(1))) {
                    send(exchange, 200, "audio/wav", silentWav(SAMPLE_RATE / 4));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    /** Songs of category_id, else those whose title holds song_name; in lang when one is asked; paged. */
    private JsonArray songs(Map<String, String> params) {
        String categoryId = params.get("category_id");
        String name = params.getOrDefault("song_name", "").toLowerCase(Locale.ROOT);
        String lang = params.getOrDefault("lang", "");
        int pageSize = Integer.parseInt(params.getOrDefault("page_size", "20"));
        int skip = Integer.parseInt(params.getOrDefault("page", "0")) * pageSize;
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("songs")) {
            JsonObject song = element.getAsJsonObject();
            boolean matches = categoryId != null
                    ? song.get("category_id").getAsString().equals(categoryId)
                    : song.get("lang_title").getAsString().toLowerCase(Locale.ROOT).contains(name);
            if (matches && (lang.isEmpty() || song.get("lang_key").getAsString().equals(lang))) {
                if (skip > 0) {
                    skip--;
                } else if (result.size() < pageSize) {
                    result.add(song);
                }
            }
        }
        return result;
    }

    /** Categories with a title in lang ("en" when none is asked). */
    private JsonArray categories(String lang) {
        String key = lang == null || lang.isEmpty() ? "en" : lang;
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            JsonElement title = category.remove("titles").getAsJsonObject().get(key);
            if (title != null) {
                category.add("lang_title", title);
                category.addProperty("lang_key", key);
                result.add(category);
            }
        }
        return result;
    }

    private boolean hasSong(String songUrl) {
        for (JsonElement song : data.getAsJsonArray("songs")) {
            if (song.getAsJsonObject().get("song_url").getAsString().equals(songUrl)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] envelope(JsonElement payload) {
        JsonObject body = new JsonObject();
        body.addProperty("success", 1);
        body.addProperty("code", 200);
        body.addProperty("status", 1);
        body.addProperty("messages", "ok");
        body.add("data", payload);
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A mono 8-bit PCM WAV of the given number of silent samples. */
    private static byte[] silentWav(int samples) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes(header.array());
        byte[] silence = new byte[samples];
        Arrays.fill(silence, (byte) 128);
        wav.writeBytes(silence);
        return wav.toByteArray();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, type.startsWith("audio/") ? 0 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
