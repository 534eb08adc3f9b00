/*
 * Sends a friend-type change as a JSON POST through the HttpInvoker base class. modifyFriend wraps
 * the request object in an inner HttpRequestImpl and passes it to invoke. onRequest joins the
 * selected server with a fixed endpoint path, adds the headers from SCS.putHeaderOemList and
 * serializes the body. onResponse then hands the result to onComplete, using error code 3003 if
 * handling throws.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.scs.SCS;

public class ScsModifyFriendReq extends HttpInvoker {

	public ScsModifyFriendReq(Context context) {
		super(context, false);
	}

	// 친구 타입 변경 요청
	public int modifyFriend(JSScsModifyFriendReq req, HttpListener hl) {
		// The same id 0 is passed on every call; the int returned is whatever invoke returns.
		int requestId = 0;
		return invoke(requestId, new HttpRequestImpl(req), hl);
	}

	public class HttpRequestImpl extends HttpRequest {

		private JSScsModifyFriendReq jsonReq;

		public HttpRequestImpl(JSScsModifyFriendReq jsonReq) {
			super(ScsModifyFriendReq.this.getContext());
			this.jsonReq = jsonReq;
		}

		@Override
		public int onRequest() {			
			mHttp.putPath(PTTSettings.getInstance(ScsModifyFriendReq.this.mContext).selectHttpServer());
			mHttp.putPath("/scs/address-book/modifi-friend-type");
			SCS.putHeaderOemList(mHttp, PTTSettings.getInstance(ScsModifyFriendReq.this.mContext));
			mHttp.putHeader("content-type", "application/json");
			mHttp.putBody(JSUtil.json2String(this.jsonReq));

			return mHttp.post();
		}
		
		/*
		*****************************************************************************
		* FUNCTION  : <pre> onResponse. 처리 후 반드시
		* onComplete() 을 호출 한다. </pre>
		*****************************************************************************
		*/
		@Override
		public void onResponse(int requestId, int errorCode, HttpResponse response) {
			try {
				// The result of getCode() is discarded. If response is null, this call throws
				// NullPointerException, which sends handling to the catch block with code 3003.
				response.getCode();
				ScsModifyFriendReq.this.onComplete(requestId, errorCode, response);
			} catch (Exception e) {
				e.printStackTrace();
				// The same response object is passed along, so onComplete can receive null on this
				// path.
				ScsModifyFriendReq.this.onComplete(requestId, 3003, response);
			}
		}
	}
}
