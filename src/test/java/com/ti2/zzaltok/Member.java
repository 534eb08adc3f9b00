package com.ti2.zzaltok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The other phone in a test: a member joined on the stub server over HTTP as a phone signs up, bound on an SCF
 * socket of its own, answering what the server pushes and keeping it; it opens rooms, uploads and talks as a client does.
 */
public class Member implements Closeable {
    public final StubServer server;
    public final String e164, nickname;
    public long iuid;
    public String authKey;
    /** DATA_REQ bodies the server pushed to this member (JSON part), in arrival order. */
    public final BlockingQueue<JsonObject> pushes = new LinkedBlockingQueue<>();
    private final Map<Integer, BlockingQueue<JsonObject>> acks = new ConcurrentHashMap<>();
    private Socket socket;
    private OutputStream out;
    private int nextPayload = 1;

    public Member(StubServer server, String e164, String nickname) {
        this.server = server;
        this.e164 = e164;
        this.nickname = nickname;
    }

    /** SMS code, its check and the join, as a phone signs up; returns this. */
    public Member join() throws IOException {
        http("GET", "/scs/sms/reqtype/1", null);
        http("GET", "/scs/sms/reqtype/1/authkey/" + server.smsCodeFor(e164), null);
        JsonObject profile = http("POST", "/scs/join?device-id=" + e164, "{\"profile\":{\"nickname\":\"" + nickname + "\"}}")
                .getAsJsonObject("profile");
        iuid = profile.get("iuid").getAsLong();
        authKey = profile.get("auth-key").getAsString();
        return this;
    }

    /** A request to the RMS (JSON object or text). */
    public JsonObject rms(Object json) throws IOException {
        return http("POST", "/httpenabler/PRM/2.0/", json);
    }

    /** An HTTP request as this member (json: a JSON object or its text, or null); throws on an error status. */
    public JsonObject http(String method, String path, Object json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getHost() + ":" + server.getHttpPort() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("tn-req-user", e164);
        if (authKey != null) {
            c.setRequestProperty("tn-iuid", String.valueOf(iuid));
            c.setRequestProperty("tn-auth-key", authKey);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (code >= 300) throw new IOException(method + " " + path + " -> " + code + " " + text);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** Binds the SCF session; from then on every push is answered and kept. */
    public Member online() throws IOException {
        socket = new Socket(server.getHost(), server.getScfPort());
        out = socket.getOutputStream();
        ByteBuffer bind = ByteBuffer.allocate(76);
        bind.putLong(iuid).put(fixed(e164, 16)).put(fixed("ZZALTOK", 16)).put(fixed(authKey, 16)).put(fixed("KR", 2))
                .put((byte) 2).put((byte) 1);
        BlockingQueue<JsonObject> bound = new LinkedBlockingQueue<>();
        acks.put(0, bound);
        write(0x0001, 0, bind.array());
        Thread t = new Thread(this::readLoop, "member-" + nickname);
        t.setDaemon(true);
        t.start();
        try {
            if (bound.poll(10, TimeUnit.SECONDS) == null) throw new IOException("not bound");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return this;
    }

    /** Opens a room of this type with these members at the RMS, as another phone starting a chat does; returns the sid. */
    public long openRoom(int roomType, JsonObject... others) throws IOException {
        JsonObject req = new JsonObject();
        req.addProperty("content_type", "room/open");
        req.addProperty("room_type", roomType);
        req.add("from", user());
        JsonArray members = new JsonArray();
        for (JsonObject o : others) members.add(o);
        req.add("member", members);
        return rms(req).get("sid").getAsLong();
    }

    public JsonObject user() {
        JsonObject u = new JsonObject();
        u.addProperty("iuid", iuid);
        u.addProperty("name", nickname);
        u.addProperty("mdn", e164);
        return u;
    }

    /** Uploads a file to the content store as a client does (multipart); returns its content URI. */
    public String upload(String name, String type, byte[] data) throws IOException {
        String boundary = "member" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getHost() + ":" + server.getHttpPort() + "/cs/" + iuid + "/resources/etc").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("tn-iuid", String.valueOf(iuid));
        c.setRequestProperty("tn-auth-key", authKey);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream o = c.getOutputStream();
        o.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file_0\"; filename=\"" + name + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        o.write(data);
        o.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        String text = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("resources").get(0).getAsJsonObject()
                .getAsJsonObject("content").get("uri").getAsString();
    }

    /** Sends a talk/chat of this mime type (text for 1) to the room, as the app's CDataManager does; returns the message id. */
    public String chat(long sid, int mimeType, String text, JsonObject extra) throws IOException {
        return chat(sid, mimeType, text, extra, false);
    }

    public String chat(long sid, int mimeType, String text, JsonObject extra, boolean copyLock) throws IOException {
        return chat(sid, mimeType, text, extra, copyLock, null);
    }

    /** The same, carrying a content URI (a file, photo or video uploaded first). */
    public String chat(long sid, int mimeType, String text, JsonObject extra, boolean copyLock, String content) throws IOException {
        return chat(sid, mimeType, text, extra, copyLock, content, null, null);
    }

    /** The same, for a live share (share type and the share's number). */
    public String chat(long sid, int mimeType, String text, JsonObject extra, boolean copyLock, String content, String shareType, String shareId) throws IOException {
        JsonObject j = new JsonObject();
        String id = nickname + "-" + System.nanoTime();
        j.addProperty("content_type", "talk/chat");
        j.addProperty("message_id", id);
        j.addProperty("sid", sid);
        j.add("from", user());
        if (text != null) j.addProperty("text", text);
        JsonObject info = new JsonObject();
        info.addProperty("mime_type", mimeType);
        if (extra != null) info.addProperty("extra_data", extra.toString());
        if (copyLock) info.addProperty("copy_lock", true);
        if (content != null) info.addProperty("content", content);
        if (shareType != null) info.addProperty("share_type", shareType);
        if (shareId != null) info.addProperty("share_id", shareId);
        j.add("additional_info", info);
        send(sid, j);
        return id;
    }

    /** Sends a DATA_REQ (fid 100000) with JSON to a room, as a chat client does. */
    public void send(long sid, JsonObject json) throws IOException {
        sendRaw(sid, sid, true, 3, json);
    }

    public void sendRaw(long to, long sid, boolean group, JsonObject json) throws IOException {
        sendRaw(to, sid, group, 0, json);
    }

    private void sendRaw(long to, long sid, boolean group, int kind, JsonObject json) throws IOException {
        write(0x000A, payload(null), frame(to, sid, 100000, 0, group, kind, json));
    }

    /** A DATA_REQ to room sid (fid/action as the app sends that content type); returns the server's ack JSON. */
    public JsonObject send(long sid, int fid, int action, String contentType, JsonObject json) throws Exception {
        json.addProperty("content_type", contentType);
        json.addProperty("message_id", nickname + "-" + System.nanoTime());
        json.addProperty("sid", sid);
        json.add("from", user());
        BlockingQueue<JsonObject> q = new LinkedBlockingQueue<>();
        write(0x000A, payload(q), frame(sid, sid, fid, action, true, fid == 100000 ? 3 : 0, json));
        JsonObject ack = q.poll(10, TimeUnit.SECONDS);
        if (ack == null) throw new AssertionError("no answer to " + contentType);
        return ack;
    }

    private synchronized int payload(BlockingQueue<JsonObject> ack) {
        int id = nextPayload++;
        if (ack != null) acks.put(id, ack);
        return id;
    }

    private byte[] frame(long to, long sid, int fid, int action, boolean group, int kind, JsonObject json) {
        byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(64 + data.length);
        b.putLong(iuid).putLong(to).putLong(sid).putInt(fid).putInt(action).put((byte) 0).put((byte) (group ? 1 : 0))
                .put((byte) kind).put((byte) 0).putLong(System.currentTimeMillis()).put(new byte[16]).putShort((short) 0)
                .put(new byte[2]).put(data);
        return b.array();
    }

    /** The first push so far with this content_type and (mimeType >= 0) additional_info.mime_type, taken off; or null. */
    public synchronized JsonObject take(String contentType, int mimeType) {
        for (JsonObject j : pushes) {
            if (!contentType.equals(j.has("content_type") ? j.get("content_type").getAsString() : "")) continue;
            if (mimeType >= 0 && !(j.has("additional_info") && j.getAsJsonObject("additional_info").get("mime_type").getAsInt() == mimeType)) continue;
            pushes.remove(j);
            return j;
        }
        return null;
    }

    /** The first push so far of this content type sent by member from (0: by anyone), taken off; or null. */
    public synchronized JsonObject takeFrom(String contentType, long from) {
        for (JsonObject j : pushes) {
            if (j.has("content_type") && contentType.equals(j.get("content_type").getAsString())
                    && (from == 0 || j.getAsJsonObject("from").get("iuid").getAsLong() == from)) {
                pushes.remove(j);
                return j;
            }
        }
        return null;
    }

    private void readLoop() {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                byte[] head = new byte[24];
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head);
                int cmd = h.getShort(2) & 0xFFFF;
                byte[] body = new byte[h.getInt(4)];
                int payloadId = h.getInt(8);
                in.readFully(body);
                if (cmd == 0x000A) {
                    write(0x400A, payloadId, new byte[16]);
                    pushes.add(json(body, 64));
                } else if (cmd == 0x0002) {
                    write(0x4002, payloadId, new byte[0]);
                } else if (cmd == 0x4001 || cmd == 0x400A) {
                    BlockingQueue<JsonObject> q = acks.remove(cmd == 0x4001 ? 0 : payloadId);
                    if (q != null) q.add(cmd == 0x4001 ? new JsonObject() : json(body, 16));
                }
            }
        } catch (IOException ignored) {
            // closed
        }
    }

    private static JsonObject json(byte[] body, int skip) {
        return body.length <= skip ? new JsonObject()
                : JsonParser.parseString(new String(body, skip, body.length - skip, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private synchronized void write(int cmd, int payloadId, byte[] body) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(24 + body.length);
        b.put((byte) 0x0F).put((byte) 0x06).putShort((short) cmd).putInt(body.length).putInt(payloadId).putLong(iuid)
                .put(new byte[4]).put(body);
        out.write(b.array());
        out.flush();
    }

    private static byte[] fixed(String s, int n) {
        byte[] a = new byte[n];
        byte[] v = s == null ? new byte[0] : s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(v, 0, a, 0, Math.min(n, v.length));
        return a;
    }

    @Override
    public void close() throws IOException {
        if (socket != null) socket.close();
    }
}
