package com.ti2.zzaltok.ui.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ti2.zzaltok.R;

/**
 * Loads a full image URL (already prefixed) into a call screen's member image; a failed load
 * shows the default profile picture.
 */
public class GlideManager {

    public static void loadImg(String url, ImageView view) {
        loadImg(url, view, view.getContext());
    }

    public static void loadImg(String url, ImageView view, Context context) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .error(R.drawable.profile_thumb_ver_2_01)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }
}
