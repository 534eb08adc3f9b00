package com.ti2.zzaltok.ui.chatting;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat room screen. It turns the results of camera, picker, location, file and contact screens
 * into messages for the room, and reacts to room and share events.
 */
public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ChattingUnreadDialog.Listener {
    public static final String TAG = ChattingActivity.class.getSimpleName();



    private CRoomHelper mHelper = null;
    private CRoomManager mManager = null;
    private Activity mActivity;

    /**
     * Quality last reported by the media picker; 0 until a pick sets it.
     */
    private int quality;
    private Uri mImageCaptureUri = null;
    private String mCapturePath = null;
    private String mCaptureName = null;

    private ChattingAdapter mAdapter;

    private RecyclerView rv_list;
    private ChattingVideoZZalView mVideoZZalView;

    /**
     * Starts at mode 2; scrollModeChange replaces it.
     */
    private int mScrollMode = 2;
    private ChattingKeyboardView mKeyboardView;

    /**
     * Member list being built while a 1:1 room is turned into a group. It is null between uses.
     */
    private List<ContactObject> mMemberListBefore;

    private void procREQCD_START_CAMERA(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_START_CAMERA() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "procREQCD_START_CAMERA() - resultCode != RESULT_OK");
            return;
        }
        String imageListJson = data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE);
        MediaUtil.MyImage mySimpleTarget = JSUtil.json2Object(imageListJson, MediaUtil.MyImage.class);
        if (mySimpleTarget == null) {
            Log.e(TAG, "procREQCD_START_CAMERA() - image is NULL!");
            return;
        }
        // Defaults to true here, while the media picker path defaults to false and the capture
        // paths always pass false.
        boolean copyLock = data.getBooleanExtra("com.ti2.zzaltok.extra.COPY_LOCK", true);

        List<MediaUtil.MyImage> imageList = new ArrayList<>();
        // doSendPhoto takes a list, so the single camera image is wrapped in one.
        imageList.add(mySimpleTarget);

        doSendPhoto(imageList, copyLock);
    }

    private void procREQCD_TAKE_PHOTO(int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_TAKE_PHOTO() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<MediaUtil.MyImage> imageList = new ArrayList<>();
        MediaUtil.MyImage item = new MediaUtil.MyImage();
        // The photo path comes from mCapturePath, not from the result intent. When it is null or
        // empty, nothing is sent and no error is shown.
        if (mCapturePath != null) {
            item.path = mCapturePath;
            if (!TextUtils.isEmpty(mCaptureName)) {
                item.name = mCaptureName;
            }
        }
        if (!TextUtils.isEmpty(item.path)) {
            imageList.add(item);
            Log.d(TAG, "RESULT_CODE_TAKE_PHOTO item : " + item.toString());
            doSendPhoto(imageList, false);
        }
    }

    private void procREQCD_TAKE_VIDEO(int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_TAKE_VIDEO() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<MediaUtil.MyImage> imageList = new ArrayList<>();
        MediaUtil.MyImage item = new MediaUtil.MyImage();
        // The video path is used only when mImageCaptureUri is set. An empty path sends nothing.
        if (mImageCaptureUri != null) {
            if (!TextUtils.isEmpty(mCapturePath)) {
                item.path = mCapturePath;
            }
            if (!TextUtils.isEmpty(mCaptureName)) {
                item.name = mCaptureName;
            }
        }
        if (!TextUtils.isEmpty(item.path)) {
            imageList.add(item);
            Log.d(TAG, "RESULT_CODE_TAKE_VIDEO item : " + item.toString());
            doSendPhoto(imageList, false);
        }
    }

    private void procREQCD_SELECT_LOCATION(int resultCode, Intent data) {
        Log.d(TAG, "REQCD_SELECT_LOCATION() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        double latitude = data.getDoubleExtra("com.ti2.zzaltok.extra.LATITUDE", 0);
        double longitude = data.getDoubleExtra("com.ti2.zzaltok.extra.LONGITUDE", 0);
        data.getFloatExtra("com.ti2.zzaltok.extra.MAP_ZOOM", 0);
        String imagePath = data.getStringExtra("image.path");
        String simpleAddress = data.getStringExtra("com.ti2.zzaltok.extra.GEO_ADDRESS");
        String placeName = data.getStringExtra("com.ti2.zzaltok.extra.GEO_NAME");

        // In share mode the location is not sent to this room. Coordinates default to 0 when the
        // extras are missing.
        boolean shareMode = data.getBooleanExtra("com.ti2.zzaltok.extra.SHARE_MODE", false);
        if (shareMode) {
            return;
        }

        doSendLocation(latitude, longitude, imagePath, simpleAddress, placeName);
    }

    private void procREQCD_SELECT_TIME_MESSAGE(int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_SELECT_TIME_MESSAGE() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        long minutes = data.getLongExtra("value", 0L);
        // Updated only when the value changes. A missing extra reads as 0 minutes.
        if (minutes != mHelper.getRoom().getTimeExpireValue()) {
            updateTimeExpireValue(minutes, "procREQCD_SELECT_TIME_MESSAGE");
        }
    }

    private void procREQCD_SELECT_MEDIA(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_SELECT_MEDIA() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "procREQCD_SELECT_MEDIA() - resultCode != RESULT_OK");
            return;
        }
        String imageListJson = data.getStringExtra("com.ti2.zzaltok.extra.PHOTO");
        List<MediaUtil.MyImage> imageList = JSUtil.jsonList2Object(imageListJson, MediaUtil.MyImage[].class);
        if (imageList == null) {
            Log.e(TAG, "procREQCD_SELECT_MEDIA() - imageList is NULL!");
            return;
        }
        boolean copyLock = data.getBooleanExtra("com.ti2.zzaltok.extra.COPY_LOCK", false);
        boolean shareMode = data.getBooleanExtra("com.ti2.zzaltok.extra.SHARE_MODE", false);

        // Kept in a field for later use. It is 0 when the picker sends no quality.
        quality = data.getIntExtra("com.ti2.zzaltok.extra.QUALITY", 0);

        // Share mode hands the images to doSharePhoto instead of sending them into this room.
        if (shareMode) {
            doSharePhoto(imageList, copyLock);
        } else {
            doSendPhoto(imageList, copyLock);
        }
    }

    private void procREQCD_ATTACH_DIALOG_RESULT(int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_ATTACH_DIALOG_RESULT() - resultCode : " + resultCode);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            Log.d(TAG, "onActivityResult. intent is null");
            return;
        }

        int pos = data.getIntExtra("position", 0);
        // Only 201 and 202 react, and only with a toast. A missing extra reads as 0 and does
        // nothing.
        switch (pos) {
            case 201:
                PopupManager.getInstance(mActivity).showToast("TAKE_PICTURE");
                break;

            case 202:
                PopupManager.getInstance(mActivity).showToast("RECORD_VIDEO");
                break;
        }
    }

    private void procREQCD_SELECT_CONTACT(int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_SELECT_CONTACT() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            PopupManager.getInstance(mActivity).showToast("Invalid URI");
            return;
        }

        Log.v(TAG, "procREQCD_SELECT_CONTACT() - uri=" + uri.toString());
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
            String phoneNumber = "";
            int phoneType = 0;
            // Every row of the picked URI sends its own contact message, so a URI that matches
            // several contacts sends several cards.
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // getColumnIndexOrThrow throws when DISPLAY_NAME is missing; the catch below then
                // ends the loop, and no card is sent for that row or any later row.
                String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                int hasNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                String displayName, displayNumber = "";
                if (hasNumber == 1) {
                    Cursor phoneCursor =
                            getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = " + contactId,
                                    null, null);

                    // stays 0 unless a mobile number is found; then the first number is used
                    hasNumber = 0;
                    String firstNumber = "";
                    int iPhoneNum = 0;
                    while (phoneCursor.moveToNext()) {
                        phoneType = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            hasNumber = 1;
                            break;
                        } else {
                            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (iPhoneNum == 0) {
                                firstNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            iPhoneNum++;
                        }
                    }
                    // With no mobile entry, the first number listed of any type is used, e.g. home
                    // then work gives the home number. firstNumber stays "" when the phone query
                    // returns no rows.
                    if (hasNumber == 0) {
                        phoneNumber = firstNumber;
                    }
                    phoneCursor.close();
                }
                displayName = name;
                displayNumber = phoneNumber;

                Log.d(TAG, "displayName : " + displayName);
                Log.d(TAG, "phoneType : " + phoneType);
                Log.d(TAG, "displayNumber : " + displayNumber);
                // Unlike the friend picker path, a device contact has no iuid, thumbnail, picture
                // type or default image, so 0, null and -1 are passed for them.
                doSendContact(false, 0, displayName, displayNumber, null, -1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void procREQCD_SELECT_FILE(int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_SELECT_FILE() - resultCode : " + resultCode);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        try {
            Uri uri = data.getData();
            String path = FileUtil.getPathFromUri(mActivity, uri, "procREQCD_SELECT_FILE");
            String mimeType = getContentResolver().getType(uri);

            Log.d(TAG, "procREQCD_SELECT_FILE() - uri: " + uri.toString());
            Log.d(TAG, "procREQCD_SELECT_FILE() - path: " + path);
            Log.d(TAG, "procREQCD_SELECT_FILE() - mimeType: " + mimeType);

            // The format check uses the resolver's mime type and runs before any copy, so an
            // unsupported file is never copied.
            if (!FileUtil.isSupprtFormat(mimeType)) {
                PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_not_supported_file);
                return;
            }
            Utils.runNew(new Runnable() {
                @Override
                public void run() {
                    // The loading popup and the hide call share the tag "copyUriTo", so the hide
                    // matches this show.
                    PopupManager.getInstance(getActivity2(ChattingActivity.this)).showLoading(getActivity2(ChattingActivity.this), false, "copyUriTo");
                    String dest = FileUtil.copyUriTo(getActivity2(ChattingActivity.this), uri, mimeType);
                    PopupManager.getInstance(getActivity2(ChattingActivity.this)).hideLoading("copyUriTo");

                    // A failed copy shows the same "not supported" message as a rejected format.
                    if (dest != null && FileUtil.isExistFile(dest)) {
                        callCheckAndSendFile(ChattingActivity.this, dest, mimeType);
                    } else {
                        PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(R.string.chatting_error_not_supported_file);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void procREQCD_PICKER_MODE_PICKONE(int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_PICKER_MODE_PICKONE() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        long[] selectedPicks = data.getLongArrayExtra("selected_list");
        if (selectedPicks == null || selectedPicks.length == 0) {
            Log.e(TAG, "procREQCD_PICKER_MODE_PICKONE() -  member list is 0");
            return;
        }

        // Only the first selected iuid is sent; any further picks are ignored.
        final ContactObject friend = ContactsManager.getInstance(mActivity).getFriend(selectedPicks[0], "procREQCD_PICKER_MODE_PICKONE");
        if (friend == null) {
            Log.e(TAG, "procREQCD_PICKER_MODE_PICKONE() - no such friend by iuid: " + selectedPicks[0]);
            return;
        }

        doSendContact(true, friend.getIuid(), friend.getName(), friend.getE164(), friend.getThumbUrl(), friend.getPicType(), friend.getDefaultImageNum());
    }

    private void procREQCD_PICKER_MODE_CHECKED(int resultCode, Intent data) {
        Log.d(TAG, "procREQCD_PICKER_MODE_CHECKED() - resultCode : " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        long[] selectedPicks = data.getLongArrayExtra("selected_list");
        if (selectedPicks == null || selectedPicks.length == 0) {
            Log.e(TAG, "onActivityResult. REQUEST_CODE_PICKER_MODE_CHECKED. member list is 0");
            return;
        }
        // A virtual room only gains members locally. A 1:1 room cannot grow, so a new virtual room
        // is built from its members plus the picks. Any other room gets the picks invited.
        if (mHelper.isVirtual()) {
            mHelper.addVirtualRoomMember(selectedPicks);
        } else if (mHelper.is1To1()) {
            // A list left from an earlier call is reused and extended; otherwise the current
            // members are the base.
            if (mMemberListBefore == null) {
                mMemberListBefore = mHelper.getMemberList();
            }

            for (long iuid : selectedPicks) {
                final ContactObject contact = ContactsManager.getInstance(mActivity).getUCUser(iuid, false, true);
                mMemberListBefore.add(contact);
            }

            Log.d(TAG, "inviteMember. memberList size : " + mMemberListBefore.size());
            PopupManager.getInstance(mActivity).showLoading(mActivity, false, "procREQCD_PICKER_MODE_CHECKED");
            mManager.makeVirtualRoom(5, mMemberListBefore, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject result) {
                    PopupManager.getInstance(getActivity2(ChattingActivity.this)).hideLoading("procREQCD_PICKER_MODE_CHECKED");
                    if (result != null) {
                        PTTIntent.startRoomActivity(getActivity2(ChattingActivity.this), result.getSid(), true, "procREQCD_PICKER_MODE_CHECKED");
                    }
                }
            }, TAG);

            // Cleared so the next pick starts again from the helper's member list. This happens
            // right after the request, before onComplete runs.
            mMemberListBefore = null;
            Log.d(TAG, "procREQCD_PICKER_MODE_CHECKED() - finish before!");
            // This screen closes without waiting for the new room. The callback opens the new room
            // only when the result is non-null.
            finish();
        } else {
            mHelper.inviteChannel(selectedPicks);
        }
    }

    private void procMssEventTemp(ChatDataObject item, String temp) {
        Log.d(TAG, "procMssEventTemp() - incoming : " + item.toString());
        Log.d(TAG, "procMssEventTemp() - cmd : " + temp);

        try {
            // Events for another room are dropped, so a popup never shows over the wrong chat.
            if (item.getSid() != mHelper.getSid()) {
                Log.w(TAG, "procMssEventTemp() .... invalid sid");
                return;
            }
            // A non-empty command takes precedence over the item's mime type, and the method
            // returns after handling it.
            if (!TextUtils.isEmpty(temp)) {
                if ("mss.accept".equals(temp)) {
                    SCFManager.getInstance(mActivity).sendMssMessage(24, item, null);
                    CRoomManager.getInstance().startMss(item, 0, 0, 0, "procMssEventTemp");
                } else if ("mss.pending".equals(temp)) {
                    // Any earlier start popup is cleared first, so only one is shown at a time.
                    clearMssStartPopup();
                    showMssStartPopup(item);
                }
                return;
            }

            switch (item.getMimeType()) {
                case 21:
                case 27:
                    clearMssStartPopup();
                    showMssStartPopup(item);
                    break;

                case 22:
                    // Only a camera share also stops the local capture and idles the video view.
                    // The popup is hidden for every share type.
                    if ("camera".equals(item.getShareType())) {
                        CRoomHelper helper = mHelper;
                        helper.stopMss("camera", "procMssEventTemp");
                        Call call = CallManager.getInstance(mActivity).getCASTCall("procMssEventTemp");
                        if (call != null) {
                            mVideoZZalView.onIdleVideo(call, true, "procMssEventTemp");
                        }
                    }
                    hideMssStartPopup(item);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void procSearchResult(int searchMode, String suid, String f) {
        Log.d(TAG, "procSearchResult() - f: " + f + ", mode: " + searchMode + ", targetId: " + suid);
        ChatDataObject targetItem = mHelper.getItem(suid);
        if (targetItem == null) {
            // Mode 4 is a jump to a reply's original message. It gets its own error text and, on
            // success, shows the return-to-reply area. Other modes hide that area.
            if (searchMode == 4) {
                PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_no_reply_origin);
            } else {
                PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_no_search_result);
            }
            Log.e(TAG, "procSearchResult() - targetItem is null!");
            return;
        }

        moveToReply(suid, "procSearchResult");
        if (searchMode == 4) {
            Utils.setVisibility(ll_return_to_reply_area, View.VISIBLE);
        } else {
            Utils.setVisibility(ll_return_to_reply_area, View.GONE);
        }
    }

    private void procTouchEvent(Intent intent) {
        Log.d(TAG, "procTouchEvent()");
        int reason = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);
        long sid = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0L);

        switch (reason) {
            case 8012:
                // Room-scoped events are acted on only when they carry this room's sid. The
                // contact and emoticon refreshes below apply in every room.
                if (mHelper.getSid() != sid) {
                    Log.d(TAG, "procTouchEvent() - SID is mismatched!");
                    return;
                }
                Log.e(TAG, "procTouchEvent() - I_UI_ROOM_REFRESHED!!");
                break;

            case 8041:
                if (mHelper.getSid() != sid) {
                    Log.d(TAG, "procTouchEvent() - SID is mismatched!");
                    return;
                }
                Log.e(TAG, "procTouchEvent() - I_UI_TALK_BANNED!!");
                // Being banned closes this room after the toast.
                PopupManager.getInstance(mActivity).showToast(R.string.room_banned_by_account);
                finish();
                break;

            case 8011:
            case 8056:
                Log.e(TAG, "procTouchEvent() - I_UI_CONTACT_REFRESHED!!");
                // The member list is rebuilt before the unknown-member check, so the check sees
                // the refreshed contacts.
                mHelper.renewMemberList();
                checkAndHandleUnknown("I_UI_CONTACT_REFRESHED");
                break;

            case 8054:
                Log.e(TAG, "procTouchEvent() - I_UI_EMOTICON_REFRESHED!!");
                mKeyboardView.updateEmoticonsView("I_UI_EMOTICON_REFRESHED");
                break;
        }
    }

    private void scrollModeChange(int scrollMode, String f) {
        Log.d(TAG, "scrollModeChange() - f: " + f + ", mode: " + mScrollMode + " -> " + scrollMode);
        // Only the mode is recorded here; nothing scrolls.
        mScrollMode = scrollMode;
    }

    private void scrollPositionChange(boolean bUiThd, int position, String f) {
        Log.d(TAG, "scrollPositionChange() - f: " + f + ", isUIThread: " + bUiThd + ", position: " + position);
        if (rv_list == null) {
            Log.d(TAG, "scrollPositionChange() - f: " + f + ", " + "mList is NULL!!");
            return;
        }

        // Negative positions are ignored rather than passed to the scroller.
        if (position < 0) {
            Log.d(TAG, "scrollPositionChange() - f: " + f + ", " + "Invalid position(" + position + ")");
            return;
        }

        rv_list.getHeight();

        int destPos = position;

        LinearLayoutManager llm = (LinearLayoutManager) rv_list.getLayoutManager();
        if (llm == null) {
            Log.d(TAG, "scrollPositionChange() - f: " + f + ", " + "manager is null");
            return;
        }

        // SNAP_TO_END lines up the target item's bottom with the list's bottom, so a tall message
        // shows its end.
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(this) {
                    @Override
                    public int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_END;
                    }
                };


        linearSmoothScroller.setTargetPosition(destPos);

        llm.startSmoothScroll(linearSmoothScroller);
    }

    private void scrollToBottom(String f) {
        Log.d(TAG, "scrollToBottom() - f: " + f);
        int destPos;
        LinearLayoutManager llm = (LinearLayoutManager) rv_list.getLayoutManager();
        if (llm == null) {
            Log.d(TAG, "scrollToBottom() - f: " + f + ", " + "manager is null");
            return;
        }

        // Targets the last index, e.g. 10 items gives 9. An empty adapter gives -1 and nothing
        // scrolls.
        destPos = mAdapter.getItemCount() - 1;

        if (destPos < 0) {
            Log.d(TAG, "scrollToBottom() - f: " + f + ", " + "Invalid position(" + destPos + ")");
            return;
        }

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(this) {
                    @Override
                    public int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_END;
                    }
                };


        linearSmoothScroller.setTargetPosition(destPos);

        llm.startSmoothScroll(linearSmoothScroller);
    }

    private View ll_return_to_reply_area;
}
