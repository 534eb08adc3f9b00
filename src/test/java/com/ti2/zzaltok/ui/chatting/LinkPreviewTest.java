/*
 * Serves a small HTML page with og: meta tags from a local JDK HTTP server, then has B send a text
 * that links to it. Once the room is open and the bubble is shown, the test polls the room's last
 * stored message until its extra data contains opengraph_title. It then parses that JSON to check
 * the title, and waits for the title to appear in the laid-out message list. The server is stopped
 * in finally, so its port is freed even when an assertion fails.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A link in a received text gets a preview card from the linked page's og: tags, kept with the message. */
@RunWith(RobolectricTestRunner.class)
public class LinkPreviewTest extends ChatRoomTestBase {
    @Test
    public void linkGetsAPreview() throws Exception {
        // Port 0 lets the OS choose a free port, and the actual port is read back with
        // getAddress().getPort() to build the link.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);   // any web site the link names
        byte[] page = ("<html><head><meta property=\"og:title\" content=\"Spring trip\"/>"
                + "<meta property=\"og:url\" content=\"http://trip.example/\"/><meta property=\"og:description\" content=\"Photos and notes\"/></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
        site.createContext("/trip", ex -> {
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The body's exact byte count is passed as the length, so the JDK server sends a fixed
            // Content-Length instead of a chunked body.
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        site.start();
        try {
            ChatRoomObject room = roomFromB("see http://127.0.0.1:" + site.getAddress().getPort() + "/trip");
            ChattingActivity a = open(room);
            bubble(a, "see http://127.0.0.1:" + site.getAddress().getPort() + "/trip");
            // Checks for null before contains, because the last message may have no extra data
            // until the preview has been fetched.
            waitFor(() -> {
                ChatDataObject m = CRoomManager.getInstance(app).getLastChatData(room.getSid());
                return m.getExtraData() != null && m.getExtraData().contains("opengraph_title");
            }, "preview kept with the message");
            JsonObject extra = JsonParser.parseString(CRoomManager.getInstance(app).getLastChatData(room.getSid()).getExtraData()).getAsJsonObject();
            assertEquals("Spring trip", extra.get("opengraph_title").getAsString());
            waitFor(() -> find(layOut(a.findViewById(com.ti2.zzaltok.R.id.rv_list)), "Spring trip") != null, "preview card shown");
        } finally {
            site.stop(0);
        }
    }
}
