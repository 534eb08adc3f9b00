/*
 * Presents the user's profiles in a bottom sheet and reports the user's choice back to the caller.
 * The caller passes a context and the profile list, then registers an OnClickListener for row taps
 * and an OnCloseModal for the close icon; the code here never calls dismiss and leaves closing to
 * those callbacks. onCreateView builds the inner ProfileListAdapter over the list. Each bound row
 * shows a nickname, an optional status message, a selection mark and a thumbnail, and passes its
 * ProfileObject to onChangeProfile when tapped.
 */
package com.ti2.zzaltok.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.widget.CircleImageView;

import java.util.List;

public class SubProfileBottomDialog extends BottomSheetDialogFragment {
    public static final String TAG = SubProfileBottomDialog.class.getSimpleName();

    private Context mContext;
    private List<ProfileObject> myProfileList;
    private RecyclerView rv_list;
    private ImageView iv_close_modal;
    /**
     * Created in onCreateView, so it stays null until the view exists; callers that change the
     * list through it must wait until then.
     */
    public SubProfileBottomDialog.ProfileListAdapter adapter;

    public interface OnClickListener {
        void onChangeProfile(ProfileObject info);
    }

    public interface OnCloseModal {
        void onCloseModal();
    }

    /**
     * Both listeners are called without a null check, so they need to be set before the user can
     * tap a row or the close icon.
     */
    private OnClickListener mListener;
    private OnCloseModal mCloseListener;

    /**
     * The no-argument constructor leaves the list null, which the adapter reports as zero rows;
     * the context then comes from onAttach.
     */
    public SubProfileBottomDialog() {
    }

    public SubProfileBottomDialog(Context c, List<ProfileObject> profileList) {
        mContext = c;
        myProfileList = profileList;
    }

    /**
     * The window background is two layers: a plain dim layer and a white rectangle whose top inset
     * equals the display height in pixels. With a display reported as 2000 pixels high, the white
     * layer starts at y = 2000, so only the part of the window beyond the reported display height
     * is painted white.
     */
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            GradientDrawable dimDrawable = new GradientDrawable();
            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(mContext.getResources().getColor(R.color.color_ffffff));
            Drawable[] layers = {dimDrawable, navigationBarDrawable};
            LayerDrawable windowBackground = new LayerDrawable(layers);
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);
            window.setBackgroundDrawable(windowBackground);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context passed to the constructor when there is one; only a sheet built with
        // the no-argument constructor, as when the system recreates the fragment, takes the attach
        // context.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that the theme is in place before onCreateDialog builds the dialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The white layer is applied only on API 27 (O_MR1) and newer; older versions keep the
        // default dialog background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_sub_profile_list, container, false);
        Log.d(TAG, "onCreateView");

        iv_close_modal = (ImageView) rootView.findViewById(R.id.iv_close_modal);
        iv_close_modal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloseListener.onCloseModal();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        // The adapter keeps the same list reference the constructor received, not a copy.
        adapter = new SubProfileBottomDialog.ProfileListAdapter(myProfileList);
        rv_list.setAdapter(adapter);
        return rootView;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setListenerClose(OnCloseModal listener) {mCloseListener = listener;}


    public class ProfileListAdapter extends RecyclerView.Adapter<SubProfileBottomDialog.ProfileListAdapter.ProfileListHolder> {
        private List<ProfileObject> data;

        public ProfileListAdapter(List<ProfileObject> _data) {
            data = _data;
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * Only swaps the list reference and does not notify the RecyclerView, so the caller has to
         * call a notify method for the rows to be drawn again.
         */
        public void setData(List<ProfileObject> _data) {
            data = _data;
        }

        @Override
        public void onBindViewHolder(@NonNull SubProfileBottomDialog.ProfileListAdapter.ProfileListHolder holder, int position) {

            final ProfileObject pInfo = data.get(position);
            if (holder instanceof SubProfileBottomDialog.ProfileListAdapter.ProfileListHolder) {
                holder.tv_name.setText(pInfo.getNickName());

                // Rows without a status message hide the second line entirely, leaving only the
                // name in the row.
                if (TextUtils.isEmpty(pInfo.getStatusMessage())) {
                    holder.tv_member_one_line.setVisibility(View.GONE);
                } else {
                    holder.tv_member_one_line.setText(pInfo.getStatusMessage());
                    holder.tv_member_one_line.setVisibility(View.VISIBLE);
                }
                // Both branches set visibility, because a recycled holder may still carry the
                // previous row's check mark.
                if(pInfo.isCheckItem()){
                    holder.iv_selected_profile.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_selected_profile.setVisibility(View.GONE);
                }
                // A null or empty thumb URL falls back to the bundled default picture chosen by
                // getDefaultImg; otherwise Glide loads the URL as an already cropped image.
                if (pInfo.getThumbUrl() == null || TextUtils.isEmpty(pInfo.getThumbUrl())) {
                    Log.d(TAG, "defaultNum : " + pInfo.getDefaultImg());
                    BitmapDrawable bitmap = Utils.getDrawableThumb(mContext, pInfo.getDefaultImg());
                    holder.iv_profile_image.setImageBitmap(bitmap.getBitmap());
                } else {
                    GlideUtil.loadAlreadyCropImage(mContext, holder.iv_profile_image, pInfo.getThumbUrl(), "ProfileListHolder");
                }

                // The listener captures this row's final ProfileObject, and each rebind replaces
                // the listener, so a tap always reports the profile currently bound to the holder.
                holder.rl_data_area.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onChangeProfile(pInfo);
                    }
                });
            }
        }

        @Override
        public SubProfileBottomDialog.ProfileListAdapter.ProfileListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_sub_profile, parent, false);
            SubProfileBottomDialog.ProfileListAdapter.ProfileListHolder holder = new SubProfileBottomDialog.ProfileListAdapter.ProfileListHolder(view);
            return holder;
        }

        public class ProfileListHolder extends RecyclerView.ViewHolder {

            public RelativeLayout rl_data_area;
            public CircleImageView iv_profile_image;
            public LinearLayout ll_right_data_area;
            public TextView tv_name;
            public TextView tv_member_one_line;
            public ImageView iv_selected_profile;


            public ProfileListHolder(View itemView) {
                super(itemView);

                rl_data_area = (RelativeLayout) itemView.findViewById(R.id.rl_data_area);
                iv_profile_image = (CircleImageView) itemView.findViewById(R.id.iv_profile_image);
                ll_right_data_area = (LinearLayout) itemView.findViewById(R.id.ll_right_data_area);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_member_one_line = (TextView) itemView.findViewById(R.id.tv_member_one_line);
                iv_selected_profile = (ImageView) itemView.findViewById(R.id.iv_selected_profile);

            }
        }
    }
}
