/*
 * Downloads a content-server file to local storage through the HttpInvoker base, in three modes: a
 * plain download into a directory, a download to a given file with feature and user headers, and
 * an append that continues an existing file. Each public method wraps its arguments in an
 * HttpRequestImpl and hands it to invoke. onRequest then builds the GET, and onResponse reports
 * the result through onComplete.
 */
package com.ti2.zzaltok.proto.http.cs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;

import java.io.File;

public class CsDownload extends HttpInvoker {
    public final static String LOG_TAG = CS.NAME;

    public final static String BASE_URL = "/cs";

    public final static int I_COMMON = 0;
    public final static int I_EXTEND = 1;
    public final static int I_APPEND = 2;
    private boolean running = false;

    public CsDownload(Context context) {
        super(context);

        // Each download gets one try and a long execution limit of 1800 * 1000 for large
        // transfers.
        getTunningParam().setExecTimeo(1800 * 1000);
        getTunningParam().setMaxTries(1);
    }

    public int download(int asyncId, HttpListener listener, long lineId, String srcUrl, File objDir) {
        // The file keeps the last URL segment as its name, so ".../media/clip.mp4" with objDir
        // /data/x gives /data/x/clip.mp4. A URL with no "/" uses the whole string, since
        // lastIndexOf returns -1.
        File destFile = new File(objDir.getAbsolutePath() + "/" + srcUrl.substring(srcUrl.lastIndexOf("/") + 1));
        // fid and iuid of 0 mean that neither the feature-code header nor the user-id header is
        // sent.
        HttpRequestImpl request = new HttpRequestImpl(I_COMMON, lineId, srcUrl, destFile, 0, 0);

        return invoke(asyncId, request, listener);
    }

    public int downloadEx(int asyncId, HttpListener listener, long lineId, String srcUrl, File destFile, int fid, long iuid) {
        HttpRequestImpl request = new HttpRequestImpl(I_EXTEND, lineId, srcUrl, destFile, fid, iuid);

        return invoke(asyncId, request, listener);
    }

    public int append(int asyncId, HttpListener listener, long lineId, String srcUrl, File destFile, int fid, long iuid) {
        HttpRequestImpl request = new HttpRequestImpl(I_APPEND, lineId, srcUrl, destFile, fid, iuid);

        return invoke(asyncId, request, listener);
    }

    public boolean isRunning() {
        return running;
    }

    public class HttpRequestImpl extends HttpRequest {
        private int mType;
        private long from;
        private String url;
        private File outFile;
        private int fid;
        private long iuid;

        public HttpRequestImpl(int type, long from, String url, File outFile, int fid, long iuid) {
            super(CsDownload.this.getContext());

            mType = type;
            this.from = from;
            this.url = url;
            this.outFile = outFile;
            this.fid = fid;
            this.iuid = iuid;
        }

        @Override
        public int onRequest() {
            // One flag is shared by every request of this instance: it is set when any request
            // starts and cleared when any response finishes.
            running = true;
            mHttp.putPath(url);
            // The second argument is true only for I_APPEND requests, which pair it with the Range
            // header below.
            mHttp.putOutFile(outFile, mType == I_APPEND);
            if (fid != 0) {
                CS.putHeader(mHttp, fid);
            }
            if (iuid != 0) {
                mHttp.putHeader("user-id", iuid + "");
            }
            mHttp.putHeader("tn-iuid", CsDownload.this.mSettings.getLocalId() + "");
            mHttp.putHeader("tn-auth-key", CsDownload.this.mSettings.getAuthKey());
            if (mType == I_APPEND) {
                // This asks for the rest of the file from its current length, so a 4096-byte
                // partial file sends "bytes=4096-".
                mHttp.putHeader("Range", "bytes=" + outFile.length() + "-");
            }
            return mHttp.get();
        }

        @Override
        public void onResponse(int asyncId, int errCode, HttpResponse response) {
            try {
                // The file is attached only on status 200 and only when it exists on disk; other
                // statuses still reach onComplete without it.
                if (response.getCode() == 200 && outFile.exists()) {
                    response.setFile(outFile);
                }
                CsDownload.this.onComplete(asyncId, errCode, response);
            } catch (Exception e) {
                e.printStackTrace();

                // If attaching the file or the first onComplete throws, onComplete is called again
                // with error 3003.
                CsDownload.this.onComplete(asyncId, 3003, response);
            }

            running = false;
        }
    }
}
