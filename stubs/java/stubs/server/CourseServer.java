/*
 * Stand-in for the course servers that the app's code names (its http(s)://...example hosts,
 * which stubs/hosts points at 127.0.0.1): a small working server on the JDK's
 * com.sun.net.httpserver, on 127.0.0.1 port 80 and on port 443 with the self-signed key in
 * stubs/server.p12 (the app's JVM trusts it through -Djavax.net.ssl.trustStore=stubs/server.p12).
 * It serves the sample catalogue in stubs/server-data (catalogue.json and the course files in
 * files/), whatever the host and the ".svc" service in the path:
 *   E1  course/{id}?since=&list=     course JSON on one line; since/list give the sync delta
 *   E2  search/course?grades=&school=&title=&teacher=&subject=&progress=&collection=&keyword=
 *   E3  search/subject/    E4  search/collection/    E5  schools    E6  collections/school/{id}
 *   E7  exam/questions/post (answers stored)         E8  userAuthenticate (status and course ids)
 *   E9  grades    E10 log/{type} (recorded)    E11 exam/status/{examId} (plain text)
 *   E12 downloads/{courseId}/{name}.zip (built from the course's files, with Range)
 *   E13 Images/Courses/Icons/, Images/Units/Icons/, Images/Icons/ + file name
 * The listings' course entries (E2, E4, E6) name their icon by its full E13 URL; E1 by file name.
 * Tests call start() (idempotent), reset() and read answers, logins and logs; until the next
 * reset() they may change the catalogue through list(), and set ignoreRange and zipFolder.
 * main() runs it alone.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CourseServer {
    static final Path DATA = Paths.get(System.getProperty("courseserver.data", "stubs/server-data"));
    static final String KEYSTORE = System.getProperty("courseserver.keystore", "stubs/server.p12");
    static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    static final String FILE_HOST = "http://fileserver.courseware.example";
    static final String ICON_URL = "http://admin.courseware.example/Images/Courses/Icons/";

    /** E7: every posted answer object, in arrival order. */
    public static final List<Map<String, Object>> answers = new CopyOnWriteArrayList<>();
    /** E8: every posted login body. */
    public static final List<Map<String, Object>> logins = new CopyOnWriteArrayList<>();
    /** E10: one map per log call: "type" and the decoded query parameters. */
    public static final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();
    /** The paths asked for on port 443, in arrival order. */
    public static final List<String> securePaths = new CopyOnWriteArrayList<>();
    /** E12: answers a Range request with the whole zip (200), as a server that ignores Range does. */
    public static volatile boolean ignoreRange;
    /** E12: a folder ("pages/") that the zip's files go in, with an entry of its own; "" for none. */
    public static volatile String zipFolder = "";

    /** The running listeners, kept JVM-wide: each Robolectric sandbox loads this class anew. */
    private static final String RUNNING = "courseserver.running";
    private static volatile Map<String, Object> catalogue;

    private CourseServer() {
    }

    /** Starts both listeners once; later calls from the same class loader do nothing. */
    public static synchronized void start() throws Exception {
        Object[] running = (Object[]) System.getProperties().get(RUNNING);
        if (running != null && running[0] == CourseServer.class) return;
        stop();
        reset();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", CourseServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "course-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        System.getProperties().put(RUNNING, new Object[] {CourseServer.class, http, https});
    }

    public static synchronized void stop() {
        Object[] running = (Object[]) System.getProperties().remove(RUNNING);
        if (running == null) return;
        ((HttpServer) running[1]).stop(0);
        ((HttpServer) running[2]).stop(0);
    }

    /** Reloads the catalogue from stubs/server-data and forgets what was recorded. */
    @SuppressWarnings("unchecked")
    public static void reset() throws IOException {
        catalogue = (Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(DATA.resolve("catalogue.json")), StandardCharsets.UTF_8));
        answers.clear();
        logins.clear();
        logs.clear();
        securePaths.clear();
        ignoreRange = false;
        zipFolder = "";
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("course server on 127.0.0.1:80 and :443, data in " + DATA.toAbsolutePath());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/\\w+\\.svc/", "/").replaceAll("/+$", "");
            String[] p = path.substring(Math.min(1, path.length())).split("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String last = p[p.length - 1];
            if (ex instanceof HttpsExchange) securePaths.add(path);
            if (p[0].equals("course") && p.length == 2) {
                Map<String, Object> c = find(list("courses"), "course_id", last);
                json(ex, c == null ? "" : Json.write(courseJson(c, true, since(q), listed(q))));
            } else if (path.equals("/search/course")) {
                json(ex, Json.write(search(q)));
            } else if (path.equals("/search/subject")) {
                json(ex, Json.write(list("subjects")));
            } else if (path.equals("/search/collection")) {
                json(ex, Json.write(collections(null)));
            } else if (path.equals("/schools")) {
                json(ex, Json.write(list("schools")));
            } else if (path.startsWith("/collections/school/")) {
                json(ex, Json.write(collections(Long.valueOf(last))));
            } else if (path.equals("/exam/questions/post")) {
                json(ex, Json.write(postAnswers(body(ex))));
            } else if (path.equals("/userAuthenticate")) {
                json(ex, Json.write(authenticate(body(ex))));
            } else if (path.equals("/grades")) {
                json(ex, Json.write(list("grades")));
            } else if (p[0].equals("log") && p.length == 2) {
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("type", last);
                entry.putAll(q);
                logs.add(entry);
                send(ex, 200, "text/plain", "0".getBytes(StandardCharsets.UTF_8), null);
            } else if (path.startsWith("/exam/status/")) {
                Map<String, Object> exam = exam(last);
                boolean closed = exam == null || Boolean.TRUE.equals(exam.get("closed"));
                send(ex, 200, "text/plain", (closed ? "1\n" : "0\n").getBytes(StandardCharsets.UTF_8), null);
            } else if (p[0].equals("downloads") && p.length == 3 && last.endsWith(".zip")) {
                Map<String, Object> c = find(list("courses"), "course_id", p[1]);
                if (c == null) send(ex, 404, "text/plain", new byte[0], null);
                else send(ex, 200, "application/zip", zip(c, since(q), listed(q)), ignoreRange ? null : ex.getRequestHeaders().getFirst("Range"));
            } else if (p[0].equals("Images") && p.length >= 3 && p[p.length - 2].equals("Icons")) {
                Path f = DATA.resolve("files").resolve(Paths.get(last).getFileName().toString());
                if (Files.isRegularFile(f)) send(ex, 200, type(last), Files.readAllBytes(f), null);
                else send(ex, 404, "text/plain", new byte[0], null);
            } else {
                send(ex, 404, "text/plain", new byte[0], null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- catalogue → JSON

    /** E1 and the course entries of E2, E4, E6: built from the catalogue, units only for E1. */
    static Map<String, Object> courseJson(Map<String, Object> c, boolean withUnits, long since, Set<Long> listed)
            throws IOException {
        long id = num(c.get("course_id"));
        String grades = join(list(c, "grades"));
        String lock = str(c.get("lock_password"));
        String delta = since > 0 || !listed.isEmpty() ? "?since=" + since + "&list=" + join(new ArrayList<>(listed)) : "";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", c.get("code"));
        int inCollections = 0;
        for (Map<String, Object> col : list("collections")) {
            if (list(col, "courses").contains(id)) inCollections++;
        }
        m.put("collection_count", inCollections);
        m.put("course_id", id);
        m.put("desc", str(c.get("desc")));
        m.put("grades", grades);
        m.put("grade_id", grades);
        m.put("has_locked_items", !lock.isEmpty());
        m.put("icon_file_name", (withUnits ? "" : ICON_URL) + str(c.get("icon_file_name")));
        m.put("modified_dtm", c.get("modified_dtm"));
        m.put("password", lock.isEmpty() ? "" : md5(lock));
        m.put("resource", FILE_HOST + "/downloads/" + id + "/" + c.get("modified_dtm") + ".zip" + delta);
        m.put("school", name(list("schools"), "school_id", c.get("school_id"), "school_name"));
        m.put("sequence", c.get("sequence"));
        m.put("subject", name(list("subjects"), "subject_id", c.get("subject_id"), "name"));
        m.put("teacher", str(c.get("teacher")));
        m.put("title", str(c.get("title")));
        m.put("zip_size", zip(c, since, listed).length);
        if (!withUnits) {
            m.put("course_unit", null);
            return m;
        }
        List<Object> units = new ArrayList<>();
        for (Map<String, Object> u : maps(c, "units")) {
            Map<String, Object> um = new LinkedHashMap<>();
            um.put("desc", str(u.get("desc")));
            um.put("grades", grades);
            um.put("icon_file_name", str(u.get("icon_file_name")));
            um.put("sequence", u.get("sequence"));
            um.put("subject", m.get("subject"));
            um.put("tags", str(u.get("tags")));
            um.put("title", str(u.get("title")));
            um.put("unit_id", u.get("unit_id"));
            List<Object> items = new ArrayList<>();
            int seq = 1;
            for (Map<String, Object> it : maps(u, "items")) items.add(itemJson(it, seq++, m));
            um.put("unit_item", items);
            units.add(um);
        }
        m.put("course_unit", units);
        return m;
    }

    /** ITEM: the base keys, then slides (type 5), the exam (type 9) and the html page (type 7). */
    static Map<String, Object> itemJson(Map<String, Object> it, int seq, Map<String, Object> course) {
        Map<String, Object> base = new LinkedHashMap<>();
        for (String k : new String[] {"copy_url", "copyright", "desc", "file_name", "source", "tags", "title"}) {
            base.put(k, str(it.get(k)));
        }
        base.put("icon_file_name", it.containsKey("icon_file_name") ? it.get("icon_file_name") : "item.png");
        base.put("is_private", Boolean.TRUE.equals(it.get("is_private")));
        base.put("item_id", it.get("item_id"));
        base.put("item_questions", "");
        base.put("sequence", seq);
        base.put("subject", course.get("subject"));
        base.put("teacher", course.get("teacher"));
        base.put("type_id", it.get("type_id"));
        for (String k : new String[] {"item_application", "item_exam", "item_html", "item_image"}) base.put(k, null);

        Map<String, Object> m = new LinkedHashMap<>(base);
        if (it.containsKey("slides")) {
            List<Object> slides = new ArrayList<>();
            int n = 1;
            for (Map<String, Object> s : maps(it, "slides")) {
                Map<String, Object> sm = new LinkedHashMap<>(base);
                sm.put("caption", str(s.get("caption")));
                sm.put("image_file_name", s.get("image_file_name"));
                sm.put("slide_sequence", n++);
                slides.add(sm);
            }
            m.put("item_image", slides);
        }
        if (it.containsKey("text_file_name")) {
            Map<String, Object> html = new LinkedHashMap<>(base);
            html.put("text_file_name", it.get("text_file_name"));
            m.put("item_html", html);
        }
        if (it.containsKey("exam")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> e = (Map<String, Object>) it.get("exam");
            Map<String, Object> exam = new LinkedHashMap<>(base);
            exam.put("exam_id", e.get("exam_id"));
            List<Object> questions = new ArrayList<>();
            for (Map<String, Object> q : maps(e, "questions")) {
                Map<String, Object> qm = new LinkedHashMap<>();
                for (String k : new String[] {"feedback_text", "height", "hint_text", "max_chars", "page", "points",
                        "question_id", "question_text", "sequence", "type_id", "width", "x", "y"}) {
                    qm.put(k, q.get(k));
                }
                List<Object> answers = new ArrayList<>();
                int n = 1;
                for (Map<String, Object> a : maps(q, "answers")) {
                    Map<String, Object> am = new LinkedHashMap<>();
                    am.put("answer_id", a.get("answer_id"));
                    am.put("is_correct", a.get("is_correct"));
                    am.put("sequence", n++);
                    am.put("title", a.get("title"));
                    answers.add(am);
                }
                qm.put("question_answers", answers);
                questions.add(qm);
            }
            exam.put("exam_questions", questions);
            m.put("item_exam", exam);
            m.put("item_questions", String.valueOf(questions.size()));
        }
        return m;
    }

    /** E2: every filter that is given narrows the result; courses keep their catalogue order. */
    static List<Object> search(Map<String, String> q) throws IOException {
        Set<Long> grades = ids(q.get("grades"));
        Set<Long> subjects = ids(q.get("subject"));
        String collection = q.getOrDefault("collection", "").isEmpty() ? q.getOrDefault("progress", "") : q.get("collection");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : list("courses")) {
            String school = name(list("schools"), "school_id", c.get("school_id"), "school_name");
            String subject = name(list("subjects"), "subject_id", c.get("subject_id"), "name");
            boolean ok = grades.isEmpty() || list(c, "grades").stream().anyMatch(grades::contains);
            ok &= subjects.isEmpty() || subjects.contains(num(c.get("subject_id")));
            ok &= has(school, q.get("school")) || str(c.get("school_id")).equals(q.get("school"));
            ok &= has(str(c.get("title")), q.get("title"));
            ok &= has(str(c.get("teacher")), q.get("teacher"));
            if (!collection.trim().isEmpty()) {
                Map<String, Object> col = find(list("collections"), "collection_id", collection.trim());
                ok &= col != null && list(col, "courses").contains(c.get("course_id"));
            }
            String kw = q.getOrDefault("keyword", "");
            ok &= has(c.get("title") + " " + c.get("desc") + " " + c.get("code") + " " + c.get("teacher") + " " + subject, kw);
            if (ok) out.add(courseJson(c, false, 0, new HashSet<>()));
        }
        return out;
    }

    /** E4 (schoolId null: all) and E6 (0: all; else that school's and the all-school collections). */
    static List<Object> collections(Long schoolId) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> col : list("collections")) {
            long owner = num(col.get("school_id"));
            if (schoolId != null && schoolId != 0 && owner != 0 && owner != schoolId) continue;
            List<Object> courses = new ArrayList<>();
            for (Object id : list(col, "courses")) {
                courses.add(courseJson(find(list("courses"), "course_id", String.valueOf(id)), false, 0, new HashSet<>()));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("collection_course", courses);
            m.put("collection_id", col.get("collection_id"));
            m.put("desc", str(col.get("desc")));
            m.put("schoolAll", owner == 0);
            m.put("sequence", col.get("sequence"));
            m.put("tags", str(col.get("tags")));
            m.put("title", str(col.get("title")));
            out.add(m);
        }
        return out;
    }

    /** E7: a JSON array of answers, each for an open test of the catalogue; stored only when all are. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> postAnswers(String body) {
        List<Object> posted;
        try {
            posted = (List<Object>) Json.parse(body);
        } catch (RuntimeException e) {
            return status("1", "", "The answers are not a JSON array");
        }
        for (Object o : posted) {
            Map<String, Object> exam = o instanceof Map ? exam(str(((Map<String, Object>) o).get("exam_id"))) : null;
            if (exam == null) return status("1", "", "Unknown test");
            if (Boolean.TRUE.equals(exam.get("closed"))) return status("1", "", "This test is no longer active");
        }
        for (Object o : posted) answers.add((Map<String, Object>) o);
        return status("0", posted.size() + " answers saved", "");
    }

    /** E8: registers a new user; status 5 with the user's course ids in dev_message. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> authenticate(String body) {
        Map<String, Object> login;
        try {
            login = (Map<String, Object>) Json.parse(body);
        } catch (RuntimeException e) {
            return status("1", "", "Bad request");
        }
        String user = str(login.get("auth_user"));
        if (user.isEmpty()) return status("1", "", "No user");
        logins.add(login);
        Map<String, Object> known = find(list("users"), "auth_user", user);
        if (known == null) {
            known = new LinkedHashMap<>();
            known.put("auth_user", user);
            known.put("courses", new ArrayList<>());
            list("users").add(known);
        }
        return status("5", join(list(known, "courses")), "");
    }

    /** E12: a flat zip of the course icons and the files of every item not in listed or changed since. */
    static byte[] zip(Map<String, Object> c, long since, Set<Long> listed) throws IOException {
        Set<String> names = new TreeSet<>();
        names.add(str(c.get("icon_file_name")));
        for (Map<String, Object> u : maps(c, "units")) {
            names.add(str(u.get("icon_file_name")));
            for (Map<String, Object> it : maps(u, "items")) {
                if (listed.contains(num(it.get("item_id"))) && num(it.get("modified_dtm")) <= since) continue;
                names.add(it.containsKey("icon_file_name") ? str(it.get("icon_file_name")) : "item.png");
                names.add(str(it.get("file_name")));
                names.add(str(it.get("text_file_name")));
                for (Map<String, Object> s : maps(it, "slides")) names.add(str(s.get("image_file_name")));
                @SuppressWarnings("unchecked")
                Map<String, Object> exam = (Map<String, Object>) it.get("exam");
                if (exam != null) for (Object page : list(exam, "pages")) names.add(str(page));
            }
        }
        names.remove("");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (!zipFolder.isEmpty()) zip.putNextEntry(new ZipEntry(zipFolder));
            for (String n : names) {
                ZipEntry e = new ZipEntry(zipFolder + n);
                e.setTime(num(c.get("modified_dtm")) * 1000);
                zip.putNextEntry(e);
                zip.write(Files.readAllBytes(DATA.resolve("files").resolve(n)));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> status(String code, String dev, String error) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status_code", code);
        m.put("dev_message", dev);
        m.put("error_message", error);
        return m;
    }

    static Map<String, Object> exam(String examId) {
        for (Map<String, Object> c : list("courses")) {
            for (Map<String, Object> u : maps(c, "units")) {
                for (Map<String, Object> it : maps(u, "items")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> e = (Map<String, Object>) it.get("exam");
                    if (e != null && str(e.get("exam_id")).equals(examId)) return e;
                }
            }
        }
        return null;
    }

    /** The catalogue's list under key ("courses", "collections", "schools", ...), to read or change. */
    public static List<Map<String, Object>> list(String key) {
        return maps(catalogue, key);
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? new ArrayList<>() : (List<Object>) v;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) (List<?>) list(m, key);
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        for (Map<String, Object> m : l) {
            if (str(m.get(key)).equals(value)) return m;
        }
        return null;
    }

    static String name(List<Map<String, Object>> l, String key, Object id, String nameKey) {
        Map<String, Object> m = find(l, key, str(id));
        return m == null ? "" : str(m.get(nameKey));
    }

    static boolean has(String text, String wanted) {
        return wanted == null || wanted.trim().isEmpty() || text.toLowerCase().contains(wanted.trim().toLowerCase());
    }

    /** "Grade 3, Grade 4", "3,%204" and "3,7," all give the numbers in them. */
    static Set<Long> ids(String s) {
        Set<Long> out = new HashSet<>();
        for (String t : (s == null ? "" : s).split(",")) {
            String digits = t.replaceAll("\\D", "");
            if (!digits.isEmpty()) out.add(Long.valueOf(digits));
        }
        return out;
    }

    static long since(Map<String, String> q) {
        String s = q.getOrDefault("since", "").replaceAll("\\D", "");
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }

    static Set<Long> listed(Map<String, String> q) {
        return ids(q.get("list"));
    }

    static String join(List<?> l) {
        StringBuilder b = new StringBuilder();
        for (Object o : l) b.append(b.length() == 0 ? "" : ",").append(o);
        return b.toString();
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static long num(Object o) {
        return o == null ? 0 : ((Number) o).longValue();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                q.put(k, v);
            }
        }
        return q;
    }

    static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String type(String file) {
        String f = file.toLowerCase();
        return f.endsWith(".png") ? "image/png" : f.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), null);
    }

    /** Sends body, or with "Range: bytes=a-[b]" its part with 206 (416 past the end). */
    static void send(HttpExchange ex, int code, String type, byte[] body, String range) throws IOException {
        int from = 0, to = body.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0].trim());
            if (r.length > 1 && !r[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(r[1].trim()));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = to - from + 1;
        ex.sendResponseHeaders(code, length == 0 ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, length);
        }
    }
}
