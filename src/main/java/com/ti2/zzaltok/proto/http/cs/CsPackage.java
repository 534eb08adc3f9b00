/*
 * Fetches the package list from the content server with a single authenticated GET and passes the
 * result unchanged to onComplete; getPackages is the only entry point.
 */
package com.ti2.zzaltok.proto.http.cs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;

public class CsPackage extends HttpInvoker {
    public final static String LOG_TAG = "CsPackage";

    public CsPackage(Context context) {
        super(context);
    }

    public int getPackages(int asyncId, HttpListener listener) {
        HttpRequestImpl request = new HttpRequestImpl();
        return invoke(asyncId, request, listener);
    }

    public class HttpRequestImpl extends HttpRequest {
        public HttpRequestImpl() {
            super(CsPackage.this.getContext());
        }

        @Override
        public int onRequest() {
            // The identity and auth headers come from the PTTSettings instance, which is looked up
            // again for each value.
            mHttp.putHeader("tn-iuid", PTTSettings.getInstance(CsPackage.this.mContext).getLocalId() + "");
            mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(CsPackage.this.mContext).getAuthKey());
            // The selected server goes in first, then the fixed package path.
            mHttp.putPath(PTTSettings.getInstance(CsPackage.this.mContext).selectHttpServer());
            mHttp.putPath("/cs/cms/packages");
            return mHttp.get();
        }

        @Override
        public void onResponse(int asyncId, int errCode, HttpResponse response) {
            try {
                CsPackage.this.onComplete(asyncId, errCode, response);
            } catch (Exception e) {
                e.printStackTrace();

                // An exception from the first onComplete leads to a second call with error 3003.
                CsPackage.this.onComplete(asyncId, 3003, response);
            }
        }
    }
}
