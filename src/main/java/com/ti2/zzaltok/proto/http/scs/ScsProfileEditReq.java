/*
 * Builds the profile requests: fetching one or many profiles, posting profile JSON, and uploading
 * pictures, sub-profiles and wallpaper as multipart. Each public method picks an I_ request kind
 * and fills an HttpRequestImpl through the matching constructor. onRequest then switches on that
 * kind to choose the path, the HTTP method and the body. Before any request is built, server and
 * app-version settings are copied from the engine's default config into PTTSettings. This happens
 * so that selectHttpServer and the header helper use current values.
 */
package com.ti2.zzaltok.proto.http.scs;

import android.content.Context;
import android.util.Log;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileListElement;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ScsProfileEditReq extends HttpInvoker {
	public static final String LOG_TAG = ScsProfileEditReq.class.getSimpleName();

	public static final int TYPE_ADD = 1;
	public static final int TYPE_EDIT = 2;
	public static final int TYPE_DELETE = 3;	

	/**
	 * Request kinds stored in mType; onRequest switches on these to choose the endpoint and
	 * method.
	 */
	public static final int I_PROFILE_DEL = 0;
	public static final int I_PROFILE_GET = 1;
	public static final int I_PROFILE_GET_LIST = 2;
	public static final int I_PROFILE_POST = 3;
	public static final int I_PROFILE_POST_MULTI = 4;
	public static final int I_PROFILE_EDIT = 5;
	public static final int I_ADD_SUB = 6;
	public static final int I_SHOW_OTHER_PROFILE = 7;
	public static final int I_ADD_WALL_PAPER = 8;

	
	public ScsProfileEditReq(Context ct) {
		super(ct);
	}

	public int getMyProfile(int reqid, HttpListener listener) {
		// remoteId 0 and remoteNo null make onRequest fall through to the plain /scs/profile path.
		return invoke(reqid, new HttpRequestImpl(I_PROFILE_GET, null, 0L, null), listener);
	}

	/**
	 * With Iuid greater than 0 the path uses the iuid form. Otherwise a non-null Puid selects the
	 * phone-no form. For example, Iuid 0 with a Puid gives /scs/profile/phone-no/<Puid>.
	 */
	public int getFriendProfile(int reqid, HttpListener listener, long Iuid, String Puid) {
		return invoke(reqid, new HttpRequestImpl(I_PROFILE_GET, null, Iuid, Puid), listener);
	}
	

	/**
	 * A null list makes onRequest request /scs/profile/list with no body.
	 */
	public int getAllFriendProfile(int reqid, HttpListener listener) {
		return invoke(reqid, new HttpRequestImpl(I_PROFILE_GET_LIST, null), listener);
	}

	public int getFriendsProfile(int reqid, HttpListener listener, JSScsProfileListElement req_list) {
		return invoke(reqid, new HttpRequestImpl(I_PROFILE_GET_LIST, req_list), listener);
	}

		
	public int updateProfile(int reqid, HttpListener listener, JSProfileValue req) {
		// Passing a null name means the body is posted to /scs/profile with no extra path segment.
		return invoke(reqid, new HttpRequestImpl(I_PROFILE_POST, null, req), listener);
	}

	public int updatePartial(int reqid, HttpListener listener, String logic, JSProfileValue req) {
		// The logic string becomes an extra path segment. No files are set, so the multipart holds
		// only the profile JSON that this constructor serializes.
		return invoke(reqid, new HttpRequestImpl(I_PROFILE_POST_MULTI, logic, req), listener);
	}

	public int uploadPicture(int reqid, HttpListener listener, File thumbnail, File original) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("type",2);
			// pic-type is 1 only when both files are given. For example, a thumbnail alone gives
			// pic-type 0.
			if(thumbnail != null && original != null){
				jobj.put("pic-type",1);
			}else jobj.put("pic-type" ,0);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The name profile-image makes the upload go to /scs/profile/profile-image.
		return invoke(reqid, new HttpRequestImpl (I_PROFILE_POST_MULTI, "profile-image", jobj.toString(), thumbnail, original), listener);
	}	

	public int edit(int reqid, HttpListener listener, String timestamp, File thumbnail, File original) {
		// The timestamp is stored as jsonStr, so it becomes the JSON part of the multipart body.
		return invoke(reqid, new HttpRequestImpl(I_PROFILE_EDIT, timestamp, thumbnail, original), listener);
	}

	public int addSubProfile(int reqid, HttpListener listener, String timestamp, File thumbnail, File original) {
		return invoke(reqid, new HttpRequestImpl(I_ADD_SUB, timestamp, thumbnail, original), listener);
	}
	
	public int getOtherProfile(int reqid, HttpListener listener, long Iuid, String Puid) {
		return invoke(reqid, new HttpRequestImpl(I_SHOW_OTHER_PROFILE, null, Iuid, Puid), listener);
	}
	
	
	public int addWallPaper(int reqid, HttpListener listener, String timestamp, File original) {
		// The timestamp is passed as the JSON part and the file as the wallpaper part.
		return invoke(reqid, new HttpRequestImpl(I_ADD_WALL_PAPER, timestamp,  original), listener);
	}
	



	
	//===========================================================================
	// inner class HttpRequest
	//===========================================================================
	public class HttpRequestImpl extends HttpRequest {
		/**
		 * The request kind; it decides which of the fields below onRequest reads.
		 */
		private int mType;
		private int picno;
		private String name;
		/**
		 * A value above 0 takes precedence over remoteNo when the profile path is chosen.
		 */
		private long remoteId;
		private String remoteNo;
		private JSProfileValue profile;
		private JSScsProfileListElement req_list;
		private String jsonStr;
		private File thumbnail;
		private File media;
		private File wallpaper;

		//>>> params for I_PROFILE_GET
		public HttpRequestImpl(int type, String name, long remoteId, String remoteNo) {
			super(getContext());
			this.mType = type;
			this.name = name;
			this.remoteId = remoteId;
			this.remoteNo = remoteNo;			
			
		}

		//>>> params for I_PROFILE_GET_LIST
		public HttpRequestImpl(int type, JSScsProfileListElement req_list) {
			super(getContext());
			this.mType = type;		
			this.req_list = req_list;
			
		}

		//>>> params for I_PROFILE_POST
		public HttpRequestImpl(int type, String name, JSProfileValue profile) {
			// jsonStr is serialized from profile here, so this overload also serves
			// I_PROFILE_POST_MULTI calls from updatePartial.
			super(getContext());
			this.mType = type;
			this.name = name;
			this.profile = profile;
			this.jsonStr = JSUtil.json2String(profile);
			
		}
		
		
		public HttpRequestImpl(int type, String name, String jsonStr) {
			super(getContext());
			this.mType = type;
			this.name = name;
			this.jsonStr = jsonStr;
		}

		//>>> params for I_PROFILE_POST_MULTI
		public HttpRequestImpl(int type, String name, String jsonStr, File thumbnail, File original) {
			super(getContext());
			this.mType = type;
			this.name = name;
			this.jsonStr = jsonStr;
			this.thumbnail = thumbnail;
			this.media = original;
							
		}
	
		/**
		 * This overload is used by edit and addSubProfile; name stays null.
		 */
		public HttpRequestImpl(int type, String jsonStr, File thumbnail, File media) {
			super(getContext());
			this.mType = type;
			this.jsonStr = jsonStr;
			this.thumbnail = thumbnail;
			this.media = media;
						
		}
		public HttpRequestImpl(int type, String jsonStr, File wallpaper) {
			super(getContext());
			this.mType = type;
			this.jsonStr = jsonStr;
			this.wallpaper = wallpaper;
						
		}
		
		
		@Override
		public int onRequest() throws UnsupportedEncodingException {
			DefaultConfig cfg;
			Log.d(LOG_TAG, "onRequest() - mtype: " + mType + ", remoteId: " + remoteId + ", remoteNo: " + remoteNo);
			
            // The server name, connection and app version are refreshed from the default config on
            // every request, before the headers or the server base are read.
            cfg = PTTEngineer.getInstance(getContext()).getDefaultConfig();
            
            PTTSettings.getInstance(mContext).setServerConnection(cfg.getServerName(), cfg.getServerConnection());
            PTTSettings.getInstance(mContext).setAppVersion(cfg.getAppVersion());


			SCS.putHeaderProfile(mHttp, PTTSettings.getInstance(mContext));
			
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());

			// Each case returns from inside the switch; a kind that no case matches falls through
			// to -1.
			switch(mType) {
			case I_PROFILE_GET:
				if(remoteId > 0) {//>>>other account
					mHttp.putPath("/scs/profile" + "/iuid" + "/" +remoteId);
				} else if (remoteNo != null) {//>>>other phone-number
					mHttp.putPath("/scs/profile" + "/phone-no" + "/" + remoteNo);					
				} else {//>>>my account
					mHttp.putPath("/scs/profile");
				}
				return mHttp.get();
			case I_PROFILE_GET_LIST:
				// Both branches use the same path; the only difference is whether the list JSON is
				// attached as the body.
				if( req_list != null) {
					mHttp.putPath("/scs/profile/"+"list");
					mHttp.putBody(JSUtil.json2String(req_list));
				}else {
					mHttp.putPath("/scs/profile/"+"list");
				}
				return mHttp.get();
			case I_PROFILE_POST:
				mHttp.putPath("/scs/profile");
				if(name != null) {
					mHttp.putPath("/" + name);
				}
				mHttp.putBody(JSUtil.json2String(profile));
				return mHttp.post();
				

			case I_PROFILE_POST_MULTI:
				mHttp.putPath("/scs/profile");
				if(name != null) {
					mHttp.putPath("/" + name);
				}
				// The JSON part is added first, then the optional thumbnail and image file parts.
				mHttp.putMultipart(jsonStr);
				if(thumbnail != null){
					mHttp.putMultipart("thumbnail", thumbnail);
				}
				if(this.media != null) {//>>> profile-pic-edit request
					mHttp.putMultipart("image", media);

				}
				return mHttp.post();

			case I_PROFILE_EDIT:
				// Only the edit kind adds the tn-tuid header.
				mHttp.putHeader("tn-tuid", "1");
				mHttp.putPath("/scs/profile/elements");
				mHttp.putMultipart(jsonStr);
				if(thumbnail != null){
					mHttp.putMultipart("thumbnail", thumbnail);
				}
				if(media != null) {//>>> profile-pic-edit request
					mHttp.putMultipart("image", media);
				}
				return mHttp.post();
				
			case I_ADD_SUB:
				mHttp.putPath("/scs/profile/addProfile");
				mHttp.putMultipart(jsonStr);
				if(thumbnail != null){
					mHttp.putMultipart("thumbnail", thumbnail);
				}
				if(media != null) {//>>> profile-pic-edit request
					mHttp.putMultipart("image", media);
				}
				return mHttp.post();
			case I_SHOW_OTHER_PROFILE:
				// Unlike I_PROFILE_GET, the id or number is appended without an iuid or phone-no
				// qualifier.
				if(remoteId > 0) {//>>> showing other profile request
					mHttp.putPath("/scs/profile" + "/" + remoteId);
				} else if (remoteNo != null) {
					mHttp.putPath("/scs/profile" + "/" + remoteNo);
				} else {
					mHttp.putPath("/scs/profile");
				}
				return mHttp.get();
			
			case I_ADD_WALL_PAPER:
				mHttp.putPath("/scs/profile/addwallpaper");
				// The wallpaper file part is added only when a file was given; the JSON part is
				// always sent.
				mHttp.putMultipart(jsonStr);
				if(wallpaper != null){
					mHttp.putMultipart("wallpaper", wallpaper);
				}	
				return mHttp.post();
			}

			
			return -1;
		}

		@Override
		public void onResponse(int reqid, int code, HttpResponse resp) {
			try {
				// The outcome is passed on directly; 3003 is used only if onComplete throws.
				onComplete(reqid, code, resp);
			} catch(Exception e) {
				e.printStackTrace();
				onComplete(reqid, 3003, resp);
			}		
		}
	}
}
