/*
 * Sends SCF requests over HTTP: each invoke wraps an SCF.IBaseReq in an HttpRequestImpl, whose
 * onRequest builds and posts the call and whose onResponse forwards the outcome to the invoker's
 * onComplete.
 */
package com.ti2.zzaltok.proto.session.scf;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.Utils;

public class ScfInvoker extends HttpInvoker {

    public static final String TAG = ScfInvoker.class.getSimpleName();

    public ScfInvoker(Context context) {
        super(context);
    }

    public class HttpRequestImpl extends HttpRequest {

        private SCF.IBaseReq baseReq;
        private long sid = 0;
        
        public HttpRequestImpl(SCF.IBaseReq baseReq) {
            super(ScfInvoker.this.getContext());
            this.baseReq = baseReq;
        }

        public HttpRequestImpl(long sid, SCF.IBaseReq baseReq) {
            super(ScfInvoker.this.getContext());
            this.sid=sid;
            this.baseReq = baseReq;
        }
        
        @Override
        public int onRequest() throws Exception {

            SCF.putHeader(mHttp, PTTSettings.getInstance(ScfInvoker.this.mContext));
            
            String server=null;
            // A positive session id picks the server tied to that session; otherwise the default
            // HTTP server from settings is used, e.g. sid 0 from the shorter invoke overload.
            if(this.sid>0){
            	server= Utils.selectHttpServer(ScfInvoker.this.getContext(), this.sid);
            }else{
            	server=PTTSettings.getInstance(ScfInvoker.this.mContext).selectHttpServer();
            }  	
            
            // Server address comes first, then the request's own path, then its JSON as the POST
            // body.
            mHttp.putPath(server);
            mHttp.putPath(baseReq.json2URL());
            mHttp.putBody(baseReq.json2String());
            
            return mHttp.post();
        }


        @Override
        public void onResponse(int respCode, int statusCode, HttpResponse response) {

            // Any exception here, including the one from calling getCode on a null response, is
            // reported through onComplete with status code 3003 in place of the received one.
            try {
                response.getCode();

                ScfInvoker.this.onComplete(respCode, statusCode, response);

            } catch(Exception e) {
                e.printStackTrace();
                ScfInvoker.this.onComplete(respCode, 3003, response);
            }
        }
    }

    public int invoke(int requestCode, HttpListener listener, SCF.IBaseReq request) {
        return invoke(requestCode, new HttpRequestImpl(request), listener);
    }
    
    public int invoke(int requestCode, long sid, HttpListener listener, SCF.IBaseReq request) {
        return invoke(requestCode, new HttpRequestImpl(sid, request), listener);
    }    
}
