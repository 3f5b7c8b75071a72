/*
 * Stands in for ETM Video's PHP backend, which can't be had here: the apis/*.php endpoints that the
 * app's RegistrationInterface calls, the upload that FinalPostActivity posts to apis/video.php, and
 * the pictures handed out as URLs (served back under /files/). Only what the app calls is written.
 * State is kept in memory, seeded from a JSON file (default stubs/server/seed.json); only uploaded
 * pictures touch the disk, in a temporary folder removed by stop(). Listens on 127.0.0.1 only.
 * Replies use the JSON keys of the app's models, every value a string except where a model holds a
 * number (ModelFlame.flame, RewardModelClass.new_points).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each HTTP request goes through handle. Paths under /files/ are read straight from the temporary
 * pictures folder. Every other path is parsed into a Req, holding query plus form or multipart
 * fields, and route passes it to one endpoint method while the instance lock is held. Endpoint
 * methods read and change the shared State, the ID counters and the stored files, and build
 * replies with obj, ok and err, which handle turns into JSON. A null from route becomes a 404 and
 * an exception a 500. start must run first: it loads the seed, sets the counters, creates the
 * folder and binds the socket; stop closes the socket and removes the folder.
 */
public class ApiServer {

    // ---- State, in the seed file's format: every list may be left out of a seed. ----
    static class Settings { String min_app_version = "1.0"; int points_req = 100; }
    static class Faq { String ques = "", answer = ""; }
    /**
     * Rows are returned whole and in seed order by the terms_condition endpoint, chosen by which
     * flag field the request carries.
     */
    static class Term { String term_type = "", text = ""; }
    static class Privacy { String privacy_type = "", text = ""; }
    /** profile_pic: a stored file's name, an absolute URL, or "". amount: the dollar balance. */
    static class User {
        /**
         * user_id must be a decimal number, because start and the post sort parse it as a long.
         * reset_code stays null until a forgotten-password request sets it, and a successful reset
         * clears it again.
         */
        String user_id, email = "", password = "", user_name = "", first_name = "", last_name = "",
                mobile = "", profile_pic = "", user_type = "Normal", amount = "0", reset_code;
        /**
         * Raised by 10 on each rewarded ad and compared with settings.points_req before a PAID
         * post is accepted.
         */
        int total_points;
    }
    /** video_file: a stored file's name or an absolute URL. video_type: PAID or UNPAID. */
    static class Post { String video_id, user_id, video_file = "", video_name = "", video_detail = "", video_type = "UNPAID"; }
    /** A like, flame or report of user_id on video_id. */
    static class Act { String user_id, video_id; Act() {} Act(String u, String v) { user_id = u; video_id = v; } }
    /** "from" follows "to". */
    static class Follow { String from, to; }
    /** A notification for user_id, caused by actor_id. */
    static class Note { String user_id, actor_id, message, time; }
    /**
     * amount and the user's balance are kept as two-decimal strings produced by money, for example
     * "5.00".
     */
    static class Payout { String user_id, payment_method, pay_id, amount, time; }
    /**
     * Gson fills this from the seed through the no-argument constructors, so a list or settings
     * block left out of the seed keeps the empty or default value set here.
     */
    static class State {
        Settings settings = new Settings();
        List<Faq> faq = new ArrayList<>();
        List<Term> terms = new ArrayList<>();
        List<Privacy> privacy = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Act> likes = new ArrayList<>(), flames = new ArrayList<>(), reports = new ArrayList<>();
        List<Follow> follows = new ArrayList<>();
        List<Note> notifications = new ArrayList<>();
        List<Payout> requests = new ArrayList<>();
    }

    /** One request: query and form (or multipart text) fields, and multipart file parts. */
    static class Req {
        /**
         * Field name to every value received. Query values are added before body values, so get
         * returns the query one when both are sent.
         */
        final Map<String, List<String>> p = new HashMap<>();
        /**
         * Keyed by the part's name attribute. A second file part with the same name replaces the
         * first.
         */
        final Map<String, Part> files = new HashMap<>();
        /**
         * True even for a field sent with an empty value, such as "other_user_id=". Several
         * endpoints pick a branch by presence alone.
         */
        boolean has(String k) { return p.containsKey(k); }
        List<String> all(String k) { return p.getOrDefault(k, Collections.emptyList()); }
        /**
         * Returns the first value, or "" when the field is missing, never null. Callers can
         * therefore call trim and equals on the result without a check.
         */
        String get(String k) { return all(k).isEmpty() ? "" : all(k).get(0); }
        /** The trimmed field, or def when it is missing or blank. */
        String get(String k, String def) { String v = get(k).trim(); return v.isEmpty() ? def : v; }
        /**
         * Keeps repeated keys in arrival order instead of overwriting them.
         */
        void add(String k, String v) { p.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }
    }
    /**
     * filename is the name the client sent. Only its extension is used, when store names the saved
     * copy.
     */
    static class Part { final String filename; final byte[] data; Part(String f, byte[] d) { filename = f; data = d; } }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Draws the six-digit password reset codes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * The whole data set. It is read and written only inside route, under the instance lock taken
     * in handle.
     */
    private State st;
    private HttpServer http;
    private Path filesDir;
    /**
     * The next IDs to hand out. They only grow, so IDs of deleted users, posts or files are not
     * reused while the server runs. nextFile also numbers profile pictures, so stored names never
     * collide within one run.
     */
    private long nextUser, nextPost, nextFile = 1;

    // ---- Lifecycle ----

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with the state read from seed. */
    public static ApiServer start(int port, Path seed) throws IOException {
        // The seed is read in full before any socket is opened, so a missing or malformed seed
        // fails start with nothing left running.
        ApiServer s = new ApiServer();
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            s.st = GSON.fromJson(r, State.class);
        }
        // An empty seed file makes Gson return null, which gives a default State.
        if (s.st == null) s.st = new State();
        // Seeded users 1, 2 and 7 give nextUser 8, and no users give 1. A non-numeric seeded
        // user_id makes start throw NumberFormatException.
        s.nextUser = 1 + s.st.users.stream().mapToLong(u -> Long.parseLong(u.user_id)).max().orElse(0);
        s.nextPost = 1 + s.st.posts.stream().mapToLong(p -> Long.parseLong(p.video_id)).max().orElse(0);
        // A fresh folder each run. Stored pictures therefore disappear with stop, while their
        // names may still sit in state until the process ends.
        s.filesDir = Files.createTempDirectory("etm-stub-files");
        // Bound to the loopback address only. A backlog of 0 leaves the queue length to the system
        // default.
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // A single context on "/" receives every path, so route, not the HTTP server, decides what
        // exists.
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /**
     * Reads the port actually bound, which is how a caller learns the free port chosen when start
     * was given 0.
     */
    public int port() { return http.getAddress().getPort(); }

    /**
     * Ends in a slash so that url can append "files/" plus a name directly.
     */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Stops listening and removes the stored pictures. */
    public void stop() {
        // A delay of 0 closes the listener without waiting for exchanges still in progress.
        http.stop(0);
        // Only a flat listing is needed, because store writes single files directly into the
        // folder.
        try (Stream<Path> files = Files.list(filesDir)) {
            // Deletion errors fall to the empty catch, so a folder that cannot be emptied is
            // simply left behind.
            for (Path f : (Iterable<Path>) files::iterator) Files.deleteIfExists(f);
            Files.deleteIfExists(filesDir);
        } catch (IOException ignored) {
        }
    }

    /** Arguments: port (default 8080), seed path (default stubs/server/seed.json). */
    public static void main(String[] args) throws IOException {
        // Integer.parseInt throws on a non-numeric first argument, which ends main before anything
        // is started.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        ApiServer s = start(port, seed);
        // The shutdown hook runs stop on normal JVM exit or Ctrl-C, so the temporary pictures
        // folder is removed then too.
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("ETM Video stand-in API listening on " + s.baseUrl() + " (seed " + seed + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        // The finally clause closes every exchange, including those answered with 404 or 500.
        try {
            String path = ex.getRequestURI().getPath();
            // Files are served without the lock, because they never change state; serveFile itself
            // validates the name.
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            // The body is read outside the lock, so a slow upload does not block other requests.
            Req r = parse(ex);
            Object reply;
            // The lock serializes every endpoint's reads and writes of st and the counters,
            // whichever thread the HTTP server runs the handler on.
            synchronized (this) {
                // substring(1) drops the leading slash, so "/apis/login.php" is looked up as
                // "apis/login.php".
                reply = route(path.substring(1), r);
            }
            if (reply == null) send(ex, 404, "application/json; charset=utf-8", json(err("No such endpoint: " + path)));
            else send(ex, 200, "application/json; charset=utf-8", json(reply));
        } catch (Exception e) {
            e.printStackTrace();
            // The reply carries the exception text in error_msg with error "1", as for other
            // failures; an unparsable stored amount, for example, ends here.
            send(ex, 500, "application/json; charset=utf-8", json(err("Server error: " + e)));
        } finally {
            ex.close();
        }
    }

    /**
     * Returns null only for unknown paths, which handle answers with 404. Endpoints that find
     * nothing return an empty list or an error object instead.
     */
    private Object route(String path, Req r) throws IOException {
        switch (path) {
            case "apis/register.php": return register(r);
            case "apis/login.php": return login(r);
            case "apis/forgetpassword.php": return forgetPassword(r);
            case "apis/resetpassword.php": return resetPassword(r);
            case "apis/my_profile.php": return myProfile(r);
            case "apis/update_profile.php": return updateProfile(r);
            case "apis/video.php": return upload(r);
            case "apis/v1/show_video.php": return feed(r);
            case "apis/show_video.php": return showVideo(r);
            case "apis/like.php": return like(r);
            case "apis/flame.php": return flame(r);
            case "apis/follow.php": return follow(r);
            case "apis/follow_list.php": return followList(r);
            case "apis/v1/users.php": return users(r);
            case "apis/notification.php": return notifications(r);
            case "apis/faq.php": return st.faq;
            case "apis/terms_condition.php":
                // Presence of the flag field decides which list is returned; a request with
                // neither flag gets an empty array.
                return r.has("term_updte") ? st.terms : r.has("privacy_updte") ? st.privacy : new ArrayList<>();
            case "apis/report.php": return report(r);
            case "apis/delete_video.php": return deleteVideo(r);
            case "apis/delete_user.php": return deleteUser(r);
            case "apis/show_add.php": return reward(r);
            case "apis/request.php": return payoutRequest(r);
            default: return null;
        }
    }

    /**
     * Fields from the query string and from the body land in the same Req, query first.
     */
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // For "multipart/form-data; boundary=XyZ" the group is XyZ, with any surrounding quotes
        // left out.
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        // A multipart type without a boundary parameter falls through and its body is parsed as
        // form text.
        if (type != null && type.toLowerCase().startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r);
        return r;
    }

    /**
     * For "a=1&b&=x" this yields a="1", b="" and an empty-named field "x". Empty pieces from "&&"
     * or a trailing "&" are skipped.
     */
    private static void form(String s, Req r) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            r.add(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
        }
    }

    private static String decode(String s) {
        try {
            // Turns '+' into a space and decodes %XX as UTF-8.
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // A malformed escape such as "%zz" makes URLDecoder throw, and the raw text is kept
            // instead of failing the request.
            return s;
        }
    }

    /** Splits a multipart body on its boundary, byte for byte; a part with a filename is a file. */
    private static void multipart(byte[] b, String boundary, Req r) {
        // The first delimiter has no leading CRLF. Every later one, searched for with next, starts
        // with CRLF, which is why next is used for the part ends.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int s = i + delim.length;
            // "--B--" marks the end of the body. Any epilogue after it is ignored.
            if (s + 1 < b.length && b[s] == '-' && b[s + 1] == '-') break; // the closing delimiter
            // The part's headers end at the first blank line, and its data starts 4 bytes later.
            int h = indexOf(b, blank, s);
            if (h < 0) break;
            // Data runs up to, not including, the CRLF before the next delimiter, so a file's own
            // trailing bytes are kept exactly.
            int end = nextDelimiter(b, next, h + 4);
            if (end < 0) break;
            String headers = new String(b, s, h - s, StandardCharsets.UTF_8);
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            byte[] data = Arrays.copyOfRange(b, h + 4, end);
            // A part with both name and filename is a file. A part with only a name is a text
            // field. A part with neither is dropped.
            if (name != null && filename != null) r.files.put(name, new Part(filename, data));
            else if (name != null) r.add(name, new String(data, StandardCharsets.UTF_8));
            // Skips the CRLF so that i points at "--B" again, matching the form delim expects at
            // the top of the loop.
            i = end + 2;
        }
    }

    /** The next "CRLF--boundary" from index from that a CRLF or "--" follows, as a delimiter line must. */
    private static int nextDelimiter(byte[] b, byte[] sep, int from) {
        // An occurrence of "\r\n--B" inside file data is skipped unless CRLF or "--" follows it.
        // With boundary B, data bytes "\r\n--Bx" stay part of the file.
        for (int i = indexOf(b, sep, from); i >= 0; i = indexOf(b, sep, i + 1)) {
            int k = i + sep.length;
            // A match too close to the end to be followed by two bytes is not accepted.
            if (k + 1 < b.length && (b[k] == '-' && b[k + 1] == '-' || b[k] == '\r' && b[k + 1] == '\n')) return i;
        }
        return -1;
    }

    private static String attr(String headers, String key) {
        // The attribute must directly follow a semicolon and be quoted, so the key "name" does not
        // match inside "; filename=" and an unquoted value gives null.
        Matcher m = Pattern.compile("(?i);\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        // The name here is already percent-decoded by getPath, and it is checked next, before any
        // file is read.
        Path f = filesDir.resolve(name);
        // The allowed characters exclude '/' and '\', and a leading dot is refused, so the name
        // can only point at a file directly inside filesDir.
        if (!name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Guessed from the extension that store chose; "post3_7.jpg" gives image/jpeg, and an
        // unknown extension such as "bin" gives octet-stream.
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // In the JDK server a length of -1 means no body, while 0 would mean chunked encoding;
        // hence the switch for empty bodies.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static byte[] json(Object o) { return GSON.toJson(o).getBytes(StandardCharsets.UTF_8); }

    // ---- Reply helpers ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Every endpoint but upload uses "0" for success and "1" for failure, with the message in
     * error_msg.
     */
    private static Map<String, Object> ok(String msg) { return obj("error", "0", "error_msg", msg); }

    private static Map<String, Object> err(String msg) { return obj("error", "1", "error_msg", msg); }

    private String url(String file) {
        // Null becomes "", "" stays "", and a seeded http or https URL is returned unchanged.
        if (file == null || file.isEmpty() || file.startsWith("http://") || file.startsWith("https://")) return file == null ? "" : file;
        return baseUrl() + "files/" + file;
    }

    private String store(Part part, String prefix) throws IOException {
        // The greedy pattern keeps the text after the last dot, so "clip.final.MP4" gives "MP4".
        String ext = part.filename.replaceAll("^.*\\.", "");
        // A name without a dot, such as "photo", or an extension longer than 5 characters or with
        // other symbols gets "bin". So the third stored file for post 5, "a.jpg", becomes
        // "post5_3.jpg".
        String name = prefix + "_" + nextFile++ + "." + (ext.matches("[A-Za-z0-9]{1,5}") && part.filename.contains(".") ? ext : "bin");
        Files.write(filesDir.resolve(name), part.data);
        return name;
    }

    private void unstore(String file) throws IOException {
        // Only names store could have produced pass; absolute URLs and "" fail the pattern, so
        // seeded pictures given as URLs are never deleted from disk.
        if (file != null && file.matches("[A-Za-z0-9_.-]+") && !file.startsWith(".")) Files.deleteIfExists(filesDir.resolve(file));
    }

    /**
     * Local server time to the minute, for example "2024-01-31 09:05" in form.
     */
    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    /**
     * "5" becomes "5.00", and 2.345 becomes "2.35" with HALF_UP.
     */
    private static String money(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    // ---- Lookups ----

    private User user(String id) {
        // Trims the requested ID but compares it exactly with the stored one, so " 3 " finds user
        // "3" and "03" does not.
        return st.users.stream().filter(u -> u.user_id.equals(id.trim())).findFirst().orElse(null);
    }

    private User byEmail(String email) {
        // A blank email never matches, even though seeded users may have email "". The match
        // ignores case, so register and updateProfile treat "A@x" and "a@x" as the same address.
        return email.isBlank() ? null : st.users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private Post post(String id) {
        return st.posts.stream().filter(p -> p.video_id.equals(id.trim())).findFirst().orElse(null);
    }

    private static Act find(List<Act> acts, String user, String video) {
        return acts.stream().filter(a -> a.user_id.equals(user) && a.video_id.equals(video)).findFirst().orElse(null);
    }

    private static String count(List<Act> acts, String video) {
        // Returned as a string because the app's models hold these counts as strings.
        return String.valueOf(acts.stream().filter(a -> a.video_id.equals(video)).count());
    }

    private Follow follow(String from, String to) {
        return st.follows.stream().filter(f -> f.from.equals(from) && f.to.equals(to)).findFirst().orElse(null);
    }

    private String followers(String id) { return String.valueOf(st.follows.stream().filter(f -> f.to.equals(id)).count()); }

    private String following(String id) { return String.valueOf(st.follows.stream().filter(f -> f.from.equals(id)).count()); }

    private List<Post> postsNewestFirst() {
        // Posts whose owner no longer exists are skipped, so postJson always finds an author.
        return st.posts.stream().filter(p -> user(p.user_id) != null)
                .sorted(Comparator.comparingLong((Post p) -> Long.parseLong(p.video_id)).reversed())
                .collect(Collectors.toList());
    }

    /** True when app_version (missing counts as 0) is below the seed's minimum. */
    private boolean outdated(Req r) {
        // A missing app_version splits into [""], which counts as 0, so it is outdated against the
        // default "1.0".
        String[] have = r.get("app_version").trim().split("\\."), need = st.settings.min_app_version.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            // With "1.2" against "1.10" the first parts tie at 1 and then 2 < 10, so the app is
            // outdated. "1.0.0" against "1.0" compares the missing third part as 0 and is not.
            int d = Long.compare(part(have, i), part(need, i));
            if (d != 0) return d < 0;
        }
        return false;
    }

    private static long part(String[] v, int i) {
        // Keeps the leading digits of a part, so "0-beta" counts as 0 and a part such as "rc1"
        // counts as 0.
        String digits = i < v.length ? v[i].replaceAll("\\D.*", "") : "";
        // Cut to 18 digits so the value always fits in a long.
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }

    private void notify(String userId, String actorId, String what) {
        // Acting on one's own post or profile creates no notification.
        if (userId.equals(actorId)) return;
        Note n = new Note();
        n.user_id = userId;
        n.actor_id = actorId;
        // The actor must exist; every caller checks that user before calling here. The name is
        // copied into the text, so later renames do not change old messages.
        n.message = user(actorId).user_name + " " + what;
        n.time = now();
        st.notifications.add(n);
    }

    /** A post in the keys of MyModel, ModelShowVideo and ModelOtherSecond; viewer adds the viewer's flags. */
    private Map<String, Object> postJson(Post p, String viewer) {
        User a = user(p.user_id);
        // user_video_id repeats the author's ID, and views and comments are always "0". The
        // author's picture goes through url, like the post's file.
        Map<String, Object> m = obj("video_id", p.video_id, "video_file", url(p.video_file),
                "video_name", p.video_name, "video_detail", p.video_detail, "video_type", p.video_type,
                "total_like", count(st.likes, p.video_id), "total_flame", count(st.flames, p.video_id),
                "total_view", "0", "total_comment", "0", "user_id", a.user_id, "user_video_id", a.user_id,
                "user_name", a.user_name, "first_name", a.first_name, "last_name", a.last_name,
                "profile_pic", url(a.profile_pic), "user_type", a.user_type);
        // Without a viewer the three flag keys are left out entirely rather than sent as
        // negatives.
        if (viewer != null) {
            m.put("is_like", find(st.likes, viewer, p.video_id) != null ? "LIKE" : "UNLIKE");
            m.put("is_flame", find(st.flames, viewer, p.video_id) != null ? "YES" : "NO");
            m.put("status", follow(viewer, a.user_id) != null ? "FOLLOW" : "UNFOLLOW");
        }
        return m;
    }

    private void removePost(Post p) throws IOException {
        st.posts.remove(p);
        // Likes, flames and reports of the post go with it, so the flames checks and the counts
        // for a later post cannot pick them up.
        for (List<Act> acts : List.of(st.likes, st.flames, st.reports)) acts.removeIf(a -> a.video_id.equals(p.video_id));
        unstore(p.video_file);
    }

    // ---- Endpoints ----

    /** reg_updte: user_name, email, mobile, fname, lname, password, confirm_password. */
    private Object register(Req r) {
        // The email is trimmed while the password is stored exactly as sent, spaces included.
        String email = r.get("email").trim();
        String pw = r.get("password");
        if (email.isEmpty() || pw.isEmpty()) return err("All fields required.");
        if (!pw.equals(r.get("confirm_password"))) return err("Password and confirm password do not match.");
        if (byEmail(email) != null) return err("This email is already registered.");
        User u = new User();
        u.user_id = String.valueOf(nextUser++);
        u.email = email;
        u.password = pw;
        u.user_name = r.get("user_name", email.replaceAll("@.*", ""));
        u.first_name = r.get("fname").trim();
        u.last_name = r.get("lname").trim();
        u.mobile = r.get("mobile").trim();
        st.users.add(u);
        return ok("Registered successfully  .");
    }

    /** login_updte: email, password, app_version. */
    private Object login(Req r) {
        // The version is checked before the credentials, so an outdated app gets the update
        // message even with a wrong password.
        if (outdated(r)) return err("Please update your App");
        User u = byEmail(r.get("email"));
        // An empty password is refused even when the stored one is "", as it is for seeded users
        // given no password.
        if (u == null || r.get("password").isEmpty() || !u.password.equals(r.get("password"))) return err("Wrong email or password.");
        return obj("error", "0", "error_msg", "Login successfully.", "user_id", u.user_id);
    }

    /** forget_updte: forgot_email. The code is "mailed" by printing it. */
    private Object forgetPassword(Req r) {
        User u = byEmail(r.get("forgot_email"));
        if (u == null) return err("This email is not registered.");
        // Always six digits, because 4321 is padded to "004321". Each request replaces the
        // previous code.
        u.reset_code = String.format("%06d", random.nextInt(1_000_000));
        System.out.println("[mail] to " + u.email + ": your ETM Video verification code is " + u.reset_code);
        return ok("Verification code sent to your email.");
    }

    /** updte2: verification_code, reset_email, new_password, confirm_password. */
    private Object resetPassword(Req r) {
        User u = byEmail(r.get("reset_email"));
        if (u == null) return err("This email is not registered.");
        if (u.reset_code == null || !u.reset_code.equals(r.get("verification_code").trim())) return err("Wrong verification code.");
        if (r.get("new_password").isEmpty()) return err("Enter a new password.");
        if (!r.get("new_password").equals(r.get("confirm_password"))) return err("Passwords do not match.");
        u.password = r.get("new_password");
        // Clearing the code makes it usable for one reset only.
        u.reset_code = null;
        return ok("Password changed successfully.");
    }

    /** profile_updte: user_id (own details), or other_user_id with the viewer's user_id. */
    private Object myProfile(Req r) {
        if (outdated(r)) return err("Please update your App");
        // The other-user branch omits the error keys and leaves email, mobile and balance out of
        // the reply.
        if (r.has("other_user_id")) {
            User o = user(r.get("other_user_id"));
            if (o == null) return err("User not found.");
            return obj("user_name", o.user_name, "first_name", o.first_name, "follower", followers(o.user_id),
                    "following", following(o.user_id), "total_points", String.valueOf(o.total_points),
                    "follow_status", follow(r.get("user_id").trim(), o.user_id) != null ? "FOLLOW" : "UNFOLLOW",
                    "profile_pic", url(o.profile_pic));
        }
        User u = user(r.get("user_id"));
        if (u == null) return err("User not found.");
        // Counts flames on posts this user currently owns. Flames whose post was deleted are
        // removed with it, and any left without a post are skipped.
        long flamesReceived = st.flames.stream().filter(f -> { Post p = post(f.video_id); return p != null && p.user_id.equals(u.user_id); }).count();
        long flamesGiven = st.flames.stream().filter(f -> f.user_id.equals(u.user_id)).count();
        return obj("error", "0", "error_msg", "User details.", "email", u.email, "mobile", u.mobile,
                "first_name", u.first_name, "last_name", u.last_name, "profile_pic", url(u.profile_pic),
                "user_name", u.user_name, "total_points", String.valueOf(u.total_points),
                "follower", followers(u.user_id), "following", following(u.user_id),
                "amount", money(new BigDecimal(u.amount)), "points_req", String.valueOf(st.settings.points_req),
                "views", "0", "flame", String.valueOf(flamesReceived), "all_flames", String.valueOf(flamesGiven),
                "user_type", u.user_type);
    }

    /** Multipart profile_updte: user_id, first_name, last_name, email, mobile, user_name, file part profile_pic. */
    private Object updateProfile(Req r) throws IOException {
        User u = user(r.get("user_id"));
        if (u == null) return err("User not found.");
        // A blank email matches nobody, and the user's own address matches the user, so only
        // another account's address is refused.
        User other = byEmail(r.get("email"));
        if (other != null && other != u) return err("This email is already registered.");
        // Each blank or missing field keeps its current value instead of clearing it.
        u.email = r.get("email", u.email);
        u.first_name = r.get("first_name", u.first_name);
        u.last_name = r.get("last_name", u.last_name);
        u.mobile = r.get("mobile", u.mobile);
        u.user_name = r.get("user_name", u.user_name);
        Part pic = r.files.get("profile_pic");
        // A file part with no bytes is ignored, leaving the current picture.
        if (pic != null && pic.data.length > 0) {
            // The old stored picture is deleted before the new one is saved under a new number. A
            // URL picture from the seed is left on disk, since unstore skips it.
            unstore(u.profile_pic);
            u.profile_pic = store(pic, "user" + u.user_id);
        }
        return ok("Profile updated successfully.");
    }

    /**
     * The upload: query user_id, video_name, video_detail, video_type (PAID/UNPAID) and one multipart
     * part video_file. FinalPostActivity reads {"error":"1"} as success and any error_msg as failure.
     */
    private Object upload(Req r) throws IOException {
        User u = user(r.get("user_id"));
        Part file = r.files.get("video_file");
        // Any value other than "PAID", in any case, means UNPAID.
        String type = r.get("video_type").trim().equalsIgnoreCase("PAID") ? "PAID" : "UNPAID";
        String failure = null;
        // The checks run in this order, and the first one that fails is the only one reported.
        if (u == null) failure = "User not found.";
        else if (file == null || file.data.length == 0) failure = "No file received.";
        else if (r.get("video_name").trim().isEmpty()) failure = "Enter the name of the post.";
        else if (type.equals("PAID") && u.total_points < st.settings.points_req)
            failure = "You need " + st.settings.points_req + " points for a paid post.";
        // The codes are the reverse of the other endpoints; see the note above the method for how
        // the app reads them.
        if (failure != null) return obj("error", "0", "error_msg", failure);
        Post p = new Post();
        p.video_id = String.valueOf(nextPost++);
        p.user_id = u.user_id;
        p.video_file = store(file, "post" + p.video_id);
        p.video_name = r.get("video_name").trim();
        p.video_detail = r.get("video_detail").trim();
        p.video_type = type;
        st.posts.add(p);
        return obj("error", "1");
    }

    /** The home feed for user_id: every post, newest first, with the viewer's flags and no ads. */
    private Object feed(Req r) {
        List<Object> list = new ArrayList<>();
        for (Post p : postsNewestFirst()) {
            // A missing user_id gives "" as the viewer, which matches no one, so every flag comes
            // out negative (UNLIKE, NO, UNFOLLOW).
            Map<String, Object> m = postJson(p, r.get("user_id").trim());
            m.put("show_appnext_add", "0");
            m.put("show_adcolony_add", "0");
            m.put("show_native_add", "0");
            list.add(m);
        }
        return list;
    }

    /** my_id with user_id: that user's posts; with other_user_id: theirs, with user_id's flags if given. */
    private Object showVideo(Req r) {
        // Presence of other_user_id alone picks the owner, even when its value is blank.
        String owner = r.has("other_user_id") ? r.get("other_user_id").trim() : r.get("user_id").trim();
        // With only user_id the user is seeing their own posts, and the flag keys are left out.
        String viewer = r.has("other_user_id") && r.has("user_id") ? r.get("user_id").trim() : null;
        return postsNewestFirst().stream().filter(p -> p.user_id.equals(owner))
                .map(p -> postJson(p, viewer)).collect(Collectors.toList());
    }

    /** like: toggles user_id's like of video_id. */
    private Object like(Req r) {
        Post p = post(r.get("video_id"));
        String uid = r.get("user_id").trim();
        // An unknown post or user is reported in like_status with likes "0"; nothing is stored.
        if (p == null || user(uid) == null) return obj("likes", "0", "like_status", "Post not found.");
        Act a = find(st.likes, uid, p.video_id);
        if (a != null) {
            st.likes.remove(a);
            // "likes" is this user's new state as "1" or "0", not the post's total, and unliking
            // sends no notification.
            return obj("likes", "0", "like_status", "UNLIKE");
        }
        st.likes.add(new Act(uid, p.video_id));
        notify(p.user_id, uid, "liked your post.");
        return obj("likes", "1", "like_status", "LIKE");
    }

    /** flame: user_id's one flame on video_id; a second one is refused (flame_status NO). */
    private Object flame(Req r) {
        Post p = post(r.get("video_id"));
        String uid = r.get("user_id").trim();
        if (p == null || user(uid) == null) return obj("flame_status", "NO");
        boolean first = find(st.flames, uid, p.video_id) == null;
        if (first) {
            st.flames.add(new Act(uid, p.video_id));
            notify(p.user_id, uid, "gave a flame to your post.");
        }
        // "flame" is sent as a number, the post's total after this call, whether or not this flame
        // was new.
        return obj("flame", Integer.parseInt(count(st.flames, p.video_id)), "flame_status", first ? "YES" : "NO");
    }

    /** follow: user_id follows or unfollows follower_id (the other user). */
    private Object follow(Req r) {
        String me = r.get("user_id").trim(), them = r.get("follower_id").trim();
        if (user(me) == null || user(them) == null) return obj("status", "User not found.");
        // Checked after both users are found, so an unknown ID gets the not-found status even when
        // both IDs are equal.
        if (me.equals(them)) return obj("status", "You can't follow yourself.");
        Follow f = follow(me, them);
        // A second request undoes the first, so the same call both follows and unfollows.
        if (f != null) {
            st.follows.remove(f);
            return obj("status", "Unfollowed.");
        }
        f = new Follow();
        f.from = me;
        f.to = them;
        st.follows.add(f);
        notify(them, me, "started following you.");
        return obj("status", "Followed.");
    }

    /** follow_updte: whom user_id follows, or with followers=1 who follows user_id. */
    private Object followList(Req r) {
        String uid = r.get("user_id").trim();
        // Only the exact value "1" selects followers; anything else lists whom the user follows.
        boolean followers = r.get("followers").trim().equals("1");
        List<Object> list = new ArrayList<>();
        for (Follow f : st.follows) {
            // Rows come in the order the follows were created. Follows whose other user is gone
            // are skipped.
            User u = followers ? (f.to.equals(uid) ? user(f.from) : null) : (f.from.equals(uid) ? user(f.to) : null);
            if (u != null) list.add(obj("user_name", u.user_name, "profile_pic", url(u.profile_pic)));
        }
        return list;
    }

    /** user_updte: every user but user_id, with user_id's follow_status and their counts. */
    private Object users(Req r) {
        String me = r.get("user_id").trim();
        // Lists every user except the caller, in seed and registration order. An unknown user_id
        // gives every user with FOLLOW status UNFOLLOW.
        return st.users.stream().filter(u -> !u.user_id.equals(me)).map(u -> obj("user_id", u.user_id,
                "user_name", u.user_name, "profile_pic", url(u.profile_pic), "user_type", u.user_type,
                "follow_status", follow(me, u.user_id) != null ? "FOLLOW" : "UNFOLLOW",
                "total_followers", followers(u.user_id),
                "total_videos", String.valueOf(st.posts.stream().filter(p -> p.user_id.equals(u.user_id)).count())))
                .collect(Collectors.toList());
    }

    /** notification_updte: user_id's notifications, oldest first (the screen shows the last on top). */
    private Object notifications(Req r) {
        String uid = r.get("user_id").trim();
        return st.notifications.stream().filter(n -> n.user_id.equals(uid)).map(n -> {
            User a = user(n.actor_id);
            // A notification whose actor has since been deleted is still listed, with an empty
            // picture.
            return obj("message", n.message, "time", n.time, "profile_pic", a == null ? "" : url(a.profile_pic));
        }).collect(Collectors.toList());
    }

    /** report: records user_id's report of video_id once. */
    private Object report(Req r) {
        Post p = post(r.get("video_id"));
        String uid = r.get("user_id").trim();
        if (p == null || user(uid) == null) return obj("report_status", "NO");
        // A repeated report is not stored twice but still answers YES.
        if (find(st.reports, uid, p.video_id) == null) st.reports.add(new Act(uid, p.video_id));
        return obj("report_status", "YES");
    }

    /** delete_updte: deletes user_id's own post video_id. */
    private Object deleteVideo(Req r) throws IOException {
        Post p = post(r.get("video_id"));
        // A post owned by someone else gets the same reply as a missing one.
        if (p == null || !p.user_id.equals(r.get("user_id").trim())) return err("Post not found.");
        removePost(p);
        return ok("Post deleted successfully.");
    }

    /** delete_updte: deletes user_id with their posts, follows and notifications. */
    private Object deleteUser(Req r) throws IOException {
        User u = user(r.get("user_id"));
        if (u == null) return err("User not found.");
        // Iterates over a copy, because removePost removes from st.posts and changing the list
        // during its own loop would throw ConcurrentModificationException.
        for (Post p : new ArrayList<>(st.posts)) if (p.user_id.equals(u.user_id)) removePost(p);
        st.follows.removeIf(f -> f.from.equals(u.user_id) || f.to.equals(u.user_id));
        // Only notifications addressed to the user go. Ones they caused stay, with their name
        // already in the text, and notifications handles the missing actor.
        st.notifications.removeIf(n -> n.user_id.equals(u.user_id));
        unstore(u.profile_pic);
        st.users.remove(u);
        return ok("Account deleted successfully.");
    }

    /** reward=1: adds 10 points to user_id. */
    private Object reward(Req r) {
        User u = user(r.get("user_id"));
        List<Object> reply = new ArrayList<>(); // (Gson 2.8 on JDK 17 can't serialize JDK-private lists)
        // A missing flag or an unknown user gets an empty array and no points change.
        if (!r.get("reward").trim().equals("1") || u == null) return reply;
        u.total_points += 10;
        // new_points is sent as a number, the total after this reward; 95 points become 105.
        reply.add(obj("new_points", u.total_points));
        return reply;
    }

    /** req_updte: a payout of amount dollars to pay_id, taken from user_id's balance. */
    private Object payoutRequest(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) return err("User not found.");
        if (r.get("pay_id").trim().isEmpty()) return err("Enter your payment id.");
        // The balance is parsed before the amount, so an unparsable stored balance throws here and
        // ends in the 500 reply.
        BigDecimal amount, balance = new BigDecimal(u.amount);
        try {
            amount = new BigDecimal(r.get("amount").trim());
        } catch (NumberFormatException e) {
            return err("Enter a valid amount.");
        }
        // Zero and negative amounts are refused, as is text such as "abc" just above.
        if (amount.signum() <= 0) return err("Enter a valid amount.");
        if (amount.compareTo(balance) > 0) return err("Amount is more than your balance of $" + money(balance) + ".");
        // With a balance of "12.50" and an amount of "5", the balance becomes "7.50" and the
        // request records "5.00".
        u.amount = money(balance.subtract(amount));
        Payout p = new Payout();
        p.user_id = u.user_id;
        p.payment_method = r.get("payment_method").trim();
        p.pay_id = r.get("pay_id").trim();
        p.amount = money(amount);
        p.time = now();
        st.requests.add(p);
        return ok("Request of $" + p.amount + " sent. Your balance is now $" + u.amount + ".");
    }
}
