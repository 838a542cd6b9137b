// Part of the local stand-in for the event platform's servers (see StandInServer): reads the event
// data folder that a run or test writes (feeds, static files, accounts) and keeps the records of
// uploads that later downloads reflect.
package stubs.server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

final class DataFolder {
    final Path root;

    DataFolder(Path root) {
        this.root = root.toAbsolutePath();
    }

    // ---------------------------------------------------------------- feeds and static files

    /**
     * The file that answers host+path: dataDir/HOST/PATH, else dataDir/any/PATH. Where that is a
     * folder, a child named "param=value" is chosen for a request parameter (name ignoring case,
     * value exact), else the child "default"; this repeats until a file is reached.
     */
    Path feed(String host, String path, Map<String, String> params) {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        if (rel.contains("..")) return null;
        for (String base : new String[] {host, "any"}) {
            Path p = rel.isEmpty() ? root.resolve(base) : root.resolve(base).resolve(rel);
            Path f = pick(p, params);
            if (f != null) return f;
        }
        return null;
    }

    private static Path pick(Path p, Map<String, String> params) {
        while (Files.isDirectory(p)) {
            Path next = null;
            List<Path> children = new ArrayList<>();
            try (Stream<Path> s = Files.list(p)) {
                s.sorted().forEach(children::add);
            } catch (IOException e) {
                return null;
            }
            for (Path child : children) {
                String n = child.getFileName().toString();
                int eq = n.indexOf('=');
                if (eq > 0 && n.substring(eq + 1).equals(Request.get(params, n.substring(0, eq)))) {
                    next = child;
                    break;
                }
            }
            p = next != null ? next : p.resolve("default");
        }
        return Files.isRegularFile(p) ? p : null;
    }

    static String contentType(Path file, byte[] body) {
        String n = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String[][] types = {
            {".html", "text/html; charset=utf-8"}, {".htm", "text/html; charset=utf-8"},
            {".css", "text/css"}, {".js", "application/javascript"}, {".txt", "text/plain; charset=utf-8"},
            {".png", "image/png"}, {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".gif", "image/gif"},
            {".pdf", "application/pdf"}, {".mp3", "audio/mpeg"}, {".m4a", "audio/mp4"}, {".mp4", "video/mp4"},
            {".vtt", "text/vtt"}, {".zip", "application/zip"},
        };
        for (String[] t : types) {
            if (n.endsWith(t[0])) return t[1];
        }
        if (body.length > 1 && body[0] == 'P' && body[1] == 'K') return "application/zip";
        char c = firstChar(body);
        if (c == '<') return "text/xml; charset=utf-8";
        if (c == '{' || c == '[') return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    static char firstChar(byte[] body) {
        for (byte b : body) {
            if (!Character.isWhitespace(b) && b != (byte) 0xEF && b != (byte) 0xBB && b != (byte) 0xBF) return (char) b;
        }
        return 0;
    }

    // ---------------------------------------------------------------- accounts

    /** Every account: dataDir/accounts/*.properties, each with username, password, accountID, ... */
    synchronized List<Properties> accounts() {
        List<Properties> out = new ArrayList<>();
        Path dir = root.resolve("accounts");
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> s = Files.list(dir)) {
            for (Path f : (Iterable<Path>) s.sorted()::iterator) {
                if (!f.toString().endsWith(".properties")) continue;
                Properties p = new Properties();
                try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                    p.load(r);
                }
                p.setProperty("#file", f.toString());
                out.add(p);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out;
    }

    /** The first account whose property key (ignoring case of the value) equals value. */
    Properties account(String key, String value) {
        if (value == null) return null;
        for (Properties p : accounts()) {
            if (value.equalsIgnoreCase(p.getProperty(key, "").trim())) return p;
        }
        return null;
    }

    /** Writes an account back (to its own file, or to accounts/ACCOUNTID.properties when new). */
    synchronized void saveAccount(Properties p) throws IOException {
        String file = p.getProperty("#file");
        Path f = file != null ? Path.of(file) : root.resolve("accounts").resolve(safe(p.getProperty("accountID")) + ".properties");
        Files.createDirectories(f.getParent());
        Properties copy = new Properties();
        p.forEach((k, v) -> { if (!k.toString().startsWith("#")) copy.put(k, v); });
        try (Writer w = Files.newBufferedWriter(f, StandardCharsets.UTF_8)) {
            copy.store(w, "account kept by the stand-in server");
        }
        p.setProperty("#file", f.toString());
    }

    // ---------------------------------------------------------------- upload records

    /** dataDir/uploads/KIND/OWNER.log: one upload a line, as form-encoded fields. */
    Path log(String kind, String... owner) {
        StringBuilder sb = new StringBuilder();
        for (String o : owner) sb.append(sb.length() == 0 ? "" : "-").append(safe(o));
        return root.resolve("uploads").resolve(kind).resolve(sb + ".log");
    }

    synchronized void append(Path log, Map<String, String> fields) throws IOException {
        Files.createDirectories(log.getParent());
        Files.writeString(log, Request.encodeForm(fields) + "\n", StandardCharsets.UTF_8,
            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    synchronized List<Map<String, String>> read(Path log) throws IOException {
        List<Map<String, String>> out = new ArrayList<>();
        if (!Files.exists(log)) return out;
        for (String line : Files.readAllLines(log, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) out.add(Request.parseForm(line));
        }
        return out;
    }

    /** Keeps an uploaded file under dataDir/uploads/files/ and returns its path. */
    synchronized Path saveFile(String fileName, byte[] content) throws IOException {
        Path dir = root.resolve("uploads").resolve("files");
        Files.createDirectories(dir);
        Path f = dir.resolve(System.currentTimeMillis() + "-" + safe(fileName));
        Files.write(f, content);
        return f;
    }

    static String safe(String s) {
        return s == null || s.isEmpty() ? "_" : s.replaceAll("[^A-Za-z0-9._@-]", "_");
    }

    // ---------------------------------------------------------------- XML merging

    /**
     * Merges records into a feed document. base is the feed file's text (null: an empty document
     * whose root is rootName). Each record in merged is keyed by the joined values of keyFields;
     * a record element with that key gets the fields set, one without is added when create is
     * true, and keys in deleted are removed.
     */
    static String mergeRecords(byte[] base, String rootName, String recordName, String[] keyFields,
                               Map<String, Map<String, String>> merged, List<String> deleted, boolean create) {
        Document doc = base != null ? parse(base) : newDocument(rootName);
        Element container = doc.getDocumentElement();
        Map<String, Element> byKey = new LinkedHashMap<>();
        NodeList records = doc.getElementsByTagName(recordName);
        for (int i = 0; i < records.getLength(); i++) {
            Element rec = (Element) records.item(i);
            container = (Element) rec.getParentNode();
            StringBuilder key = new StringBuilder();
            for (String k : keyFields) key.append(key.length() == 0 ? "" : "|").append(childText(rec, k));
            byKey.put(key.toString(), rec);
        }
        for (String key : deleted) {
            Element rec = byKey.get(key);
            if (rec != null) rec.getParentNode().removeChild(rec);
        }
        for (Map.Entry<String, Map<String, String>> e : merged.entrySet()) {
            Element rec = byKey.get(e.getKey());
            if (rec == null) {
                if (!create) continue;
                rec = doc.createElement(recordName);
                container.appendChild(rec);
            }
            for (Map.Entry<String, String> f : e.getValue().entrySet()) setChild(rec, f.getKey(), f.getValue());
        }
        return serialize(doc);
    }

    /**
     * Sets the bookmarked child of every record the bookmarks name. A bookmark has kind (e.g.
     * "presentation", from the upload's presentationID), id and value; it applies to elements
     * named KIND or KINDData (ignoring case) whose KINDID, id or accountID child holds the id.
     */
    static String applyBookmarks(byte[] base, Map<String, String> bookmarks) {
        Document doc = parse(base);
        NodeList all = doc.getElementsByTagName("*");
        List<Element> elements = new ArrayList<>();
        for (int i = 0; i < all.getLength(); i++) elements.add((Element) all.item(i));
        for (Element el : elements) {
            String n = el.getTagName().toLowerCase(Locale.ROOT);
            String kind = n.endsWith("data") ? n.substring(0, n.length() - 4) : n;
            for (String idField : new String[] {kind + "id", "id", "accountid"}) {
                String id = childText(el, idField);
                if (id.isEmpty()) continue;
                String value = bookmarks.get(kind + "|" + id.trim());
                if (value != null) setChild(el, "bookmarked", value);
                break;
            }
        }
        return serialize(doc);
    }

    static String childText(Element el, String name) {
        for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && ((Element) c).getTagName().equalsIgnoreCase(name)) return c.getTextContent().trim();
        }
        return "";
    }

    static void setChild(Element el, String name, String value) {
        for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && ((Element) c).getTagName().equals(name)) {
                c.setTextContent(value);
                return;
            }
        }
        Element child = el.getOwnerDocument().createElement(name);
        child.setTextContent(value);
        el.appendChild(child);
    }

    static Document parse(byte[] xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        } catch (Exception e) {
            throw new IllegalStateException("feed is not well-formed XML: " + e.getMessage(), e);
        }
    }

    static Document newDocument(String rootName) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(doc.createElement(rootName));
            return doc;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String serialize(Document doc) {
        try {
            StringWriter w = new StringWriter();
            javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.transform(new DOMSource(doc), new StreamResult(w));
            return w.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String jsonString(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    /** Splits a JSON array's text into the text of its top-level elements. */
    static List<String> jsonArrayItems(String json) {
        List<String> items = new ArrayList<>();
        int depth = 0, start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '[' || c == '{' || c == '"') {
                if (depth == 1 && start < 0) start = i;
                if (c == '"') inString = true;
                else depth++;
            } else if (c == ']' || c == '}') {
                depth--;
                if (depth == 0 && start >= 0) items.add(json.substring(start, i).trim());
            } else if (c == ',' && depth == 1) {
                items.add(json.substring(start, i).trim());
                start = -1;
            } else if (depth == 1 && start < 0 && !Character.isWhitespace(c)) {
                start = i;
            }
        }
        return items;
    }
}
