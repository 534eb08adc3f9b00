/*
 * Shows a full-screen, dimmed dialog that cannot be cancelled by touch and pages through five
 * tutorial images in a ViewPager2. The dialog pairs the pager with a title, subtitle, description
 * and a row of five dot indicators. onCreate builds three parallel arrays of string resources and
 * an image list, binds the views, registers mPageChange and sets the inner ItemAdapter on the
 * pager. From then on, each page selection drives both the text and the dots through the same
 * position index. The adapter's arrow buttons move the pager by one page. The close button stores
 * the checkbox choice in PTTSettings and then dismisses the dialog.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is also the click listener for the checkbox label and the close button, and onClick
 * dispatches on the view id.
 */
public class TutorialPopup extends Dialog implements View.OnClickListener {

    public final static String TAG = TutorialPopup.class.getSimpleName();

    private ItemAdapter adapter;
    /**
     * Holds the five page drawables in page order, filled in onCreate; its size sets the pager's
     * page count.
     */
    private List<Drawable> imageList;
    private TextView tv_tutorial_title;
    private TextView tv_tutorial_sub_title;
    private TextView tv_tutorial_description;
    private ViewPager2 ll_pager;
    private CheckBox cb_show_tutorial;
    private TextView tv_show_tutorial;
    private TextView tv_close;
    private TextView tv_select_1;
    private TextView tv_select_2;
    private TextView tv_select_3;
    private TextView tv_select_4;
    private TextView tv_select_5;
    /**
     * String resource ids indexed by page position, five entries each to match the five images.
     * mPageChange reads all three arrays at the same index, so their lengths must stay equal to
     * the image count or selecting a later page throws.
     */
    private int[] title_list;
    private int[] sub_title_list;
    private int[] description_list;
    /**
     * The context given at construction, used for resources, settings access and inflating page
     * views.
     */
    private Context mContext;

    public TutorialPopup(@NonNull Context context) {
        // The translucent no-title theme gives a see-through base; onCreate then sizes the window
        // to fill the screen and dims what is behind it.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
    }

    /**
     * Runs on every page selection. It looks up the three strings at that position and moves the
     * highlighted dot, so a swipe to position 2 shows title_list[2], sub_title_list[2] and
     * description_list[2] and highlights tv_select_3.
     */
    public ViewPager2.OnPageChangeCallback mPageChange = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected() - position: " + position);
            Utils.setText(tv_tutorial_title, title_list[position]);
            Utils.setText(tv_tutorial_sub_title, sub_title_list[position]);
            Utils.setText(tv_tutorial_description, description_list[position]);
            updateDot(position);
            super.onPageSelected(position);
        }
    };

    /**
     * Gives the dot at the position the selected shape and the other four the unselected shape.
     * Positions outside 0 to 4 match no case and leave the dots as they were.
     */
    private void updateDot(final int position) {

        switch (position) {
            case 0:

                tv_select_1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_selected));
                tv_select_2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_3.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_4.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_5.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                break;

            case 1:

                tv_select_1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_selected));
                tv_select_3.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_4.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_5.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                break;

            case 2:
                tv_select_1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_3.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_selected));
                tv_select_4.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_5.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                break;
            case 3:
                tv_select_1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_3.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_4.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_selected));
                tv_select_5.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                break;
            case 4:
                tv_select_1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_3.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_4.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselected));
                tv_select_5.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_selected));
                break;
        }
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss()");
        super.dismiss();
    }

    /**
     * setCancelable(false) in onCreate makes the base handler do nothing, so the explicit dismiss
     * is what closes the dialog on back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The label toggles the checkbox, so tapping the text acts like tapping the box.
            case R.id.tv_show_tutorial:
                cb_show_tutorial.setChecked(!cb_show_tutorial.isChecked());
                break;
            case R.id.tv_close:
                // Stores the inverse of the checkbox: checked saves false and unchecked saves
                // true. The setting is written only here, not when the dialog is closed with back.
                PTTSettings.getInstance(mContext).setShowTutorial(!cb_show_tutorial.isChecked());
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        imageList = new ArrayList<>();

        title_list = new int[]{R.string.popup_tutorial_title_1, R.string.popup_tutorial_title_2,
                R.string.popup_tutorial_title_3, R.string.popup_tutorial_title_4, R.string.popup_tutorial_title_5};
        sub_title_list = new int[]{R.string.popup_tutorial_sub_title_1, R.string.popup_tutorial_sub_title_2,
                R.string.popup_tutorial_sub_title_3, R.string.popup_tutorial_sub_title_4, R.string.popup_tutorial_sub_title_5};
        description_list = new int[]{R.string.popup_tutorial_description_1, R.string.popup_tutorial_description_2,
                R.string.popup_tutorial_description_3, R.string.popup_tutorial_description_4, R.string.popup_tutorial_description_5};

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside touch cancels the dialog; it closes only through the close
        // button or the onBackPressed override.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_tutorial);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only the size, the dim flag and the dim
        // amount change.
        lpWindow.copyFrom(getWindow().getAttributes());
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
        // This adds FLAG_DIM_BEHIND to the copied flags, and dims the screen behind to half.
        lpWindow.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        tv_tutorial_title = findViewById(R.id.tv_tutorial_title);
        tv_tutorial_sub_title = findViewById(R.id.tv_tutorial_sub_title);
        tv_tutorial_description = findViewById(R.id.tv_tutorial_description);
        ll_pager = findViewById(R.id.ll_pager);
        // Ties the text and the dots to the pager. The callback reads title_list and the dot
        // views, all of which are assigned in this method.
        ll_pager.registerOnPageChangeCallback(mPageChange);

        cb_show_tutorial = findViewById(R.id.cb_show_tutorial);
        tv_show_tutorial = findViewById(R.id.tv_show_tutorial);
        tv_close = findViewById(R.id.tv_close);
        tv_show_tutorial.setOnClickListener(this);
        tv_close.setOnClickListener(this);

        tv_select_1 = findViewById(R.id.tv_select_1);
        tv_select_2 = findViewById(R.id.tv_select_2);
        tv_select_3 = findViewById(R.id.tv_select_3);
        tv_select_4 = findViewById(R.id.tv_select_4);
        tv_select_5 = findViewById(R.id.tv_select_5);

        // Only the first image depends on the flavor; pages two to five are the same in every
        // build.
        if (PTTConfig.isFlavorWhowho()) {
            imageList.add(mContext.getResources().getDrawable(R.drawable.wz_tutorial_img_01));
        } else {
            imageList.add(mContext.getResources().getDrawable(R.drawable.tutorial_img_01));
        }
        imageList.add(mContext.getResources().getDrawable(R.drawable.tutorial_img_02));
        imageList.add(mContext.getResources().getDrawable(R.drawable.tutorial_img_03));
        imageList.add(mContext.getResources().getDrawable(R.drawable.tutorial_img_04));
        imageList.add(mContext.getResources().getDrawable(R.drawable.tutorial_img_05));

        // The adapter keeps a reference to imageList rather than a copy, and its five entries give
        // the pager five pages.
        adapter = new ItemAdapter(imageList);
        ll_pager.setAdapter(adapter);
    }

    /**
     * Binds one image per page and shows left and right arrows that step the enclosing dialog's
     * pager. It reads ll_pager and mContext from the dialog.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        private List<Drawable> data;

        public ItemAdapter(List<Drawable> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero pages.
            return (data != null) ? data.size() : 0;
        }

        /**
         * Only swaps the reference; this method makes no notify call.
         */
        public void setData(List<Drawable> data) {
            this.data = data;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

            // A null entry leaves whatever image the recycled holder showed before.
            Drawable item = data.get(position);
            Log.d(TAG, "onBindViewHolder / item.position - " + position);

            if (item != null) {
                holder.iv_image.setImageDrawable(item);
            }

            // Sets arrow visibility by position: the last page shows only the left arrow, the
            // first only the right, and the others both. With five items, position 0 gets the
            // right arrow only and position 4 the left only. A one-item list hits the last-page
            // branch first, so its single page shows the left arrow.
            if (data != null) {
                if (position == data.size() - 1) {
                    holder.iv_arrow_r.setVisibility(View.GONE);
                    holder.iv_arrow_l.setVisibility(View.VISIBLE);
                } else {
                    if (position == 0) {
                        holder.iv_arrow_l.setVisibility(View.GONE);
                        holder.iv_arrow_r.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_arrow_r.setVisibility(View.VISIBLE);
                        holder.iv_arrow_l.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Listeners are set again on every bind because holders are recycled. They step from
            // the pager's current item rather than from the bound position.
            holder.iv_arrow_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_pager != null) {
                        ll_pager.setCurrentItem(ll_pager.getCurrentItem() - 1);
                    }
                }
            });

            holder.iv_arrow_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_pager != null) {
                        ll_pager.setCurrentItem(ll_pager.getCurrentItem() + 1);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but with attachToRoot false, because
            // RecyclerView attaches item views itself.
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.popup_tutorial_item, parent, false));
        }

        /**
         * Caches the image view and both arrow views of one page.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_image;
            public ImageView iv_arrow_l;
            public ImageView iv_arrow_r;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                iv_image = itemView.findViewById(R.id.iv_image);
                iv_arrow_l = itemView.findViewById(R.id.iv_arrow_l);
                iv_arrow_r = itemView.findViewById(R.id.iv_arrow_r);
            }
        }
    }
}
