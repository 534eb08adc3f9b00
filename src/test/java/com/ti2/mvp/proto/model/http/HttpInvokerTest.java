/*
 * Runs ProvisionManager.authinfo and CsDownload against an HttpServer on a free loopback port. One
 * handler records the method, raw path, query, every header and the body into seen, then answers
 * 200 with whatever the answer field holds. setUp points the engineer settings at that port before
 * each test. authinfo() blocks on a latch that the listener releases. The tests then check the
 * recorded request, the parsed answer and the settings it updated, a refused connection, and a
 * download written into the cache directory.
 */
package com.ti2.mvp.proto.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.ti2.mvp.proto.define.EReason;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.http.cs.CsDownload;
import com.ti2.zzaltok.proto.http.mcs.json.JSLoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's HTTP requests against a local server: the login request (ProvisionManager.authinfo,
 * McsAuthInfoReq) as the start makes it, and a resource download (CsDownload).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpInvokerTest {

    /**
     * Default server reply: a profile with iuid 77 and a number, and one SCF tcp connection at
     * port 7001. The parse test later finds all three in the settings.
     */
    private static final String AUTH_ANSWER = "{\"profile\":{\"iuid\":77,\"mdn\":\"+821077770000\",\"nickname\":\"kim\"},"
            + "\"subs-type\":1,\"servers\":[{\"name\":\"SCF\",\"connections\":[{\"protocol\":\"tcp\",\"ip\":\"127.0.0.1\",\"port\":7001}]}]}";

    private Context context;
    private PTTSettings settings;
    private HttpServer server;
    /**
     * Concurrent, because the handler writes it on the server's thread and the test reads it after
     * the answer.
     */
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    /**
     * Volatile, because the server's thread reads it on each request; the download test sets it to
     * "hello" before making its request.
     */
    private volatile String answer = AUTH_ANSWER;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        settings = PTTSettings.getInstance(context);
        // The number and the notice id set here come back as the tn-req-user header and the nid=5
        // query parameter.
        settings.setLocalE164("+821012345678");
        settings.setLastNoticeId(5);

        // Port 0 lets the system choose a free port; getAddress() reads it back for pointAppAt and
        // for the download URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("path", exchange.getRequestURI().getRawPath());
            // Wrapping the query in & lets a test match one whole parameter anywhere in it:
            // os-type=android&nid=5 becomes &os-type=android&nid=5&, which contains &nid=5&.
            seen.put("query", "&" + exchange.getRequestURI().getRawQuery() + "&");
            // Names are lowercased so lookups such as tn-req-user do not depend on the client's
            // casing; only the first value of each header is kept.
            exchange.getRequestHeaders().forEach((k, v) -> seen.put(k.toLowerCase(), v.get(0)));
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The exact byte count goes out as the content length, and it has to be sent before
            // the body is written.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        pointAppAt(server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clears the settings singleton so the number and notice id set here do not carry over to
        // other tests.
        settings.clear();
    }

    /** The engineer's direct-input server, as AppHost sets it; authinfo reads it on each request. */
    private void pointAppAt(int port) {
        PTTEngineer engineer = PTTEngineer.getInstance(context);
        engineer.setWhichServer(3);
        engineer.setDirectInputServerProtocol("http");
        engineer.setDirectInputServerHost("127.0.0.1");
        engineer.setDirectInputServerPort(port);
    }

    /**
     * Records the response and the thread that delivered it. The test reads these fields only
     * after await returns, and countDown happens-before that return, so the values are visible to
     * the test thread.
     */
    private static class Answer implements ProvisionManager.Listener {
        final CountDownLatch done = new CountDownLatch(1);
        HttpResponse response;
        Thread thread;

        @Override
        public void onResponse(HttpResponse response) {
            this.response = response;
            this.thread = Thread.currentThread();
            done.countDown();
        }
    }

    private Answer authinfo() throws InterruptedException {
        JSLoginInfo login = new JSLoginInfo();
        login.setBssId("kim");
        login.setBssPwd("pw");
        Answer answer = new Answer();
        ProvisionManager.getInstance(context).authinfo(login, answer);
        // Waits up to 20 s, so a callback that never comes fails with "no answer" instead of
        // hanging.
        assertTrue("no answer", answer.done.await(20, TimeUnit.SECONDS));
        return answer;
    }

    @Test
    public void requestCarriesUrlHeadersAndJsonBody() throws Exception {
        authinfo();

        assertEquals("POST", seen.get("method"));
        assertEquals("/scs/authinfo", seen.get("path"));
        String query = seen.get("query");
        assertTrue(query, query.contains("&os-type=android&"));
        assertTrue(query, query.contains("&telecom-str=UC&"));
        assertTrue(query, query.contains("&nid=5&"));
        assertEquals("+821012345678", seen.get("tn-req-user"));
        // The market number is an int, so it is compared as text by appending an empty string.
        assertEquals(settings.getAppMarketNumber() + "", seen.get("tn-app-market"));
        assertEquals(settings.getAppVersion(), seen.get("tn-version"));
        assertNotNull(seen.get("tn-version"));
        assertTrue(seen.get("content-type").startsWith("application/json"));
        assertEquals("{\"bss-id\":\"kim\",\"bss-pwd\":\"pw\"}", seen.get("body"));
    }

    @Test
    public void answerIsParsedAppliedAndDelivered() throws Exception {
        Answer result = authinfo();

        assertTrue(result.response.isSUCC());
        JSAuthInfoRes auth = (JSAuthInfoRes) result.response.getObject();
        assertEquals(77L, (long) auth.getProfile().getIuid());
        assertEquals(77L, settings.getLocalId());
        assertEquals("+821077770000", settings.getLocalE164());
        assertEquals(7001, settings.getServerConnection("SCF", "tcp").getPort());
        // The listener was called on a thread other than the test's.
        assertNotSame(Thread.currentThread(), result.thread);
    }

    @Test
    public void refusedConnectionIsReported() throws Exception {
        // The socket takes a free port and is closed when the try block ends. Nothing listens
        // there afterwards, so the request is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            pointAppAt(closed.getLocalPort());
        }
        Answer result = authinfo();

        // A refused connection comes back as EIO with code 0, because no HTTP status was ever
        // received.
        assertEquals(EReason.EIO, result.response.getHttpReason());
        assertEquals(0, result.response.getCode());
        assertTrue(result.response.isFAIL());
    }

    @Test
    public void downloadBodyGoesIntoTheFile() throws Exception {
        // Every request now gets these five bytes, which the file must hold exactly.
        answer = "hello";
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the lambda hand back its result, since a captured local
        // variable cannot be reassigned.
        HttpResponse[] got = new HttpResponse[1];
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cs/resources/b.bin";

        // download returns 0 when the request is started. The file name, b.bin, is the last
        // segment of the URL path, as the dest check below shows.
        int started = new CsDownload(context).download(2, (reqId, reason, response) -> {
            got[0] = response;
            done.countDown();
        }, 0, url, context.getCacheDir());
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));

        File dest = new File(context.getCacheDir(), "b.bin");
        assertEquals(0, started);
        assertTrue(got[0].isSUCC());
        assertEquals(dest, got[0].getFile());
        assertEquals("hello", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
    }
}
