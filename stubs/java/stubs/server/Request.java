// Part of the local stand-in for the event platform's servers (see StandInServer): one parsed
// HTTP request (query, form or multipart fields, uploaded files) and the reply built for it.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Request {
    final String method;
    /** Host name the client asked for, lower case, without port. */
    final String host;
    /** Decoded path, e.g. "/app/janus/EventList2018-01.asp". */
    final String path;
    /** Last path segment in lower case, e.g. "eventlist2018-01.asp". */
    final String name;
    final Map<String, String> query;
    /** Fields of an x-www-form-urlencoded or multipart body. */
    final Map<String, String> form = new LinkedHashMap<>();
    /** Multipart file parts: field name to content; fileNames holds their file names. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();
    final String contentType;
    final String authorization;

    Request(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) h = "localhost";
        int colon = h.lastIndexOf(':');
        host = (colon > 0 && !h.endsWith("]") ? h.substring(0, colon) : h).toLowerCase(Locale.ROOT);
        path = ex.getRequestURI().getPath();
        name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        query = parseForm(ex.getRequestURI().getRawQuery());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        authorization = ex.getRequestHeaders().getFirst("Authorization");
        byte[] body = readAll(ex.getRequestBody());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart(body, ct);
        }
    }

    boolean isMultipart() { return contentType.startsWith("multipart/"); }

    boolean isForm() { return contentType.startsWith("application/x-www-form-urlencoded"); }

    /** A field by name, ignoring case: body fields first, then the query. Null when absent. */
    String param(String key) {
        String v = get(form, key);
        return v != null ? v : get(query, key);
    }

    /** The first of the given names that the request carries. */
    String param(String... keys) {
        for (String k : keys) {
            String v = param(k);
            if (v != null) return v;
        }
        return null;
    }

    /** All body and query fields, body first (query fields with the same name are not repeated). */
    Map<String, String> params() {
        Map<String, String> all = new LinkedHashMap<>(form);
        query.forEach(all::putIfAbsent);
        return all;
    }

    static String get(Map<String, String> map, String key) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getKey().trim().equalsIgnoreCase(key)) return e.getValue();
        }
        return null;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // a stray '%' that is not an escape: keep the text as sent
        }
    }

    static String encodeForm(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
              .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Splits a multipart body (form-data parts, as OkHttp and Retrofit send them). */
    private void parseMultipart(byte[] body, String ct) {
        int b = ct.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (b < 0) return;
        String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // the CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd));
            String field = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (field != null) {
                if (fileName != null) {
                    files.put(field, content);
                    fileNames.put(field, fileName);
                } else {
                    form.put(field, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attr) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String piece : line.split(";")) {
                String p = piece.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith(attr + "=")) {
                    return p.substring(attr.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A reply: status, content type, body and a redirect's target (its Location header, or null). */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        String location;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply xml(String xml) {
            return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }
}
