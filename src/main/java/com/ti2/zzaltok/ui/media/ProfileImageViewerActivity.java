/*
 * Full-screen swipeable viewer for a contact's profile images, taking a contact and a
 * profile-image list as JSON intent extras and showing one image per page. onCreate parses the
 * extras, builds the layout and bottom sheet, then hands the list to makeView, which fills
 * myProfileImageList and calls initPager on the UI thread to attach ItemAdapter and the page
 * callback. The page callback keeps currentPosition in step with the pager. The save, apply and
 * delete actions in onClick all act on the image at that position. Delete rebuilds the pager from
 * the server's new list, while apply stores the new profile photo locally and returns it to the
 * caller with RESULT_OK.
 */
package com.ti2.zzaltok.ui.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CSManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowProfileListRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the click listener for the close and more icons and for the three bottom-sheet rows, so
 * onClick tells them apart by view id.
 */
public class ProfileImageViewerActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = ProfileImageViewerActivity.class.getName();
    private Activity mActivity;
    private Context mContext;
    private Handler mHandler;

    private RelativeLayout ll_container;
    private TextView tv_member_count;
    private ViewPager2 ll_pager;
    private PhotoView iv_photo_outer;
    private ImageView iv_close, iv_more;

    private BottomSheetDialog mBottomSheetDialog;
    private TextView tv_profile_image_apply;
    private View ll_profile_image_save, ll_profile_image_apply, ll_image_del;

    private ItemAdapter mAdapter;

    private ContactObject myContact;
    /**
     * Shared with ItemAdapter as the same list instance, so clearing or filling it here changes
     * what the pager shows.
     */
    private List<JSScsProfileAllList> myProfileImageList; // 프로필 이미지 리스트
    private JSScsShowProfileListRes myResponse;
    /**
     * Mirrors the pager's selected page and is set only in onPageSelected; save, apply, delete and
     * the bottom-sheet row visibility all index myProfileImageList with it.
     */
    private int currentPosition = 0;
    /**
     * Taken from the first entry of the received list in onCreate; it is sent with set and delete
     * requests and used as the index into mySettingData and MyProfileManager.
     */
    private int profile_index = 0;

    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Intent extra key whose value is a JSON string parsed into JSScsShowProfileListRes.
     */
    public static final String PROFILE_IMAGE_LIST = "profile_image_list";

    // 프로필 설정 관련
    private List<JSScsProfileAllList> mySettingData;

    /**
     * dp 값을 px 값으로 변환한다.
     */
    private int dpToPx(long dp) {
        // Density is the scale from dp to physical pixels, for example 1.5 on a 240 dpi screen.
        float density = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: dp 3
        // at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px, where a plain cast would give 4.
        int pixel = (int) ((dp * density) + 0.5f);
        return pixel;
    }

    /**
     * Builds a new BottomSheetDialog and assigns it to mBottomSheetDialog each time it runs; it is
     * called from onCreate and again from every initPager, so the field always points at the
     * newest sheet.
     */
    private void initBottomSheet() {
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View root = inflater.inflate(R.layout.profile_viewer_bottom_sheet, null);

        // Inflated with a null parent, so the layout's root layout params are not applied; the
        // dialog supplies its own container.
        mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(root);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status bar keeps the sheet's window from drawing a separate status bar
            // colour over the dimmed viewer.
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Runs after the dialog is already dismissed, so this only logs and hides the dismissed
        // window.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "onDismiss");
                mBottomSheetDialog.hide();
            }
        });

        // Label text is set in code from the string resource rather than left to the layout.
        tv_profile_image_apply = root.findViewById(R.id.tv_profile_image_apply);
        tv_profile_image_apply.setText(mContext.getResources().getString(R.string.imageviewer_apply_text));


        ll_profile_image_save = root.findViewById(R.id.ll_profile_image_save);
        ll_profile_image_save.setOnClickListener(this);

        ll_profile_image_apply = root.findViewById(R.id.ll_profile_image_apply);
        ll_profile_image_apply.setOnClickListener(this);

        ll_image_del = root.findViewById(R.id.ll_image_del);
        ll_image_del.setOnClickListener(this);

        // Visibility is decided on each show rather than once, because currentPosition changes as
        // the user swipes between pages.
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The first page offers only save; every later page also offers apply and delete,
                // so delete and apply can never target position 0 through this sheet.
                if (currentPosition == 0) {
                    ll_profile_image_save.setVisibility(View.VISIBLE);
                    ll_profile_image_apply.setVisibility(View.GONE);
                    ll_image_del.setVisibility(View.GONE);
                } else {
                    ll_profile_image_save.setVisibility(View.VISIBLE);
                    ll_profile_image_apply.setVisibility(View.VISIBLE);
                    ll_image_del.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Main Layout을 생성한다.
     */
    private void initLayout() {
        // The pager and the more icon must exist before initPager and onPageSelected run, which is
        // why onCreate calls this before makeView.
        ll_pager = findViewById(R.id.ll_pager);
        ll_pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        iv_photo_outer = findViewById(R.id.iv_photo_outer);
        iv_photo_outer.setVisibility(View.GONE);

        tv_member_count = findViewById(R.id.tv_member_count);
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);

        // The more icon, and with it the bottom sheet, is offered only when the viewed contact's
        // id equals the local user's id, that is, on the user's own profile.
        if (PTTSettings.getInstance(mContext).getLocalId() != myContact.getIuid()) {
            iv_more.setVisibility(View.GONE);
        } else {
            iv_more.setVisibility(View.VISIBLE);
        }

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        //--------------------------------------------------------------------------------
        // 상태바 height를 적용시켜 준다.
        ll_container = findViewById(R.id.ll_container);
        // Replaces the container's layout params with full-size ones so only the top margin
        // changes, pushing the content below the transparent status bar.
        ConstraintLayout.LayoutParams root_params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        root_params.topMargin = DisplayUtil.getStatusBarHeight(mContext);
        ll_container.setLayoutParams(root_params);
        //--------------------------------------------------------------------------------
    }

    /**
     * On first use creates the adapter and registers the page callback; on later calls, after a
     * delete, swaps in the refreshed list and redraws. Both paths end by rebuilding the bottom
     * sheet.
     */
    private void initPager() {
        Log.d(TAG, "initPager - " + myProfileImageList.size());
        if (mAdapter == null) {
            mAdapter = new ItemAdapter(myProfileImageList);
            ll_pager.setAdapter(mAdapter);
            ll_pager.registerOnPageChangeCallback(mPageChange);
        } else {
            // setData receives the same list object the adapter already holds, and
            // notifyDataSetChanged makes the pager rebind every page from the refilled contents.
            mAdapter.setData(myProfileImageList);
            mAdapter.notifyDataSetChanged();
            if (ll_pager != null) {
                // Unregistering first stops the callback from being registered twice, which would
                // run onPageSelected twice per swipe.
                ll_pager.unregisterOnPageChangeCallback(mPageChange);
            }
            ll_pager.registerOnPageChangeCallback(mPageChange);
            ll_pager.invalidate();

            // After a delete the list is one shorter, so the pager moves back one page. For
            // example, deleting the image at position 2 of 4 shows position 1 of the new 3, and
            // since delete is only offered from position 1 on, the target is never below 0.
            if (currentPosition - 1 >= 0) {
                ll_pager.setCurrentItem(currentPosition - 1);
            }
        }

        // A fresh sheet is built here, which is why the delete handler dismisses the old one
        // first.
        initBottomSheet();
    }

    /**
     * Public field so onDestroy and initPager can unregister and re-register the same instance.
     */
    public ViewPager2.OnPageChangeCallback mPageChange = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected() - position: " + position);
            currentPosition = position;
            // Counter is one-based: position 0 of a 3-image list shows "1/3".
            tv_member_count.setText((position + 1) + "/" + myProfileImageList.size());

            // Even on the user's own profile, the more icon is hidden for a page whose item has an
            // empty image URL, since there is nothing to save, apply or delete.
            if (PTTSettings.getInstance(mContext).getLocalId() != myContact.getIuid()) {
                iv_more.setVisibility(View.GONE);
            } else if (myProfileImageList != null) {
                if (TextUtils.isEmpty(myProfileImageList.get(currentPosition).getImageUrl())) {
                    iv_more.setVisibility(View.GONE);
                } else {
                    iv_more.setVisibility(View.VISIBLE);
                }
            }

            // 현재 페이지 이미지의 확대 배율을 초기화한다.
            ItemAdapter.ItemViewHolder holder = null;
            // ViewPager2 shows its pages through an internal RecyclerView child, so the holder for
            // the selected position is looked up there; the holder stays null if that page is not
            // laid out.
            for (int i = 0; i < ll_pager.getChildCount(); i++) {
                if (ll_pager.getChildAt(i) instanceof RecyclerView) {
                    holder = (ItemAdapter.ItemViewHolder) ((RecyclerView) ll_pager.getChildAt(i)).findViewHolderForAdapterPosition(position);
                }
            }

            if (holder != null) {
                // Resets any pinch zoom so the newly selected page starts at its normal size.
                holder.iv_image.setScale(1.0f);
            }

            super.onPageSelected(position);
        }
    };

    //*------------------------------------------------------------------------------------------
    // User procedure
    //*------------------------------------------------------------------------------------------
    private void makeView(JSScsShowProfileListRes jsonRes) {
        // Appends the response's items to myProfileImageList and then builds or refreshes the
        // pager on the UI thread; callers that need a full replacement clear the list first, as
        // the delete handler does.
        Log.d(TAG, "makeView - " + jsonRes);
        if (jsonRes == null) {
            Log.e(TAG, "allList NULL!!");
            return;
        }
        if (jsonRes.getProfileList() == null || jsonRes.getProfileList().size() == 0) {
            Log.e(TAG, "allList.getProfileList() NULL!!");
        }

        // Items are appended in the order received; this class does not sort them here.
        for (JSScsProfileAllList item : jsonRes.getProfileList()) {
            myProfileImageList.add(item);
        }

        // runOnUiThread runs at once when already on the main thread, and otherwise posts, so
        // makeView can be called from either thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initPager();
            }
        });
    }

    /**
     * Makes the root container visible; the string argument is only written to the log.
     */
    private void showView(String f) {
        Log.d(TAG, "showView() - f: " + f);
        Utils.setVisibility(ll_container, View.VISIBLE);
    }

    /**
     * 프로필 이미지 목록 정렬하기
     */
    public static void sortProfileImage(Context context, List<JSScsProfileAllList> collection) {
        // Sorts the given list in place with mProfileImageComparator; the context argument is not
        // read.
        Collections.sort(collection, mProfileImageComparator);
    }

    /**
     * {@link Comparator<JSScsProfileAllList>}
     * 프로필
     */
    public static final Comparator<JSScsProfileAllList> mProfileImageComparator = new Comparator<JSScsProfileAllList>() {
        // 비교는 역순이다 . (-1, 1)
        @Override
        public int compare(JSScsProfileAllList object1, JSScsProfileAllList object2) {
            try {
                // Arguments are swapped so the order is descending by image index, for example
                // indexes 3, 7, 5 sort to 7, 5, 3.
                return object2.getImage_idx().compareTo(object1.getImage_idx());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the comparison threw, such as a null index on object2 causing a
            // NullPointerException, and then the two items are treated as equal.
            return 0;
        }
    };


    //*------------------------------------------------------------------------------------------
    // Life Cycle
    //*------------------------------------------------------------------------------------------

    public static final int SHOW_PROFILE_IMAGE_ALL = 30004;

    /**
     * Order matters: the contact and list must be parsed before initLayout reads myContact and
     * before makeView fills the pager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_viewer);
        // Turns the resolved colour resource back into a hex string for Color.parseColor, which
        // the status-bar helper receives as an int.
        DisplayUtil.setStatusBarWithTransparent(this, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_99000000))));
        mActivity = this;
        mContext = this;
        mHandler = new Handler();

        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the activity closes immediately.
        if (intent == null) {
            Log.e(TAG, "onCreate(): intent is NULL!!!");
            finish();
            return;
        }

        myContact = new ContactObject();
        myProfileImageList = new ArrayList<>();
        myResponse = new JSScsShowProfileListRes();
        mySettingData = new ArrayList<>();

        //----------------------------------------------------------------------
        // 프로필 데이타
        String strProfile = PTTSettings.getInstance(mContext).getProfileArray();
        // The user's stored profile array, kept so that a successful apply can change one entry
        // and write the whole array back to settings.
        mySettingData = JSUtil.jsonList2Object(strProfile, JSScsProfileAllList[].class);
        //----------------------------------------------------------------------

        myContact = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA"), ContactObject.class);
        // Profile Image List
        myResponse = JSUtil.json2Object(intent.getStringExtra(PROFILE_IMAGE_LIST), JSScsShowProfileListRes.class);

        // The layout and sheet are built even when the list turns out to be missing, so the close
        // button still works in the early-return cases below.
        initLayout();       // Main Layout을 생성한다.
        initBottomSheet();

        // A missing response, an empty list or a null first item all stop here without filling the
        // pager; only the last two also show an error toast.
        if (myResponse == null) {
            Log.e(TAG, "myResponse NULL!!");
            return;
        } else if (myResponse.getProfileList() == null || myResponse.getProfileList().isEmpty() || myResponse.getProfileList().get(0) == null) {
            PopupManager.getInstance(mContext).showToast("프로필 이미지목록 조회 오류입니다.");
            Log.e(TAG, "myResponse - getProfileList().get(0) NULL!!");
            return;
        }

        // Every image in the list is assumed to belong to the same profile, so the first item's
        // profile index is used for all later requests.
        profile_index = myResponse.getProfileList().get(0).getProfileIndex();

        Log.d(TAG, "myContact - " + myContact);
        Log.d(TAG, "myResponse - " + myResponse);
        // Hands the parsed response to makeView, which fills myProfileImageList and builds the
        // pager.
        makeView(myResponse);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the page callback and closes the sheet so neither is left holding this activity
        // after it is destroyed.
        if (ll_pager != null) ll_pager.unregisterOnPageChangeCallback(mPageChange);
        if (mBottomSheetDialog != null) mBottomSheetDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on resume reloads each visible page's image.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick() - view: " + v);

        // Switching on the view id works because this one listener serves the close and more icons
        // and all three sheet rows.
        switch (v.getId()) {
            case R.id.iv_more:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.show();
                }
                break;

            case R.id.iv_close:
                finish();
                break;

            case R.id.ll_profile_image_save:
                // 프로필 사진 저장하기
                Log.d(TAG, "ll_profile_image_save");

                // An entry with no image URL has nothing to download, so save does nothing for it.
                if (!TextUtils.isEmpty(myProfileImageList.get(currentPosition).getImageUrl())) {
                    // From Android 11 the image is downloaded into a temporary file and copied
                    // into MediaStore; older versions download straight into a public folder and
                    // ask the media scanner to index it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String tempDmr = PTTUtil.getFilePath(mContext, "ll_profile_image_save");
                        // The file name carries a timestamp from DateUtil, so repeated saves
                        // produce separate files.
                        File tempFile = new File(tempDmr + "ZZALTOK/PICTURES/ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg");
                        // PTTUtil.getUrlPrefix builds the download URL from the item's image URL;
                        // progress callbacks are ignored and only the final response matters.
                        CSManager.getInstance(mContext).download(0L, PTTUtil.getUrlPrefix(myProfileImageList.get(currentPosition).getImageUrl()), tempFile, new CSManager.Listener() {
                            @Override
                            public void onProgress(int done, int total) {

                            }

                            @Override
                            public void onResponse(HttpResponse res) {
                                Log.d(TAG, "ll_profile_image_save/onResponse - " + res.getCode());
                                // On a failed download the partial temp file is removed and the
                                // sheet closed, and nothing is inserted into MediaStore.
                                if (res.isFAIL()) {
                                    Log.e(TAG, "response ERROR!");
                                    FileUtil.deleteFile(tempFile.getAbsolutePath());

                                    if (mBottomSheetDialog != null) mBottomSheetDialog.dismiss();
                                    return;
                                }

                                Uri image = null;

                                // The display name, mime type and Pictures/ZZALTOK relative path
                                // decide how the gallery lists the new entry.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, "ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg");
                                values.put(MediaStore.Images.Media.MIME_TYPE, FileUtil.getMimeType(tempFile.getAbsolutePath())); // 이미지의 종류가 다양할때 사용
                                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ZZALTOK"); // Pictures/ZZALTOK 폴더에 저장
                                // IS_PENDING 1 keeps the new entry hidden from other apps until
                                // the bytes are written; the finally block clears it.
                                values.put(MediaStore.Images.Media.IS_PENDING, 1);

                                // Always true inside this Android 11-and-later branch, so an entry
                                // is inserted before the copy.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    image = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                }

                                ParcelFileDescriptor parcel = null;
                                FileOutputStream fo = null;
                                InputStream in = null;
                                try {
                                    // Mode "rwt" opens the new entry for writing and truncates it,
                                    // so it holds only the downloaded bytes.
                                    parcel = getContentResolver().openFileDescriptor(image, "rwt");
                                    in = new FileInputStream(tempFile);

                                    // Reads the whole temp file into memory and writes it in one
                                    // call.
                                    byte[] arr = FileUtil.getBytes(in);
                                    fo = new FileOutputStream(parcel.getFileDescriptor());
                                    fo.write(arr);

                                    fo.close();
                                    in.close();
                                    parcel.close();

                                    // Re-applies the same values, still marked pending, before the
                                    // finally block publishes the entry.
                                    getContentResolver().update(image, values, null, null);
                                    PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.imageviewer_save_photo));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    // A failed copy removes its half-written entry and clears
                                    // image, which is how the finally block knows not to publish
                                    // it or close the sheet.
                                    if (image != null) getContentResolver().delete(image, null, null);
                                    image = null;
                                    PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.ereason_to_string_eio));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (image != null) getContentResolver().delete(image, null, null);
                                    image = null;
                                    PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.ereason_to_string_eio));
                                } finally {
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (Exception e) {
                                        }
                                    }

                                    if (fo != null) {
                                        try {
                                            fo.close();
                                        } catch (Exception e) {
                                        }
                                    }

                                    if (parcel != null) {
                                        try {
                                            parcel.close();
                                        } catch (Exception e) {
                                        }
                                    }

                                    // Runs whether or not the copy succeeded. A failed copy has
                                    // already removed its entry, so only a completed copy is
                                    // published and closes the sheet; the temp download is
                                    // removed either way.
                                    values.clear();
                                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                                    if (image != null) getContentResolver().update(image, values, null, null);

                                    if (tempFile.exists()) tempFile.delete();

                                    if (image != null && mBottomSheetDialog != null) mBottomSheetDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // Before Android 11 the download goes straight into the app's external
                        // pictures folder and is kept there as the saved copy.
                        String tempDmr = PTTConfig.DIR_EXTERNAL;
                        // Creates the target folder first, because the download writes directly
                        // into it.
                        FileUtil.mkdirs(tempDmr + "ZZALTOK/PICTURES/", "onClick/ll_profile_image_save");
                        File tempFile = new File(tempDmr + "ZZALTOK/PICTURES/ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg");

                        // Same download call as the newer branch, but the file is kept rather than
                        // copied and deleted.
                        CSManager.getInstance(mContext).download(0L, PTTUtil.getUrlPrefix(myProfileImageList.get(currentPosition).getImageUrl()), tempFile, new CSManager.Listener() {
                            @Override
                            public void onProgress(int done, int total) {

                            }

                            @Override
                            public void onResponse(HttpResponse res) {
                                Log.d(TAG, "ll_profile_image_save/onResponse - " + res.getCode());
                                if (res.isFAIL()) {
                                    Log.e(TAG, "response ERROR!");
                                    FileUtil.deleteFile(tempFile.getAbsolutePath());

                                    if (mBottomSheetDialog != null) mBottomSheetDialog.dismiss();
                                    return;
                                }

                                Log.d(TAG, "ll_profile_image_save/success");
                                // Asks the media scanner to index the new file so it appears in
                                // the gallery; no completion callback is used.
                                MediaScannerConnection.scanFile(mContext, new String[]{tempFile.toString()}, new String[]{FileUtil.getMimeType(tempFile.getAbsolutePath())}, null);
                                PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.imageviewer_save_photo));

                                if (mBottomSheetDialog != null) mBottomSheetDialog.dismiss();
                            }
                        });
                    }
                }

                break;

            case R.id.ll_profile_image_apply:
                // 프로필 사진 설정하기
                Log.d(TAG, "onClick - ll_profile_image_apply");
                // Asks the server to make the current page's image the profile photo for
                // profile_index; on success the server returns the updated profile fields.
                ProvisionManager.getInstance(mContext).updateAndDeleteImage(ProvisionManager.TYPE_SET_IMAGE, profile_index, myProfileImageList.get(currentPosition).getImage_idx(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse res) {
                        Log.d(TAG, "updateAndDeleteImage/onResponse : " + res.getCode());
                        // A response that is not OK only logs, so the activity and sheet stay open
                        // for another try.
                        if (res.isEOK()) {
                            switch (res.getCode()) {
                                case 200:
                                    // Code 200 carries the updated profile, which is copied into
                                    // settings, the stored profile array and MyProfileManager
                                    // before returning to the caller.
                                    JSScsShowProfileListRes jsonResult = (JSScsShowProfileListRes) res.getObject();
                                    if (jsonResult == null) {
                                        Log.e(TAG, "jsonResult - NULL!!!");
                                        break;
                                    }

                                    //--------------------------------------------------------------------------------
                                    // 관련 세팅 값을 변경해 준다.
                                    PTTSettings.getInstance(mContext).setDefaultImageNum(jsonResult.getDefaultImg());        // 기본 프로필 이미지
                                    // These settings hold the user's current photo fields, so they
                                    // are overwritten with the server's answer.
                                    PTTSettings.getInstance(mContext).setPicType(jsonResult.getPicType());                  // 프로필 타입
                                    PTTSettings.getInstance(mContext).setProfilePhoto(jsonResult.getImageUrl());            // 업로드 이미지
                                    PTTSettings.getInstance(mContext).setProfilePhotoThum(jsonResult.getThumbUrl());        // 업로드 썸네일 이미지

                                    //----------------------------------------------------------------------
                                    // 프로필 Array 변경하기
                                    mySettingData.get(profile_index).setDefaultImg(jsonResult.getDefaultImg());
                                    // profile_index is used directly as the position in the stored
                                    // array, so the entry changed is the one at that position.
                                    mySettingData.get(profile_index).setPicType(jsonResult.getPicType());
                                    mySettingData.get(profile_index).setImageUrl(jsonResult.getImageUrl());
                                    mySettingData.get(profile_index).setThumbUrl(jsonResult.getThumbUrl());

                                    // The whole array is serialized and saved back, as settings
                                    // keep it as one JSON string.
                                    String strProfileArray = JSUtil.json2String(mySettingData);
                                    PTTSettings.getInstance(mContext).setProfileArray(strProfileArray);
                                    Log.d(TAG, "jsonResult/settingMine " + mySettingData.toString());
                                    //----------------------------------------------------------------------

                                    //----------------------------------------------------------------------
                                    // 내 프로필 정보 갱신
                                    ProfileObject myProfileObject = MyProfileManager.getInstance(mContext).getMyProfileForIndex(profile_index, "updateAndDeleteImage/200");
                                    // The managed profile object for the same index gets the same
                                    // four fields and is saved through updateProfile.
                                    myProfileObject.setDefaultImg(jsonResult.getDefaultImg());
                                    myProfileObject.setPicType(jsonResult.getPicType());
                                    myProfileObject.setImageUrl(jsonResult.getImageUrl());
                                    myProfileObject.setThumbUrl(jsonResult.getThumbUrl());
                                    MyProfileManager.getInstance(mContext).updateProfile(myProfileObject);
                                    //----------------------------------------------------------------------

                                    //--------------------------------------------------------------------------------

                                    Intent mIntent = new Intent();
                                    // The caller receives the server's response as JSON under
                                    // "image_change" together with RESULT_OK.
                                    mIntent.putExtra("image_change", JSUtil.json2String(jsonResult));
                                    setResult(RESULT_OK, mIntent);
                                    finish();
                                    break;

                                // Code 400 and any other code both show a toast and close the
                                // viewer, each with its own message.
                                case 400:
                                    PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.error_500_show_profile));
                                    finish();
                                    break;
                                default:
                                    PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.profile_setting_error));
                                    Log.e(TAG, "error : response.getCode() - " + res.getCode());
                                    finish();
                                    break;
                            }
                        } else {
                            // Transport-level failure: only logged, the viewer stays as it was.
                            Log.e(TAG, "updateAndDeleteImage - error!");
                        }
                    }
                });
                break;

            case R.id.ll_image_del:
                // 이미지 삭제하기
                Log.d(TAG, "onClick - ll_image_del");

                // Deleting is refused when one image remains, so the list handed to the pager is
                // never emptied by this action.
                if (myProfileImageList.size() == 1) {
                    Log.e(TAG, "myProfileImageList size 1");
                    return;
                }

                // Sends a delete for the current page's image; on success the server answers with
                // the remaining list, which replaces the pager contents.
                ProvisionManager.getInstance(mContext).updateAndDeleteImage(ProvisionManager.TYPE_DELETE_IMAGE, profile_index, myProfileImageList.get(currentPosition).getImage_idx(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse res) {
                        Log.d(TAG, "updateAndDeleteImage/onResponse : " + res.getCode());
                        if (res.isEOK()) {
                            switch (res.getCode()) {
                                case 200:
                                    JSScsShowProfileListRes jsonRes = (JSScsShowProfileListRes) res.getObject();
                                    if (jsonRes == null) {
                                        Log.e(TAG, "jsonRes == null!!");
                                        break;
                                    }

                                    // Posted to the handler created on the main thread in
                                    // onCreate, so the list is changed and the pager rebuilt on
                                    // the UI thread.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // dismiss(), as initPager builds a new bottom sheet
                                            // right after and the old one must not stay attached.
                                            if (mBottomSheetDialog != null) mBottomSheetDialog.dismiss();

                                            // Cleared before makeView because makeView only
                                            // appends; without this the old images would stay in
                                            // front of the new list.
                                            myProfileImageList.clear();
                                            makeView(jsonRes);
                                        }
                                    });
                                    break;

                                case 400:
                                    PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.error_500_show_profile));
                                    finish();
                                    break;
                                default:
                                    PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.profile_setting_error));
                                    Log.e(TAG, "error : response.getCode() - " + res.getCode());
                                    finish();
                                    break;
                            }
                        } else {
                            Log.e(TAG, "updateAndDeleteImage - error!");
                        }
                    }
                });

                break;
        }
    }

    /**
     * 뷰페이저 아답터
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        /**
         * Holds the activity's image list by reference, not a copy.
         */
        private List<JSScsProfileAllList> data;

        public ItemAdapter(List<JSScsProfileAllList> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            // A null list is shown as zero pages instead of failing.
            return data != null ? data.size() : 0;
        }

        public void setData(List<JSScsProfileAllList> contacts) {
            this.data = contacts;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Pages are built from the shared list, so it must hold at least position + 1 items
            // while the pager is bound.
            JSScsProfileAllList item = data.get(position);

            Log.d(TAG, "onBindViewHolder / item.position - " + position);

            if (holder instanceof ItemViewHolder) {
                // An item with no thumbnail is drawn with the circular loader from its default
                // image number and an empty URL; otherwise the full image URL is loaded at normal
                // shape, still passing the default image number.
                if (TextUtils.isEmpty(item.getThumbUrl())) {
                    GlideUtil.loadProfileCircle(mContext, holder.iv_image, item.getDefaultImg(), "", "ItemAdapter/onBindViewHolder");
                } else {
                    GlideUtil.loadProfileNormal(mContext, holder.iv_image, item.getDefaultImg(), item.getImageUrl(), "ItemAdapter/onBindViewHolder");
                }
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the pager as parent but not attached, as RecyclerView attaches the
            // page itself.
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_image_view_pager_item_profile, parent, false));
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public PhotoView iv_image;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                // iv_image is the PhotoView that onPageSelected resets to scale 1 when its page is
                // selected.
                iv_image = itemView.findViewById(R.id.iv_image);
                Utils.setOnClickListener(iv_image, onHideOrShow);

            }

            public View.OnClickListener onHideOrShow = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
        }
    }
}
