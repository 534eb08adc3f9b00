/*
 * Changes a group's profile on the SCS server. A JSGroupValue goes as the JSON body, and the
 * thumbnail and image files, when given, go as named multipart parts. editGroupProfile queues an
 * HttpRequestImpl via invoke with request id 0. The invoker calls onRequest to assemble and post
 * the request, then onResponse, which passes the result to onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.JSGroupValue;

import java.io.File;

public class ScsEditGroupProfileReq extends HttpInvoker {

    public ScsEditGroupProfileReq(Context context) {
        super(context, false);
    }

    /**
     * Either file may be null, and a null file is simply left out of the upload.
     */
    public int editGroupProfile(HttpListener listener, JSGroupValue jsonReq, File thumbnail,
            File file) {
        return invoke(0, new HttpRequestImpl(jsonReq, thumbnail, file), listener);
    }

    public class HttpRequestImpl extends HttpRequest {

        /**
         * Group profile values that JSUtil turns into the JSON body.
         */
        private JSGroupValue jsonReq;
        private File thumbnail;
        /**
         * Full-size image file; it is sent under the part name "image", while thumbnail goes under
         * "thumbnail".
         */
        private File image;

        public HttpRequestImpl(JSGroupValue jsonReq, File thumbnail, File file) {
            super(ScsEditGroupProfileReq.this.getContext());
            this.jsonReq = jsonReq;
            this.thumbnail = thumbnail;
            this.image = file;
        }

        @Override
        public int onRequest() {
            this.mHttp.putPath(PTTSettings.getInstance(ScsEditGroupProfileReq.this.mContext).selectHttpServer());
            this.mHttp.putPath("/scs/group/profilechange");
            this.mHttp.putHeader("content-type", "application/json");
            // The group-style SCS headers are added after the content-type header and before the
            // body and parts.
            SCS.putHeaderCreateGroup(this.mHttp, PTTSettings.getInstance(ScsEditGroupProfileReq.this.mContext));
            this.mHttp.putBody(JSUtil.json2String(this.jsonReq));
            // Each file is read into a local and checked for null, so a request with neither file
            // sends only the JSON body.
            File file = this.thumbnail;
            if (file != null) {
                this.mHttp.putMultipart("thumbnail", file);
            }
            File image = this.image;
            if (image != null) {
                this.mHttp.putMultipart("image", image);
            }
            // The POST is sent only after every optional part has been added, so parts must be
            // attached above this line.
            return this.mHttp.post();
        }

        @Override
        public void onResponse(int id, int reason, HttpResponse response) {
            // Any exception in this block is logged, and the request completes with reason 3003
            // instead of the incoming reason.
            try {
                int code = response.getCode();
                ScsEditGroupProfileReq.this.onComplete(id, reason, response);
            } catch (Exception e) {
                e.printStackTrace();
                ScsEditGroupProfileReq.this.onComplete(id, 3003, response);
            }
        }
    }
}
