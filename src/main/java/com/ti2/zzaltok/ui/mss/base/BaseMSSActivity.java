/*
 * Base screen for sharing content such as a location, picture, web page or sketch with a chat room
 * peer. onCreate reads the share info, chat data and map position from the launching intent, finds
 * the room helper by the share's sid, builds the share URL and registers a local receiver for
 * share events. The receiver passes each event to the subclass's onMssEvent, drops events for
 * another share number, and handles stop, peer-stop, received and rejected codes by showing a
 * toast, closing the request popup or finishing. handleMssRequest opens a share on the server and
 * starts it through the helper, and the popup and capture methods let the user wait for the peer
 * or keep the shared view as an image. onDestroy unregisters the receiver, then either stops the
 * share (owner) or tells the peer it stopped.
 */
package com.ti2.zzaltok.ui.mss.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ChannelManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MssInfo;
import com.ti2.zzaltok.proto.http.mss.json.JSMssOpenRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.ti2.zzaltok.ui.popup.ShareRequestPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply onMssEvent and read the public fields filled in onCreate; none of them is
 * usable before onCreate runs.
 */
public abstract class BaseMSSActivity extends BaseAppCompatActivity {

    /****************************************************************************************************
     * members and methods
     ****************************************************************************************************/
    public Context mContext;

    /**
     * Room helper looked up by the share's sid; onCreate finishes the screen when it is null, so
     * later code can assume it is set.
     */
    public CRoomHelper mHelper;
    /**
     * Share description parsed from the intent; its share number may be filled in later by
     * handleMssRequest, and the event filter and onDestroy both depend on that number.
     */
    public MssInfo mMssInfo;
    public ChatDataObject mChatData;

    /**
     * Built once in onCreate from the share number known at that moment, so a number assigned
     * later by handleMssRequest does not change this URL.
     */
    public String mMssURL;

    /**
     * Position and zoom come from intent extras, defaulting to 0 and 0 (and 15 for zoom) when
     * absent.
     */
    public double mLatitude;
    public double mLongitude;
    public float mMapZoom;

    /**
     * At most one request popup is kept; it is null when none is showing, which requestRejected
     * uses to decide whether the screen stays open.
     */
    public ShareRequestPopup mRequestPopup;

    /**
     * Called for every share event before the share number check, so subclasses also see events
     * that belong to other shares.
     */
    public abstract void onMssEvent(ChatDataObject mssEvent);

    /****************************************************************************************************
     * String get
     ****************************************************************************************************/
    private String getCommentRejected() {
        String commnet = "";
        String type = mMssInfo.getMssType();
        // "poi" and "location" share the location label, and any type not listed falls back to the
        // photo label; a null type makes the String switch throw.
        switch (type) {
            case "poi":
            case "location":
                commnet = getString(R.string.mss_share_rejected, getString(R.string.mime_type_text_mss_location));
                break;
            case "picture":
                commnet = getString(R.string.mss_share_rejected, getString(R.string.mime_type_text_mss_photo));
                break;
            case "www":
                commnet = getString(R.string.mss_share_rejected, getString(R.string.mime_type_text_mss_www));
                break;
            case "sketch":
                commnet = getString(R.string.mss_share_rejected, getString(R.string.mime_type_text_mss_sketch));
                break;
            default:
                commnet = getString( R.string.mss_share_rejected, getString( R.string.mime_type_text_mss_photo ) );
                break;
        }

        return commnet;
    }

    /****************************************************************************************************
     * page
     ****************************************************************************************************/
    public void exit(boolean close, String f) {
        // Both branches call finish(); f only labels the caller in the log.
        Log.d( getClass().getSimpleName(), "exit() - f: " + f + ", immediatly: " + close);

        if (close) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Returns true when a request popup exists and takes the rejection text, so the caller keeps
     * the screen open; false means there is nowhere to show it and the caller exits instead.
     */
    public boolean requestRejected( String comment){
        if( mRequestPopup != null ){
            mRequestPopup.rejected( comment );
            return true;
        } else{
            return false;
        }
    }

    /****************************************************************************************************
     * Receivers
     ****************************************************************************************************/
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            IntentUtil.show(getClass().getSimpleName(), "onReceive()", intent);

            // Actions other than the share event still reach here only if registered; an empty
            // action is logged and ignored.
            if (intent.getAction().isEmpty()) {
                Log.e( getClass().getSimpleName(), "onReceive() - Intent is null!!");
                return;
            }

            // 9: MSS event action
            if (PTTIntent.Action.valueOf( intent.getAction() ) == 9) {
                // The event arrives as JSON under the chat data extra and is parsed into the same
                // type used by onCreate.
                ChatDataObject mssEvent = JSUtil.json2Object(intent.getStringExtra( "com.ti2.zzaltok.extra.CHAT_DATA"), ChatDataObject.class);
                onMssEvent(mssEvent);

                // The filter applies only once this screen has a share number; before that, events
                // for any share id are handled.
                MssInfo mss = mMssInfo;
                if( mss != null && !TextUtils.isEmpty( mss.getMssNo() ) ){
                    if( !mMssInfo.getMssNo().equals( mssEvent.getShareId() )){
                        Log.e( "MSS", "onReceive() - mssNo is not equals! " + mMssInfo.getMssNo() + " vs " + mssEvent.getShareId() );
                        return;
                    }
                }

                // Each listed code either ends the screen or acts on the request popup; other
                // codes are ignored after onMssEvent has seen them.
                switch (mssEvent.getMimeType()) {
                    case 22: // sharing stopped
                        PopupManager.getInstance(mContext).showToast(Utils.getMssType2String( mContext, mMssInfo.getMssType() ) + getString( R.string.mss_is_stopped ) );
                        exit(true, "I_MSS_STOP");
                        break;
                    case 26: // peer stopped sharing
                        hideRequestPopup();
                        PopupManager.getInstance(mContext).showToast(Utils.getMssType2String( mContext, mMssInfo.getMssType() ) + getString( R.string.mss_is_peer_stopped ) );
                        exit(true, "I_MSS_PEER_STOP");
                        break;
                    case 24: // request received by the peer
                        hideRequestPopup();
                        break;
                    case 25: // request rejected by the peer
                        // On rejection the popup, if present, shows the message and the screen
                        // stays; otherwise the screen finishes.
                        String msg = getString( R.string.mss_share_rejected, Utils.getMssType2String( mContext, mMssInfo.getMssType() ) );
                        if( !requestRejected( msg ) ){
                            exit(true, "I_MSS_REJECT");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /****************************************************************************************************
     * MSS Request
     ****************************************************************************************************/
    public interface MssRequestListener {
        void onResponse(boolean status);
    }

    /**
     * Collects the iuid of every room member, shows a loading popup and asks the server to open a
     * share for the sid and type with those members and contents. The loading popup is hidden on
     * any response; failure reports false, and success stores the new share number, starts the
     * share through the helper and reports true. The listener may be null.
     */
    public void handleMssRequest(List<String> contentsList, final MssRequestListener listener) {
        Log.d( getClass().getSimpleName(), "handleMssRequest() - pictures: " + contentsList);
        List<Long> memberIds = new ArrayList<Long>();
        for( ContactObject member : mHelper.getMemberList() ){
            memberIds.add( member.getIuid() );
        }

        PopupManager.getInstance(mContext).showLoading(this, false, getClass().getSimpleName());

        ChannelManager.getInstance( this ).mssOpen(mMssInfo.getSid(), mMssInfo.getMssType(), memberIds, contentsList, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                PopupManager.getInstance(BaseMSSActivity.this).hideLoading( getClass().getSimpleName());
                if( response.isFAIL() ) {
                    Log.e( getClass().getSimpleName(), "handleMssRequest() - ");
                    if( listener != null ) listener.onResponse( false );

                } else{
                    JSMssOpenRes mssOpenRes = (JSMssOpenRes)response.getObject();
                    // Storing the number here makes the receiver's share number filter apply to
                    // this share from now on.
                    mMssInfo.setMssNo( mssOpenRes.getRoom().getMssNo() );
                    // Starts with the current share URL and position and a zoom of 0f.
                    mHelper.initAndStartMss( mMssInfo.getMssType(), mssOpenRes.getRoom().getMssNo(), mMssInfo.getShareUrl(), mLatitude, mLongitude, 0f, "handleMssRequest" );

                    if( listener != null ) listener.onResponse( true );
                }
            }
        });
    }

    /****************************************************************************************************
     * Request Popup
     ****************************************************************************************************/
    public void hideRequestPopup(){
        // Clearing the field as well as dismissing makes a later rejection event exit the screen
        // instead of updating a closed popup.
        Log.d( "MSS", "hideRequestPopup()" );
        if( mRequestPopup != null ){
            mRequestPopup.dismiss();
            mRequestPopup = null;
        }
    }

    public void showRequestPopup( final ShareRequestPopup.Listener listener) {
        Log.d( getClass().getSimpleName(), "showRequestPopup()" );
        // Without a second member there is no receiver, so only a toast is shown and the listener
        // is never called.
        if (mHelper.getAnotherMember() == null) {
            PopupManager.getInstance( mContext).showToast(R.string.mss_share_receiver_missing);

        } else {
            // Built on the UI thread; an existing popup is dismissed first so only the new one
            // stays referenced.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRequestPopup != null) {
                        mRequestPopup.dismiss();
                    }
                    mRequestPopup = new ShareRequestPopup(BaseMSSActivity.this.mContext);
                    mRequestPopup.setMssInfo(mMssInfo);
                    mRequestPopup.setTitle( Utils.getShareRequestTitle(mContext, mMssInfo.getMssType()));
                    mRequestPopup.setSender(ContactsManager.getInstance(mContext).getMyObject());
                    mRequestPopup.setReceiver(mHelper.getAnotherMember());
                    mRequestPopup.setCommentStr(getString( R.string.mss_share_waitng_receiver));
                    mRequestPopup.setCancelStr(getString( R.string.common_button_cancel));
                    mRequestPopup.setListener(listener);

                    mRequestPopup.show();
                }
            });
        }
    }

    /****************************************************************************************************
     * message
     ****************************************************************************************************/
    public void showExitConfirmPopup(){
        // Yes finishes the screen; cancel leaves everything as it is.
        PopupManager.getInstance(this).showDialog(BaseMSSActivity.this, null, Utils.getMssType2String( mContext, mMssInfo.getMssType() ) + getString( R.string.popup_mss_exit_or_not),
                getString(R.string.common_button_cancel), getString(R.string.common_button_yes), new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        exit(true, "onPositiveClick");
                    }

                    @Override
                    public void onNagativeClick() {
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void getBitmapFormView(View view, Activity activity, Boolean shareOthers, String f) {
        Log.d(BaseAppCompatActivity.TAG, "getBitmapFormView/shareOthers - " + shareOthers + ", f - " + f);

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        int[] location = new int[2];
        view.getLocationInWindow(location);

        // Rectangle in window coordinates, e.g. a 1080x1500 view at (0, 200) gives Rect(0, 200,
        // 1080, 1700).
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        PixelCopy.request(activity.getWindow(), rect, bitmap, copyResult -> {
            if (copyResult == PixelCopy.SUCCESS) {
                String nowTime = DateUtil.toFormatString();
                // Name is built from the current time formatted by DateUtil, so captures made at
                // different times get different files.
                String fileName = "ZZALPHOTO_" + nowTime + ".jpg";
                try {
                    File file = new File(activity.getCacheDir(), fileName);
                    file.createNewFile();
                    Uri getImageUri = Uri.fromFile(file);
                    OutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    // shareOthers true hands the file path to a share intent; false sends the file
                    // into the room as a photo using the saved video quality and the room's expire
                    // value.
                    if (shareOthers) {
                        Utils.loadActionSendStream(view.getContext(), getImageUri.getPath(), null);

                    } else {
                        // Without a helper nothing is sent, but the finally block still closes the
                        // screen.
                        if (mHelper != null) {
                            List<MediaUtil.MyImage> mediaList = new ArrayList<MediaUtil.MyImage>();
                            String dataFile = file.getAbsolutePath();
                            MediaUtil.MyImage ImageObj = new MediaUtil.MyImage(-1L, fileName, dataFile, 0L);
                            mediaList.add(ImageObj);
                            mHelper.sendPhoto(BaseMSSActivity.this, mediaList, false, PTTSettings.getInstance( getContext()).getVideoQuality(), mHelper.getRoom().getTimeExpireValue());
                        }
                    }
                } catch (Exception e) {
                    Log.e(BaseAppCompatActivity.TAG, "getBitmapFormView/Exception - " + e.toString());
                    PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.error_unknown_share_image));
                    e.printStackTrace();
                } finally {
                    // Runs after both success and exception, so the screen always closes once the
                    // copy has succeeded.
                    exit(true, "getBitmapFormView/Finally");
                }
            } else {
                Log.e(BaseAppCompatActivity.TAG, "getBitmapFormView/copyFail - " + copyResult);
                PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.error_unknown_share_image));
                exit(true, "getBitmapFormView/copyFail");
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * Asks whether to keep the shared view. Yes captures the view and lets the capture callback
     * close the screen; no closes it at once.
     */
    public void showExitConfirmPopup(View view, Activity activity, Boolean shareOthers) {
        PopupManager.getInstance(this).showDialog(BaseMSSActivity.this, null, mContext.getResources().getString(R.string.save_share_data),
                getString(R.string.common_button_cancel), getString(R.string.common_button_yes), new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        // PixelCopy on a window needs API 26; on older devices the capture is
                        // skipped and the screen just closes.
                        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
                            getBitmapFormView(view, activity, shareOthers, "showExitConfirmPopup/onPositiveClick");
                        } else{
                            ALog.warning(this, "can't capture. sdk is [%d].", Build.VERSION.SDK_INT);
                            exit(true, "onPositiveClick");
                        }
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    public void onNagativeClick() {
                        exit(true, "onNagativeClick");
                    }
                });
    }

    /****************************************************************************************************
     * Lifecycle
     ****************************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so popups and toasts created in callbacks use this activity as their context.
        mContext = this;

        String f = getClass().getSimpleName();
        // Works on a copy of the launching intent rather than the activity's own instance.
        Intent intent = new Intent( getIntent() );
        IntentUtil.show( f, "onCreate", intent );

        mMssInfo = JSUtil.json2Object(intent.getStringExtra( "com.ti2.zzaltok.extra.MSS_INFO" ), MssInfo.class );
        mChatData = JSUtil.json2Object(intent.getStringExtra( "com.ti2.zzaltok.extra.CHAT_DATA"), ChatDataObject.class );
        mLatitude = intent.getDoubleExtra("com.ti2.zzaltok.extra.LATITUDE", 0d);
        mLongitude = intent.getDoubleExtra("com.ti2.zzaltok.extra.LONGITUDE", 0d);
        mMapZoom = intent.getFloatExtra( "com.ti2.zzaltok.extra.MAP_ZOOM", 15f );
        // The helper is only looked up when the share info parsed, because the lookup needs its
        // sid.
        mHelper = mMssInfo == null ? null : CRoomManager.getInstance(mContext).getHelper( mMssInfo.getSid(), "onCreate" );

        // Returning here skips URL building and receiver registration for a screen that is already
        // finishing.
        if( mHelper == null || mMssInfo == null ){
            exit( true, "empty argemtns" );
            return;
        }

        // For example, share number "123" gives the MSS server address followed by
        // "/mss/share/123".
        mMssURL = PTTSettings.getInstance(mContext).selectHttpServer("MSS") + "/mss/share/" + mMssInfo.getMssNo();
        Log.d( f, "onCreate() - mssInfo: " + mMssInfo.toString() + ", mMssUrl: " + mMssURL + ", mLatitude: " + mLatitude + ", mLongitude: " + mLongitude + ", mMapZoom: " + mMapZoom );

        IntentFilter filter = new IntentFilter();
        filter.addAction( "com.ti2.zzaltok.action.MSS_EVENT" );
        // Registered with the local manager, so only broadcasts sent within the app reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistered first so no event can act on the screen while it is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        MssInfo mss = mMssInfo;
        // Only a share with a number was actually opened, so the stop and notify steps are skipped
        // otherwise.
        if (mss != null && mss.getMssNo() != null) {
            // The owner ends the share through the helper; any other member tells the peer it
            // left.
            if (mMssInfo.isOwner()) {
                CRoomHelper helper = mHelper;
                if (helper != null) {
                    helper.stopMss( mMssInfo.getMssType(), "onDestroy" );
                } else{
                    exit(true, "onDestroy()");
                }
            } else {
                // 26: peer stopped sharing
                SCFManager.getInstance( mContext ).sendMssMessage(26, mMssInfo, null );
            }
        }
        // Runs on every path, including after stopMss, so finish is always requested while the
        // screen is being destroyed.
        exit(true, "onDestroy");
    }
}
