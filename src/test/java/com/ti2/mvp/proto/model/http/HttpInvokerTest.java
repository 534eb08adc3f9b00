package com.ti2.mvp.proto.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.define.EReason;
import com.ti2.zzaltok.proto.http.cs.CsDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpInvokerTest {

    private Context context;
    private HttpServer server;
    private String base;
    private final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ApiGlobals.initialize(context, new ApiSettings(context));
        ApiGlobals.getInstance().getSettings().setLocalId(7);
        ApiGlobals.getInstance().getSettings().setAuthKey("key-7");

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("uri", exchange.getRequestURI().toString());
            exchange.getRequestHeaders().forEach((k, v) -> seen.put(k.toLowerCase(), v.get(0)));
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static class Result implements HttpListener {
        final CountDownLatch done = new CountDownLatch(1);
        int reason = -1;
        HttpResponse response;
        Thread thread;

        @Override
        public void onResponse(int reqId, int reason, HttpResponse response) {
            this.reason = reason;
            this.response = response;
            this.thread = Thread.currentThread();
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void requestCarriesUrlAndHeadersFromSettings() throws Exception {
        Result result = new Result();
        File dest = new File(context.getCacheDir(), "a.bin");

        new CsDownload(context).downloadEx(1, result, 0, base + "/cs/resources/a.bin?k=v", dest, 10002, 42);
        result.await();

        assertEquals("GET", seen.get("method"));
        assertEquals("/cs/resources/a.bin?k=v", seen.get("uri"));
        assertEquals("7", seen.get("tn-iuid"));
        assertEquals("key-7", seen.get("tn-auth-key"));
        assertEquals("10002", seen.get("x-feature-code"));
        assertEquals("42", seen.get("user-id"));
    }

    @Test
    public void bodyIsSentAsJsonAndLastHeaderWins() {
        HttpUtil http = new HttpUtil(context);
        http.putHeader("tn-req-user", "");
        http.putHeader("TN-REQ-USER", "+821011112222");
        http.putPath(base);
        http.putPath("/scs/detail/screencapture");
        http.putBody(JSUtil.json2String("disallow_capture", 1));

        assertEquals(EReason.EOK, http.post());
        assertEquals(200, http.getResponseCode());
        assertEquals("POST", seen.get("method"));
        assertEquals("+821011112222", seen.get("tn-req-user"));
        assertTrue(seen.get("content-type").startsWith("application/json"));
        assertEquals("{\"disallow_capture\":1}", seen.get("body"));
    }

    @Test
    public void responseIsDeliveredToListenerOnWorkerThread() throws Exception {
        Result result = new Result();
        File dest = new File(context.getCacheDir(), "b.bin");

        int started = new CsDownload(context).download(2, result, 0, base + "/cs/resources/b.bin", context.getCacheDir());
        result.await();

        assertEquals(0, started);
        assertEquals(EReason.EOK, result.reason);
        assertTrue(result.response.isSUCC());
        assertEquals(dest, result.response.getFile());
        assertEquals("hello", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
        assertNotSame(Thread.currentThread(), result.thread);
    }

    @Test
    public void failedConnectionIsReported() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        Result result = new Result();

        new CsDownload(context).download(3, result, 0, "http://127.0.0.1:" + port + "/cs/x", context.getCacheDir());
        result.await();

        assertEquals(EReason.EIO, result.reason);
        assertEquals(0, result.response.getCode());
        assertTrue(result.response.isFAIL());
    }
}
