/*
 * Wraps a title-bar view tree: the constructor looks up every child by resource id and sets a
 * default layout in which only the left, title and right containers and the title text are shown.
 * Clicks on the title area, profile image and option buttons go to one Listener as the raw view
 * id. Callers then toggle, enable, relabel or re-image single items by passing the public id
 * constants. They can also swap the title and right areas for a search field, whose keyboard and
 * text listeners this class manages as well.
 */
package com.ti2.zzaltok.ui.base;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;

public class BaseTitleBar implements View.OnClickListener {

    public static final String TAG = BaseTitleBar.class.getSimpleName();

    /**
     * View references are looked up once in the constructor and are public, so callers can also
     * change them directly without going through the id-based setters.
     */
    public View ll_left_area;
    public ImageView iv_left_back, iv_left_option_1, iv_profile;
    public View ll_title_area;
    public TextView tv_title, tv_title_extra;
    public ImageView iv_dorpdown_menu;
    public View ll_right_area;
    public ImageView iv_right_option_1, iv_right_option_2, iv_right_option_3;
    public TextView tv_right_option_1, tv_right_option_2;

    public View ll_search_area;
    public EditText ed_search;

    /**
     * Aliases of layout ids, used both as the keys that setImageResource, setVisibility and
     * setEnabled accept and as the values a Listener receives in onActionBarClick; they work as
     * switch cases because they are compile-time constants.
     */
    public static final int LL_TITLE_AREA = R.id.ll_title_area;

    public static final int IV_DROPDOWN_MENU = R.id.iv_dorpdown_menu;

    public static final int IV_PROFILE = R.id.iv_profile;

    public static final int IV_LEFT_BACK = R.id.iv_left_back, IV_LEFT_OPT_1 = R.id.iv_left_option_1;

    public static final int IV_RIGHT_OPT_1 = R.id.iv_right_option_1, IV_RIGHT_OPT_2 = R.id.iv_right_option_2, IV_RIGHT_OPT_3 = R.id.iv_right_option_3;

    public static final int TV_RIGHT_OPT_1 = R.id.tv_right_option_1, TV_RIGHT_OPT_2 = R.id.tv_right_option_2;

    public static final int TV_TITLE_EXTRA = R.id.tv_title_extra;

    public View root;
    /**
     * Receives clicks; while it is null, onClick drops them.
     */
    public Listener listener;

    public interface Listener {
        void onActionBarClick(int id);
    }

    /**
     * Every lookup runs against root, so root must be the inflated title-bar layout; the defaults
     * below overwrite whatever visibility the XML declared.
     */
    public BaseTitleBar(View root) {
        this.root = root;
        this.ll_left_area = root.findViewById(R.id.ll_left_area);
        this.iv_left_back = (ImageView) this.root.findViewById(R.id.iv_left_back);
        this.iv_left_option_1 = (ImageView) this.root.findViewById(R.id.iv_left_option_1);
        this.ll_title_area = this.root.findViewById(R.id.ll_title_area);
        this.iv_profile = (ImageView) this.root.findViewById(R.id.iv_profile);
        this.tv_title = (TextView) this.root.findViewById(R.id.tv_title);
        this.tv_title_extra = (TextView) this.root.findViewById(R.id.tv_title_extra);
        this.iv_dorpdown_menu = (ImageView) this.root.findViewById(R.id.iv_dorpdown_menu);
        this.ll_right_area = this.root.findViewById(R.id.ll_right_area);
        this.iv_right_option_1 = (ImageView) this.root.findViewById(R.id.iv_right_option_1);
        this.iv_right_option_2 = (ImageView) this.root.findViewById(R.id.iv_right_option_2);
        this.iv_right_option_3 = (ImageView) this.root.findViewById(R.id.iv_right_option_3);
        this.tv_right_option_1 = (TextView) this.root.findViewById(R.id.tv_right_option_1);
        this.tv_right_option_2 = (TextView) this.root.findViewById(R.id.tv_right_option_2);
        this.ll_search_area = this.root.findViewById(R.id.ll_search_area);
        this.ed_search = (EditText) this.root.findViewById(R.id.ed_search);
        // Default state: title and right area shown, optional items and search hidden
        Utils.setVisibility(this.ll_left_area, View.VISIBLE);
        Utils.setVisibility(this.iv_left_back, View.GONE);
        Utils.setVisibility(this.iv_left_option_1, View.GONE);
        Utils.setVisibility(this.ll_title_area, View.VISIBLE);
        Utils.setVisibility(this.iv_profile, View.GONE);
        Utils.setVisibility(this.tv_title, View.VISIBLE);
        Utils.setVisibility(this.tv_title_extra, View.GONE);
        Utils.setVisibility(this.iv_dorpdown_menu, View.GONE);
        Utils.setVisibility(this.ll_right_area, View.VISIBLE);
        Utils.setVisibility(this.iv_right_option_1, View.GONE);
        Utils.setVisibility(this.iv_right_option_2, View.GONE);
        Utils.setVisibility(this.iv_right_option_3, View.GONE);
        Utils.setVisibility(this.tv_right_option_1, View.GONE);
        Utils.setVisibility(this.tv_right_option_2, View.GONE);
        Utils.setVisibility(this.ll_search_area, View.GONE);
        // ll_left_area, ll_search_area, tv_title, tv_title_extra and iv_dorpdown_menu get no click
        // listener from this class, so their taps are not forwarded here.
        Utils.setOnClickListener(this.ll_title_area, this);
        Utils.setOnClickListener(this.iv_profile, this);
        Utils.setOnClickListener(this.iv_left_back, this);
        Utils.setOnClickListener(this.iv_left_option_1, this);
        Utils.setOnClickListener(this.ll_right_area, this);
        Utils.setOnClickListener(this.iv_right_option_1, this);
        Utils.setOnClickListener(this.iv_right_option_2, this);
        Utils.setOnClickListener(this.iv_right_option_3, this);
        Utils.setOnClickListener(this.tv_right_option_1, this);
        Utils.setOnClickListener(this.tv_right_option_2, this);
    }

    /**
     * Forwards the clicked view's own id: a tap on the back arrow yields IV_LEFT_BACK, and a tap
     * on the title area yields LL_TITLE_AREA. A tap on ll_right_area arrives as
     * R.id.ll_right_area, which has no constant here.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onActionBarClick(v.getId());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * ViewPropertyAnimator.rotation animates to an absolute angle with the default duration, so
     * 180 and then 0 flips the arrow and back, while calling 180 twice leaves it where it is.
     */
    public void rotateDropbox(float angle) {
        iv_dorpdown_menu.animate().rotation(angle);
    }

    /**
     * Loads the contact's picture into iv_profile through GlideUtil, tagged with TAG; the image
     * stays hidden until setVisibility(IV_PROFILE, View.VISIBLE).
     */
    public void setProfile(ContactObject profileObj) {
        GlideUtil.loadProfileCircle(root.getContext(),iv_profile,profileObj,TAG);
    }

    /**
     * Only the two left and three right image buttons are handled; any other id, such as
     * IV_PROFILE, is logged and otherwise ignored.
     */
    public void setImageResource(int id, int resource) {
        Log.d(TAG, "setImageResource() - id: " + id + ", resource: " + resource);
        switch (id) {
            case IV_LEFT_BACK:
                Utils.setImageResource(this.iv_left_back, resource);
                break;
            case IV_LEFT_OPT_1:
                Utils.setImageResource(this.iv_left_option_1, resource);
                break;
            case IV_RIGHT_OPT_1:
                Utils.setImageResource(this.iv_right_option_1, resource);
                break;
            case IV_RIGHT_OPT_2:
                Utils.setImageResource(this.iv_right_option_2, resource);
                break;
            case IV_RIGHT_OPT_3:
                Utils.setImageResource(this.iv_right_option_3, resource);
                break;
        }
    }

    public void setTitle(String title) {
        Utils.setText(this.tv_title, title);
    }

    /**
     * Sets the text only; tv_title_extra starts GONE and needs setVisibility(TV_TITLE_EXTRA,
     * View.VISIBLE) to appear.
     */
    public void setTitleExtra(String title) {
        Utils.setText(this.tv_title_extra, title);
    }

    /**
     * The text options also start GONE, so setting their text alone shows nothing.
     */
    public void setOption1Text(String text) {
        Utils.setText(this.tv_right_option_1, text);
    }

    public void setOption2Text(String text) {
        Utils.setText(this.tv_right_option_2, text);
    }

    public void setOption2TextColor(int color) {
        Utils.setTextColor(this.tv_right_option_2, color);
    }

    /**
     * Covers ten single items, and unknown ids do nothing. Container ids such as LL_TITLE_AREA are
     * not handled; the containers change only through showSearchArea, hideSearchArea, show and
     * hide.
     */
    public void setVisibility(int id, int visibility) {
        switch (id) {
            case IV_DROPDOWN_MENU:
                Utils.setVisibility(this.iv_dorpdown_menu, visibility);
                break;
            case IV_LEFT_BACK:
                Utils.setVisibility(this.iv_left_back, visibility);
                break;
            case IV_LEFT_OPT_1:
                Utils.setVisibility(this.iv_left_option_1, visibility);
                break;
            case IV_RIGHT_OPT_1:
                Utils.setVisibility(this.iv_right_option_1, visibility);
                break;
            case IV_RIGHT_OPT_2:
                Utils.setVisibility(this.iv_right_option_2, visibility);
                break;
            case IV_RIGHT_OPT_3:
                Utils.setVisibility(this.iv_right_option_3, visibility);
                break;
            case TV_RIGHT_OPT_1:
                Utils.setVisibility(this.tv_right_option_1, visibility);
                break;
            case TV_RIGHT_OPT_2:
                Utils.setVisibility(this.tv_right_option_2, visibility);
                break;
            case IV_PROFILE:
                Utils.setVisibility(this.iv_profile, visibility);
                break;
            case TV_TITLE_EXTRA:
                Utils.setVisibility(this.tv_title_extra, visibility);
                break;
        }
    }

    /**
     * Accepts only the seven buttons; IV_PROFILE, TV_TITLE_EXTRA and IV_DROPDOWN_MENU fall through
     * with no effect.
     */
    public void setEnabled(int id, boolean enabled) {
        switch (id) {
            case IV_LEFT_BACK:
                Utils.setEnabled(this.iv_left_back, enabled);
                break;
            case IV_LEFT_OPT_1:
                Utils.setEnabled(this.iv_left_option_1, enabled);
                break;
            case IV_RIGHT_OPT_1:
                Utils.setEnabled(this.iv_right_option_1, enabled);
                break;
            case IV_RIGHT_OPT_2:
                Utils.setEnabled(this.iv_right_option_2, enabled);
                break;
            case IV_RIGHT_OPT_3:
                Utils.setEnabled(this.iv_right_option_3, enabled);
                break;
            case TV_RIGHT_OPT_1:
                Utils.setEnabled(this.tv_right_option_1, enabled);
                break;
            case TV_RIGHT_OPT_2:
                Utils.setEnabled(this.tv_right_option_2, enabled);
                break;
        }
    }

    /**
     * Reads only the search container's own flag, so it can return true while the whole bar is
     * hidden by hide().
     */
    public boolean isSearchAreaVisible() {
        return this.ll_search_area.getVisibility() == View.VISIBLE;
    }

    /**
     * Restores the title and right areas but leaves the typed text in ed_search, so getSearchText
     * keeps returning the last query until showSearchArea clears it.
     */
    public void hideSearchArea() {
        Utils.setVisibility(this.ll_search_area, View.GONE);
        Utils.setVisibility(this.ll_title_area, View.VISIBLE);
        Utils.setVisibility(this.ll_right_area, View.VISIBLE);
    }

    /**
     * Replaces the title and right areas with the search field and clears the field, so each
     * search starts empty. It does not raise the keyboard; pair it with showSoftInput.
     */
    public void showSearchArea() {
        Utils.setVisibility(this.ll_search_area, View.VISIBLE);
        Utils.setVisibility(this.ll_title_area, View.GONE);
        Utils.setVisibility(this.ll_right_area, View.GONE);
        Utils.setText(this.ed_search, "");
    }

    /**
     * The f argument is only logged, to tell callers apart. The request uses ed_search's window
     * token, so ed_search must be attached to a window for it to apply.
     */
    public void hideSoftInput(final Context context, String f) {
        Log.d(TAG, "hideSoftInput() - f: " + f);
        if (ed_search != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0);
        }
    }

    /**
     * The focus and keyboard request is posted to run 50 ms later on ed_search instead of now.
     * When this is called right after showSearchArea, the field is visible by the time the request
     * runs, since a view that is not visible cannot take focus.
     */
    public void showSoftInput(final Context context, String f) {
        Log.d(TAG, "showSoftInput() - f: " + f);
        if (ed_search != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            ed_search.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ed_search.requestFocus();
                    imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 50);
        }
    }

    /**
     * This and the next three methods call ed_search directly without the null check the
     * soft-input methods use, so they need the layout to contain ed_search.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        ed_search.setOnEditorActionListener(listener);
    }

    public void addTextChangedListener(TextWatcher listener) {
        ed_search.addTextChangedListener(listener);
    }

    /**
     * Removal needs the same instance that was added; adding one watcher twice registers it twice.
     */
    public void removeTextWatcher(TextWatcher listener) {
        ed_search.removeTextChangedListener(listener);
    }

    public String getSearchText() {
        return ed_search.getText().toString();
    }

    /**
     * Changes only root, so each child's visibility is kept and show() brings the bar back as it
     * was configured.
     */
    public void hide() {
        Utils.setVisibility(root, View.GONE);
    }

    public void show() {
        Utils.setVisibility(root, View.VISIBLE);
    }

    public boolean isVisible() {
        return root.getVisibility() == View.VISIBLE;
    }
}
