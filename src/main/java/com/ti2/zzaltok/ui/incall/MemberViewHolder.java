/*
 * Abstract RecyclerView holder for one member tile. Its constructor looks up, from the item view,
 * a surface container, a profile area (image, name, state) and a video overlay (stroke, grow
 * button, name, member type, loading bar). These are exposed as public fields for other code to
 * fill. Subclasses supply getHolderItem to return the member they display.
 */
package com.ti2.zzaltok.ui.incall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.MemberObject;

public abstract class MemberViewHolder extends RecyclerView.ViewHolder {
    public View root;

    public FrameLayout ll_surface_container;
    
    public View ll_profile_area;
    public ImageView iv_profile_image;
    public TextView tv_profile_name;
    public TextView tv_profile_state;
    
    public View ll_video_stroke;
    public View bt_video_stroke_btn_grow;
    public TextView tv_video_stroke_name;
    public ImageView iv_member_type;
    public ProgressBar pb_video_loading;



    public MemberViewHolder(@NonNull View view) {
        super(view);

        root = view;

        ll_surface_container = root.findViewById(R.id.ll_surface_container);

        ll_profile_area = root.findViewById(R.id.ll_profile_area);
        iv_profile_image = root.findViewById(R.id.iv_profile_image);
        tv_profile_name = root.findViewById(R.id.tv_profile_name);
        tv_profile_state = root.findViewById(R.id.tv_profile_state);

        // Two lookups use the R class of com.ti2.whowho.zzaltok instead of this package's R. The
        // item layout must carry those ids, or these fields stay null.
        ll_video_stroke = root.findViewById(com.ti2.whowho.zzaltok.R.id.ll_video_stroke);
        bt_video_stroke_btn_grow = root.findViewById(R.id.bt_video_stroke_btn_grow);
        tv_video_stroke_name = root.findViewById(R.id.tv_video_stroke_name);
        iv_member_type = root.findViewById(com.ti2.whowho.zzaltok.R.id.iv_member_type);
        pb_video_loading = root.findViewById(R.id.pb_video_loading);
    }

    /**
     * Each subclass returns the member it currently holds. f is a caller label, as with the f
     * parameters in the in-call UI.
     */
    abstract public  MemberObject getHolderItem(String f);
}
