/*
 * Creates a group with a multipart POST whose parts are the group data as JSON plus optional
 * thumbnail and image files. createGroup takes the listener first, then the group value, thumbnail
 * and image, and stores them in an HttpRequestImpl for the inherited invoke. onRequest assembles
 * the parts and posts them, and onResponse reports through onComplete.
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
import java.io.UnsupportedEncodingException;

public class ScsCreateGroupReq extends HttpInvoker {

    public ScsCreateGroupReq(Context context) {
        super(context, false);
    }

    public int createGroup(HttpListener listener, JSGroupValue _res, File _thumbnail, File _image) {
        return invoke(0, new HttpRequestImpl(_res, _thumbnail, _image), listener);
    }

    public class HttpRequestImpl extends HttpRequest {

        private JSGroupValue jsonReq;
        private File image ;
        private File thumbnail;

        public HttpRequestImpl(JSGroupValue _res, File _thumbnail, File _image) {
            super(ScsCreateGroupReq.this.getContext());
            jsonReq = _res;
            thumbnail = _thumbnail;
            image = _image;
        }

        @Override
        public int onRequest() throws UnsupportedEncodingException {
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/scs/group/create");

            // No content-type header is set in this method, since the body is built from multipart
            // parts rather than putBody.
            SCS.putHeaderCreateGroup(mHttp, PTTSettings.getInstance(mContext));

            // The JSON part is added first and without a name, unlike the named file parts that
            // follow.
            mHttp.putMultipart(JSUtil.json2String(jsonReq));

            // A null file is skipped, so the request carries zero, one or two file parts. For
            // example, a thumbnail with a null image sends only the JSON and "thumbnail" parts.
            if (thumbnail != null)
                mHttp.putMultipart("thumbnail", thumbnail);

            if (image != null)
                mHttp.putMultipart("image", image);

            return mHttp.post();
        }

        @Override
        public void onResponse(int reqId, int result, HttpResponse response) {
            try {
                // The value is unused. A null response throws here, so the catch completes with
                // 3003 in place of the incoming result.
                response.getCode();

                onComplete(reqId, result, response);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete(reqId, 3003, response);
            }
        }
    }
}
