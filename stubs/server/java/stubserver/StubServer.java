// Stand-in for the app's servers, which cannot be had here: the WAS host (HTTP/JSON APIs SCS, MCS/ACS,
// RMS/PAS, CS, CMS, AOS, SCF-over-HTTP and MSS), the SCF session server (plain TCP, see ScfServer) and the
// Places HTTP service that stubs/java/com/google/android/libraries/places asks. Own code; all state in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * One program serving the app's HTTP APIs and its SCF session. Members register with an SMS code that
 * the server issues (read it with {@link #smsCodeFor}, as the phone's SMS would bring it), then every
 * answer comes from the members, friends, groups, rooms, messages, files and calls held here.
 */
public final class StubServer {

    // ------------------------------------------------------------------ state
    static final class Profile {
        int index;
        String nickname = "", status = "", image, thumbnail, wallpaper;
        int picType, defaultImg, wallType, defaultWallNum;
        final List<String[]> images = new ArrayList<>();     // {image, thumbnail}
        final List<JsonObject> wallpapers = new ArrayList<>();
    }

    static final class Friend {
        long iuid;
        int friendType = 1, status = 1, changeCount;
        String displayName;
        int joinDate; // "join-date": 1 marks a new friend (the number joined after it was listed), else 0
    }

    static final class Member {
        long iuid;
        String e164, authKey, deviceId, email, birthday, pushId;
        int mainProfile, allowFriend = 1, disallowCapture;
        boolean welcomed;
        final List<Profile> profiles = new ArrayList<>();
        final Map<Long, Friend> friends = new LinkedHashMap<>();
        final Map<Long, Integer> shownProfile = new HashMap<>(); // friend iuid -> my profile index it sees
        final List<JsonObject> locations = new ArrayList<>();

        Profile profile(int index) {
            for (Profile p : profiles) if (p.index == index) return p;
            return profiles.isEmpty() ? null : profiles.get(0);
        }
    }

    static final class RoomMember {
        long iuid;
        String name, mdn;
        long invited;
        int acceptStep = 2;
        boolean owner, joined;
    }

    static final class Call {
        String callId;
        long caller;
        boolean video, channel; // channel: a room's push-to-talk channel (room/channel/join), not a ringing call
        int port;
        final LinkedHashSet<Long> joined = new LinkedHashSet<>();
    }

    static final class Room {
        long sid, owner, created;
        Long parentSid;
        String roomNo, text, notice;
        int type, limit, expose;
        final LinkedHashMap<Long, RoomMember> members = new LinkedHashMap<>();
        Call call;
        final Map<Long, long[]> talks = new HashMap<>(); // member -> {start, end} of its last talk burst (922/924 .. 923/925)
    }

    static final class Msg {
        String id;
        long sid, from, time;
        int mime;
        final LinkedHashSet<Long> readBy = new LinkedHashSet<>();
    }

    static final class Group {
        long gid, owner;
        String name, image, thumbnail;
        int picType, defaultImg;
        long sid;
        final LinkedHashMap<Long, Integer> members = new LinkedHashMap<>(); // iuid -> accept step
    }

    static final class StoredFile {
        String id, name, type;
        long owner;
        byte[] data;
    }

    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final LinkedHashSet<String> verified = new LinkedHashSet<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    final Map<String, Msg> messages = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, JsonObject> mssRooms = new LinkedHashMap<>();
    final List<String[]> places = new ArrayList<>();        // {placeId, fullText, lat, lng}
    final List<JsonObject> reports = new ArrayList<>();
    /** Emoticon packages on sale: pid -> files by path in the package: "<pid>_T.png" its tab picture, "<cid>/<name>" an
     *  emoticon's files ("..._t.*" its thumbnail, .mp3/.m4a/.ogg its sound, the other its image: .gif is animated). */
    final Map<String, java.util.TreeMap<String, byte[]>> emoticons = new java.util.TreeMap<>();
    private final Map<String, Integer> emoticonVersions = new HashMap<>();
    private long nextIuid = 100001, nextSid = 7000001, nextGid = 501, nextFile = 1, nextCall = 1, nextMss = 1;
    private final SecureRandom random = new SecureRandom();

    private final String host;
    private HttpServer http;
    private ExecutorService pool;
    private ScfServer scf;

    private StubServer(String host) {
        this.host = host;
    }

    // ------------------------------------------------------------------ entry points
    /** Starts the HTTP server and the SCF session server; a port of 0 takes a free one. */
    public static StubServer start(String host, int httpPort, int scfPort) throws IOException {
        StubServer s = new StubServer(host);
        s.http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.scf = new ScfServer(s, host, scfPort);
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        scf.close();
    }

    public String getHost() {
        return host;
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getScfPort() {
        return scf.port();
    }

    /** The last SMS code issued to this E.164 number, or null. */
    public synchronized String smsCodeFor(String e164) {
        return smsCodes.get(e164);
    }

    /** The iuids on this member's friend list. */
    public synchronized Set<Long> friendsOf(long iuid) {
        Member m = members.get(iuid);
        return m == null ? new HashSet<>() : new HashSet<>(m.friends.keySet());
    }

    /** The JSON of what waits on the SCF session for this member (pushes it has not taken yet), oldest first. */
    public synchronized List<String> heldFor(long iuid) {
        return scf.heldFor(iuid);
    }

    private JsonObject appUpdate = o("app-version", "1.0.0", "force-update", 2), eventPopup;

    /** The app-update mvpinfo answers with: the latest version and force-update (0 optional, 1 forced, 2 none). */
    public synchronized void setAppUpdate(String version, int forceUpdate) {
        appUpdate = o("app-version", version, "force-update", forceUpdate);
    }

    /** An event popup mvpinfo answers with from now on (force-stop 1: its OK closes the app). */
    public synchronized void setEventPopup(String title, String text, int forceStop) {
        eventPopup = o("title", title, "text", text, "force-stop", forceStop);
    }

    private final List<JsonObject> notices = new ArrayList<>();

    /** A notice the service centre publishes. */
    public synchronized void addNotice(String title, String content) {
        notices.add(0, o("result-code", 200, "sid", notices.size() + 1, "title", title, "content", content, "date", now(DATE)));
    }

    private final List<JsonObject> helps = new ArrayList<>();

    /** A help entry (FAQ) the service centre publishes. */
    public synchronized void addHelp(String title, String content) {
        helps.add(0, o("result-code", 200, "hid", helps.size() + 1, "title", title, "content", content, "date", now(DATE)));
    }

    /** A member who joined on a phone of its own (no address book yet); returns its iuid. */
    public synchronized long addMember(String e164, String nickname) {
        Member m = new Member();
        m.iuid = nextIuid++;
        m.e164 = e164;
        m.authKey = Long.toHexString(random.nextLong() | Long.MIN_VALUE).substring(0, 16);
        Profile p = new Profile();
        p.nickname = nickname;
        m.profiles.add(p);
        members.put(m.iuid, m);
        return m.iuid;
    }

    /** A number put in a member's address book, as that member's own phone would sync it. */
    public synchronized void addContact(long ownerIuid, String e164, String name) {
        befriend(members.get(ownerIuid), byPhone(e164), 1, name);
    }

    /** A member's birthday ("yyyy-MM-dd"), as that member's own phone would set it. */
    public synchronized void setBirthday(long iuid, String birthday) {
        members.get(iuid).birthday = birthday;
    }

    /** A member's status message, as that member's own phone would set it. */
    public synchronized void setStatusMessage(long iuid, String status) {
        Member m = members.get(iuid);
        m.profile(m.mainProfile).status = status;
    }

    /** What the server holds of a member: iuid, e164, nickname/status of the main profile, profiles, email, birthday,
     *  disallow_capture, allow_friend, welcomed, friends {iuid: status}; null for no such member. */
    public synchronized JsonObject member(long iuid) {
        Member m = members.get(iuid);
        if (m == null) return null;
        JsonObject friends = new JsonObject();
        for (Friend f : m.friends.values()) friends.addProperty(String.valueOf(f.iuid), f.status);
        Profile main = m.profile(m.mainProfile);
        return o("iuid", m.iuid, "e164", m.e164, "nickname", main.nickname, "status", main.status, "profiles", m.profiles.size(),
                "email", m.email, "birthday", m.birthday, "disallow_capture", m.disallowCapture, "allow_friend", m.allowFriend,
                "welcomed", m.welcomed, "friends", friends);
    }

    /** Reports, crash logs, terms and call-history notices the server received, oldest first ({from, path, body}). */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** Adds a place to the Places stand-in's list. */
    public synchronized void addPlace(String placeId, String fullText, double lat, double lng) {
        places.add(new String[]{placeId, fullText, String.valueOf(lat), String.valueOf(lng)});
    }

    /** Puts a file into an emoticon package (path as in {@link #emoticons}); each change is a new version of the package. */
    public synchronized void putEmoticonFile(String pid, String path, byte[] data) {
        emoticons.computeIfAbsent(pid, k -> new java.util.TreeMap<>()).put(path, data);
        emoticonVersions.merge(pid, 1, Integer::sum);
    }

    /** The shop takes a package off sale. */
    public synchronized void withdrawEmoticonPackage(String pid) {
        emoticons.remove(pid);
    }

    /** java stubserver.StubServer [host [httpPort [scfPort]]] */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? args[0] : "127.0.0.1",
                args.length > 1 ? Integer.parseInt(args[1]) : 8080, args.length > 2 ? Integer.parseInt(args[2]) : 8081);
        System.out.println("stub server: WAS http://" + s.host + ":" + s.getHttpPort() + ", SCF tcp " + s.host + ":" + s.getScfPort());
    }

    // ------------------------------------------------------------------ HTTP plumbing
    static final class Out {
        int code;
        JsonElement json;
        byte[] raw;
        String type = "application/json; charset=utf-8";
        final Map<String, String> headers = new HashMap<>();

        Out(int code, JsonElement json) {
            this.code = code;
            this.json = json;
        }
    }

    static Out ok(JsonElement json) {
        return new Out(200, json);
    }

    static Out err(int status, int code) {
        return new Out(status, o("status", status, "code", code));
    }

    private void handle(HttpExchange ex) throws IOException {
        Out out;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                out = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = err(500, 500);
        }
        for (Map.Entry<String, String> h : out.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        byte[] body = out.raw != null ? out.raw : out.json != null ? out.json.toString().getBytes(StandardCharsets.UTF_8) : null;
        if (out.code == 204 || body == null) {
            ex.sendResponseHeaders(out.code, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", out.type);
            ex.sendResponseHeaders(out.code, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private Out route(Req r) {
        switch (r.seg(0) == null ? "" : r.seg(0)) {
            case "scs": return scs(r);
            case "acs": return me(r) == null ? err(401, 401) : ok(new JsonObject());
            case "httpenabler": return rms(r);
            case "cs": return cs(r);
            case "cms": return cms(r);
            case "gis": return aos(r);
            case "scf": // call history notifications are kept with the reports
                if (me(r) == null) return err(401, 401);
                reports.add(o("from", me(r).iuid, "path", r.path, "body", r.jsonRaw));
                return ok(o("result", o("code", 200)));
            case "mss": return mss(r);
            case "places": return places(r);
            default: return err(404, 404);
        }
    }

    /** The member named by tn-iuid / tn-auth-key, or null. */
    Member me(Req r) {
        try {
            Member m = members.get(Long.parseLong(r.header("tn-iuid")));
            return m != null && m.authKey.equals(r.header("tn-auth-key")) ? m : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    Member byPhone(String no) {
        if (no == null || no.isEmpty()) return null;
        for (Member m : members.values()) {
            if (m.e164.equals(no) || national(m.e164).equals(no)) return m;
        }
        return null;
    }

    private static String national(String e164) {
        return e164.startsWith("+82") ? "0" + e164.substring(3) : e164;
    }

    /** The host the app used to reach us, so handed-out addresses stay reachable for it. */
    private String hostOf(Req r) {
        String h = r.header("Host");
        if (h == null) return host;
        return h.startsWith("[") ? h.substring(0, h.indexOf(']') + 1) : h.split(":")[0];
    }

    private String base(Req r) {
        return "http://" + hostOf(r) + ":" + getHttpPort();
    }

    private JsonArray servers(Req r) {
        String h = hostOf(r);
        JsonArray a = new JsonArray();
        a.add(o("id", "1", "name", "WAS", "connections", arr(o("protocol", "http", "ip", h, "port", getHttpPort()))));
        a.add(o("id", "2", "name", "SCF", "connections", arr(o("protocol", "tcp", "ip", h, "port", getScfPort()))));
        a.add(o("id", "3", "name", "MSS", "connections", arr(o("protocol", "http", "ip", h, "port", getHttpPort()))));
        return a;
    }

    // ------------------------------------------------------------------ SCS
    private Out scs(Req r) {
        String s1 = r.seg(1) == null ? "" : r.seg(1);
        switch (s1) {
            case "mvpinfo": { // app-update by default: the client's own version, force-update 2 (none)
                JsonObject info = o("servers", servers(r), "server_time", now(DATE), "app-update", appUpdate);
                if (eventPopup != null) info.add("event-popup", eventPopup);
                return ok(info);
            }
            case "sms": return sms(r);
            case "authinfo": return authinfo(r);
            case "join": return join(r);
            case "page": return page(r);
            case "nickname": return nicknameTaken(r.seg(2), null) ? err(400, 1003) : ok(o("status", 200));
            case "log": // crash logs come with tn-iuid but no auth key (MCS.putHeaderCrash)
                reports.add(o("from", r.header("tn-iuid"), "path", r.path, "body", r.jsonRaw));
                return ok(o("status", 200));
            default: break;
        }
        Member m = me(r);
        if (m == null) return err(401, 401);
        switch (s1) {
            case "address-book": return addressBook(r, m);
            case "profile": return profile(r, m);
            case "detail": return detail(r, m);
            case "group": return group(r, m);
            case "pnoti":
                m.pushId = r.seg(3);
                return ok(o("status", 200));
            case "terms":
                reports.add(o("from", m.iuid, "path", r.path, "body", r.jsonRaw));
                return ok(o("status", 200));
            case "withdraw":
                members.remove(m.iuid);
                for (Member o : members.values()) o.friends.remove(m.iuid);
                return ok(o("status", 200));
            default: return err(404, 404);
        }
    }

    /** GET /scs/sms/reqtype/{t} issues a code to tn-req-user; .../authkey/{code} checks it. */
    private Out sms(Req r) {
        String phone = r.header("tn-req-user");
        if (phone == null || phone.isEmpty()) return err(400, 400);
        if (r.seg(4) == null) {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("stub server: SMS to " + phone + ": " + code);
            Member m = byPhone(phone);
            return ok(o("status", 200, "iuid", m != null ? m.iuid : 0, "subs-type", 1, "is-test", 0, "presence", 0));
        }
        if (!String.valueOf(r.seg(5)).equals(smsCodes.get(phone))) return err(401, 401);
        smsCodes.remove(phone);
        verified.remove(phone);
        verified.add(phone);
        return ok(o("status", 200));
    }

    /** The phone number a pre-registration request speaks for: tn-req-user, else the last verified one. */
    private String claimedPhone(Req r) {
        String phone = r.header("tn-req-user");
        if (phone != null && !phone.isEmpty() && !phone.equals("+821000000000")) return phone;
        String last = null;
        for (String v : verified) last = v;
        return last;
    }

    private Out authinfo(Req r) {
        String device = r.query.get("device-id");
        String phone = claimedPhone(r);
        Member m = byPhone(phone);
        if (m != null && !(verified.contains(m.e164) || (device != null && device.equals(m.deviceId)))) m = null;
        if (m == null && device != null) {
            for (Member c : members.values()) if (device.equals(c.deviceId)) m = c;
        }
        if (m == null) return new Out(204, null);
        verified.remove(m.e164);
        if (device != null) m.deviceId = device;
        return ok(authRes(r, m));
    }

    private Out join(Req r) {
        String phone = claimedPhone(r);
        if (phone == null || !verified.contains(phone)) return err(400, 1004);
        if (byPhone(phone) != null) return err(400, 1051);
        JsonObject p = r.json.has("profile") ? r.json.getAsJsonObject("profile") : new JsonObject();
        String nick = str(p, "nickname");
        if (nicknameTaken(nick, null)) return err(400, 1003);
        Member m = new Member();
        m.iuid = nextIuid++;
        m.e164 = phone;
        m.authKey = Long.toHexString(random.nextLong() | Long.MIN_VALUE).substring(0, 16);
        m.deviceId = r.query.get("device-id");
        m.email = str(p, "email");
        m.birthday = str(p, "birthday");
        Profile pr = new Profile();
        m.profiles.add(pr);
        applyProfile(r, m, pr, p);
        members.put(m.iuid, m);
        verified.remove(phone);
        // members who already have this number in their address book now see it as a friend
        for (Member o : members.values()) {
            Friend f = o.friends.get(-phoneKey(phone));
            if (f != null) {
                o.friends.remove(-phoneKey(phone));
                f.iuid = m.iuid;
                f.joinDate = 1;
                o.friends.put(m.iuid, f);
            }
        }
        return ok(authRes(r, m));
    }

    private JsonObject authRes(Req r, Member m) {
        JsonObject profile = profileValue(m, m.profile(m.mainProfile));
        profile.addProperty("auth-key", m.authKey);
        profile.addProperty("mdn", m.e164);
        JsonArray list = new JsonArray();
        for (Profile p : m.profiles) list.add(profileAll(m, p));
        String page = base(r) + "/scs/page/";
        return o("profile", profile, "subs-type", 1, "servers", servers(r),
                "setting_detail", o("disallow_capture", m.disallowCapture, "allow_friend", m.allowFriend),
                "profile_list", list, "main_profile", m.mainProfile, "url-info", o("service-info", page + "service",
                        "privacy-md-info", page + "privacy", "location-info", page + "location", "app-download", page + "download"));
    }

    /** The pages url-info points at, by name, as plain HTML (the terms, the privacy policy, the location terms, the app's download page). */
    private static final Map<String, String> PAGES = Map.of("service", "Terms of Service", "privacy", "Privacy Policy",
            "location", "Terms of Location Service", "download", "Download the app");

    private Out page(Req r) {
        String title = r.seg(2) == null ? null : PAGES.get(r.seg(2));
        if (title == null) return err(404, 404);
        Out out = new Out(200, null);
        out.type = "text/html; charset=utf-8";
        out.raw = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        return out;
    }

    private boolean nicknameTaken(String nick, Member except) {
        if (nick == null || nick.isEmpty()) return false;
        for (Member o : members.values()) {
            if (o == except) continue;
            for (Profile p : o.profiles) if (nick.equals(p.nickname)) return true;
        }
        return false;
    }

    /** Copies the profile keys a request carries (and its image / thumbnail / wallpaper parts). */
    private void applyProfile(Req r, Member m, Profile p, JsonObject j) {
        if (j.has("nickname") && !j.get("nickname").isJsonNull()) p.nickname = str(j, "nickname");
        if (j.has("status-message") && !j.get("status-message").isJsonNull()) p.status = str(j, "status-message");
        if (j.has("pic-type")) p.picType = j.get("pic-type").getAsInt();
        if (j.has("default-img-num")) p.defaultImg = j.get("default-img-num").getAsInt();
        if (j.has("wall_type")) p.wallType = j.get("wall_type").getAsInt();
        if (j.has("default_wall_num")) p.defaultWallNum = j.get("default_wall_num").getAsInt();
        if (j.has("birthday")) m.birthday = str(j, "birthday");
        if (j.has("email")) m.email = str(j, "email");
        String image = storeUpload(r, m, "image"), thumb = storeUpload(r, m, "thumbnail");
        if (image != null || thumb != null) {
            p.image = image != null ? image : thumb;
            p.thumbnail = thumb != null ? thumb : image;
            p.picType = 1;
            p.images.add(new String[]{p.image, p.thumbnail});
        }
        String wall = storeUpload(r, m, "wallpaper");
        if (wall != null || j.has("wall_type")) {
            if (wall != null) p.wallpaper = wall;
            p.wallpapers.add(o("iuid", m.iuid, "profile_index", p.index, "wallpaper_idx", p.wallpapers.size(),
                    "wallpaper", p.wallpaper, "wall_type", p.wallType, "default_wall_num", p.defaultWallNum));
        }
    }

    private String storeUpload(Req r, Member m, String part) {
        Object[] f = r.files.get(part);
        return f == null ? null : fileUri(r, store(m.iuid, (byte[]) f[0], (String) f[1], (String) f[2]));
    }

    StoredFile store(long owner, byte[] data, String name, String type) {
        StoredFile f = new StoredFile();
        f.id = "r" + (nextFile++);
        f.owner = owner;
        f.data = data;
        f.name = name;
        f.type = type != null ? type : "application/octet-stream";
        files.put(f.id, f);
        return f;
    }

    private String fileUri(Req r, StoredFile f) {
        return base(r) + "/cs/files/" + f.id + "/" + f.name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The profile a viewer sees of a member (the one the member chose for that friend, else the main one). */
    Profile shown(Member target, Member viewer) {
        Integer idx = viewer == null ? null : target.shownProfile.get(viewer.iuid);
        return target.profile(idx != null ? idx : target.mainProfile);
    }

    JsonObject profileValue(Member m, Profile p) {
        return o("iuid", m.iuid, "phone-number", m.e164, "e164", m.e164, "nickname", p.nickname,
                "status-message", p.status, "pic-type", p.picType, "default-img-num", p.defaultImg, "image", p.image,
                "thumbnail", p.thumbnail, "birthday", m.birthday, "email", m.email, "profile_index", p.index,
                "wallpaper", p.wallpaper, "wall_type", p.wallType, "default_wall_num", p.defaultWallNum);
    }

    private JsonObject profileAll(Member m, Profile p) {
        return o("iuid", m.iuid, "nickname", p.nickname, "status-message", p.status, "pic-type", p.picType,
                "image", p.image, "thumbnail", p.thumbnail, "default-img-num", p.defaultImg, "profile_index", p.index,
                "nick-count", p.images.size(), "wallpaper", p.wallpaper, "wall_type", p.wallType,
                "default_wall_num", p.defaultWallNum);
    }

    /** JSScsProfileRes of target as viewer sees it; its profile_list and main_profile are the viewer's own profiles
     *  (a friend's profile screen offers which of them that friend sees). */
    private JsonObject profileRes(Member target, Member viewer) {
        JsonObject j = profileValue(target, shown(target, viewer));
        JsonArray list = new JsonArray();
        for (Profile p : viewer.profiles) list.add(profileAll(viewer, p));
        j.add("profile_list", list);
        j.addProperty("main_profile", viewer.mainProfile);
        Friend f = viewer.friends.get(target.iuid);
        if (f != null) {
            j.addProperty("friend-type", f.friendType);
            j.addProperty("status", f.status);
            j.addProperty("change_count", f.changeCount);
        }
        j.addProperty("join-date", f != null ? f.joinDate : 0);
        j.addProperty("target_profile", shown(viewer, target).index);
        return j;
    }

    /** JSScsContactValue: a friend entry of owner. */
    private JsonObject contactValue(Member owner, Member target, Friend f) {
        JsonObject profile = profileValue(target, shown(target, owner));
        return o("iuid", target.iuid, "contact-iuid", target.iuid, "phone-number", target.e164,
                "display-name", f != null && f.displayName != null ? f.displayName : shown(target, owner).nickname,
                "friend-type", f != null ? f.friendType : 0, "status", f != null ? f.status : 0,
                "join-date", f != null ? f.joinDate : 0, "change_count", f != null ? f.changeCount : 0,
                "target_profile", shown(owner, target).index, "profile", profile);
    }

    /** A stand-in key for an address-book number that is not a member yet (kept as a negative iuid). */
    private static long phoneKey(String phone) {
        return Math.abs((long) phone.hashCode()) + 1;
    }

    private Friend befriend(Member m, Member target, int friendType, String name) {
        Friend f = m.friends.get(target.iuid);
        if (f == null) {
            f = new Friend();
            f.iuid = target.iuid;
            f.friendType = friendType;
            m.friends.put(target.iuid, f);
        }
        if (f.status == 4) f.status = 1;
        if (name != null) f.displayName = name;
        return f;
    }

    private Out addressBook(Req r, Member m) {
        switch (r.seg(2) == null ? "" : r.seg(2)) {
            case "oem-list": {
                int type = r.json.has("type") ? r.json.get("type").getAsInt() : 2;
                if (r.json.has("sync-list") && r.json.get("sync-list").isJsonArray()) {
                    for (JsonElement e : r.json.getAsJsonArray("sync-list")) {
                        JsonObject c = e.getAsJsonObject();
                        String phone = str(c, "phone-number");
                        Member t = byPhone(phone);
                        int op = c.has("type") ? c.get("type").getAsInt() : 1;
                        if (t == null) {
                            if (phone != null && op != 3) m.friends.computeIfAbsent(-phoneKey(phone), k -> new Friend()).displayName = str(c, "display-name");
                            if (phone != null && op == 3) m.friends.remove(-phoneKey(phone));
                            continue;
                        }
                        if (t == m) continue;
                        if (op == 3) {
                            Friend f = m.friends.get(t.iuid);
                            if (f != null && f.friendType == 1) m.friends.remove(t.iuid);
                            continue;
                        }
                        befriend(m, t, 1, str(c, "display-name"));
                    }
                }
                // a full list for either type: every member friend of mine, hidden and blocked ones with their status (the
                // app drops the friends its address book lacks, those added by id, and writes back what it gets here)
                JsonArray out = new JsonArray();
                for (Friend f : m.friends.values()) {
                    Member t = members.get(f.iuid);
                    if (t != null && f.status != 4) out.add(contactValue(m, t, f));
                }
                return ok(o("type", type, "sync-list", out, "recommended_friend", m.allowFriend, "main_profile", m.mainProfile));
            }
            case "add-friend": {
                Member t = r.json.has("contact-iuid") ? members.get(r.lng("contact-iuid")) : byPhone(r.str("phone-number"));
                if (t == null || t == m) return err(400, 404);
                return ok(contactValue(m, t, befriend(m, t, 2, null)));
            }
            case "modifi-friend-type": {
                int type = r.json.has("type") ? r.json.get("type").getAsInt() : 1;
                JsonObject sync = r.json.has("sync") ? r.json.getAsJsonObject("sync") : r.json;
                Member t = members.get(sync.has("contact-iuid") ? sync.get("contact-iuid").getAsLong() : r.lng("contact-iuid"));
                if (t == null) return err(400, 404);
                Friend f = befriend(m, t, 2, str(sync, "display-name"));
                f.status = type;
                return ok(contactValue(m, t, f));
            }
            case "find-friend": { // 200 a friend already, 202 a member not yet a friend, 204 no member
                Member t = byPhone(r.str("phone-number"));
                if (t == null) return new Out(204, null);
                Out found = ok(o("sync", contactValue(m, t, m.friends.get(t.iuid))));
                if (!m.friends.containsKey(t.iuid)) found.code = 202;
                return found;
            }
            case "recommendedfriend": {
                JsonArray out = new JsonArray();
                for (Member o : members.values()) {
                    Friend back = o.friends.get(m.iuid);
                    if (o != m && o.allowFriend == 1 && back != null && back.status == 1 && !m.friends.containsKey(o.iuid)) {
                        out.add(contactValue(m, o, null));
                    }
                }
                return ok(o("type", 2, "sync-list", out, "recommended_friend", m.allowFriend, "main_profile", m.mainProfile));
            }
            case "recomamendationallowance":
                if (r.json.has("allow_friend")) m.allowFriend = r.json.get("allow_friend").getAsInt();
                return ok(o("status", 200, "allow_friend", m.allowFriend));
            default: return err(404, 404);
        }
    }

    private static final Set<String> READS = new HashSet<>(Arrays.asList(
            "list", "iuid", "phone-no", "imagelist", "getimagelist", "wallpaperlist", "getwallpaperlist"));

    private Out profile(Req r, Member m) {
        String s2 = r.seg(2) == null ? "" : r.seg(2);
        // a GET with a body (profile/list) reaches us as a POST, so the path decides
        if (r.method.equals("GET") || READS.contains(s2)) {
            Member t;
            switch (s2) {
                case "": t = m; break;
                case "iuid": t = members.get(parseLong(r.seg(3))); break;
                case "phone-no": t = byPhone(r.seg(3)); break;
                case "list": {
                    JsonArray out = new JsonArray();
                    JsonArray ask = r.json.has("profile-list") ? r.json.getAsJsonArray("profile-list") : null;
                    if (ask == null) {
                        for (Friend f : m.friends.values()) {
                            Member o = members.get(f.iuid);
                            if (o != null) out.add(profileValue(o, shown(o, m)));
                        }
                    } else {
                        for (JsonElement e : ask) {
                            JsonObject q = e.getAsJsonObject();
                            Member o = q.has("iuid") && q.get("iuid").getAsLong() > 0 ? members.get(q.get("iuid").getAsLong()) : byPhone(str(q, "phone-number"));
                            if (o != null) out.add(profileValue(o, shown(o, m)));
                        }
                    }
                    return ok(o("profile-list", out));
                }
                case "imagelist":
                case "getimagelist": {
                    Member o = s2.equals("imagelist") ? m : members.get(parseLong(r.seg(3)));
                    if (o == null) return err(400, 404);
                    Profile p = s2.equals("imagelist") ? m.profile((int) parseLong(r.seg(3))) : shown(o, m);
                    return ok(imageList(o, p));
                }
                case "wallpaperlist":
                case "getwallpaperlist": {
                    Member o = s2.equals("wallpaperlist") ? m : members.get(parseLong(r.seg(3)));
                    if (o == null) return err(400, 404);
                    Profile p = s2.equals("wallpaperlist") ? m.profile((int) parseLong(r.seg(3))) : shown(o, m);
                    return ok(wallList(o, p));
                }
                default: t = s2.startsWith("+") || s2.startsWith("0") ? byPhone(s2) : members.get(parseLong(s2));
            }
            return t == null ? err(404, 404) : ok(profileRes(t, m));
        }
        Integer idx = r.integer("profile_index");
        Profile p = m.profile(idx != null ? idx : m.mainProfile);
        switch (s2) {
            case "addProfile": {
                if (m.profiles.size() >= 3) return err(400, 1100);
                Profile n = new Profile();
                n.index = m.profiles.get(m.profiles.size() - 1).index + 1;
                m.profiles.add(n);
                applyProfile(r, m, n, r.json);
                return ok(profileRes(m, m));
            }
            case "addwallpaper":
                applyProfile(r, m, p, r.json);
                return ok(p.wallpapers.get(p.wallpapers.size() - 1));
            case "profilechange": {
                Friend f = m.friends.get(r.lng("contact_iuid"));
                if (f != null) f.changeCount = 1; // the app keeps 1 once a friend was shown another of my profiles
                m.shownProfile.put(r.lng("contact_iuid"), r.integer("profile_index"));
                return ok(o("contact_iuid", r.lng("contact_iuid"), "profile_index", r.integer("profile_index")));
            }
            case "mainprofilechange":
                if (r.integer("main_profile") != null) m.mainProfile = r.integer("main_profile");
                return ok(profileRes(m, m));
            case "deleteprofile": {
                if (p == null || p.index == m.mainProfile) return err(400, 400);
                m.profiles.remove(p);
                m.shownProfile.values().removeIf(v -> v == p.index);
                JsonArray list = new JsonArray();
                for (Profile q : m.profiles) list.add(o("iuid", m.iuid, "phone-number", m.e164));
                return ok(o("profile-list", list));
            }
            case "updatedeleteimage": {
                int i = r.integer("image_idx") != null ? r.integer("image_idx") : -1;
                if (i >= 0 && i < p.images.size()) {
                    if (r.integer("type") != null && r.integer("type") == 3) {
                        p.images.remove(i);
                    } else {
                        p.image = p.images.get(i)[0];
                        p.thumbnail = p.images.get(i)[1];
                        p.picType = 1;
                    }
                }
                return ok(imageList(m, p));
            }
            case "changewallpaper":
            case "deletewallpaperhistory": {
                int i = r.integer("wallpaper_idx") != null ? r.integer("wallpaper_idx") : -1;
                if (i < 0 || i >= p.wallpapers.size()) return err(400, 404);
                if (s2.equals("deletewallpaperhistory")) {
                    p.wallpapers.remove(i);
                    return ok(wallList(m, p));
                }
                JsonObject w = p.wallpapers.get(i);
                p.wallpaper = str(w, "wallpaper");
                p.wallType = w.get("wall_type").getAsInt();
                p.defaultWallNum = w.get("default_wall_num").getAsInt();
                return ok(w);
            }
            default: { // POST /scs/profile, /scs/profile/{name}, /scs/profile/elements
                String nick = r.str("nickname");
                if (nick != null && !nick.equals(p.nickname) && nicknameTaken(nick, m)) return err(400, 1003);
                applyProfile(r, m, p, r.json);
                return ok(o("image", p.image, "thumbnail", p.thumbnail, "pic-type", p.picType));
            }
        }
    }

    private JsonObject imageList(Member m, Profile p) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < p.images.size(); i++) {
            list.add(o("iuid", m.iuid, "profile_index", p.index, "image_idx", i, "image", p.images.get(i)[0], "thumbnail", p.images.get(i)[1]));
        }
        return o("iuid", m.iuid, "profile_index", p.index, "profile-list", list, "pic-type", p.picType, "image", p.image,
                "thumbnail", p.thumbnail, "default-img-num", p.defaultImg, "nick-count", p.images.size());
    }

    private JsonObject wallList(Member m, Profile p) {
        JsonArray list = new JsonArray();
        for (JsonObject w : p.wallpapers) list.add(w);
        return o("iuid", m.iuid, "profile_index", p.index, "wallpaper_list", list);
    }

    private Out detail(Req r, Member m) {
        switch (r.seg(2) == null ? "" : r.seg(2)) {
            case "birthday": m.birthday = r.str("birthday"); return ok(o("status", 200, "birthday", m.birthday));
            case "email": m.email = r.str("email"); return ok(o("status", 200, "email", m.email));
            case "screencapture":
                if (r.integer("disallow_capture") != null) m.disallowCapture = r.integer("disallow_capture");
                return ok(o("status", 200));
            case "notice": // the notices (by sid) or help entries (by hid) held, newest first; one entry by its id
            case "help": {
                boolean notice = "notice".equals(r.seg(2));
                List<JsonObject> list = notice ? notices : helps;
                String id = notice ? "sid" : "hid";
                if (r.seg(3) == null || "list".equals(r.seg(3))) {
                    JsonArray items = new JsonArray();
                    for (JsonObject n : list) items.add(o(id, n.get(id).getAsInt(), "title", str(n, "title"), "date", str(n, "date"), notice ? "is-new" : "is_new", 1));
                    return ok(o("result-code", 200, "remain-cnt", 0, "totcnt", list.size(), "is-end", 1, "items", items));
                }
                for (JsonObject n : list) if (n.get(id).getAsString().equals(r.seg(3))) return ok(n);
                return err(404, 404);
            }
            default: return err(404, 404);
        }
    }

    // ------------------------------------------------------------------ groups
    private Out group(Req r, Member m) {
        String s2 = r.seg(2) == null ? "" : r.seg(2);
        JsonObject g = r.json.has("group") && r.json.get("group").isJsonObject() ? r.json.getAsJsonObject("group") : r.json;
        Group gr;
        if (s2.equals("create")) {
            gr = new Group();
            gr.gid = nextGid++;
            gr.owner = m.iuid;
            gr.members.put(m.iuid, 2);
            groups.put(gr.gid, gr);
        } else {
            gr = groups.get(s2.equals("show") ? parseLong(r.seg(3)) : g.has("gid") ? g.get("gid").getAsLong() : r.lng("gid"));
            if (gr == null) return err(400, 404);
        }
        switch (s2) {
            case "create":
            case "profilechange":
                if (g.has("group_name")) gr.name = str(g, "group_name");
                if (g.has("pic_type")) gr.picType = g.get("pic_type").getAsInt();
                if (g.has("default_image_num")) gr.defaultImg = g.get("default_image_num").getAsInt();
                String image = storeUpload(r, m, "image"), thumb = storeUpload(r, m, "thumbnail");
                if (image != null) gr.image = image;
                if (thumb != null) gr.thumbnail = thumb;
                addGroupMembers(r, gr);
                break;
            case "add": addGroupMembers(r, gr); break;
            case "exit": gr.members.remove(m.iuid); break;
            case "banishment":
                if (gr.owner != m.iuid) return err(400, 403);
                for (Long id : memberIds(r)) gr.members.remove(id);
                break;
            case "answer":
                if ("Y".equalsIgnoreCase(r.str("content_type"))) gr.members.put(m.iuid, 2); // the answer travels as content_type
                else gr.members.remove(m.iuid);
                if (r.json.has("sid")) gr.sid = r.lng("sid");
                break;
            case "show": break;
            default: return err(404, 404);
        }
        return ok(groupRes(gr));
    }

    private List<Long> memberIds(Req r) {
        List<Long> ids = new ArrayList<>();
        if (r.json.has("member") && r.json.get("member").isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonArray("member")) {
                JsonObject j = e.getAsJsonObject();
                Member t = j.has("iuid") && !j.get("iuid").isJsonNull() ? members.get(j.get("iuid").getAsLong()) : byPhone(str(j, "phone_number"));
                if (t != null) ids.add(t.iuid);
            }
        }
        return ids;
    }

    private void addGroupMembers(Req r, Group gr) {
        for (Long id : memberIds(r)) gr.members.putIfAbsent(id, 1);
    }

    private JsonObject groupRes(Group gr) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Integer> e : gr.members.entrySet()) {
            Member t = members.get(e.getKey());
            if (t == null) continue;
            Profile p = t.profile(t.mainProfile);
            list.add(o("gid", gr.gid, "iuid", t.iuid, "phone_number", t.e164, "name", p.nickname,
                    "owner_flag", t.iuid == gr.owner ? 1 : 0, "accept_step", e.getValue(), "invite", e.getValue() == 2 ? 0 : 1,
                    "default_image_num", p.defaultImg, "image", p.image, "thumbnail", p.thumbnail, "pic_type", p.picType));
        }
        return o("gid", gr.gid, "owner_iuid", gr.owner, "group_name", gr.name, "image", gr.image, "thumbnail", gr.thumbnail,
                "pic_type", gr.picType, "default_image_num", gr.defaultImg, "member", list);
    }

    // ------------------------------------------------------------------ RMS / PAS (rooms)
    private Out rms(Req r) {
        Member m = me(r);
        if (m == null) return err(401, 401);
        String ct = r.str("content_type");
        if (ct == null) return err(400, 400);
        Room room = rooms.get(r.lng("sid"));
        switch (ct) {
            case "room/open": return roomOpen(r, m);
            case "notice/room/welcome":
                m.welcomed = true;
                return ok(o("content_type", ct, "result", o("code", 200)));
            default: break;
        }
        if (room == null) return new Out(404, o("content_type", ct, "sid", r.lng("sid"), "result", o("code", 404, "desc", "no such room")));
        switch (ct) {
            case "room/show": {
                JsonObject j = roomDetail(room);
                j.addProperty("content_type", ct);
                j.add("record_list", new JsonArray());
                return ok(j);
            }
            case "room/control/invite":
            case "talk/control/invite": {
                JsonArray res = new JsonArray();
                List<RoomMember> added = new ArrayList<>();
                for (JsonElement e : array(r.json, "member")) {
                    RoomMember rm = addRoomMember(room, e.getAsJsonObject(), ct.startsWith("room/") && room.type < 31 ? 1 : 2);
                    if (rm != null) added.add(rm);
                    JsonObject v = e.getAsJsonObject().deepCopy();
                    v.addProperty("result_code", rm != null ? 200 : 404);
                    res.add(v);
                }
                if (!added.isEmpty()) scf.announceInvite(room, m, added);
                return ok(o("sid", room.sid, "content_type", ct, "result", o("code", 200), "members", res));
            }
            case "room/status/event/answer/accept":
            case "room/status/event/answer/deny": {
                RoomMember rm = room.members.get(m.iuid);
                if (rm == null) return ok(o("sid", room.sid, "content_type", ct, "result", o("code", 404)));
                if (ct.endsWith("accept")) rm.acceptStep = 2;
                else room.members.remove(m.iuid);
                scf.relay(room, m.iuid, o("content_type", ct, "sid", room.sid, "from", user(m)), 300000, 0);
                return ok(o("sid", room.sid, "content_type", ct, "result", o("code", 200)));
            }
            case "room/record/file-info": { // the media server's recording of the member's last talk burst
                long[] t = room.talks.get(m.iuid);
                JsonArray list = new JsonArray();
                if (t != null) {
                    long ms = (t[1] >= t[0] ? t[1] : System.currentTimeMillis()) - t[0];
                    list.add(o("seq", r.integer("seq"), "conference_id", r.lng("conference_id"), "length", (ms + 500) / 1000,
                            "crt_time", t[0], "download", fileUri(r, store(m.iuid, silence(ms), "zzal_" + t[0] + ".wav", "audio/wav")), "member", user(m)));
                }
                return ok(o("content_type", ct, "total_count", list.size(), "file_list", list));
            }
            case "room/record/file-list": // no recordings are held
                return ok(o("content_type", ct, "total_count", 0, "start_row", r.integer("start_row"), "end_row", r.integer("end_row"), "file_list", new JsonArray()));
            default:
                return new Out(404, o("content_type", ct, "result", o("code", 404)));
        }
    }

    /** No media reaches this stand-in (the engine stand-in sends none): a burst is recorded as that long a silence, 8 kHz 16-bit WAV. */
    private static byte[] silence(long ms) {
        int n = (int) (ms * 16);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        return b.array();
    }

    private Out roomOpen(Req r, Member m) {
        int type = r.integer("room_type") != null ? r.integer("room_type") : 31;
        JsonArray asked = array(r.json, "member");
        if (type == 31 && asked.size() == 1) { // one 1:1 room per pair
            Member other = memberOf(asked.get(0).getAsJsonObject());
            for (Room x : rooms.values()) {
                if (x.type == 31 && other != null && x.members.size() == 2 && x.members.containsKey(m.iuid) && x.members.containsKey(other.iuid)) {
                    return ok(openRes(x));
                }
            }
        }
        Room room = new Room();
        room.sid = nextSid++;
        room.roomNo = String.valueOf(room.sid);
        room.type = type;
        room.text = r.str("text");
        room.notice = r.str("notice");
        room.limit = r.integer("member_limit") != null ? r.integer("member_limit") : 500;
        room.expose = r.integer("expose") != null ? r.integer("expose") : 0;
        room.parentSid = r.json.has("parent_sid") && !r.json.get("parent_sid").isJsonNull() ? r.lng("parent_sid") : null;
        room.created = System.currentTimeMillis();
        room.owner = m.iuid;
        RoomMember self = addRoomMember(room, user(m), 2);
        self.owner = true;
        List<RoomMember> added = new ArrayList<>();
        for (JsonElement e : asked) {
            RoomMember rm = addRoomMember(room, e.getAsJsonObject(), type >= 31 ? 2 : 1);
            if (rm != null && rm.iuid != m.iuid) added.add(rm);
        }
        rooms.put(room.sid, room);
        if (type == 32 && !added.isEmpty()) scf.announceInvite(room, m, added);
        return ok(openRes(room));
    }

    private JsonObject openRes(Room room) {
        JsonArray list = new JsonArray();
        for (RoomMember rm : room.members.values()) {
            list.add(o("iuid", rm.iuid, "name", rm.name, "mdn", rm.mdn, "result_code", 200, "result_desc", "OK"));
        }
        return o("content_type", "room/open", "sid", room.sid, "room_no", room.roomNo, "caller_call_no", room.roomNo,
                "callee_call_no", room.roomNo, "crttime", room.created, "members", list);
    }

    private Member memberOf(JsonObject j) {
        if (j.has("iuid") && !j.get("iuid").isJsonNull() && j.get("iuid").getAsLong() > 0) return members.get(j.get("iuid").getAsLong());
        return byPhone(str(j, "mdn"));
    }

    private RoomMember addRoomMember(Room room, JsonObject j, int acceptStep) {
        Member t = memberOf(j);
        if (t == null) return null;
        RoomMember rm = room.members.get(t.iuid);
        if (rm != null) return rm;
        rm = new RoomMember();
        rm.iuid = t.iuid;
        rm.name = str(j, "name") != null ? str(j, "name") : t.profile(t.mainProfile).nickname;
        rm.mdn = t.e164;
        rm.invited = System.currentTimeMillis();
        rm.acceptStep = acceptStep;
        room.members.put(t.iuid, rm);
        return rm;
    }

    JsonObject roomDetail(Room room) {
        JsonArray list = new JsonArray();
        int connected = 0;
        for (RoomMember rm : room.members.values()) {
            Member t = members.get(rm.iuid);
            Profile p = t != null ? t.profile(t.mainProfile) : new Profile();
            boolean joined = room.call != null && room.call.joined.contains(rm.iuid);
            if (joined) connected++;
            list.add(o("iuid", rm.iuid, "name", rm.name, "mdn", rm.mdn, "owner_flag", rm.owner ? "owner" : "member",
                    "status", 1, "accept_step", rm.acceptStep, "invited", rm.acceptStep == 2 ? 0 : 1,
                    "joined", joined ? 1 : 0, "invited_time", fmt(rm.invited, DATE), "join_time", fmt(rm.invited, DATE),
                    "status_message", p.status, "image", p.image, "thumbnail", p.thumbnail, "default_img_num", p.defaultImg,
                    "subs_type", 1, "disallow_capture", t != null ? t.disallowCapture : 0));
        }
        return o("sid", room.sid, "room_no", room.roomNo, "text", room.text, "create_time", fmt(room.created, DATE),
                "nr_member", room.members.size(), "status", 1, "room_type", room.type, "expose", room.expose,
                "member_limit", room.limit, "connect_member", connected, "notice", room.notice, "member", list);
    }

    static JsonObject user(Member m) {
        return o("iuid", m.iuid, "name", m.profile(m.mainProfile).nickname, "mdn", m.e164);
    }

    // ------------------------------------------------------------------ CS (content store)
    private Out cs(Req r) {
        if ("files".equals(r.seg(1))) {
            StoredFile f = files.get(r.seg(2));
            if (f == null) return err(404, 404);
            int from = 0;
            String range = r.header("Range");
            if (range != null && range.startsWith("bytes=")) {
                from = (int) Math.min(f.data.length, parseLong(range.substring(6).split("-")[0]));
            }
            Out out = new Out(from > 0 ? 206 : 200, null);
            out.raw = Arrays.copyOfRange(f.data, from, f.data.length);
            out.type = f.type;
            if (from > 0) out.headers.put("Content-Range", "bytes " + from + "-" + (f.data.length - 1) + "/" + f.data.length);
            return out;
        }
        if ("cms".equals(r.seg(1))) return emoticons(r);
        Member m = me(r);
        if (m == null) return err(401, 401);
        boolean renew = "renewresource".equals(r.seg(2));
        String type = r.seg(3);
        JsonArray asked = array(r.json, "resources");
        JsonArray out = new JsonArray();
        String expiry = fmt(System.currentTimeMillis() + 30L * 24 * 3600 * 1000, ISO);
        if (asked.size() == 0) { // no resource list: one resource per file part
            for (String name : r.files.keySet()) asked.add(o("content", o("name", name)));
        }
        for (JsonElement e : asked) {
            JsonObject res = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            String rid = null;
            for (String kind : new String[]{"content", "thumbnail"}) {
                if (!res.has(kind) || res.get(kind).isJsonNull()) continue;
                String name = str(res.getAsJsonObject(kind), "name");
                Object[] part = r.files.get(name);
                if (part == null) continue;
                StoredFile f;
                if (renew && kind.equals("content") && files.containsKey(r.seg(4))) {
                    f = files.get(r.seg(4));
                    f.data = (byte[]) part[0];
                } else {
                    f = store(m.iuid, (byte[]) part[0], (String) part[1], (String) part[2]);
                }
                if (kind.equals("content")) rid = f.id;
                o.add(kind, o("uri", fileUri(r, f), "filename", f.name, "name", name));
            }
            o.addProperty("resource-id", rid);
            o.addProperty("expiry", expiry);
            out.add(o);
        }
        return ok(o("resource-type", type, "owner", String.valueOf(m.iuid), "feature-code", r.header("x-feature-code"), "resources", out));
    }

    /** GET /cs/cms/packages: the package list, to a member (URIs relative to the server); .../packages/<pid>.zip: the package
     *  zipped (entries "<pid>/<path>"); .../packages/<pid>/<path>: one of its files (pictures are loaded without a login). */
    private Out emoticons(Req r) {
        String base = "/cs/cms/packages/";
        if (r.seg(3) == null) {
            if (me(r) == null) return err(401, 401);
            JsonArray list = new JsonArray();
            for (Map.Entry<String, java.util.TreeMap<String, byte[]>> p : emoticons.entrySet()) {
                String pid = p.getKey(), tab = null;
                Map<String, JsonObject> contents = new LinkedHashMap<>();
                for (String path : p.getValue().keySet()) {
                    int slash = path.indexOf('/');
                    if (slash < 0) {
                        tab = base + pid + "/" + path;
                        continue;
                    }
                    String name = path.substring(slash + 1);
                    JsonObject c = contents.computeIfAbsent(path.substring(0, slash), cid -> o("pid", pid, "cid", cid, "cnm", cid));
                    String kind = name.contains("_t.") ? "thumbnailUri" : name.matches(".*\\.(mp3|m4a|ogg)") ? "audioUri" : "imageUri";
                    c.addProperty(kind, base + pid + "/" + path);
                    if (kind.equals("imageUri")) c.addProperty("animationFlag", name.endsWith(".gif") ? "Y" : "N");
                }
                JsonArray items = new JsonArray();
                contents.values().forEach(items::add);
                list.add(o("pid", pid, "pnm", pid, "ptt", pid, "version", String.valueOf(emoticonVersions.get(pid)), "thumbnailUri", tab,
                        "titleUri", tab, "packageUri", base + pid + ".zip", "contentCount", items.size(), "contents", items));
            }
            return ok(o("packages", list));
        }
        boolean zip = r.seg(3).endsWith(".zip");
        String pid = zip ? r.seg(3).substring(0, r.seg(3).length() - 4) : r.seg(3);
        Map<String, byte[]> files = emoticons.get(pid);
        Out out = new Out(200, null);
        out.type = "application/octet-stream";
        if (files != null && zip) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(bytes)) {
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    z.putNextEntry(new java.util.zip.ZipEntry(pid + "/" + f.getKey()));
                    z.write(f.getValue());
                }
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            out.raw = bytes.toByteArray();
        } else if (files != null) {
            out.raw = files.get(String.join("/", Arrays.copyOfRange(r.seg, 4, r.seg.length)));
        }
        return out.raw != null ? out : err(404, 404);
    }

    // ------------------------------------------------------------------ CMS, AOS, MSS, Places
    private Out cms(Req r) {
        Member m = me(r);
        if (m == null) return err(401, 401);
        reports.add(o("from", m.iuid, "path", r.path, "body", r.json));
        return ok(o("result", o("code", 200)));
    }

    private Out aos(Req r) {
        Member m = me(r);
        if (m == null) return err(401, 401);
        if ("store".equals(r.seg(2))) {
            for (JsonElement e : array(r.json, "locations")) m.locations.add(e.getAsJsonObject());
            return ok(o("content_type", r.str("content_type")));
        }
        Member t = members.get(r.lng("target"));
        if (t == null) return err(404, 404);
        String start = r.str("start_date"), end = r.str("end_date");
        int max = r.integer("search_cnt") != null ? r.integer("search_cnt") : Integer.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (int i = t.locations.size() - 1; i >= 0 && out.size() < max; i--) {
            String at = str(t.locations.get(i), "measure_time");
            if (at != null && ((start != null && at.compareTo(start) < 0) || (end != null && at.compareTo(end) > 0))) continue;
            out.add(t.locations.get(i));
        }
        JsonObject res = r.json.deepCopy();
        res.add("locations", out);
        return ok(res);
    }

    /** MSS (map/web share): POST /mss/open {mssType, sid, iuids, numbers}, /mss/join|show {mssNo} → {room: MssInfo}; GET /mss/share/{mssNo}. */
    private Out mss(Req r) {
        JsonObject share = mssRooms.get(r.seg(1).equals("share") ? r.seg(2) : r.str("mssNo"));
        if ("share".equals(r.seg(1))) {
            if (share == null) return err(404, 404);
            Out out = new Out(200, null);
            out.type = "text/html; charset=utf-8";
            out.raw = ("<html><body>" + str(share, "mssType") + " share " + r.seg(2) + " of room " + str(share, "sid")
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            return out;
        }
        Member m = me(r);
        if (m == null) return err(401, 401);
        if ("open".equals(r.seg(1))) {
            String no = "M" + (nextMss++);
            share = o("sid", r.lng("sid"), "mssType", r.str("mssType"), "mssNo", no, "owner_iuid", m.iuid);
            mssRooms.put(no, share);
        } else if (share == null) {
            return err(404, 404);
        }
        String no = str(share, "mssNo");
        return ok(o("room", o("sid", share.get("sid"), "mssType", share.get("mssType"), "mssNo", no,
                "owner", share.get("owner_iuid").getAsLong() == m.iuid, "shareUrl", base(r) + "/mss/share/" + no)));
    }

    private Out places(Req r) {
        if ("autocomplete".equals(r.seg(1))) {
            String q = r.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (String[] p : places) if (!q.isEmpty() && p[1].toLowerCase(Locale.ROOT).contains(q)) out.add(o("placeId", p[0], "fullText", p[1]));
            return ok(o("predictions", out));
        }
        for (String[] p : places) {
            if (p[0].equals(r.query.get("placeId"))) return ok(o("placeId", p[0], "lat", Double.parseDouble(p[2]), "lng", Double.parseDouble(p[3])));
        }
        return err(404, 404);
    }

    // ------------------------------------------------------------------ SCF helpers used by ScfServer
    synchronized Member checkBind(long iuid, String authKey) {
        Member m = members.get(iuid);
        return m != null && m.authKey.startsWith(authKey) && !authKey.isEmpty() ? m : null;
    }

    String newCallId() {
        return "call-" + (nextCall++);
    }

    // ------------------------------------------------------------------ small JSON helpers
    static final String DATE = "yyyyMMddHHmmss", ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(t));
    }

    static String now(String pattern) {
        return fmt(System.currentTimeMillis(), pattern);
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    static String str(JsonObject j, String key) {
        JsonElement e = j == null ? null : j.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray array(JsonObject j, String key) {
        JsonElement e = j.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** o("k1", v1, "k2", v2, ...): null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null || v instanceof JsonNull) continue;
            if (v instanceof JsonElement) j.add(k, (JsonElement) v);
            else if (v instanceof Number) j.add(k, new JsonPrimitive((Number) v));
            else if (v instanceof Boolean) j.add(k, new JsonPrimitive((Boolean) v));
            else j.addProperty(k, v.toString());
        }
        return j;
    }
}
