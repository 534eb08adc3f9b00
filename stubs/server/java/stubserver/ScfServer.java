// Part of the stand-in for the app's servers (see StubServer): the SCF session server. Plain TCP; frames are a
// 24-byte big-endian header and a body (BIND / PING / LEAVE / DATA; an answer is request | 0x4000 with the same
// payloadId). It carries chat, read confirms, call and push-to-talk signalling and room events between members.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class ScfServer {
    static final int BIND = 0x0001, PING = 0x0002, LEAVE = 0x0006, DATA = 0x000A, RES = 0x4000;
    private static final long RESEND_MS = 9000;

    /** One server-to-member DATA_REQ waiting in the member's mailbox. */
    private static final class Push {
        byte[] body;
        boolean store;
        int payloadId;
        long sentAt;
    }

    /** Pushes for one member, sent one at a time: the next goes when the member's DATA_RES arrives. */
    private static final class Mailbox {
        final ArrayDeque<Push> queue = new ArrayDeque<>();
        Push inflight;
    }

    private final class Session implements Runnable {
        final Socket socket;
        final OutputStream out;
        long iuid;
        int nextPayloadId = 1 << 20;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void write(int cmd, int payloadId, int result, byte[] body) {
            ByteBuffer b = ByteBuffer.allocate(24 + body.length);
            b.put((byte) 0x0F).put((byte) 0x06).putShort((short) cmd).putInt(body.length).putInt(payloadId)
                    .putLong(iuid).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) result).put(body);
            try {
                synchronized (out) {
                    out.write(b.array());
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte[] head = new byte[24];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head);
                    h.get();
                    h.get();
                    int cmd = h.getShort() & 0xFFFF;
                    int len = h.getInt();
                    int payloadId = h.getInt();
                    byte[] body = new byte[len];
                    in.readFully(body);
                    if (!onFrame(this, cmd, payloadId, ByteBuffer.wrap(body))) break;
                }
            } catch (IOException ignored) {
                // peer gone
            } finally {
                close();
                synchronized (stubServer) {
                    if (iuid != 0 && sessions.get(iuid) == this) {
                        sessions.remove(iuid);
                        Mailbox box = boxes.get(iuid);
                        if (box != null) { // what was not for storing is dropped with the session
                            box.queue.removeIf(p -> !p.store);
                            if (box.inflight != null && !box.inflight.store) box.inflight = null;
                        }
                    }
                }
            }
        }
    }

    private final StubServer stubServer;
    private final ServerSocket server;
    private final Map<Long, Session> sessions = new HashMap<>();
    private final Map<Long, Mailbox> boxes = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private long nextMessage = 1;
    private int nextMediaPort = 40000;

    ScfServer(StubServer stubServer, String host, int port) throws IOException {
        this.stubServer = stubServer;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    s.setTcpNoDelay(true);
                    Thread r = new Thread(new Session(s), "scf-session");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "scf-accept");
        t.setDaemon(true);
        t.start();
        timer.scheduleWithFixedDelay(this::resendLate, 1, 1, TimeUnit.SECONDS);
    }

    int port() {
        return server.getLocalPort();
    }

    void close() {
        timer.shutdownNow();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (stubServer) {
            for (Session s : sessions.values()) s.close();
        }
    }

    /** Handles one frame; false closes the session. */
    private boolean onFrame(Session s, int cmd, int payloadId, ByteBuffer body) {
        synchronized (stubServer) {
            switch (cmd) {
                case BIND: {
                    long iuid = body.getLong();
                    text(body, 16);                 // mdn
                    text(body, 16);                 // app type
                    String authKey = text(body, 16);
                    StubServer.Member m = stubServer.checkBind(iuid, authKey);
                    s.iuid = iuid;
                    if (m == null) {
                        s.write(BIND | RES, payloadId, 4, new byte[0]);
                        return false;
                    }
                    Session old = sessions.put(iuid, s);
                    if (old != null && old != s) old.close();
                    s.write(BIND | RES, payloadId, 0, new byte[0]);
                    Mailbox box = boxes.get(iuid);
                    if (box != null && box.inflight != null) box.inflight.sentAt = 0; // resend at once
                    pump(iuid);
                    return true;
                }
                case PING:
                    s.write(PING | RES, payloadId, 0, new byte[0]);
                    return true;
                case LEAVE:
                    s.write(LEAVE | RES, payloadId, 0, new byte[0]);
                    return false;
                case DATA | RES: {
                    Mailbox box = boxes.get(s.iuid);
                    if (box != null && box.inflight != null && box.inflight.payloadId == payloadId) {
                        box.inflight = null;
                        pump(s.iuid);
                    }
                    return true;
                }
                case DATA:
                    if (sessions.get(s.iuid) != s) {
                        s.write(DATA | RES, payloadId, 4, new byte[16]);
                        return true;
                    }
                    onData(s, payloadId, body);
                    return true;
                default:
                    return true;
            }
        }
    }

    private static String text(ByteBuffer b, int n) {
        byte[] a = new byte[n];
        b.get(a);
        int end = 0;
        while (end < n && a[end] != 0) end++;
        return new String(a, 0, end, StandardCharsets.US_ASCII);
    }

    // ------------------------------------------------------------------ DATA_REQ from a member
    private void onData(Session s, int payloadId, ByteBuffer b) {
        b.getLong();                     // from
        long toIuid = b.getLong();       // to: the member a 1:1 frame (group flag 0) is for
        long sid = b.getLong();
        int fid = b.getInt();
        int action = b.getInt();
        b.get();                         // comm flag
        boolean group = b.get() != 0;
        int storeFlag = b.get();
        b.position(64);
        byte[] rest = new byte[b.remaining()];
        b.get(rest);
        JsonObject j;
        try {
            JsonElement e = JsonParser.parseString(new String(rest, StandardCharsets.UTF_8));
            j = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            j = new JsonObject();
        }
        String ct = StubServer.str(j, "content_type");
        if (ct == null) ct = "";
        if ((sid == 0 || !group) && j.has("sid")) sid = j.get("sid").getAsLong(); // a 1:1 frame carries its room in the JSON
        StubServer.Member me = stubServer.members.get(s.iuid);
        StubServer.Room room = stubServer.rooms.get(sid);
        long now = System.currentTimeMillis();
        Ack ack = new Ack(s, payloadId, action, ct, StubServer.str(j, "message_id"), now);
        if (me == null || room == null || !room.members.containsKey(me.iuid)) {
            ack.send(404, room != null ? room.members.size() : 0, null);
            return;
        }
        switch (ct) {
            case "call/join/caller":
            case "call/join/callee":
            case "call/join/secret/caller":
            case "call/join/secret/callee":
            case "room/channel/join":
            case "room/channel/active":
                join(ack, me, room, ct, j);
                return;
            case "call/release":
            case "call/denial":
            case "call/busy":
            case "room/channel/leave":
            case "room/channel/release":
            case "room/channel/inactivate":
                leave(ack, me, room, ct);
                return;
            case "call/method/change/request":
            case "call/method/change":
            case "room/method/change/request":
            case "room/method/change":
                methodChange(ack, me, room, ct, j);
                return;
            case "talk/control/release": {
                room.members.remove(me.iuid);
                ack.send(200, room.members.size(), null);
                relay(room, me.iuid, StubServer.o("content_type", "talk/control/event/release", "sid", room.sid,
                        "from", StubServer.user(me), "member", StubServer.arr(StubServer.user(me))), fid, action);
                if (room.members.isEmpty()) stubServer.rooms.remove(room.sid);
                return;
            }
            default: { // talk/chat, read confirms (mime 900) and anything else meant for the room
                if (!j.has("from")) j.add("from", StubServer.user(me));
                JsonObject info = j.has("additional_info") && j.get("additional_info").isJsonObject() ? j.getAsJsonObject("additional_info") : null;
                int mime = info != null && info.has("mime_type") ? info.get("mime_type").getAsInt() : 0;
                if (mime == 922 || mime == 924) room.talks.put(me.iuid, new long[]{now, 0});        // a talk burst starts
                if ((mime == 923 || mime == 925) && room.talks.containsKey(me.iuid)) room.talks.get(me.iuid)[1] = now;
                if (ack.messageId != null) {
                    StubServer.Msg msg = new StubServer.Msg();
                    msg.id = ack.messageId;
                    msg.sid = sid;
                    msg.from = me.iuid;
                    msg.time = now;
                    msg.mime = mime;
                    stubServer.messages.put(msg.id, msg);
                }
                if (mime == 900 && StubServer.str(info, "imdn_message_id") != null) {
                    for (String id : StubServer.str(info, "imdn_message_id").split(";")) {
                        StubServer.Msg read = stubServer.messages.get(id);
                        if (read != null && read.sid == sid) read.readBy.add(me.iuid);
                    }
                }
                ack.send(200, room.members.size(), null);
                for (StubServer.RoomMember rm : room.members.values()) {
                    StubServer.Member to = stubServer.members.get(rm.iuid);
                    if (to == null || to == me || (!group && rm.iuid != toIuid)) continue;
                    StubServer.Friend f = to.friends.get(me.iuid);
                    if (f != null && f.status == 3) continue; // blocked by the receiver
                    push(rm.iuid, me.iuid, sid, fid, action, group, storeFlag != 0 || ct.startsWith("talk/"), now, room.members.size(), j);
                }
            }
        }
    }

    /** A DATA_RES for one DATA_REQ: same payloadId, the server time, an ack JSON with result.code. */
    private static final class Ack {
        final Session session;
        final int payloadId, action;
        final String ct, messageId;
        final long now;

        Ack(Session session, int payloadId, int action, String ct, String messageId, long now) {
            this.session = session;
            this.payloadId = payloadId;
            this.action = action;
            this.ct = ct;
            this.messageId = messageId;
            this.now = now;
        }

        void send(int code, int memberCount, JsonObject extra) {
            JsonObject j = extra != null ? extra : new JsonObject();
            j.addProperty("content_type", ct);
            if (messageId != null) j.addProperty("message_id", messageId);
            j.addProperty("datetime", StubServer.fmt(now, StubServer.ISO));
            j.add("result", StubServer.o("code", code));
            byte[] json = j.toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(16 + json.length);
            b.putInt(action).put((byte) 0).putShort((short) memberCount).put((byte) 0).putLong(now).put(json);
            // a chat the server could not take fails in the header; joins carry their code in the JSON
            boolean inJson = code == 200 || ct.startsWith("call/") || ct.startsWith("room/channel/");
            session.write(DATA | RES, payloadId, inJson ? 0 : 4, b.array());
        }
    }

    // ------------------------------------------------------------------ calls and push-to-talk
    private void join(Ack ack, StubServer.Member me, StubServer.Room room, String ct, JsonObject j) {
        boolean caller = ct.endsWith("/caller") || ct.startsWith("room/");
        StubServer.Call call = room.call;
        if (call == null) {
            if (!caller) {
                ack.send(404, room.members.size(), null);
                return;
            }
            call = room.call = new StubServer.Call();
            call.callId = stubServer.newCallId();
            call.caller = me.iuid;
            call.video = j.has("support_video") && j.get("support_video").getAsBoolean();
            call.channel = ct.startsWith("room/");
        }
        boolean first = call.joined.isEmpty();
        call.joined.add(me.iuid);
        int port = mediaPort(call);
        String ip = ack.session.socket.getLocalAddress().getHostAddress();
        ack.send(200, room.members.size(), StubServer.o("sid", room.sid, "dst_ip", ip, "dst_port", port,
                "dst_tbcp_port", port + 1, "dst_video_port", call.video ? port + 2 : 0, "codec", "opus-wb",
                "payload_type", 96, "video_codec", "h264-bp30", "video_payload_type", 97, "call_id", call.callId,
                "conference_id", room.sid, "still_alive_expire_time", 60, "ptime", 20, "video_quality", 2,
                "room", stubServer.roomDetail(room)));
        JsonObject event = event(room, call, me);
        if (ct.startsWith("call/")) {
            boolean secret = ct.contains("/secret/");
            event.addProperty("content_type", secret ? "call/event/secret/join" : "call/event/join");
            if (caller && first) {
                push(me.iuid, me.iuid, room.sid, 400000, 0, true, false, ack.now, room.members.size(), event);
                JsonObject ring = event(room, call, me);
                ring.addProperty("content_type", secret ? "call/control/secret/connect" : "call/control/connect");
                relay(room, me.iuid, ring, 400000, 0);
            } else {
                for (Long other : call.joined) if (other != me.iuid) push(other, me.iuid, room.sid, 400000, 0, true, false, ack.now, room.members.size(), event);
            }
        } else { // push-to-talk: the others in the channel see the member enter; taking the floor wakes them
            event.addProperty("content_type", ct.equals("room/channel/active") ? "room/floor/event/grant" : "room/status/event/user/enter");
            for (Long other : call.joined) if (other != me.iuid) push(other, me.iuid, room.sid, 300000, 0, true, false, ack.now, room.members.size(), event);
        }
    }

    private void leave(Ack ack, StubServer.Member me, StubServer.Room room, String ct) {
        StubServer.Call call = room.call;
        if (call == null) {
            ack.send(404, room.members.size(), null);
            return;
        }
        call.joined.remove(me.iuid);
        ack.send(200, room.members.size(), StubServer.o("sid", room.sid, "call_id", call.callId));
        JsonObject event = event(room, call, me);
        if (ct.startsWith("room/")) {
            event.addProperty("content_type", "room/status/event/user/leave");
            for (Long other : call.joined) push(other, me.iuid, room.sid, 300000, 0, true, false, ack.now, room.members.size(), event);
            if (call.joined.isEmpty()) room.call = null;
            return;
        }
        boolean over;
        if (ct.equals("call/busy")) {
            event.addProperty("content_type", "call/busy");
            over = call.joined.size() <= 1;
        } else if (ct.equals("call/denial")) {
            over = room.members.size() <= 2 || call.joined.isEmpty();
            event.addProperty("content_type", over ? "call/event/close" : "call/event/connect/denial");
        } else {
            over = call.joined.size() <= 1;
            event.addProperty("content_type", over ? "call/event/close" : "call/event/release");
        }
        if (over) {
            relay(room, me.iuid, event, 400000, 0);
            room.call = null;
        } else {
            for (Long other : call.joined) push(other, me.iuid, room.sid, 400000, 0, true, false, ack.now, room.members.size(), event);
        }
    }

    /** A member switches the running call between voice and video: new media ports, the others are told. */
    private void methodChange(Ack ack, StubServer.Member me, StubServer.Room room, String ct, JsonObject j) {
        StubServer.Call call = room.call;
        if (call == null || !call.joined.contains(me.iuid)) {
            ack.send(404, room.members.size(), null);
            return;
        }
        call.video = j.has("support_video") && j.get("support_video").getAsBoolean();
        int port = mediaPort(call);
        ack.send(200, room.members.size(), StubServer.o("sid", room.sid, "dst_ip", ack.session.socket.getLocalAddress().getHostAddress(),
                "dst_port", port, "dst_tbcp_port", port + 1, "dst_video_port", call.video ? port + 2 : 0,
                "video_codec", "h264-bp30", "video_payload_type", 97, "call_id", call.callId));
        JsonObject event = event(room, call, me);
        event.addProperty("content_type", ct.startsWith("call/") ? "call/control/method/change" : "room/control/method/change");
        for (Long other : call.joined) if (other != me.iuid) push(other, me.iuid, room.sid, ct.startsWith("call/") ? 400000 : 300000, 0, true, false, ack.now, room.members.size(), event);
    }

    private int mediaPort(StubServer.Call call) {
        if (call.port == 0) call.port = nextMediaPort += 4;
        return call.port;
    }

    private JsonObject event(StubServer.Room room, StubServer.Call call, StubServer.Member from) {
        return StubServer.o("sid", room.sid, "from", StubServer.user(from), "call_id", call.callId,
                "support_video", call.video, "room", stubServer.roomDetail(room), "parent_sid", room.parentSid);
    }

    // ------------------------------------------------------------------ pushes
    /** New members of a room: chat rooms (and rooms with a push-to-talk channel) tell every member; a ringing voice/video call rings the new ones. */
    void announceInvite(StubServer.Room room, StubServer.Member from, List<StubServer.RoomMember> added) {
        JsonArray list = new JsonArray();
        for (StubServer.RoomMember rm : added) list.add(StubServer.o("iuid", rm.iuid, "name", rm.name, "mdn", rm.mdn));
        JsonObject j = StubServer.o("sid", room.sid, "from", StubServer.user(from), "member", list,
                "room", stubServer.roomDetail(room));
        if (room.type >= 31) {
            j.addProperty("content_type", "talk/control/event/invite");
            relay(room, from.iuid, j, 100000, 0);
        } else if (room.call != null && !room.call.channel) {
            JsonObject ring = event(room, room.call, from);
            ring.addProperty("content_type", "call/control/connect");
            for (StubServer.RoomMember rm : added) push(rm.iuid, from.iuid, room.sid, 400000, 0, true, false, System.currentTimeMillis(), room.members.size(), ring);
        } else {
            j.addProperty("content_type", "room/control/event/invite");
            relay(room, from.iuid, j, 300000, 0);
        }
    }

    /** Sends json to every member of the room but one. */
    void relay(StubServer.Room room, long except, JsonObject json, int fid, int action) {
        StubServer.Member from = stubServer.members.get(except);
        for (StubServer.RoomMember rm : new ArrayList<>(room.members.values())) {
            if (rm.iuid != except) {
                push(rm.iuid, from != null ? from.iuid : 0, room.sid, fid, action, true,
                        StubServer.str(json, "content_type").startsWith("talk/"), System.currentTimeMillis(), room.members.size(), json);
            }
        }
    }

    private void push(long to, long from, long sid, int fid, int action, boolean group, boolean store, long time, int memberCount, JsonObject json) {
        JsonObject j = json.deepCopy();
        if (!j.has("message_id") || j.get("message_id").isJsonNull()) j.addProperty("message_id", "scf-" + (nextMessage++) + "-" + time);
        if (!j.has("datetime")) j.addProperty("datetime", StubServer.fmt(time, StubServer.ISO));
        byte[] data = j.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(64 + data.length);
        b.putLong(from).putLong(to).putLong(sid).putInt(fid).putInt(action)
                .put((byte) 0).put((byte) (group ? 1 : 0)).put((byte) (store ? 3 : 0)).put((byte) 0)
                .putLong(time).put(new byte[16]).putShort((short) memberCount).put(new byte[2]).put(data);
        if (!store && !sessions.containsKey(to)) return; // signalling for an absent member is not kept
        Push p = new Push();
        p.body = b.array();
        p.store = store;
        boxes.computeIfAbsent(to, k -> new Mailbox()).queue.add(p);
        pump(to);
    }

    private void pump(long iuid) {
        Session s = sessions.get(iuid);
        Mailbox box = boxes.get(iuid);
        if (s == null || box == null) return;
        if (box.inflight == null) box.inflight = box.queue.poll();
        Push p = box.inflight;
        if (p == null || (p.sentAt != 0 && System.currentTimeMillis() - p.sentAt < RESEND_MS)) return;
        p.payloadId = s.nextPayloadId++;
        p.sentAt = System.currentTimeMillis();
        s.write(DATA, p.payloadId, 0, p.body);
    }

    /** The JSON parts of the pushes waiting in a member's mailbox, the one in flight first. */
    List<String> heldFor(long iuid) {
        List<String> out = new ArrayList<>();
        Mailbox box = boxes.get(iuid);
        if (box == null) return out;
        List<Push> all = new ArrayList<>(box.queue);
        if (box.inflight != null) all.add(0, box.inflight);
        for (Push p : all) out.add(new String(p.body, 64, p.body.length - 64, StandardCharsets.UTF_8));
        return out;
    }

    private void resendLate() {
        synchronized (stubServer) {
            for (Long iuid : new ArrayList<>(boxes.keySet())) pump(iuid);
        }
    }
}
