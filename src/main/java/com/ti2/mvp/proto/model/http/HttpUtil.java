/*
 * Sends one blocking HTTP or HTTPS request, built up beforehand through the setters, and keeps the
 * status, body and server time of the last answer. The request can carry a JSON body or a
 * multipart upload of files, and a 2xx answer can be downloaded into a file. execute runs exchange
 * in a retry loop. exchange opens the connection, applies TLS, timeouts and headers, then writes
 * the body, either as one byte array or through prepareMultipart and writeMultipart. It reads the
 * answer with readFile or readText, and both upload and download report to an optional listener
 * through progress. cancel may run on another thread and works through the volatile mConnection
 * and mCanceled fields. No method clears the path, headers, body or parts, so a second call
 * resends the same request.
 */
package com.ti2.mvp.proto.model.http;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.MimeUtil;
import com.ti2.mvp.proto.common.TLSUtil;
import com.ti2.mvp.proto.define.EReason;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * One blocking HTTP exchange. The URL is built by appending text with putPath (server, path,
 * query); get() and post() send it and return an EReason: 0 when an HTTP answer of any status came
 * back, whose status and body are then read with getResponseCode and getResponseContent.
 */
public class HttpUtil {
    public static final String LOG_TAG = HttpUtil.class.getSimpleName();

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String CRLF = "\r\n";
    /**
     * Used as the copy buffer in each read loop and as the chunk length when flow control switches
     * the upload to chunked streaming.
     */
    private static final int BUFFER_SZ = 16 * 1024;

    /**
     * Timeouts in ms (an exec timeout of 0 waits without limit), tries per exchange, and flow
     * control: uploads go out in chunks instead of one body of known length.
     */
    public static class TunningParam {
        private int connectTimeo = 10 * 1000;
        private int execTimeo = 30 * 1000;
        /**
         * Counts the first attempt, so the default 2 allows one retry; execute's do-while always
         * makes at least one attempt, even when this is 0 or 1.
         */
        private int maxTries = 2;
        private boolean flowControl = false;

        public int getConnectTimeo() {
            return connectTimeo;
        }

        public int getExecTimeo() {
            return execTimeo;
        }

        public int getMaxTries() {
            return maxTries;
        }

        public boolean isFlowControl() {
            return flowControl;
        }

        public void setConnectTimeo(int connectTimeo) {
            this.connectTimeo = connectTimeo;
        }

        public void setExecTimeo(int execTimeo) {
            this.execTimeo = execTimeo;
        }

        public void setFlowControl(boolean flowControl) {
            this.flowControl = flowControl;
        }

        public void setMaxTries(int maxTries) {
            this.maxTries = maxTries;
        }

        /**
         * Copies all four settings field by field into this object.
         */
        void copyFrom(TunningParam param) {
            connectTimeo = param.connectTimeo;
            execTimeo = param.execTimeo;
            maxTries = param.maxTries;
            flowControl = param.flowControl;
        }
    }

    private static class Part {
        final String name;
        final File file;

        Part(String name, File file) {
            this.name = name;
            this.file = file;
        }
    }

    /**
     * Used only to build the TLS context for HTTPS connections.
     */
    private Context mContext;
    private TunningParam mParam = new TunningParam();
    /** Header names ignore case; the last value put wins. */
    private final Map<String, String> mHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final StringBuilder mPath = new StringBuilder();
    private String mBody = null;
    private final List<Part> mParts = new ArrayList<Part>();
    /**
     * Set by either putMultipart overload, it forces POST and a multipart body even when no file
     * part was added.
     */
    private boolean mMultipart = false;
    private File mOutFile = null;
    private boolean mAppend = false;

    private HttpListener mProgressListener = null;
    /**
     * Passed back unchanged with each progress report.
     */
    private int mReqId = 0;

    /**
     * volatile so that cancel, running on another thread, sees the connection exchange is using;
     * it is null between tries and after the exchange.
     */
    private volatile HttpURLConnection mConnection = null;
    private volatile boolean mCanceled = false;

    /**
     * Length of the whole multipart body as computed by prepareMultipart, used as the total in
     * upload progress.
     */
    private long mUploadTotal = 0;
    private int mResponseCode = 0;
    private String mResponseContent = null;
    /**
     * exchange does not reset this, so after a failed try it still holds the time of an earlier
     * answer.
     */
    private long mResponseTime = 0;

    public HttpUtil(Context context) {
        mContext = context;
    }

    public TunningParam getParam() {
        return mParam;
    }

    public void putHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void putPath(String path) {
        mPath.append(path);
    }

    /**
     * JSON request body, sent as UTF-8. With file parts it becomes the first part.
     */
    public void putBody(String body) {
        mBody = body;
    }

    /**
     * Sends the request as multipart/form-data; the JSON document is the first part, named
     * "json".
     */
    public void putMultipart(String json) {
        mBody = json;
        mMultipart = true;
    }

    /**
     * Adds a file part, in call order after the JSON part.
     */
    public void putMultipart(String name, File file) {
        // The file's length is read in prepareMultipart and its content is read later in
        // writeMultipart; with fixed-length streaming, the length read first is the one declared
        // to the server.
        mParts.add(new Part(name, file));
        mMultipart = true;
    }

    /**
     * A 2xx body goes into the file instead of getResponseContent; append continues an existing
     * file (for a Range request).
     */
    public void putOutFile(File file, boolean append) {
        mOutFile = file;
        mAppend = append;
    }

    public int get() {
        return execute("GET");
    }

    public int post() {
        return execute("POST");
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getResponseContent() {
        return mResponseContent;
    }

    /**
     * The answer's Date header in ms, or the local time when it has none.
     */
    public long getResponseTime() {
        return mResponseTime;
    }

    void setProgressListener(int reqId, HttpListener listener) {
        mReqId = reqId;
        mProgressListener = listener;
    }

    /**
     * Aborts the exchange from another thread; get() or post() then return ECANCELED.
     */
    public void cancel() {
        // The flag is set before disconnecting so that the IOException the disconnect causes in
        // exchange maps to ECANCELED, and execute then stops retrying.
        mCanceled = true;
        // Takes a local copy because exchange's finally block may set mConnection to null between
        // the check and the call.
        HttpURLConnection conn = mConnection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Repeats the exchange on transport failures and timeouts, up to maxTries in all.
     */
    private int execute(String method) {
        int reason;
        int tries = 0;
        do {
            tries++;
            reason = exchange(method);
            // Each try is logged with its reason and HTTP status; the status is 0 when no answer
            // came.
            Log.d(LOG_TAG, method + " " + mPath + " - try " + tries + "/" + mParam.getMaxTries() + ": "
                    + EReason.valueOf(reason) + "/" + mResponseCode);
        } while ((reason == EReason.EIO || reason == EReason.ECONNTIMEO || reason == EReason.EEXECTIMEO)
                && !mCanceled && tries < mParam.getMaxTries());
        return reason;
    }

    private int exchange(String method) {
        // Reset so that a failed try leaves status 0 and null content instead of the previous
        // try's values.
        mResponseCode = 0;
        mResponseContent = null;
        boolean connected = false;
        HttpURLConnection conn = null;
        try {
            // openConnection does not connect yet; text that is not a valid URL, such as an empty
            // path, ends here with MalformedURLException.
            conn = (HttpURLConnection) new URL(mPath.toString()).openConnection();
            mConnection = conn;
            // Checked after publishing mConnection: a cancel that ran earlier is seen here, and a
            // cancel that runs later disconnects this connection.
            if (mCanceled) {
                return EReason.ECANCELED;
            }
            if (conn instanceof HttpsURLConnection) {
                setupTls((HttpsURLConnection) conn);
            }
            conn.setConnectTimeout(mParam.getConnectTimeo());
            conn.setReadTimeout(mParam.getExecTimeo());
            conn.setUseCaches(false);
            // A body turns a GET into a POST, as HttpURLConnection itself does.
            conn.setRequestMethod(mBody != null || mMultipart ? "POST" : method);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            byte[] body = null;
            List<byte[]> heads = null;
            if (mMultipart) {
                heads = prepareMultipart(conn);
            } else if (mBody != null) {
                body = mBody.getBytes(UTF8);
                // mHeaders ignores case, so a caller's "content-type" also keeps this default from
                // being set.
                if (!mHeaders.containsKey("Content-Type")) {
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                }
                conn.setDoOutput(true);
                // The declared length is the UTF-8 byte count, not the string length, and it lets
                // the body stream without being buffered.
                conn.setFixedLengthStreamingMode(body.length);
            }
            // Connecting explicitly marks the boundary for timeouts: one before this point is
            // reported as a connect timeout, one after it as an exec timeout.
            conn.connect();
            connected = true;
            if (heads != null) {
                writeMultipart(conn, heads);
            } else if (body != null) {
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }

            mResponseCode = conn.getResponseCode();
            mResponseTime = conn.getHeaderFieldDate("Date", System.currentTimeMillis());
            // For 4xx and 5xx answers HttpURLConnection throws from getInputStream, so the error
            // stream is read instead; it can be null when there is no body, and the content then
            // stays null.
            InputStream in = mResponseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                boolean gzip = "gzip".equalsIgnoreCase(conn.getContentEncoding());
                // Only a 2xx answer goes to the file, for example a 206 partial answer appended to
                // an earlier part; a 404 body is still read as text.
                if (mOutFile != null && mResponseCode / 100 == 2) {
                    readFile(gzip ? new GZIPInputStream(in) : in, conn.getContentLength());
                } else {
                    mResponseContent = readText(in, gzip);
                }
            }
            return EReason.EOK;
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "bad url: " + mPath, e);
            return EReason.EREQUEST;
        } catch (SocketTimeoutException e) {
            Log.e(LOG_TAG, "timeout: " + mPath, e);
            // For example, a timeout inside connect() leaves connected false and gives ECONNTIMEO,
            // while one while waiting for the answer gives EEXECTIMEO; execute retries both.
            return mCanceled ? EReason.ECANCELED : connected ? EReason.EEXECTIMEO : EReason.ECONNTIMEO;
        } catch (IOException e) {
            Log.e(LOG_TAG, "failed: " + mPath, e);
            // EREQUEST and ECANCELED end execute's loop; only EIO and the two timeouts are
            // retried.
            return mCanceled ? EReason.ECANCELED : EReason.EIO;
        } finally {
            // Cleared before disconnecting so that a later cancel finds no finished connection to
            // act on.
            mConnection = null;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * TLS context from TLSUtil; the host name is checked by the connection's default verifier.
     */
    private void setupTls(HttpsURLConnection conn) {
        // When TLSUtil returns null, the connection keeps its default socket factory.
        SSLContext sslContext = TLSUtil.init(mContext);
        if (sslContext != null) {
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
        }
    }

    /**
     * Sets the content type and length of the multipart body and returns its part heads, the
     * closing boundary last.
     */
    private List<byte[]> prepareMultipart(HttpURLConnection conn) {
        // A random UUID with its dashes removed gives a 32-character hex boundary for this
        // request.
        String boundary = UUID.randomUUID().toString().replace("-", "");
        List<byte[]> heads = new ArrayList<byte[]>();
        long total = 0;

        if (mBody != null) {
            byte[] json = ("--" + boundary + CRLF
                    + "Content-Disposition: form-data; name=\"json\"" + CRLF
                    + "Content-Type: application/json; charset=UTF-8" + CRLF + CRLF
                    + mBody + CRLF).getBytes(UTF8);
            heads.add(json);
            total += json.length;
        }
        for (Part part : mParts) {
            MimeUtil.MimeMap mime = MimeUtil.getMimeType(part.file.getName());
            byte[] head = ("--" + boundary + CRLF
                    + "Content-Disposition: form-data; name=\"" + part.name + "\"; filename=\"" + part.file.getName() + "\"" + CRLF
                    + "Content-Type: " + (mime != null ? mime.getMimeType() : "application/octet-stream") + CRLF + CRLF)
                    .getBytes(UTF8);
            heads.add(head);
            // Adds the head, the file bytes and the CRLF written after each file; for example, a
            // 150-byte head and a 1000-byte file add 1152.
            total += head.length + part.file.length() + CRLF.length();
        }
        byte[] tail = ("--" + boundary + "--" + CRLF).getBytes(UTF8);
        heads.add(tail);
        total += tail.length;

        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setDoOutput(true);
        // Chunked mode does not need the total, but mUploadTotal is still set for progress.
        if (mParam.isFlowControl()) {
            conn.setChunkedStreamingMode(BUFFER_SZ);
        } else {
            conn.setFixedLengthStreamingMode(total);
        }
        mUploadTotal = total;
        return heads;
    }

    /**
     * Reports the file bytes sent against the whole body length.
     */
    private void writeMultipart(HttpURLConnection conn, List<byte[]> heads) throws IOException {
        OutputStream out = conn.getOutputStream();
        long written = 0;
        // k walks heads in the order prepareMultipart built them: the JSON head if there is a
        // body, one head per part, then the closing boundary.
        int k = 0;
        if (mBody != null) {
            out.write(heads.get(k++));
        }
        for (Part part : mParts) {
            out.write(heads.get(k++));
            InputStream in = new FileInputStream(part.file);
            try {
                byte[] buffer = new byte[BUFFER_SZ];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    written += n;
                    // written counts only file bytes, so the reported value stays below
                    // mUploadTotal by the length of the heads and separators.
                    progress(written, mUploadTotal);
                }
            } finally {
                in.close();
            }
            out.write(CRLF.getBytes(UTF8));
        }
        out.write(heads.get(k));
        out.close();
    }

    private void readFile(InputStream in, int length) throws IOException {
        // When appending, counting starts at the existing file length; for example, 4000 bytes on
        // disk and a Content-Length of 6000 give a total of 10000.
        long done = mAppend && mOutFile.exists() ? mOutFile.length() : 0;
        long start = done;
        // -1 marks an unknown length, which getContentLength returns when the answer has no
        // Content-Length.
        long total = length >= 0 ? done + length : -1;
        mOutFile.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(mOutFile, mAppend);
        try {
            byte[] buffer = new byte[BUFFER_SZ];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                progress(done, total);
            }
        } catch (IOException e) {
            // Cuts the file back to its length before this try, so a retry in append mode starts
            // from the same point.
            out.getChannel().truncate(start);
            throw e;
        } finally {
            out.close();
            in.close();
        }
    }

    private static String readText(InputStream in, boolean gzip) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[BUFFER_SZ];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // The body is decompressed only after all of it has been buffered; an empty body is
        // skipped because GZIPInputStream fails on empty input.
        if (gzip && bytes.size() > 0) {
            return readText(new GZIPInputStream(new ByteArrayInputStream(bytes.toByteArray())), false);
        }
        // The text is always decoded as UTF-8, whatever charset the answer declares.
        return bytes.toString("UTF-8");
    }

    private void progress(long current, long total) {
        if (mProgressListener != null) {
            // Both values are narrowed to int before they reach the listener.
            mProgressListener.onProgress(mReqId, (int) current, (int) total);
        }
    }
}
