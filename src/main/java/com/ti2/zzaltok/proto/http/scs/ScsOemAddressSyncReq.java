/*
 * Runs an address sync that is fully described by a ProtoDefine.IBaseReq. The URL path and the
 * POST body both come from that object, so this class only adds the server base, the headers and a
 * timeout setting. The caller chooses the request id. The invoker calls onRequest to send the
 * request, and onResponse passes the reply straight to onComplete.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.ProtoDefine;

public class ScsOemAddressSyncReq extends HttpInvoker {

	public ScsOemAddressSyncReq(Context ct) {
		super(ct);
	}

	public int OemSync(int reqid, HttpListener listener, ProtoDefine.IBaseReq baseReq) {
		return invoke(reqid, new HttpRequestImpl(baseReq), listener);
	}

	//===========================================================================
	// inner class HttpRequest
	//===========================================================================
	public class HttpRequestImpl extends HttpRequest {
		private ProtoDefine.IBaseReq baseReq;
		public HttpRequestImpl(ProtoDefine.IBaseReq baseReq) {
			super(getContext());
			this.baseReq = baseReq;
		}

		@Override
		public int onRequest() {
			
			// The headers come from the SCS helper's OEM-list variant, not the plain header set.
			SCS.putHeaderOemList(mHttp, PTTSettings.getInstance(mContext));
			
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			// The path suffix is produced by the request object itself from the context, so each
			// IBaseReq type decides its own endpoint.
			mHttp.putPath(baseReq.json2URL(mContext));
			mHttp.putBody(baseReq.json2String());
			// The execution timeout on this call's parameters is set to 0 before posting.
			mHttp.getParam().setExecTimeo(0);

			return mHttp.post();
		}

		@Override
		public void onResponse(int reqid, int code, HttpResponse resp) {
			try {
				
				// Unlike its sibling requests, this one passes on the code without reading resp
				// first.
				onComplete(reqid, code, resp);
			} catch(Exception e) {
				e.printStackTrace();
				onComplete(reqid, 3003, resp);
			}		
		}

	}
}
