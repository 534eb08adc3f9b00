/*
 * Full-screen pager that shows a contact's wallpaper history, one image per page. When the contact
 * is the local user, a bottom sheet lets the user save the shown image to the device gallery, make
 * it the current wallpaper, or delete it from the history. onCreate parses the contact, the stored
 * profile array and the wallpaper reply from JSON; makeView copies the reply into myWallPaperList,
 * and initPager binds that same list object to ItemAdapter. The page callback keeps
 * currentPosition, the counter and the more button in step with the visible page, and every sheet
 * action reads the wallpaper at currentPosition. A delete reply clears and refills the shared list
 * through makeView, so the pager is rebuilt in place without restarting the activity.
 */
package com.ti2.zzaltok.ui.media;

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
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowWallPaperListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsWallPaper;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WallPaperViewerActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Fully qualified class name, used as the log tag.
     */
    public static final String TAG = WallPaperViewerActivity.class.getName();

    /**
     * Set to this activity in onCreate; the inner classes and listeners read it through
     * getContext.
     */
    private Context mContext;
    /**
     * Created in onCreate on the main thread, so runnables posted to it, such as the delete reply
     * handling, run on the UI thread.
     */
    private Handler mHandler;
    /**
     * The contact whose wallpapers are shown; its iuid is compared with the local id to decide
     * whether the more button is offered.
     */
    private ContactObject myContact;
    /**
     * Backing list for the pager. The same list object is handed to ItemAdapter, so clearing it or
     * adding to it changes what the adapter reads.
     */
    private List<JSScsWallPaper> myWallPaperList;
    /**
     * Profile array parsed from PTTSettings; after a successful apply, the entry at profile_index
     * is rewritten and the whole array is saved back as JSON.
     */
    private List<JSScsProfileAllList> mySettingData;
    /**
     * Wallpaper list reply passed in the intent under WALLPAPER_LIST; it supplies profile_index
     * and the first set of pages.
     */
    private JSScsShowWallPaperListRes myResponse;

    public static final int SHOW_WALLPAPER_ALL = 30003;
    /**
     * Intent extra key whose value is the JSON form of a JSScsShowWallPaperListRes.
     */
    public static final String WALLPAPER_LIST = "wallpaper_list";

    private ViewPager2 ll_pager;
    private ItemAdapter mAdapter;
    private RelativeLayout ll_container;
    private PhotoView iv_photo_outer;
    private ImageView iv_close, iv_more;
    private TextView tv_member_count;
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Page last reported by onPageSelected, starting at 0; save, apply, delete and the sheet's row
     * choice all index by it.
     */
    private int currentPosition = 0;
    /**
     * Profile slot the wallpapers belong to, taken from the reply. It is sent with apply and
     * delete and used to index mySettingData and MyProfileManager.
     */
    private int profile_index = 0;

    private View ll_profile_image_save;
    private View ll_profile_image_apply;
    private TextView tv_profile_image_apply;
    private View ll_image_del;

    /**
     * Converts dp to pixels using the display density, rounding half up by adding 0.5 before the
     * int cast. At density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
     */
    private int dpToPx(long dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Used by the Android 11+ save path when copying into MediaStore throws. It removes the
     * half-written entry if one was inserted, then shows the I/O error toast either way.
     */
    private void discardSavedImage(Uri uri) {
        if (uri != null) {
            getContentResolver().delete(uri, null, null);
        }
        PopupManager.getInstance(mContext).showToast(getResources().getString(R.string.ereason_to_string_eio));
    }

    /**
     * Builds the action sheet opened by the more button. It runs from onCreate and again from
     * every initPager, and each call creates a new dialog that replaces mBottomSheetDialog. The
     * apply row's label is set to the wallpaper text, and all three rows route to this activity's
     * onClick.
     */
    private void initBottomSheet() {
        View view = getLayoutInflater().inflate(R.layout.profile_viewer_bottom_sheet, null);

        mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(view);
        // Lets the sheet's window draw under a translucent status bar on Lollipop and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Logs, then calls hide on whatever dialog the field holds at that moment.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "onDismiss");
                getBottomSheetDialog(WallPaperViewerActivity.this).hide();
            }
        });

        tv_profile_image_apply = view.findViewById(R.id.tv_profile_image_apply);
        tv_profile_image_apply.setText(mContext.getResources().getString(R.string.wallpaperviewer_apply_text));
        ll_profile_image_save = view.findViewById(R.id.ll_profile_image_save);
        ll_profile_image_save.setOnClickListener(this);

        ll_profile_image_apply = view.findViewById(R.id.ll_profile_image_apply);
        ll_profile_image_apply.setOnClickListener(this);

        ll_image_del = view.findViewById(R.id.ll_image_del);
        ll_image_del.setOnClickListener(this);

        // Picks the rows each time the sheet opens. On the first page (position 0) only save is
        // shown; on any later page save, apply and delete are all shown. For example, with
        // currentPosition 2 all three rows are visible.
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialogInterface) {
                if (getCurrentPosition(WallPaperViewerActivity.this) == 0) {
                    getLlProfileImageSave(WallPaperViewerActivity.this).setVisibility(View.VISIBLE);
                    getLlProfileImageApply(WallPaperViewerActivity.this).setVisibility(View.GONE);
                    getLlImageDel(WallPaperViewerActivity.this).setVisibility(View.GONE);
                } else {
                    getLlProfileImageSave(WallPaperViewerActivity.this).setVisibility(View.VISIBLE);
                    getLlProfileImageApply(WallPaperViewerActivity.this).setVisibility(View.VISIBLE);
                    getLlImageDel(WallPaperViewerActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Binds the screen's views. It must run after myContact is parsed, because the more button's
     * visibility compares the local id with the contact's iuid.
     */
    private void initLayout() {
        ll_pager = findViewById(R.id.ll_pager);
        ll_pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        iv_photo_outer = findViewById(R.id.iv_photo_outer);
        iv_photo_outer.setVisibility(View.GONE);

        tv_member_count = findViewById(R.id.tv_member_count);
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);

        // Other users' wallpapers get no more button, so none of the sheet actions can be reached
        // for them.
        if (PTTSettings.getInstance(mContext).getLocalId() != myContact.getIuid()) {
            iv_more.setVisibility(View.GONE);
        } else {
            iv_more.setVisibility(View.VISIBLE);
        }

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        ll_container = findViewById(R.id.ll_container);
        // The container fills its parent with a top margin equal to the status bar height, so
        // content starts below the transparent status bar set in onCreate.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = DisplayUtil.getStatusBarHeight(mContext);

        ll_container.setLayoutParams(lp);
    }

    /**
     * The first call creates the adapter over myWallPaperList and registers the page callback.
     * Later calls, after a delete, re-point the adapter at the refilled list, re-register the
     * callback and step back one page. Both paths rebuild the bottom sheet at the end.
     */
    private void initPager() {
        Log.d(TAG, "initPager - " + myWallPaperList.size());
        if(mAdapter == null) {
            mAdapter = new ItemAdapter(myWallPaperList);
            ll_pager.setAdapter(mAdapter);

            ll_pager.registerOnPageChangeCallback(mPageChange);
        } else {
            // setData only swaps the reference, so notifyDataSetChanged is what makes the pager
            // rebind its pages.
            mAdapter.setData(myWallPaperList);
            mAdapter.notifyDataSetChanged();

            if(ll_pager != null) {
                // Unregistering before registering keeps exactly one copy of the callback
                // attached, so each page change runs it once.
                ll_pager.unregisterOnPageChangeCallback(mPageChange);
            }
            ll_pager.registerOnPageChangeCallback(mPageChange);
            ll_pager.invalidate();

            // Moves to the page before the one the deleted item was on. If currentPosition was 3,
            // the pager goes to page 2; on page 0 it does not move.
            if(currentPosition - 1 >= 0) {
                ll_pager.setCurrentItem(currentPosition - 1);
            }
        }

        initBottomSheet();
    }

    /**
     * Appends the reply's items to myWallPaperList rather than replacing them, so any caller that
     * refreshes must clear the list first, as the delete path does. A null reply returns before
     * anything happens. A null or empty item list is only logged, and the pager is still built
     * from whatever the list already holds.
     */
    private void makeView(JSScsShowWallPaperListRes allList) {
        Log.d(TAG, "makeView - " + allList);

        if (allList == null) {
            Log.e(TAG, "allList NULL!!");
            return;
        }

        if (allList.getWallPaperLists() != null && allList.getWallPaperLists().size() != 0) {
            for (JSScsWallPaper item : allList.getWallPaperLists()) {
                myWallPaperList.add(item);
            }
        } else {
            Log.e(TAG, "allList.getWallPaperLists() NULL!!");
        }

        Log.d(TAG, "myWallPaperList/size : " + myWallPaperList.size());
        Log.d(TAG, "myWallPaperList/result : " + myWallPaperList.toString());

        // initPager touches views, so it is run through runOnUiThread, which runs it at once when
        // already on the main thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                initPager();
            }
        });
    }

    /**
     * Makes the container visible; the argument is only logged.
     */
    private void showView(final String f) {
        Log.d(TAG, "showView() - f: " + f);

        Utils.setVisibility(ll_container, View.VISIBLE);
    }

    /**
     * Runs on every page change and keeps the counter, the more button and the page zoom in step
     * with the selected page.
     */
    public ViewPager2.OnPageChangeCallback mPageChange = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected() - position: " + position);
            // Stored before anything else, because the sheet and onClick read this field to know
            // which wallpaper is on screen.
            currentPosition = position;

            // Counter is one-based: position 1 in a list of 5 shows "2/5".
            tv_member_count.setText((position + 1) + "/" + getMyWallPaperList(WallPaperViewerActivity.this).size());
            if (PTTSettings.getInstance(getContext(WallPaperViewerActivity.this)).getLocalId() != getMyContact(WallPaperViewerActivity.this).getIuid()) {
                getIvMore(WallPaperViewerActivity.this).setVisibility(View.GONE);
            } else {
                // For the local user's own history, the more button appears only on pages whose
                // wallpaper string is non-empty; empty ones show the placeholder drawable.
                if (getMyWallPaperList(WallPaperViewerActivity.this) != null) {
                    if (TextUtils.isEmpty(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getWallPaper())) {
                        getIvMore(WallPaperViewerActivity.this).setVisibility(View.GONE);
                    } else {
                        getIvMore(WallPaperViewerActivity.this).setVisibility(View.VISIBLE);
                    }
                }
            }

            // Reset the zoom of the page that was just selected
            ItemAdapter.ItemViewHolder mViewHolder = null;
            // ViewPager2 hosts its pages in an internal RecyclerView child. The loop finds it and
            // asks for the holder at the selected position, which is null when that page has not
            // been laid out, in which case no zoom is reset.
            for (int i = 0; i < getLlPager(WallPaperViewerActivity.this).getChildCount(); i++) {
                if (getLlPager(WallPaperViewerActivity.this).getChildAt(i) instanceof RecyclerView) {
                    mViewHolder = (ItemAdapter.ItemViewHolder) ((RecyclerView) getLlPager(WallPaperViewerActivity.this).getChildAt(i)).findViewHolderForAdapterPosition(position);
                }
            }

            if (mViewHolder != null) {
                mViewHolder.iv_image.setScale(1.0f);
            }

            super.onPageSelected(position);
        }
    };

    /**
     * Pager adapter that shows one zoomable PhotoView per wallpaper. It reads whichever list was
     * last given through the constructor or setData, and reports zero pages when that list is
     * null.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        public List<JSScsWallPaper> myWallPaperList;
        public ItemAdapter() {}

        @Override
        public int getItemCount() {
            if (myWallPaperList != null) {
                return myWallPaperList.size();
            }
            return 0;
        }

        public void setData(List<JSScsWallPaper> items) {
            this.myWallPaperList = items;
        }

        public ItemAdapter(List<JSScsWallPaper> items) {
            this.myWallPaperList = items;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // An empty wallpaper string shows the bundled placeholder background; otherwise Glide
            // loads the URL, also passing the default wallpaper number and a caller tag string.
            JSScsWallPaper item = myWallPaperList.get(position);

            Log.d(TAG, "onBindViewHolder / item.position - " + position);

            if(holder instanceof ItemViewHolder) {
                if (TextUtils.isEmpty(item.getWallPaper())) {
                    holder.iv_image.setImageDrawable(getContext(WallPaperViewerActivity.this).getResources().getDrawable(R.drawable.pf_bg));
                } else {
                    GlideUtil.loadNormalWallpaper(getContext(WallPaperViewerActivity.this), holder.iv_image, item.getDefaultWallNum(), item.getWallPaper(), "ItemAdapter/onBindViewHolder");
                }
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is inflated from the pager item layout without attaching to the parent, as
            // RecyclerView requires.
            return new ItemViewHolder(LayoutInflater.from(getContext(WallPaperViewerActivity.this)).inflate(R.layout.activity_image_view_pager_item_profile, parent, false));
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public PhotoView iv_image;
            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                iv_image = itemView.findViewById(R.id.iv_image);
                // Each page's image gets a tap listener whose body only reads the container's
                // visibility.
                Utils.setOnClickListener(iv_image, onHideOrShow);
            }

            public View.OnClickListener onHideOrShow = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLlContainer(WallPaperViewerActivity.this).getVisibility();
                }
            };
        }
    }

    /**
     * Sorts wallpapers by index in descending order
     */
    public static final Comparator<JSScsWallPaper> mWallpaperComparator = new Comparator<JSScsWallPaper>() {
        // Orders wallpapers by index from highest to lowest by comparing o2 with o1: indices 5 and
        // 9 sort as 9, then 5. Any exception while comparing is printed and the pair counts as
        // equal.
        @Override
        public int compare(final JSScsWallPaper o1, final JSScsWallPaper o2) {
            int result = 0;
            try {
                result = o2.getWallPaperIdx().compareTo(o1.getWallPaperIdx());
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return result;
        }
    };

    /**
     * Sorts the given list in place with the descending comparator; the context argument is not
     * read.
     */
    public static void sortWallpaper(Context context, List<JSScsWallPaper> wallpaperList) {
        Collections.sort(wallpaperList, mWallpaperComparator);
    }

    /**
     * Single click handler for the close and more buttons on the screen and the three rows of the
     * bottom sheet.
     */
    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick() - view: " + view);

        switch (view.getId()) {
            case R.id.iv_close:
                Log.d(TAG, "onClick - iv_close");
                finish();
                break;

            case R.id.iv_more:
                if(getBottomSheetDialog(this) != null) {
                    getBottomSheetDialog(this).show();
                }
                break;

            case R.id.ll_profile_image_save:
                Log.d(TAG, "ll_profile_image_save");

                // A page with no wallpaper string has nothing to download, so save does nothing.
                if(TextUtils.isEmpty(myWallPaperList.get(currentPosition).getWallPaper())) {
                    // 저장할 이미지가 없습니다.

                } else {
                    // On Android 11 and later, the image is downloaded to a temporary file under
                    // the app's path, copied into a MediaStore entry under Pictures/ZZALTOK, and
                    // the temporary file is then removed.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {              // ANDROID 11 이상 ////////////////////////////////////////
                        final String fileName;
                        fileName = PTTUtil.getFilePath(mContext, "ll_profile_image_save") + "ZZALTOK/PICTURES/ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg";

                        File file = new File(fileName);

                        // The download URL comes from PTTUtil.getUrlPrefix applied to the
                        // wallpaper string. Everything below runs in the CSManager callback, after
                        // the transfer ends.
                        CSManager.getInstance(mContext).download(0, PTTUtil.getUrlPrefix(myWallPaperList.get(currentPosition).getWallPaper()), file, new CSManager.Listener() {
                            @Override
                            public void onResponse (final HttpResponse httpResponse){
                              Log.d(TAG, "ll_profile_image_save/onResponse - " + httpResponse.getCode());
                              // On a failed download, the partial temporary file is deleted and no
                              // toast is shown.
                              if (httpResponse.isFAIL()) {
                                Log.e(TAG, "response ERROR!");
                                FileUtil.deleteFile(file.getAbsolutePath());
                              } else {
                                  InputStream inputStream = null;
                                  FileOutputStream outputStream = null;
                                  ParcelFileDescriptor parcelFileDescriptor = null;

                                  final ContentValues image = new ContentValues();

                                  Uri imageContentUri = null;

                                  // The new gallery entry gets its own timestamped display name
                                  // and is inserted with IS_PENDING set to 1, so other apps do not
                                  // see it while bytes are still being written.
                                  image.put(MediaStore.Images.Media.DISPLAY_NAME, "ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg");
                                  image.put(MediaStore.Images.Media.MIME_TYPE, FileUtil.getMimeType(file.getAbsolutePath()));
                                  image.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ZZALTOK");
                                  image.put(MediaStore.Images.Media.IS_PENDING, 1);

                                  // This check is always true inside the Android 11+ branch;
                                  // insert returns the new entry's URI.
                                  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                      imageContentUri =
                                          getContext(WallPaperViewerActivity.this).getContentResolver().insert
                                          (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
                                  }

                                  try {
                                      // Mode "rwt" opens the entry for writing and truncates it.
                                      // The whole temporary file is read into one byte array with
                                      // FileUtil.getBytes and written in a single call.
                                      parcelFileDescriptor = getContext(WallPaperViewerActivity.this).getContentResolver().openFileDescriptor(imageContentUri, "rwt");
                                      inputStream = new FileInputStream(file);
                                      byte[] buffer = FileUtil.getBytes(inputStream);
                                      outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                                      outputStream.write(buffer);

                                      outputStream.close();
                                      inputStream.close();
                                      parcelFileDescriptor.close();

                                      // Writes the full set of values to the entry again;
                                      // IS_PENDING is still 1 at this point.
                                      getContext(WallPaperViewerActivity.this).getContentResolver().update(imageContentUri, image, null, null);

                                      PopupManager.getInstance(getContext(WallPaperViewerActivity.this)).showToast(getContext(WallPaperViewerActivity.this).getResources().getString(R.string.imageviewer_save_photo));
                                  } catch (FileNotFoundException e) {
                                      e.printStackTrace();
                                      // Removes the entry and clears the URI, so the finally block
                                      // neither publishes it nor closes the sheet.
                                      discardSavedImage(imageContentUri);
                                      imageContentUri = null;
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                      discardSavedImage(imageContentUri);
                                      imageContentUri = null;
                                  } finally {
                                      try {
                                          if (inputStream != null) {
                                              inputStream.close();
                                          }
                                      } catch (Exception e) {
                                          // Ignore...
                                      }
                                      try {
                                          if (outputStream != null) {
                                              outputStream.close();
                                          }
                                      } catch (Exception e) {
                                          // Ignore...
                                      }
                                      try {
                                          if (parcelFileDescriptor != null) {
                                              parcelFileDescriptor.close();
                                          }
                                      } catch (Exception e) {
                                          // Ignore...
                                      }

                                      // This runs in the finally block; a failed copy has already
                                      // removed the entry, so only a completed copy is published.
                                      // The values are cleared first so that this update changes
                                      // only IS_PENDING.
                                      image.clear();
                                      image.put(MediaStore.Images.Media.IS_PENDING, 0);

                                      if (imageContentUri != null) {
                                          getContext(WallPaperViewerActivity.this).getContentResolver().update(imageContentUri, image, null, null);
                                      }

                                      // The temporary download is deleted whether or not the copy
                                      // succeeded; the gallery entry holds the only kept copy.
                                      if (file.exists()) {
                                          file.delete();
                                      }

                                      // The sheet closes only when the entry was published; after
                                      // a failed copy it stays open.
                                      if(imageContentUri != null && getBottomSheetDialog(WallPaperViewerActivity.this) != null) {
                                          getBottomSheetDialog(WallPaperViewerActivity.this).dismiss();
                                      }
                                  }
                              }
                            }
                            @Override
                            public void onProgress (int cur, int max){

                            }
                        });

                    } else {                                               // EARLIER VERSIONS ////////////////////////////////////////
                        // Before Android 11, the file is downloaded straight into the public
                        // pictures folder, whose directories are created first.
                        String fullPath = PTTConfig.DIR_EXTERNAL + "ZZALTOK/PICTURES/";
                        FileUtil.mkdirs(fullPath, "onClick/ll_profile_image_save");

                        final String fileName;
                        fileName = PTTConfig.DIR_EXTERNAL + "ZZALTOK/PICTURES/ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg";

                        File file = new File(fileName);

                        CSManager.getInstance(mContext).download(0, PTTUtil.getUrlPrefix(myWallPaperList.get(currentPosition).getWallPaper()), file, new CSManager.Listener() {
                            @Override
                            public void onResponse(final HttpResponse httpResponse) {
                                Log.d(TAG, "ll_profile_image_save/onResponse - " + httpResponse.getCode());
                                if (httpResponse.isFAIL()) {
                                    Log.e(TAG, "response ERROR!");
                                    FileUtil.deleteFile(file.getAbsolutePath());
                                } else {
                                    Log.d(TAG, "ll_profile_image_save/success");

                                    // Asks the media scanner to index the new file so it appears
                                    // in the gallery.
                                    MediaScannerConnection.scanFile(getContext(WallPaperViewerActivity.this), new String[]{file.toString()}, new String[]{FileUtil.getMimeType(file.getAbsolutePath())}, null);
                                    PopupManager.getInstance(getContext(WallPaperViewerActivity.this)).showToast(getContext(WallPaperViewerActivity.this).getResources().getString(R.string.imageviewer_save_photo));

                                    if (getBottomSheetDialog(WallPaperViewerActivity.this) != null) {
                                        getBottomSheetDialog(WallPaperViewerActivity.this).dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onProgress(int cur, int max) {
                            }
                        });
                    }
                }
                break;

            case R.id.ll_profile_image_apply:
                Log.d(TAG, "onClick - ll_profile_image_apply");

                // Asks the server to make the selected history wallpaper current for
                // profile_index; this is offered only on pages after the first.
                ProvisionManager.getInstance(mContext).changeWallpaper(profile_index, myWallPaperList.get(currentPosition).getWallPaperIdx(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(final HttpResponse response) {
                        Log.d(TAG, "changeWallpaper/onResponse : " + response.getCode());

                        // Codes are examined only when isEOK holds; otherwise the failure is only
                        // logged and the screen stays open.
                        if (response.isEOK()) {
                            switch (response.getCode()) {

                                case 200:
                                    // These values are read from the page that is current when the
                                    // reply arrives, not necessarily the page shown at click time.
                                    PTTSettings.getInstance(getContext(WallPaperViewerActivity.this)).setMainWallpaper(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getWallPaper());
                                    PTTSettings.getInstance(getContext(WallPaperViewerActivity.this)).setWallType(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getWallType());
                                    PTTSettings.getInstance(getContext(WallPaperViewerActivity.this)).setDefaultWallNum(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getDefaultWallNum());

                                    // Keeps the locally stored profile array in step: the entry
                                    // for this profile gets the new wallpaper, type and default
                                    // number, then the whole array is written back as JSON.
                                    getMySettingData(WallPaperViewerActivity.this).get(getProfileIndex(WallPaperViewerActivity.this)).setWallpaper(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getWallPaper());
                                    getMySettingData(WallPaperViewerActivity.this).get(getProfileIndex(WallPaperViewerActivity.this)).setWallType(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getWallType());
                                    getMySettingData(WallPaperViewerActivity.this).get(getProfileIndex(WallPaperViewerActivity.this)).setDefaultWallNum(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getDefaultWallNum());

                                    PTTSettings.getInstance(getContext(WallPaperViewerActivity.this)).setProfileArray(JSUtil.json2String(getMySettingData(WallPaperViewerActivity.this)));

                                    // The same three values go into the cached profile object,
                                    // which MyProfileManager then saves.
                                    ProfileObject object = MyProfileManager.getInstance(getContext(WallPaperViewerActivity.this)).getMyProfileForIndex(getProfileIndex(WallPaperViewerActivity.this), "updateAndDeleteImage/200");
                                    object.setWallpaper(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getWallPaper());
                                    object.setWallType(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getWallType());
                                    object.setDefaultWallNum(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this)).getDefaultWallNum());
                                    MyProfileManager.getInstance(getContext(WallPaperViewerActivity.this)).updateProfileBackground(object);

                                    // The caller receives the chosen wallpaper as JSON under
                                    // "background_change", together with RESULT_OK.
                                    Intent defalutWalllIntent = new Intent();
                                    defalutWalllIntent.putExtra("background_change", JSUtil.json2String(getMyWallPaperList(WallPaperViewerActivity.this).get(getCurrentPosition(WallPaperViewerActivity.this))));
                                    setResult(RESULT_OK, defalutWalllIntent);

                                    finish();
                                    break;

                                // A 400 reply shows the profile error toast and closes the viewer.
                                case 400:
                                    PopupManager.getInstance(getContext(WallPaperViewerActivity.this)).showToast(getContext(WallPaperViewerActivity.this).getResources().getString(R.string.error_500_show_profile));
                                    finish();
                                    break;

                                default:
                                    Log.e(TAG, "error : response.getCode() - " + response.getCode());
                                    PopupManager.getInstance(getContext(WallPaperViewerActivity.this)).showToast(getContext(WallPaperViewerActivity.this).getResources().getString(R.string.profile_setting_error));
                                    finish();
                                    break;
                            }
                        } else {
                            Log.e(TAG, "changeWallpaper - error!");
                        }
                    }
                });

                break;

            case R.id.ll_image_del:
                Log.d(TAG, "onClick - ll_image_del");

                // Asks the server to delete the selected wallpaper from this profile's history.
                // The reply carries the refreshed list.
                ProvisionManager.getInstance(mContext).deleteWallpaperHistory(profile_index, myWallPaperList.get(currentPosition).getWallPaperIdx(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(final HttpResponse response) {
                        Log.d(TAG, "changeWallpaper/onResponse : " + response.getCode());

                        if (response.isEOK()) {
                            switch (response.getCode()) {

                                case 200:
                                    // The reply object is expected to be the refreshed wallpaper
                                    // list for this profile.
                                    final JSScsShowWallPaperListRes jsonResponse = (JSScsShowWallPaperListRes) response.getObject();
                                    if (jsonResponse != null) {
                                        // Posted to the main-thread handler so that dismissing the
                                        // sheet and rebuilding the pager happen on the UI thread.
                                        // The list is cleared first because makeView appends.
                                        getHandler(WallPaperViewerActivity.this).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getBottomSheetDialog(WallPaperViewerActivity.this) != null) {
                                                    getBottomSheetDialog(WallPaperViewerActivity.this).dismiss();
                                                }

                                                getMyWallPaperList(WallPaperViewerActivity.this).clear();
                                                makeView(jsonResponse);
                                            }
                                        });
                                    } else {
                                        Log.e(TAG, "jsonResponse == null!!");
                                    }
                                    break;

                                // Any other code shows the error toast and closes the viewer.
                                default:
                                    PopupManager.getInstance(getContext(WallPaperViewerActivity.this)).showToast(getContext(WallPaperViewerActivity.this).getResources().getString(R.string.profile_setting_error));
                                    Log.e(TAG, "error : response.getCode() - " + response.getCode());
                                    finish();
                                    break;
                            }
                        } else {
                            Log.e(TAG, "changeWallpaper - error!");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Reads everything from the intent and settings, builds the layout and sheet, then checks the
     * wallpaper reply before building the pager. The layout is built before those checks, so a bad
     * reply leaves an empty viewer rather than closing it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_viewer);

        // The colour resource is turned into a "#"-prefixed hex string of its ARGB int and parsed
        // back for the status bar.
        int color = getResources().getColor(R.color.color_99000000);
        DisplayUtil.setStatusBarWithTransparent(this, Color.parseColor("#" + Integer.toHexString(color)));

        mContext = this;
        mHandler = new Handler();

        Intent intent = getIntent();
        if (intent == null) {
            Log.e(TAG, "onCreate(): intent is NULL!!!");
            finish();
            return;
        }

        // These defaults are replaced right away by the parsed values below.
        myContact = new ContactObject();
        myWallPaperList = new ArrayList<>();
        myResponse = new JSScsShowWallPaperListRes();
        mySettingData = new ArrayList<>();

        mySettingData = JSUtil.jsonList2Object(PTTSettings.getInstance(mContext).getProfileArray(), JSScsProfileAllList[].class);
        // Contact JSON arrives under the CONTACT_DATA extra; initLayout reads it immediately
        // afterwards.
        myContact = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA"), ContactObject.class);
        myResponse = JSUtil.json2Object(intent.getStringExtra(WALLPAPER_LIST), JSScsShowWallPaperListRes.class);

        initLayout();
        initBottomSheet();

        // A missing reply only logs; the screen stays open without pages.
        if (myResponse == null) {
            Log.e(TAG, "myResponse NULL!!");
            return;
        }

        // A null or empty list, or a null first item, shows a fixed error toast and returns
        // without building the pager.
        if (myResponse.getWallPaperLists() == null || myResponse.getWallPaperLists().isEmpty() || myResponse.getWallPaperLists().get(0) == null) {
            PopupManager.getInstance(mContext).showToast("배경화면 조회 오류입니다.");
            Log.e(TAG, "myResponse - getWallPaperLists().get(0) NULL!!");
            return;
        }

        // profile_index is set only once the reply has passed the checks above, so it stays 0 when
        // they fail.
        profile_index = myResponse.getProfileIndex();
        Log.d(TAG, "myContact - " + myContact);
        Log.d(TAG, "myResponse - " + myResponse);

        makeView(myResponse);
    }

    /**
     * Detaches the page callback and dismisses the sheet so the dialog's window does not outlive
     * the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(ll_pager != null) {
            ll_pager.unregisterOnPageChangeCallback(mPageChange);
        }
        if(mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * Static accessors give the anonymous listeners and inner classes direct access to this
     * activity's private fields and methods.
     */
    public static int getCurrentPosition (WallPaperViewerActivity activity) {
        return activity.currentPosition;
    }

    public static ImageView getIvMore (WallPaperViewerActivity activity) {
        return activity.iv_more;
    }

    public static RelativeLayout getLlContainer (WallPaperViewerActivity activity) {
        return activity.ll_container;
    }

    public static View getLlImageDel (WallPaperViewerActivity activity) {
        return activity.ll_image_del;
    }

    public static ViewPager2 getLlPager (WallPaperViewerActivity activity) {
        return activity.ll_pager;
    }

    public static View getLlProfileImageApply (WallPaperViewerActivity activity) {
        return activity.ll_profile_image_apply;
    }

    public static View getLlProfileImageSave (WallPaperViewerActivity activity) {
        return activity.ll_profile_image_save;
    }

    public static BottomSheetDialog getBottomSheetDialog (WallPaperViewerActivity activity) {
        return activity.mBottomSheetDialog;
    }

    public static Context getContext (WallPaperViewerActivity activity) {
        return activity.mContext;
    }

    public static Handler getHandler (WallPaperViewerActivity activity) {
        return activity.mHandler;
    }

    public static ContactObject getMyContact (WallPaperViewerActivity activity) {
        return activity.myContact;
    }

    public static List<JSScsProfileAllList> getMySettingData (WallPaperViewerActivity activity) {
        return activity.mySettingData;
    }

    public static List<JSScsWallPaper> getMyWallPaperList (WallPaperViewerActivity activity) {
        return activity.myWallPaperList;
    }

    public static int getProfileIndex (WallPaperViewerActivity activity) {
        return activity.profile_index;
    }

    public static TextView getTvMemberCount (WallPaperViewerActivity activity) {
        return activity.tv_member_count;
    }

    /**
     * Overwrites the tracked page without moving the pager.
     */
    public static void setCurrentPosition (WallPaperViewerActivity activity, int position) {
        activity.currentPosition = position;
    }

    /**
     * Runs initPager on the given activity; the caller must be on the UI thread.
     */
    public static void callInitPager (WallPaperViewerActivity activity) {
        activity.initPager();
    }

    /**
     * Runs makeView on the given activity, which appends to its list, so a refresh needs the list
     * cleared first.
     */
    public static void callMakeView (WallPaperViewerActivity activity, JSScsShowWallPaperListRes res) {
        activity.makeView(res);
    }
}
