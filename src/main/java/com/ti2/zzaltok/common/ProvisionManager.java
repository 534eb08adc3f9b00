/*
 * Wraps the app's HTTP requests to its various servers behind one process-wide object, so each
 * call becomes a network check, a request start and a callback that parses the answer. Each
 * request method, directly or through the overload it delegates to, first runs
 * Utils.checkNetworkCondition through checkReason and stops when that yields a non-zero code,
 * which the Listener receives at once. The method then builds its request object and starts it
 * with an anonymous HttpListener. A start result of -1 is turned into code 100005 and reported
 * through checkReason as well. When the server answers, most callbacks pass the response to
 * checkResponse or checkResponse_200_400, which parse the JSON body into a given class and report
 * a parse failure as code 3003.
 */
package com.ti2.zzaltok.common;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.data.GroupObject;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.JSGroupValue;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.JSTerms;
import com.ti2.zzaltok.proto.JSUserDevice;
import com.ti2.zzaltok.proto.http.cms.CMSInvoker;
import com.ti2.zzaltok.proto.http.cs.CsPackage;
import com.ti2.zzaltok.proto.http.cs.json.JSCsPackageList;
import com.ti2.zzaltok.proto.http.mcs.McsAuthInfoReq;
import com.ti2.zzaltok.proto.http.mcs.McsForcedEraseReq;
import com.ti2.zzaltok.proto.http.mcs.McsHelpAllListReq;
import com.ti2.zzaltok.proto.http.mcs.McsHelpInfoReq;
import com.ti2.zzaltok.proto.http.mcs.McsInfoReq;
import com.ti2.zzaltok.proto.http.mcs.McsLogoutReq;
import com.ti2.zzaltok.proto.http.mcs.McsNoticeAllListReq;
import com.ti2.zzaltok.proto.http.mcs.McsNoticeInfoReq;
import com.ti2.zzaltok.proto.http.mcs.McsPasswordReq;
import com.ti2.zzaltok.proto.http.mcs.McsPresenceReq;
import com.ti2.zzaltok.proto.http.mcs.ScsCrashLog;
import com.ti2.zzaltok.proto.http.mcs.json.JSLoginInfo;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsHelpAllListRes;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsHelpInfoRes;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsInfoRes;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsNoticeAllListRes;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsNoticeInfoRes;
import com.ti2.zzaltok.proto.http.mcs.json.JSScsCrashReport;
import com.ti2.zzaltok.proto.http.rms.RmsInvoker;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomWelcomeReq;
import com.ti2.zzaltok.proto.http.scs.ScsAddFriendReq;
import com.ti2.zzaltok.proto.http.scs.ScsAddGroupMemberReq;
import com.ti2.zzaltok.proto.http.scs.ScsChangeBirthdayReq;
import com.ti2.zzaltok.proto.http.scs.ScsChangeEmailReq;
import com.ti2.zzaltok.proto.http.scs.ScsChangeMainProfileReq;
import com.ti2.zzaltok.proto.http.scs.ScsChangeProfileReq;
import com.ti2.zzaltok.proto.http.scs.ScsChangeWallpaperReq;
import com.ti2.zzaltok.proto.http.scs.ScsCreateGroupReq;
import com.ti2.zzaltok.proto.http.scs.ScsDeleteMyProfileReq;
import com.ti2.zzaltok.proto.http.scs.ScsDeleteWallpaperHistoryReq;
import com.ti2.zzaltok.proto.http.scs.ScsDisallowCaptureReq;
import com.ti2.zzaltok.proto.http.scs.ScsEditGroupProfileReq;
import com.ti2.zzaltok.proto.http.scs.ScsFindFriendReq;
import com.ti2.zzaltok.proto.http.scs.ScsInviteGroupAnswerReq;
import com.ti2.zzaltok.proto.http.scs.ScsJoinZzalReq;
import com.ti2.zzaltok.proto.http.scs.ScsMajorOfficerAddReq;
import com.ti2.zzaltok.proto.http.scs.ScsMajorOfficerSearchReq;
import com.ti2.zzaltok.proto.http.scs.ScsNicknameChkReq;
import com.ti2.zzaltok.proto.http.scs.ScsOemAddressSyncReq;
import com.ti2.zzaltok.proto.http.scs.ScsProfileEditReq;
import com.ti2.zzaltok.proto.http.scs.ScsPushInfoReq;
import com.ti2.zzaltok.proto.http.scs.ScsRecommendAllowReq;
import com.ti2.zzaltok.proto.http.scs.ScsRecommendFriendReq;
import com.ti2.zzaltok.proto.http.scs.ScsRemoveGroupMemberReq;
import com.ti2.zzaltok.proto.http.scs.ScsShowGroupReq;
import com.ti2.zzaltok.proto.http.scs.ScsShowProfileImageListReq;
import com.ti2.zzaltok.proto.http.scs.ScsShowWallPaperListReq;
import com.ti2.zzaltok.proto.http.scs.ScsSmsAuthReq;
import com.ti2.zzaltok.proto.http.scs.ScsSmsCodeReq;
import com.ti2.zzaltok.proto.http.scs.ScsTerms;
import com.ti2.zzaltok.proto.http.scs.ScsUpdateAndDeleteImageReq;
import com.ti2.zzaltok.proto.http.scs.ScsWithdraw;
import com.ti2.zzaltok.proto.http.scs.ScsleaveGroupReq;
import com.ti2.zzaltok.proto.http.scs.json.JSScsAddGroupMemberRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsAuthInfoRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsChangeBirthdayRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsCreateGroupRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsEditGroupProfileRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsErrorRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsFindFriendReq;
import com.ti2.zzaltok.proto.http.scs.json.JSScsFindFriendRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsGroupValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsInviteGroupAnswerRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsJoin;
import com.ti2.zzaltok.proto.http.scs.json.JSScsLeaveGroupRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsMainProfileChangeReq;
import com.ti2.zzaltok.proto.http.scs.json.JSScsMajorOfficerAddReq;
import com.ti2.zzaltok.proto.http.scs.json.JSScsMajorOfficerAddRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsMajorOfficerListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsModifyFriendReq;
import com.ti2.zzaltok.proto.http.scs.json.JSScsOemListElement;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileChangeReq;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileChangeRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileEditRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileListElement;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsRecommendAllowRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsRemoveGroupMemberRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowProfileListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowWallPaperListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsWallPaper;
import com.ti2.zzaltok.proto.http.scs.json.ScsModifyFriendReq;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Each method creates a fresh request object and a fresh anonymous HttpListener, so separate calls
 * pass no data to one another through this object. What they have in common is the stored
 * application context. Callers get the instance through getInstance and receive every outcome,
 * whether local or remote, through a Listener.
 */
public class ProvisionManager {
    public static final String TAG = "ProvisionManager";

    /**
     * Created lazily by getInstance and never replaced afterwards, because that method is the only
     * place that assigns it and it does so only while the field is null.
     */
    private static volatile ProvisionManager sInstance = null;
    /**
     * The application context set by the constructor. Every request object is built from it, and
     * it is also used to read network state, PTTSettings and the telecom code.
     */
    private Context mContext = null;

    private boolean mAuthRequesting = false;

    /**
     * Left at the int default of 0, so TYPE_UNKNOWN and TYPE_ADD through TYPE_DELETE form the
     * codes 0 to 4.
     */
    public static int TYPE_UNKNOWN;
    public static int TYPE_ADD = 1;
    public static int TYPE_HIDE = 2;
    public static int TYPE_BLOCK = 3;
    public static int TYPE_DELETE = 4;

    /**
     * TYPE_SET_IMAGE and TYPE_DELETE_IMAGE reuse the values 2 and 3 that TYPE_HIDE and TYPE_BLOCK
     * also hold. A value therefore only has meaning together with the request it is sent in.
     * updateAndDeleteImage puts its type argument into the request body unchanged.
     */
    public static int TYPE_SET_IMAGE = 2;
    public static int TYPE_DELETE_IMAGE = 3;

    /**
     * Private, so the only way to obtain an instance is through getInstance.
     */
    private ProvisionManager(Context context) {
        mContext = context;
    }

    /**
     * The whole check-and-create step runs under the class lock, so two threads racing on first
     * use still end up with one instance. Only the first caller's context is used, and it is
     * reduced to its application context. Later calls never touch the argument, so a null context
     * only fails on the very first call.
     */
    public static ProvisionManager getInstance(Context context) {
        synchronized(ProvisionManager.class) {
            if (sInstance == null)
                sInstance = new ProvisionManager(context.getApplicationContext());
            return sInstance;
        }
    }

    /*************************************************************************
     * Public Methods
     *************************************************************************/
    //---------------------------------------------------------------------------------
    // Public MVP Request
    //---------------------------------------------------------------------------------
    public void mvpinfo(String osCode, Listener listener) {
        // Asks for MVP info for the given OS code and sends a JSUserDevice that describes this
        // phone. The callback handles statuses itself instead of using the shared helpers, because
        // a 503 answer may carry either a JSON body or an HTML page.
        Log.v(TAG, "mvpinfo()");

        // When the network check returns a non-zero code, checkReason has already delivered it to
        // the listener, so returning is all that is left to do and no request object is created.
        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        // getMvpInfo starts the request and returns an id, or -1 when it could not start. A -1
        // becomes code 100005 for the listener, while any other result reports nothing. The return
        // value of this second checkReason call is not needed.
        this.checkReason((new McsInfoReq(mContext).getMvpInfo(0,new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                // A null listener is accepted: the request still runs, but its answer is dropped.
                if (listener == null) return;
                // A response with a parsed status is delivered with a JSMcsInfoRes attached. If
                // parsing throws, the caller gets a new HttpResponse(3003) instead, so the
                // original status and body are not passed on.
                if (httpResponse.isEOK() && (httpResponse.isHTTP_200() || httpResponse.isHTTP_406() || httpResponse.isHTTP_406())) {
                    try {
                        httpResponse.setObject(JSUtil.json2Object(httpResponse, JSMcsInfoRes.class));
                        listener.onResponse(httpResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(new HttpResponse(3003));
                    }
                } else {
                    // Transport failures and every other status are delivered as they arrived,
                    // except a 503, which first gets the check below.
                    if (httpResponse.isHTTP_503()) {
                        Log.d(TAG, "httpResponse.isHTTP_503()");
                        String content = httpResponse.getContents();
                        // A body that contains "html" is only logged and is delivered without an
                        // object. Any other 503 body is parsed so the caller can read the server's
                        // payload. A parse failure on this path is only printed, and the unparsed
                        // response is still delivered.
                        if (content != null && content.contains("html")) {
                            Log.e(TAG, "isHTTP_503 - server shutdown");
                        } else {
                            try {
                                httpResponse.setObject(JSUtil.json2Object(httpResponse, JSMcsInfoRes.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Every branch that does not parse ends here, so this callback calls the
                    // listener once for each server answer.
                    listener.onResponse(httpResponse);
                }
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, new JSUserDevice(mContext), osCode) == -1) ? 100005 : 0, listener);
    }
    /**
     * Passes 0 for both the timeout and the retry count, which the longer overload treats as
     * keeping the request class's defaults.
     */
    public void authinfo(JSLoginInfo loginInfo, Listener listener) {
        authinfo(loginInfo, 0, 0, listener);
    }
    public void authinfo(JSLoginInfo loginInfo, int timeo, int maxTries, Listener listener) {
        Log.v(TAG, "authinfo() - loginInfo: " + loginInfo + ", timeo: " + timeo + ", retries: " + maxTries);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        // Tuning is applied before the request starts, and a value of 0 or less leaves that
        // setting untouched. For example, timeo 5000 with maxTries 0 sets both the connect and the
        // execution timeout to 5000 and keeps the default number of tries.
        McsAuthInfoReq authInfoReq = new McsAuthInfoReq(mContext);
        if(timeo > 0) {
            authInfoReq.getTunningParam().setConnectTimeo(timeo);
            authInfoReq.getTunningParam().setExecTimeo(timeo);
        }
        if(maxTries > 0) {
            authInfoReq.getTunningParam().setMaxTries(maxTries);
        }

        // Sends the login info together with a JSUserDevice built from the context.
        this.checkReason((authInfoReq.authInfo(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                if (listener == null) return;
                // Statuses 200, 406 and 503 are all parsed as JSAuthInfoRes, so the caller has to
                // read the status on the delivered response to tell success from refusal. A parse
                // failure becomes HttpResponse(3003).
                if (httpResponse.isEOK() && (httpResponse.isHTTP_200() || httpResponse.isHTTP_406() || httpResponse.isHTTP_503())) {
                    try {
                        httpResponse.setObject(JSUtil.json2Object(httpResponse, JSAuthInfoRes.class));
                        listener.onResponse(httpResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(new HttpResponse(3003));
                    }
                }
                else {
                    // Transport failures and other statuses go to the listener unparsed.
                    listener.onResponse(httpResponse);
                }
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, new JSUserDevice(mContext), loginInfo) == -1) ? 100005 : 0, listener);
    }

    public void password(String oldPassword, String newPassword, Listener listener) {
        // The callback forwards the raw response without parsing it, so the caller reads the
        // status and body itself.
        Log.v(TAG, "password()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new McsPasswordReq(mContext).password(0, oldPassword, newPassword, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                if (listener == null) return;
                listener.onResponse(httpResponse);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void logout(Listener listener) {
        // Like password, this hands the raw HttpResponse to the listener without attaching a
        // parsed object.
        Log.v(TAG, "logout()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new McsLogoutReq(mContext).logout(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                if (listener == null) return;
                listener.onResponse(httpResponse);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void forcedErase(Listener listener) {
        // Uses the same raw forwarding as logout: there is no parsing and no 3003 path.
        Log.v(TAG, "forcedErase()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new McsForcedEraseReq(mContext).McsForcedErase(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                if (listener == null) return;
                listener.onResponse(httpResponse);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void updatePresence(int presence, Listener listener) {
        // checkResponse is given no class here. Any answer that arrived over a working transport
        // is delivered as it is, whatever its HTTP status, and since nothing is parsed the code
        // 3003 cannot occur.
        Log.v(TAG, "updatePresence()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new McsPresenceReq(mContext).invoke(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, null, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, presence) == -1) ? 100005 : 0, listener);
    }

    public void putPushId(int pushType, String pushId, Listener listener) {
        // checkResponse_200_400 is given a null class. Both of its branches then just deliver the
        // response, so the helper's only effect here is the null-listener check.
        Log.v(TAG, "putPushId()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new ScsPushInfoReq(mContext).register(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, null, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, pushType, pushId) == -1) ? 100005 : 0, listener);
    }

    /**
     * Builds the welcome request from the local user held in PTTSettings and sends it through
     * RmsInvoker. The answer is delivered unparsed.
     */
    public void welcomeReq(Listener listener) {
        Log.v(TAG, "welcomePushReq()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        JSRmsRoomWelcomeReq welcomeReq = new JSRmsRoomWelcomeReq(PTTSettings.getInstance(mContext).toLocalUser());
        this.checkReason((new RmsInvoker(mContext).request(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, null, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, welcomeReq) == -1) ? 100005 : 0, listener);
    }

    //---------------------------------------------------------------------------------
    // Public SCS Request
    //---------------------------------------------------------------------------------
    public int smsCodeReq(int authType, String phoneNumber, String countryCode, Listener listener) {
        // Returns authType unchanged on every path, including the early return after a failed
        // network check. The result therefore says nothing about success; outcomes arrive only
        // through the listener.
        Log.v(TAG, "smsCodeReq()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return authType;
        ScsSmsCodeReq smsCodeReq = new ScsSmsCodeReq(mContext);
        this.checkReason((smsCodeReq.request(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                // Any answer over a working transport is parsed as JSScsAuthInfoRes, error
                // statuses included. One that fails to parse reaches the listener as
                // HttpResponse(3003).
                checkResponse(httpResponse, JSScsAuthInfoRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, authType, phoneNumber, countryCode) == -1) ? 100005 : 0, listener);

        return authType;
    }

    public int smsCodeAuth(int authType, String phoneNumber, String authKey, Listener listener) {
        // Like smsCodeReq, this echoes authType back. The verification answer is delivered
        // unparsed by checkResponse, because no class is given.
        Log.v(TAG, "smsCodeAuth()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return authType;
        ScsSmsAuthReq smsAuthReq = new ScsSmsAuthReq(mContext);
        Log.d(TAG, "smsCodeAuthReq");
        this.checkReason((smsAuthReq.authenticate(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, null, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, authType, phoneNumber, authKey) == -1) ? 100005 : 0, listener);

        return authType;
    }

    public void addGroupMember( Listener listener) {
        // 200 and 400 answers are parsed as JSScsAddGroupMemberRes, so callers check the status to
        // know which one they got. Any other status arrives without an object.
        Log.v(TAG, "addGroupMember()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        JSGroupValue value = new JSGroupValue();
        this.checkReason((new ScsAddGroupMemberReq(mContext).addGroupMember(new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsAddGroupMemberRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, value) == -1) ? 100005 : 0, listener);
    }

    public void leaveGroup(Listener listener) {
        // 200 and 400 answers are parsed as JSScsLeaveGroupRes; other statuses arrive unparsed.
        Log.v(TAG, "leaveGroup()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        JSGroupValue value = new JSGroupValue();
        this.checkReason((new ScsleaveGroupReq(mContext).leaveGroup(new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsLeaveGroupRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, value) == -1) ? 100005 : 0, listener);
    }

    public void removeGroupMember(Listener listener) {
        // 200 and 400 answers are parsed as JSScsRemoveGroupMemberRes; other statuses arrive
        // unparsed.
        Log.v(TAG, "removeGroupMember()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        JSGroupValue value = new JSGroupValue();
        this.checkReason((new ScsRemoveGroupMemberReq(mContext).removeGroupMember(new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsRemoveGroupMemberRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, value) == -1) ? 100005 : 0, listener);
    }

    public void editGroupProfile(GroupObject groupInfo, File profileImage, File thumbImage, Listener listener) {
        // Copies the name, picture type and default image number from groupInfo into a
        // JSScsGroupValue wrapped in a JSGroupValue, and passes the two image files alongside it.
        // groupInfo must not be null once the network check passes, because its getters are called
        // directly.
        Log.v(TAG, "editGroupProfile()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        JSGroupValue value = new JSGroupValue();
        JSScsGroupValue scsValue = new JSScsGroupValue();
        scsValue.setGroupName(groupInfo.getGroupName());
        scsValue.setPicType(groupInfo.getPicType());
        scsValue.setDefaultImageNum(groupInfo.getDefaultImgNum());
        value.setGroupValue(scsValue);
        this.checkReason((new ScsEditGroupProfileReq(mContext).editGroupProfile(new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsEditGroupProfileRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, value, profileImage, thumbImage) == -1) ? 100005 : 0, listener);
    }

    public void inviteGroupAnswer(long gId, long sId, String joinYN, Listener listener) {
        // The answer goes under "content_type" next to "gid" and "sid". Both ids are boxed to Long
        // when they are put into the map.
        Log.v(TAG, "inviteGroupAnswer()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("gid", gId);
        param.put("sid", sId);
        param.put("content_type", joinYN);
        this.checkReason((new ScsInviteGroupAnswerReq(mContext).inviteGroupAnswer(param, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsInviteGroupAnswerRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void joinZzaltok(int entryType, String nickName, String statusMsg, int publicNumber
                            , File profileImage, File thumbImage, String profileUrl, String profileExt
                            , Listener listener) {
        // Two device descriptions are sent. The one inside JSScsJoin carries the push id read from
        // PTTSettings, and the second is built from the context alone. The answer is handled as in
        // authinfo: 200, 406 and 503 are all parsed as JSAuthInfoRes.
        Log.v(TAG, "joinZzaltok()");
        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        ScsJoinZzalReq req = new ScsJoinZzalReq(mContext);

        // profileUrl and profileExt travel inside the JSProfileValue, while the image files are
        // handed to join as separate arguments.
        JSScsJoin join = new JSScsJoin(new JSUserDevice(mContext, PTTSettings.getInstance(mContext).getGcmId())
                , new JSProfileValue(entryType, nickName, statusMsg, publicNumber, profileUrl, profileExt));
        this.checkReason((req.join(0, new HttpListener() {
            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                if (listener == null) return;
                // This status set matches authinfo, so a caller can treat join and login answers
                // the same way.
                if (httpResponse.isEOK() && (httpResponse.isHTTP_200() || httpResponse.isHTTP_406() || httpResponse.isHTTP_503())) {
                    try {
                        httpResponse.setObject(JSUtil.json2Object(httpResponse, JSAuthInfoRes.class));
                        listener.onResponse(httpResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(new HttpResponse(3003));
                    }
                }
                else {
                    listener.onResponse(httpResponse);
                }
            }

            @Override
            public void onProgress(int reqId, int current, int total) {

            }
        }, join, new JSUserDevice(mContext), profileImage, thumbImage) == -1) ? 100005 : 0, listener);
    }

    public void withdraw(Listener listener) {
        // Both 200 and 400 bodies are parsed as JSScsErrorRes.
        Log.v(TAG, "withdraw()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new ScsWithdraw(mContext).withdraw(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsErrorRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public int profileChange(long iuId, int changeProfileIndex, Listener listener) {
        // Returns the request id so the caller can match it with the reqId in the callback. It
        // returns 0 when the network check failed and -1 when the request could not start. In both
        // of those cases the listener has already received the error code.
        Log.v(TAG, "profileChange()/contactIuid - "+iuId+", changeProfileIndex - "+changeProfileIndex);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return 0;

        JSScsProfileChangeReq changeReq = new JSScsProfileChangeReq();
        changeReq.setContactIuid(iuId);
        changeReq.setProfileIndex(changeProfileIndex);

        ScsChangeProfileReq profileReq = new ScsChangeProfileReq(mContext);
        int reqId = profileReq.changeProfile(changeReq, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsProfileChangeRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        });
        // The id is kept in a local variable first because it is both reported here and returned.
        this.checkReason((reqId == -1) ? 100005 : 0, listener);

        return reqId;
    }

    public void deleteWallpaperHistory(Integer ownerProfileIndex, Integer wallpaperHistoryIdx, Listener listener) {
        // Both indexes are boxed Integers and go into the map as given, null included. A 200 or
        // 400 answer is parsed as a wallpaper list.
        Log.v(TAG, "deleteWallpaperHistory()/profileIndex : "+ownerProfileIndex+", wallpaperIdx : "+wallpaperHistoryIdx);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("profile_index", ownerProfileIndex);
        param.put("wallpaper_idx", wallpaperHistoryIdx);

        ScsDeleteWallpaperHistoryReq wallpaperReq = new ScsDeleteWallpaperHistoryReq(mContext);
        this.checkReason((wallpaperReq.deleteWallpaperHistory(param, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsShowWallPaperListRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void changeWallpaper(Integer ownerProfileIndex, Integer wallpaperHistoryIdx, Listener listener) {
        // Builds the same two-key map as deleteWallpaperHistory but sends it through a different
        // request. The answer is parsed as a single JSScsWallPaper.
        Log.v(TAG, "changeWallpaper()/profileIndex : "+ownerProfileIndex+", wallpaperIdx : "+wallpaperHistoryIdx);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("profile_index", ownerProfileIndex);
        param.put("wallpaper_idx", wallpaperHistoryIdx);

        ScsChangeWallpaperReq wallpaperReq = new ScsChangeWallpaperReq(mContext);
        this.checkReason((wallpaperReq.changeWallpaper(param, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsWallPaper.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void recommendAllow(int isAllow, Listener listener) {
        // Sends isAllow unchanged under "allow_friend"; 200 and 400 answers are parsed as
        // JSScsRecommendAllowRes.
        Log.v(TAG, "recommendAllow/allowFriend - "+isAllow);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("allow_friend", isAllow);

        ScsRecommendAllowReq recommendAllowReq = new ScsRecommendAllowReq(mContext);
        this.checkReason((recommendAllowReq.showRecommendAllow(param, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsRecommendAllowRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void recommendFriend(Listener listener) {
        // Takes no query data. A 200 or 400 answer is parsed as JSScsOemListElement, the same type
        // that oemListSync uses.
        Log.v(TAG, "recommendFriend()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        this.checkReason((new ScsRecommendFriendReq(mContext).recommendFriend(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsOemListElement.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void showWallPaperList(long iuId, Integer ownerProfileIndex, Listener listener) {
        // The profile index and the contact id go into two separate maps that showWallPaperList
        // receives as separate arguments. The request class decides how each one is sent.
        Log.v(TAG, "showWallPaperList()/iuid : "+iuId+", profileIndex : "+ownerProfileIndex);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("profile_index", ownerProfileIndex);

        HashMap<String, Object> param_body = new HashMap<String, Object>();
        param_body.put("contact_iuid", iuId);

        ScsShowWallPaperListReq wallpaperReq = new ScsShowWallPaperListReq(mContext);
        this.checkReason((wallpaperReq.showWallPaperList(param, param_body, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsShowWallPaperListRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void changeTerms(List<JSTerms> terms, Listener listener) {
        // Sends the terms list as given; 200 and 400 answers are parsed as JSScsErrorRes.
        Log.v(TAG, "changeTerms()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new ScsTerms(mContext).changeTerms(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsErrorRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, terms) == -1) ? 100005 : 0, listener);
    }

    public int changeMainProfile(int newProfileIndex, Listener listener) {
        // Returns the request id on the same terms as profileChange: 0 after a failed network
        // check and -1 when the request could not start.
        Log.v(TAG, "changeMainProfile()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return 0;

        JSScsMainProfileChangeReq mainChange = new JSScsMainProfileChangeReq();
        mainChange.setMainProfile(newProfileIndex);

        int reqId = new ScsChangeMainProfileReq(mContext).changeMainProfile(mainChange, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsProfileRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        });
        this.checkReason((reqId == -1) ? 100005 : 0, listener);

        return reqId;
    }

    public void changeBirthday(String birthday, Listener listener) {
        // The birthday string is sent as given under "birthday", and no format check happens here.
        Log.v(TAG, "changeBirthday/birthday - "+birthday);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        HashMap<String, Object> param_body = new HashMap<String, Object>();
        param_body.put("birthday", birthday);
        this.checkReason((new ScsChangeBirthdayReq(mContext).changeBirthday(param_body, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsChangeBirthdayRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void changeEmail(String email, Listener listener) {
        // The email is sent as given under "email". The answer is parsed into the same class that
        // changeBirthday uses.
        Log.v(TAG, "changeEmail/email - "+email);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        HashMap<String, Object> param_body = new HashMap<String, Object>();
        param_body.put("email", email);
        this.checkReason((new ScsChangeEmailReq(mContext).changeEmail(param_body, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsChangeBirthdayRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public int deleteSubProfile(int changeProfileIndex, Listener listener) {
        // Sends the index under "profile_index" and returns the request id, with 0 and -1 meaning
        // the same as in profileChange.
        Log.v(TAG, "deleteSubProfile()/changeProfileIndex - "+changeProfileIndex);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return 0;

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("profile_index", changeProfileIndex);

        int reqId = new ScsDeleteMyProfileReq(mContext).deleteMyProfile(param, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsProfileListElement.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        });
        this.checkReason((reqId == -1) ? 100005 : 0, listener);

        return reqId;
    }

    public void checkNickname(String nickname, Listener listener) {
        // The answer is delivered unparsed, so the caller reads the status to learn the result of
        // the nickname check.
        Log.v(TAG, "checkNickname()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        this.checkReason((new ScsNicknameChkReq(mContext).request(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, null, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, nickname) == -1) ? 100005 : 0, listener);
    }

    /**
     * Delegates with a null element, which getFriendsProfileList passes straight on to the
     * request.
     */
    public void getFriendsProfileAll(Listener listener) {
        getFriendsProfileList(null, listener);
    }

    public void getFriendsProfileList(JSScsProfileListElement elem, Listener listener) {
        // A 200 or 400 answer is parsed as JSScsProfileListRes.
        Log.v(TAG, "getFriendsProfileList()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        ScsProfileEditReq req = new ScsProfileEditReq(mContext);
        this.checkReason((req.getFriendsProfile(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsProfileListRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, elem) == -1) ? 100005 : 0, listener);
    }

    public int showFreindProfile(long iuId, Listener listener) {
        // Calls getFriendProfile with the id and null as its last argument, and returns the
        // request id with the usual 0 and -1 meanings.
        Log.v(TAG, "showFreindProfile() - iuid: " + iuId);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return 0;
        ScsProfileEditReq req = new ScsProfileEditReq(mContext);
        int reqId = req.getFriendProfile(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsProfileRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, iuId, null);

        this.checkReason((reqId == -1) ? 100005 : 0, listener);
        return reqId;
    }

    public void showOtherProfile(long iuId, String phoneNo, Listener listener) {
        // Uses the same request class as showFreindProfile but passes the phone number as well,
        // and returns nothing.
        Log.v(TAG, "showOtherProfile() - iuid : "+iuId+", number : "+phoneNo);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        ScsProfileEditReq req = new ScsProfileEditReq(mContext);
        this.checkReason((req.getOtherProfile(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsProfileRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, iuId, phoneNo) == -1) ? 100005 : 0, listener);
    }

    public int showMyProfile(Listener listener) {
        // Returns the request id; a 200 or 400 answer is parsed as JSScsProfileRes.
        Log.v(TAG, "showMyProfile()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return 0;
        ScsProfileEditReq req = new ScsProfileEditReq(mContext);
        int reqId = req.getMyProfile(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsProfileRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        });

        this.checkReason((reqId == -1) ? 100005 : 0, listener);
        return reqId;
    }

    public void showProfileImageList(long iuId, Integer ownerProfileIndex, Listener listener) {
        // Splits the profile index and the contact id into two maps, as showWallPaperList does.
        // The answer is parsed as JSScsShowProfileListRes.
        Log.v(TAG, "showProfileImageList()/iuid : "+iuId+", profileIndex : "+ownerProfileIndex);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("profile_index", ownerProfileIndex);

        HashMap<String, Object> param_body = new HashMap<String, Object>();
        param_body.put("contact_iuid", iuId);

        this.checkReason((new ScsShowProfileImageListReq(mContext).showShowProfileImageList(param, param_body, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsShowProfileListRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void updateAndDeleteImage(int type, Integer ownerProfileIndex, Integer ownerProfileImageIndex, Listener listener) {
        // Puts the type, profile index and image index into one body map. The answer is parsed as
        // the same profile image list that showProfileImageList returns.
        Log.v(TAG, "updateAndDeleteImage()/type : "+type+", profileIndex : "+ownerProfileIndex+", imageIdx : "+ownerProfileImageIndex);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        HashMap<String, Object> param_body = new HashMap<String, Object>();
        param_body.put("type", type);
        param_body.put("profile_index", ownerProfileIndex);
        param_body.put("image_idx", ownerProfileImageIndex);

        this.checkReason((new ScsUpdateAndDeleteImageReq(mContext).updateAndDeleteImage(param_body, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsShowProfileListRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1) ? 100005 : 0, listener);
    }

    public void addSubProfile(Integer selectedIndex, String name, String address, Integer createMainProfile, File profileImg, File thumbImg, String groupUrlImg, Listener listener) {
        // Builds a JSProfileValue from the arguments and serializes it to a JSON string with
        // JSUtil.json2String before the upload, so the two image files travel beside text rather
        // than beside an object.
        Log.v(TAG, "addSubProfile()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        JSProfileValue value = new JSProfileValue(selectedIndex, name, address, createMainProfile);

        this.checkReason((new ScsProfileEditReq(mContext).addSubProfile(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                // The parse class is chosen from the status before parsing. A 400 is parsed as
                // JSScsErrorRes and a 200 as JSScsProfileRes. For any other status, such as 500,
                // the helper delivers the response unparsed, so the chosen class goes unused.
                checkResponse_200_400(httpResponse, httpResponse.isHTTP_400() ? JSScsErrorRes.class : JSScsProfileRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, JSUtil.json2String(value), profileImg, thumbImg) == -1) ? 100005 : 0, listener);
    }

    public int editProfileAll(JSProfileValue profile, Listener listener) {
        // Hands the whole JSProfileValue object to updateProfile without serializing it here, and
        // returns the request id with the usual 0 and -1 meanings.
        Log.v(TAG, "editProfileAll()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return 0;
        ScsProfileEditReq req = new ScsProfileEditReq(mContext);
        int reqId = req.updateProfile(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsProfileEditRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, profile);

        this.checkReason((reqId == -1) ? 100005 : 0, listener);
        return reqId;
    }

    public void editProfilePartial(String key, JSProfileValue value, Listener listener) {
        // Sends value through the same updateProfile request as editProfileAll but returns no id.
        Log.v(TAG, "editProfilePartial()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new ScsProfileEditReq(mContext).updateProfile(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsProfileEditRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {

            }
        }, value) == -1) ? 100005 : 0, listener);
    }

    public void editProfile(Integer profileIndex, String name, String statusMsg, Integer publicNumber, File profileImg, File thumbImg, String profileUrl, String profileExt, Integer isHide, Integer allowFriend, Integer contactInit, Listener listener) {
        // Packs every argument into one JSProfileValue, serializes it and uploads it with the two
        // image files. The status picks the parse class as in addSubProfile: a 400 is read as
        // JSScsErrorRes and a 200 as JSScsProfileEditRes.
        Log.v(TAG, "editProfile()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        JSProfileValue value = new JSProfileValue(profileIndex, name, statusMsg, publicNumber, profileUrl, profileExt, isHide, allowFriend, contactInit);
        this.checkReason((new ScsProfileEditReq(mContext).edit(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, httpResponse.isHTTP_400() ? JSScsErrorRes.class : JSScsProfileEditRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, JSUtil.json2String(value), profileImg, thumbImg) == -1) ? 100005 : 0, listener);
    }

    public void addWallPaper(Integer profileIndex, Integer wallpatertype, Integer wallpaperIdx, Integer defaultWallNum, File wallPaperImage, Listener listener) {
        // The four index and type values become a serialized JSProfileValue that is sent with one
        // image file. The answer is parsed as JSScsWallPaper.
        Log.v(TAG, "addWallPaper()/profileIndex : "+profileIndex+"wallType : "+wallpatertype
                +", wallpaperIdx : "+wallpaperIdx+", defaultWallNum : "+defaultWallNum);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        JSProfileValue value = new JSProfileValue(profileIndex, wallpatertype, wallpaperIdx, defaultWallNum);
        this.checkReason((new ScsProfileEditReq(mContext).addWallPaper(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsWallPaper.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, JSUtil.json2String(value), wallPaperImage) == -1) ? 100005 : 0, listener);
    }

    public void addFriend(Long contactIuid, String phoneNo, Listener listener) {
        Log.v(TAG, "searchFriend() - iuid: " + contactIuid + ", phoneNumber: " + phoneNo);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        // Only non-null arguments become keys. A call with just a phone number sends only
        // "phone-number", and a call with both arguments null sends an empty map. These keys use
        // hyphens, while the other maps in this class use underscores.
        HashMap<String, Object> param_body = new HashMap<String, Object>();
        if (contactIuid != null) {
            param_body.put("contact-iuid", contactIuid);
        }

        if (phoneNo != null) {
            param_body.put("phone-number", phoneNo);
        }

        // A 200 or 400 answer is parsed as JSScsContactValue.
        this.checkReason(((new ScsAddFriendReq(mContext).addFriend(param_body, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsContactValue.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {

            }
        }) == -1) ? 100005 : 0), listener);
    }

    public void modifyFriend(int modType, long contactIuid, String contactName, Listener listener) {
        // Wraps a single contact, given by its id and name, as the sync user of a
        // JSScsModifyFriendReq that carries modType. The answer is parsed as JSScsContactValue.
        Log.v(TAG, "modifyFriend()/iuid - "+contactIuid+", contactName - "+contactName);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        JSScsModifyFriendReq req = new JSScsModifyFriendReq();
        req.setType(modType);
        JSScsModifyFriendReq.User user = new JSScsModifyFriendReq.User(contactIuid, contactName);
        req.setSync(user);

        this.checkReason(((new ScsModifyFriendReq(mContext).modifyFriend(req, new HttpListener() {
            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsContactValue.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {

            }
        }) == -1) ? 100005 : 0), listener);
    }

    public void oemListSync(int modType, List<JSScsContactValue> member, Listener listener) {
        // Puts modType and the member list into a JSScsOemListElement. A 200 or 400 answer is
        // parsed back into the same type.
        Log.v(TAG, "oemListSync() - editType: " + modType);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        ScsOemAddressSyncReq req = new ScsOemAddressSyncReq(mContext);
        JSScsOemListElement element = new JSScsOemListElement(modType, member);
        this.checkReason((req.OemSync(0, new HttpListener() {
            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsOemListElement.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {

            }
        }, element) == -1) ? 100005 : 0, listener);
    }

    public void getFriendList(int type, Listener listener) {
        // Differs from oemListSync only in passing null as the member list, so type is the only
        // data sent.
        Log.v(TAG, "getFriendList()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        ScsOemAddressSyncReq req = new ScsOemAddressSyncReq(mContext);
        JSScsOemListElement element = new JSScsOemListElement(type, null);
        this.checkReason((req.OemSync(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsOemListElement.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, element) == -1) ? 100005 : 0, listener);
    }

    public void reportViolate(long contactIuid, int causeCode, Listener listener) {
        // Posts through CMSInvoker to a fixed gateway path, with the target id and cause code in
        // the map. The answer is delivered unparsed.
        Log.v(TAG, "reportViolate() - targetIuid: " + contactIuid + ", reason: " + causeCode);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        CMSInvoker invoker = new CMSInvoker(mContext);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("redbell_iuid", contactIuid);
        param.put("cause_code", causeCode);

        this.checkReason((invoker.post(0, "/cms/gateway/redbell", param, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, null, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {

            }
        }) == -1) ? 100005 : 0, listener);
    }

    //---------------------------------------------------------------------------------
    // Others
    //---------------------------------------------------------------------------------

    public void getHelpList(int groupId, int lastSeq, int size, Listener listener) {
        // The paging values are passed in the order groupId, lastSeq, size. Any answer over a
        // working transport is parsed as JSMcsHelpAllListRes.
        Log.v(TAG, "getHelpList() - startId: " + groupId + ", lastReadId: " + lastSeq + ", count: " + size);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new McsHelpAllListReq(mContext).invoke(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, JSMcsHelpAllListRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, groupId, lastSeq, size) == -1) ? 100005 : 0, listener);
    }

    public void getHelpDetail(int seq, Listener listener) {
        // Any answer over a working transport is parsed as JSMcsHelpInfoRes, error statuses
        // included.
        Log.v(TAG, "getHelpDetail()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new McsHelpInfoReq(mContext).invoke(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, JSMcsHelpInfoRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, seq) == -1) ? 100005 : 0, listener);
    }

    public void getNoticeList(int groupId, int lastSeq, int size, Listener listener) {
        // Adds the telecom code from PhoneUtil after the paging values. Any answer over a working
        // transport is parsed as JSMcsNoticeAllListRes.
        Log.v(TAG, "getNoticeList() - startId: " + groupId + ", lastReadId: " + lastSeq + ", count: " + size);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason(((new McsNoticeAllListReq(mContext)
                .invoke(0, new HttpListener() {

                    @Override
                    public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                        checkResponse(httpResponse, JSMcsNoticeAllListRes.class, listener);
                    }


                    @Override
                    public void onProgress(int reqId, int current, int total) {
                    }
                }, groupId, lastSeq, size, PhoneUtil.getTelecomCode(mContext))
        ) == -1) ? 100005 : 0, listener);
    }

    public void getNoticeDetail(int seq, Listener listener) {
        // Sends seq together with the telecom code, and parses any answer over a working transport
        // as JSMcsNoticeInfoRes.
        Log.v(TAG, "getNoticeDetail() - seq: " + seq);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason(((new McsNoticeInfoReq(mContext) .invoke(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, JSMcsNoticeInfoRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }, seq, PhoneUtil.getTelecomCode(mContext))) == -1) ? 100005 : 0, listener);
    }

    public void getPackages(Listener listener) {
        // Takes no arguments and parses any answer over a working transport as JSCsPackageList.
        Log.v(TAG, "getPackages()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new CsPackage(mContext).getPackages(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, JSCsPackageList.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1)? 100005 : 0, listener);
    }

    //---------------------------------------------------------------------------------
    // Group API
    //---------------------------------------------------------------------------------
    public void createGroup(GroupObject groupObject, File profileImage, File thumbImage, Listener listener) {
        // Both the creator and the owner are set to the local id from PTTSettings, so the request
        // always names this user in both roles.
        Log.v(TAG, "createGroup()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        JSGroupValue groupValue = new JSGroupValue();
        JSScsGroupValue scsGroupValue = new JSScsGroupValue();
        
        scsGroupValue.setGroupName(groupObject.getGroupName());
        scsGroupValue.setCreateIuid(PTTSettings.getInstance(mContext).getLocalId());
        scsGroupValue.setOwnerIuid(PTTSettings.getInstance(mContext).getLocalId());
        scsGroupValue.setPicType(groupObject.getPicType());
        scsGroupValue.setDefaultImageNum(groupObject.getDefaultImgNum());
        groupValue.setGroupValue(scsGroupValue);
        
        // The GroupObject's member list is converted through changeTypeToScsType before sending.
        // groupObject must not be null once the network check passes.
        groupValue.setMemberList(groupValue.changeTypeToScsType(groupObject.getGroupMemberList()));

        this.checkReason((new ScsCreateGroupReq(mContext).createGroup(new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsCreateGroupRes.class, listener);
            }


            @Override
            public void onProgress(int reqId, int current, int total) {

            }
        }, groupValue, profileImage, thumbImage) == -1)? 100005 : 0, listener);
    }

    public void showGroup(int ownerIuid, long groupId, Listener listener) {
        // Passes ownerIuid and groupId to showGroup. A 200 or 400 answer is parsed as
        // JSScsCreateGroupRes, the same type that createGroup uses.
        Log.v(TAG, "showGroup() - reqType : " + ownerIuid + ", gid : " + groupId);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        this.checkReason((new ScsShowGroupReq(mContext).showGroup(ownerIuid, groupId, new HttpListener() {
            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsCreateGroupRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {

            }
        }) == -1)? 100005 : 0, listener);
    }

    /**
     * Adding is manualMajorOfficer with type 1.
     */
    public void addMajorOfficer(String cpCode, String bssid, Listener listener) { manualMajorOfficer(cpCode, bssid, 1, listener); }

    /**
     * Deleting is manualMajorOfficer with type 2.
     */
    public void delMajorOfficer(String cpCode, String bssid, Listener listener) {
        manualMajorOfficer(cpCode, bssid, 2, listener);
    }

    public void searchMajorOfficer(String cpCode, String bssid, Listener listener) {
        // Builds the same body class as manualMajorOfficer but never sets its type. A 200 or 400
        // answer is parsed as JSScsMajorOfficerListRes.
        Log.v(TAG, "searchMajorOfficer() - cpCode: " + cpCode + ", bssId: " + bssid);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        JSScsMajorOfficerAddReq req = new JSScsMajorOfficerAddReq();
        req.setCpCode(cpCode);
        req.setBssId(bssid);
        this.checkReason((new ScsMajorOfficerSearchReq(mContext).search(req, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsMajorOfficerListRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1)? 100005 : 0, listener);
    }

    public void manualMajorOfficer(String cpCode, String bssid, int type, Listener listener) {
        // The type is 1 when called from addMajorOfficer and 2 when called from delMajorOfficer.
        // Any other value a direct caller passes is sent unchanged.
        Log.v(TAG, "manualMajorOfficer() - cpCode: " + cpCode + ", bssId: " + bssid + ", type: " + type);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;

        JSScsMajorOfficerAddReq req = new JSScsMajorOfficerAddReq();
        req.setType(type);
        req.setCpCode(cpCode);
        req.setBssId(bssid);

        this.checkReason((new ScsMajorOfficerAddReq(mContext).add(req, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse_200_400(httpResponse, JSScsMajorOfficerAddRes.class, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1)? 100005 : 0, listener);
    }

    public void disallowScreenCapture(int value, Listener listener) {
        // The flag is sent as given, and the answer is delivered unparsed.
        Log.v(TAG, "disallowScreenCapture() - flag: " + value);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new ScsDisallowCaptureReq(mContext).disalowCapture(0, value, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, null, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1)? 100005 : 0, listener);
    }

    public void searchFriend(String phoneNo, Listener listener) {
        Log.v(TAG, "searchFriend() - phoneNumber: " + phoneNo);

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        // Only the phone number is set on the find request.
        JSScsFindFriendReq findPhone = new JSScsFindFriendReq();
        findPhone.setPhoneNo(phoneNo);
        this.checkReason((new ScsFindFriendReq(mContext).findFriend(findPhone, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                // Unlike the shared helpers, every status here is parsed as JSScsFindFriendRes.
                // When parsing fails, the listener receives a new HttpResponse(3003).
                if (listener == null) return;
                try {
                    httpResponse.setObject(JSUtil.json2Object(httpResponse, JSScsFindFriendRes.class));
                    listener.onResponse(httpResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onResponse(new HttpResponse(3003));
                }
            }

            @Override
            public void onProgress(int reqId, int current, int total) {
            }
        }) == -1)? 100005 : 0, listener);
    }

    public void crashReport(String cmd, String cause, Listener listener) {
        // Wraps cmd and cause in a JSScsCrashReport. The answer is delivered unparsed.
        Log.v(TAG, "crashReport()");

        if (this.checkReason(Utils.checkNetworkCondition(mContext), listener) != 0) return;
        this.checkReason((new ScsCrashLog(mContext).postCrash(0, new HttpListener() {

            @Override
            public void onResponse(int reqId, int status, HttpResponse httpResponse) {
                checkResponse(httpResponse, null, listener);
            }

            @Override
            public void onProgress(int reqId, int current, int total) {

            }
        }, new JSScsCrashReport(cmd, cause)) == -1)? 100005 : 0, listener);
    }

    //---------------------------------------------------------------------------------
    // Internal Methods
    //---------------------------------------------------------------------------------
    public final int checkReason(int reason, Listener listener) {
        // A reason of 0 means there is nothing to report, so no response is built. A non-zero
        // reason reaches the listener synchronously on the calling thread, before the request
        // method returns. For example, a network check returning code N produces HttpResponse(N)
        // right away and no request is started.
        if (reason != 0) {
            HttpResponse response = new HttpResponse(reason);
            if (listener != null) {
                listener.onResponse(response);
            }
        }

        // Returning the same reason lets callers test it with != 0 right after it has been
        // reported.
        return reason;
    }

    /**
     * Only transport success decides whether parsing happens. A 200, 4xx or 5xx answer over a
     * working connection is parsed when clz is given, so an error body reaches the listener as the
     * same class as a success body.
     */
    public final void checkResponse(HttpResponse httpResponse, Class clz, Listener listener) {
        if (listener == null) return;

        // A transport failure is passed on untouched, with no object attached.
        if (!httpResponse.isEOK()) { // transport error
            listener.onResponse(httpResponse);
        } else { // HTTP OK or Fail
            try {
                if (clz != null) httpResponse.setObject(JSUtil.json2Object(httpResponse, clz));
                listener.onResponse(httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                // The replacement response drops the original status and contents, so the listener
                // sees only code 3003.
                listener.onResponse(new HttpResponse(3003));
            }
        }
    }

    /**
     * Parses only 200 and 400 answers. A 503 over a working transport, for example, is delivered
     * without an object from this helper even when clz is set.
     */
    public final void checkResponse_200_400(HttpResponse httpResponse, Class clz, Listener listener) {
        if (listener == null) return;

        if (!httpResponse.isEOK() || (!httpResponse.isHTTP_200() && !httpResponse.isHTTP_400())) {
            listener.onResponse(httpResponse);
        } else {
            try {
                if (clz != null) httpResponse.setObject(JSUtil.json2Object(httpResponse, clz));
                listener.onResponse(httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onResponse(new HttpResponse(3003));
            }
        }
    }

    /*****************************************************************************
     * inner classes
     *****************************************************************************/
    public interface Listener {
        /**
         * The only callback. Network check codes, 100005, 3003 and real server answers all arrive
         * here as an HttpResponse, so implementations tell them apart by the response's own code
         * and status. Progress from the HttpListener is not forwarded, because each onProgress
         * here is empty.
         */
        public void onResponse(HttpResponse response);
    }

}
