// Part of the stand-in for the app's servers (see StubServer): one HTTP request as the handlers read it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Path segments, query, headers and body (JSON, or multipart: a JSON part plus named file parts). */
final class Req {
    final HttpExchange ex;
    final String method;
    final String path;
    final String[] seg;
    final Map<String, String> query = new HashMap<>();
    final byte[] body;
    JsonObject json = new JsonObject();
    JsonElement jsonRaw;
    /** File parts by part name: {bytes, filename, content type}. */
    final Map<String, Object[]> files = new LinkedHashMap<>();

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        seg = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).map(Req::dec).toArray(String[]::new);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }
        body = readAll(ex.getRequestBody());
        String ct = header("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            parseMultipart(ct);
        } else if (body.length > 0) {
            setJson(new String(body, StandardCharsets.UTF_8));
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String seg(int i) {
        return i < seg.length ? seg[i] : null;
    }

    private void setJson(String text) {
        try {
            jsonRaw = JsonParser.parseString(text);
            if (jsonRaw.isJsonObject()) json = jsonRaw.getAsJsonObject();
        } catch (RuntimeException e) {
            jsonRaw = null;
        }
    }

    private void parseMultipart(String ct) {
        int b = ct.indexOf("boundary=");
        if (b < 0) return;
        String boundary = ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the next delimiter
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = null, filename = null, type = null;
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-type:")) type = line.substring(13).trim();
                if (l.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    filename = param(line, "filename");
                }
            }
            String text = new String(data, StandardCharsets.UTF_8).trim();
            if (filename == null && (text.startsWith("{") || text.startsWith("["))) {
                setJson(text);
            } else if (name != null) {
                files.put(name, new Object[]{data, filename != null ? filename : name, type});
            }
            pos = next;
        }
    }

    private static String param(String head, String key) {
        for (String p : head.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (a[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    String str(String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    Integer integer(String key) {
        JsonElement e = json.get(key);
        try {
            return e == null || e.isJsonNull() ? null : e.getAsInt();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    long lng(String key) {
        JsonElement e = json.get(key);
        try {
            return e == null || e.isJsonNull() ? 0L : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0L;
        }
    }
}
