/*
 * Requests an SMS code with GET /scs/sms/reqtype/{reqType}, after first refreshing the app's
 * server settings. onRequest copies the server name, connection and app version from the
 * PTTEngineer default config into PTTSettings. It then adds the common SCS headers and several
 * request-specific ones, and selects the server named by PTTConfig.getWASName(). onResponse passes
 * the result to onComplete, or reports 3003 if an exception occurs.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;

public class ScsSmsCodeReq extends HttpInvoker {
	
	public static final String LOG_TAG = ScsSmsCodeReq.class.getName();
	
	public ScsSmsCodeReq(Context context) {
		super(context,false);
	}
	
	public int request(int requestId,HttpListener listener,int reqType,String localE164,String key) {
		return invoke(requestId,new HttpRequestImpl(reqType,localE164,key),listener);
	}
	
	public class HttpRequestImpl extends HttpRequest {
		private int reqType;
		private String localE164;
		private String key;
		
		public HttpRequestImpl(int reqType,String localE164,String key) {
			super(ScsSmsCodeReq.this.getContext());
			this.reqType = reqType;
			this.localE164 = localE164;
			this.key = key;
		}
		
		@Override
		public int onRequest() {
			
			/*
			 * 서버주소 Get해서 변경해주기
			 */
			DefaultConfig defaultConfig = PTTEngineer.getInstance(ScsSmsCodeReq.this.getContext()).getDefaultConfig();
			// Keep these writes ahead of the PTTSettings calls below, which use the same singleton
			// only after it has been updated.
			PTTSettings
			.getInstance(ScsSmsCodeReq.this.mContext)
			.setServerConnection(defaultConfig.getServerName(),defaultConfig.getServerConnection());
			PTTSettings.getInstance(ScsSmsCodeReq.this.mContext).setAppVersion(defaultConfig.getAppVersion());
			
			SCS.putHeader(mHttp,PTTSettings.getInstance(ScsSmsCodeReq.this.mContext));
			mHttp.putHeader("tn-req-user",localE164);
			// The timestamp comes from the clock each time onRequest runs and is formatted with
			// the pattern yyyyMMddHHmmssSS.
			mHttp.putHeader("TN-TIMESTAMP",DateUtil.toFormatString(System.currentTimeMillis(),"yyyyMMddHHmmssSS"));
			mHttp.putHeader("key",key);			
			// tn-tuid and tn-duplicate are always the literal 1 for this request.
			mHttp.putHeader("tn-tuid","1");
			mHttp.putHeader("tn-duplicate","1");
			
			// Unlike most requests here, the server is chosen by the name from
			// PTTConfig.getWASName(). For example, reqType 1 gives a path ending in
			// /scs/sms/reqtype/1, and the key travels only in the key header.
			mHttp.putPath(PTTSettings.getInstance(ScsSmsCodeReq.this.mContext).selectHttpServer(PTTConfig.getWASName()));
			mHttp.putPath("/scs/sms/reqtype");
			mHttp.putPath("/" + reqType);
			return mHttp.get();
		}
		
		@Override
		public void onResponse(int requestId,int resultCode,HttpResponse res) {
			try {
				res.getCode();
				ScsSmsCodeReq.this.onComplete(requestId,resultCode,res);
			} catch(Exception e) {
				e.printStackTrace();
				ScsSmsCodeReq.this.onComplete(requestId,3003,res);
			}
		}
	}
}
