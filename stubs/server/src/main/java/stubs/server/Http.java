// Part of the stand-in for the app's servers: HTTP/1.1 requests and responses as the stand-in reads and writes them.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Http {
    private Http() {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request; host is the name the client asked for (Host header, absolute URL or CONNECT target). */
    public static final class Request {
        public String method, target, scheme = "http", host = "", authority = "", path = "/";
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** Values of {name} segments of the matched route. */
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        private Map<String, List<String>> form;

        public String param(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String param(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "Bad parameter", name + " must be a number");
            }
        }

        public String path(String name) {
            return pathParams.get(name);
        }

        /** Fields of an application/x-www-form-urlencoded body. */
        public Map<String, List<String>> form() {
            if (form == null) form = parseQuery(new String(body, StandardCharsets.UTF_8));
            return form;
        }

        public String field(String name) {
            List<String> v = form().get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new Fail(400, "Bad request", "body must be a JSON object");
        }

        /** One part of a multipart/form-data body. */
        public static final class Part {
            public String name, filename, contentType;
            public byte[] bytes;
        }

        /** The parts of a multipart/form-data body (empty for other bodies). */
        public List<Part> parts() {
            List<Part> out = new ArrayList<>();
            String type = headers.getOrDefault("Content-Type", "");
            int b = type.indexOf("boundary=");
            if (!type.startsWith("multipart/") || b < 0) return out;
            String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            for (String chunk : raw.split(java.util.regex.Pattern.quote(delimiter))) {
                if (chunk.startsWith("--") || chunk.isBlank()) continue;
                int headEnd = chunk.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                Part part = new Part();
                for (String line : chunk.substring(0, headEnd).trim().split("\r\n")) {
                    String lower = line.toLowerCase(java.util.Locale.ROOT);
                    if (lower.startsWith("content-type:")) part.contentType = line.substring(13).trim();
                    if (lower.startsWith("content-disposition:")) {
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(name|filename)=\"([^\"]*)\"").matcher(line);
                        while (m.find()) {
                            String v = new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                            if ("name".equals(m.group(1))) part.name = v; else part.filename = v;
                        }
                    }
                }
                String content = chunk.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                out.add(part);
            }
            return out;
        }

        public String bearer() {
            String auth = headers.get("Authorization");
            return auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        }

        /** The address of this request with the query replaced, as links in answers give it. */
        public String url(Map<String, List<String>> newQuery) {
            return scheme + "://" + authority + path + (newQuery.isEmpty() ? "" : "?" + formatQuery(newQuery));
        }

        /** Root address of the requested host, ending in "/". */
        public String origin() {
            return scheme + "://" + authority + "/";
        }
    }

    /** Takes over the connection after the response head is sent (e.g. a websocket). */
    public interface Upgrade {
        void run(InputStream in, OutputStream out) throws IOException;
    }

    public static final class Response {
        public final int status;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body;
        public Upgrade upgrade;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.body = body;
            if (contentType != null) headers.put("Content-Type", contentType);
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Thrown by handlers: answered as the API's error body with this status. */
    public static final class Fail extends RuntimeException {
        public final int status;
        public final String title;
        public final JsonObject body;

        public Fail(int status, String title, String detail) {
            super(title + ": " + detail);
            this.status = status;
            this.title = title;
            JsonObject error = new JsonObject();
            error.addProperty("status", status);
            error.addProperty("title", title);
            error.addProperty("detail", detail);
            body = new JsonObject();
            body.add("error", error);
        }

        /** An error with a body of the caller's form (e.g. OAuth's {"error": ..., "error_description": ...}). */
        public Fail(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.title = null;
            this.body = body;
        }
    }

    public static Response json(int status, JsonElement body) {
        return new Response(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Response json(JsonElement body) {
        return json(200, body);
    }

    /** {"data": body}, the envelope of most API answers. */
    public static Response data(JsonElement body) {
        JsonObject o = new JsonObject();
        o.add("data", body);
        return json(o);
    }

    public static Response empty() {
        return json(new JsonObject());
    }

    public static Map<String, List<String>> parseQuery(String q) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return out;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    public static String formatQuery(Map<String, List<String>> q) {
        StringBuilder sb = new StringBuilder();
        q.forEach((k, vs) -> vs.forEach(v -> {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(k, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8));
        }));
        return sb.toString();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Reads one CRLF- (or LF-) ended line as ISO-8859-1; null at end of stream. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Reads the request line and headers; null when the client closed the connection. */
    static Request readHead(InputStream in) throws IOException {
        String line;
        do {
            line = readLine(in);
            if (line == null) return null;
        } while (line.isEmpty());
        // Only the method and target are read from the request line; the version token is never
        // checked, and every answer is written as HTTP/1.1, whereas an HTTP/1.1 server answers a
        // 1.0 client in ways that fit 1.0.
        String[] parts = line.split(" ");
        if (parts.length < 2) throw new IOException("bad request line: " + line);
        Request r = new Request();
        r.method = parts[0].toUpperCase();
        r.target = parts[1];
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) r.headers.merge(line.substring(0, colon).trim(), line.substring(colon + 1).trim(), (a, b) -> a + ", " + b);
        }
        return r;
    }

    /** Reads a Content-Length or chunked body. */
    static byte[] readBody(InputStream in, Request r) throws IOException {
        // Chunked reading is chosen only when Transfer-Encoding is exactly "chunked". HTTP/1.1
        // also lets chunked come last in a list of codings, as in "gzip, chunked", but such a body
        // is read here by Content-Length, or as empty when that header is absent.
        if ("chunked".equalsIgnoreCase(r.headers.getOrDefault("Transfer-Encoding", ""))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) throw new IOException("truncated chunked body");
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    // Trailer fields after the last chunk are read and dropped rather than added
                    // to the request's headers.
                    while ((size = readLine(in)) != null && !size.isEmpty()) { /* trailers */ }
                    return out.toByteArray();
                }
                out.write(in.readNBytes(n));
                readLine(in);
            }
        }
        int length = Integer.parseInt(r.headers.getOrDefault("Content-Length", "0").trim());
        byte[] body = in.readNBytes(length);
        if (body.length < length) throw new IOException("truncated body");
        return body;
    }

    static void write(OutputStream out, Response res, boolean head, boolean close) throws IOException {
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(res.status).append(' ').append(reason(res.status)).append("\r\n");
        res.headers.forEach((k, v) -> sb.append(k).append(": ").append(v).append("\r\n"));
        if (res.upgrade == null) {
            sb.append("Content-Length: ").append(res.body.length).append("\r\n");
            if (close) sb.append("Connection: close\r\n");
        }
        sb.append("\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!head && res.upgrade == null) out.write(res.body);
        out.flush();
    }

    static String reason(int status) {
        switch (status) {
            case 101: return "Switching Protocols";
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            // Codes not listed get only a generic phrase, "Error" below 500 and "Server Error"
            // from 500 up, instead of the standard reason phrase. A 500, for example, gives
            // "Server Error" rather than "Internal Server Error".
            default: return status < 500 ? "Error" : "Server Error";
        }
    }
}
