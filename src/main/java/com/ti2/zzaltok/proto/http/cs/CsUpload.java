/*
 * Uploads local files to the content server as multipart POSTs, either through the HttpInvoker
 * queue or, with uploadMulti, one image at a time inside a Runnable. For upload and change,
 * callers first add Params with addParam and then call upload or change. onRequest turns the
 * accumulated Params into a JSON descriptor part that names each file part, followed by the file
 * parts themselves. uploadMulti ignores the Params and builds its own request for each file,
 * collecting the returned URLs for a Listener.
 */
package com.ti2.zzaltok.proto.http.cs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.http.HttpUtil;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.proto.http.cs.json.JSCsResource;
import com.ti2.zzaltok.proto.http.cs.json.JSCsUploadDataReq;
import com.ti2.zzaltok.proto.http.cs.json.JSCsUploadDataRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CsUpload extends HttpInvoker {
    public final static String LOG_TAG = CS.NAME;

    public final static String BASE_URL = "/cs";

    public final static int UPLOAD = 0;
    public final static int CHANGE = 1;

    /**
     * Params accumulate here, and each upload or change sends every Param added to this instance
     * so far.
     */
    private List<Param> mParamList = new ArrayList<Param>();
    private int mType;

    public CsUpload(Context context) {
        super(context);

        // Each upload gets one try and a long execution limit of 1800 * 1000.
        getTunningParam().setExecTimeo(1800 * 1000);
        getTunningParam().setMaxTries(1);
    }

    public void addParam(File file) {
        mParamList.add(new Param(file));
    }

    public void addParam(File thumbnail, File media) {
        mParamList.add(new Param(thumbnail, media));
    }

    public int upload(int asyncId, HttpListener listener, int fid, String resourceType) {
        HttpRequestImpl request = new HttpRequestImpl(UPLOAD, fid, resourceType);

        return invoke(asyncId, request, listener);
    }

    public int change(int asyncId, HttpListener listener, int fid, String resourceType, String resourceId) {
        HttpRequestImpl request = new HttpRequestImpl(CHANGE, fid, resourceType, resourceId);

        return invoke(asyncId, request, listener);
    }


    public class HttpRequestImpl extends HttpRequest {
        private int type;
        private int fid;
        private String resource;
        private String resourceId;

        public HttpRequestImpl(int type, int fid, String resource) {
            super(CsUpload.this.getContext());

            this.type = type;
            this.fid = fid;
            this.resource = resource;
        }

        public HttpRequestImpl(int type, int fid, String resource, String resourceId) {
            super(CsUpload.this.getContext());

            this.type = type;
            this.fid = fid;
            this.resource = resource;
            this.resourceId = resourceId;
        }

        @Override
        public int onRequest() throws Exception {
            // The feature code is always sent here, even when fid is 0 or -1.
            CS.putHeader(mHttp, fid);
            mHttp.putPath(PTTSettings.getInstance(CsUpload.this.mContext).selectHttpServer());
            mHttp.putHeader("tn-iuid", PTTSettings.getInstance(CsUpload.this.mContext).getLocalId() + "");
            mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(CsUpload.this.mContext).getAuthKey());
            // With local id 42 and resource "image", an upload posts to /cs/42/resources/image,
            // and a change with resource id abc posts to /cs/42/renewresource/image/abc.
            if (type != UPLOAD) {
                mHttp.putPath(BASE_URL + "/" + PTTSettings.getInstance(CsUpload.this.mContext).getLocalId() + "/renewresource/" + resource + "/" + resourceId);
            } else {
                mHttp.putPath(BASE_URL + "/" + PTTSettings.getInstance(CsUpload.this.mContext).getLocalId() + "/resources/" + resource);
            }

            JSCsUploadDataReq req = new JSCsUploadDataReq();
            // Part names carry the Param index, so Params (thumb, media) and (file) give
            // descriptor entries {thumbnail_0, media_0} and {file_1}.
            for (int i = 0; i < mParamList.size(); i++) {
                String thumbnail = null;
                String media = null;
                String file = null;
                if (mParamList.get(i).getThumbnail() != null) {
                    thumbnail = "thumbnail_" + i;
                }
                if (mParamList.get(i).getMedia() != null) {
                    media = "media_" + i;
                }
                if (mParamList.get(i).getFile() != null) {
                    file = "file_" + i;
                }
                // A thumbnail or media entry takes precedence over file. A Param with none of the
                // three aborts the whole request before anything is posted.
                if (thumbnail != null || media != null) {
                    req.add(new JSCsResource(thumbnail, media));
                } else {
                    if (file != null) {
                        req.add(new JSCsResource(file));
                    } else {
                        throw new Exception("Thumbnail & Media & File IS NULL");
                    }
                }
            }
            // The descriptor is added first and without a part name; the file parts below carry
            // the names it lists.
            mHttp.putMultipart(JSUtil.json2String(req));

            // Each name is read back from the descriptor entry with the same index, so every file
            // part matches the name listed for it. Both file and media use the content entry's
            // name.
            for (int i = 0; i < req.getResourceList().size(); i++) {
                if (mParamList.get(i).getThumbnail() != null) {
                    mHttp.putMultipart(req.getResourceList().get(i).getThumbnail().getName(), mParamList.get(i).getThumbnail());
                }
                if (mParamList.get(i).getMedia() != null) {
                    mHttp.putMultipart(req.getResourceList().get(i).getContent().getName(), mParamList.get(i).getMedia());
                }
                if (mParamList.get(i).getFile() != null) {
                    mHttp.putMultipart(req.getResourceList().get(i).getContent().getName(), mParamList.get(i).getFile());
                }
            }

            return mHttp.post();
        }

        @Override
        public void onResponse(int asyncId, int errCode, HttpResponse response) {
            try {
                CsUpload.this.onComplete(asyncId, errCode, response);
            } catch (Exception e) {
                e.printStackTrace();

                CsUpload.this.onComplete(asyncId, 3003, response);
            }
        }
    }

    public class Param {
        private File thumbnail;
        private File file;
        private File media;

        public Param(File file) {
            this.file = file;
        }

        public Param(File thumbnail, File media) {
            this.thumbnail = thumbnail;
            this.media = media;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public File getMedia() {
            return media;
        }

        public void setMedia(File media) {
            this.media = media;
        }

        public File getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(File thumbnail) {
            this.thumbnail = thumbnail;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "thumbnail=" + thumbnail +
                    ", media=" + media +
                    ", file=" + file +
                    '}';
        }
    }

    /**
     * Sends one POST per file, each with the image feature code and a descriptor holding a single
     * resource whose media part is named "media".
     */
    private void _uploadMulti(List<File> filePaths, Listener listener) {
        List<String> urls = new ArrayList<>();

        try {
            for (int i = 0; i < filePaths.size(); i++) {
                File f = filePaths.get(i);
                Log.d(LOG_TAG, "uploadImages(enter) - " + f.getAbsolutePath());

                HttpUtil http = new HttpUtil(mContext);

                CS.putHeader(http, CS.IMG_FEATURE_ID);
                http.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
                http.putHeader("tn-iuid", PTTSettings.getInstance(mContext).getLocalId() + "");
                http.putHeader("tn-auth-key", PTTSettings.getInstance(mContext).getAuthKey());
                http.putPath(CsUpload.BASE_URL + "/" + PTTSettings.getInstance(mContext).getLocalId() + "/resources/" + CS.ResourceType.IMAGE);

                JSCsUploadDataReq req = new JSCsUploadDataReq();
                req.add(new JSCsResource(null, "media"));
                http.putMultipart(JSUtil.json2String(req));
                http.putMultipart("media", f);

                http.post();
                if (listener != null) {
                    // Progress is reported after each post whatever its outcome, as (0, files
                    // done, total).
                    listener.onProgress(0, i + 1, filePaths.size());
                }

                // Only a 200 with content adds a URL, so failed files are skipped. With three
                // files and the second failing, progress still reaches 3 of 3, but only two URLs
                // are returned.
                if (http.getResponseCode() == 200 && http.getResponseContent() != null) {
				    JSCsUploadDataRes res;
                    res = JSUtil.json2Object(http.getResponseContent(), JSCsUploadDataRes.class);
                    // The URL comes from the first returned resource's content URI, passed through
                    // PTTUtil.getUrlPrefix.
                    urls.add(PTTUtil.getUrlPrefix(res.getResourceList().get(0).getContent().getUri()));
                }

                Log.d(LOG_TAG, "uploadImages(leave) - " + f.getAbsolutePath());
            }

			if (listener != null) {
                listener.onResponse(urls);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onResponse(null);
            }
        }
    }

    /**
     * These are the callbacks for uploadMulti. onResponse receives null after a failure, and
     * onProgress's result is always 0 from this class.
     */
    public interface Listener {
        abstract void onResponse(List<String> urls);

        abstract void onProgress(int result, int progress, int max);
    }

    public void uploadMulti(final List<File> filePaths, final Listener listener) {
        // The work runs inside a Runnable given to Utils.runNew, so the caller does not wait for
        // the uploads and the listener is called from within that Runnable.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                _uploadMulti(filePaths, listener);
            }
        });
    }
}
