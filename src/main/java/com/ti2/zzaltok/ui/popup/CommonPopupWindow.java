/*
 * Popup window with a title, a content line and up to two buttons, built on BasePopupWindow. The
 * constructor inflates popup_common, stores the texts and then binds them in setLayout. A null
 * title or null button text hides that view. Button taps go to an optional listener and do not
 * dismiss the window themselves.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ti2.zzaltok.R;

public class CommonPopupWindow extends BasePopupWindow {

    public interface IPopupListener{
        void onLeftClick();
        void onRightClick();
    }

    private TextView tv_popup_title;
    private View ll_popup_content;
    private TextView tv_popup_content_1;
    private Button bt_popup_left;
    private Button bt_popup_right;

    /**
     * The constructor overwrites these defaults with whatever it receives, including null, which
     * setLayout treats as "hide this view".
     */
    private String tilte = "";
    private String content = "";
    private String subContent = "";
    private String defaultBtn = "";
    private String leftBtn = "";
    private String rightBtn = "";

    private IPopupListener listener;

    public CommonPopupWindow(Context context, View parent, String tilte, String content, String subContent, String leftBtn, String rightBtn) {
        super(context, parent);
        // The layout must be inflated before setLayout, which looks up every view by id in it.
        onCreate(context, R.layout.popup_common, false);

        this.tilte = tilte;
        this.content = content;
        this.subContent = subContent;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;

        setLayout();
    }

    private void setLayout() {
        tv_popup_title = (TextView) findViewById(R.id.tv_popup_title);
        ll_popup_content = findViewById(R.id.ll_popup_content);
        tv_popup_content_1 = (TextView) findViewById(R.id.tv_popup_content_1);
        bt_popup_left = (Button) findViewById(R.id.bt_popup_left);
        bt_popup_right = (Button) findViewById(R.id.bt_popup_right);

        if(tilte == null){
            tv_popup_title.setVisibility(View.GONE);
        }else{
            tv_popup_title.setText(tilte);
        }

        // Unlike the title and buttons, the content has no null case and is always shown.
        tv_popup_content_1.setText(content);

        if(leftBtn == null){
            bt_popup_left.setVisibility(View.GONE);
        }else{
            bt_popup_left.setText(leftBtn);
        }

        if(rightBtn == null){
            bt_popup_right.setVisibility(View.GONE);
        }else{
            bt_popup_right.setText(rightBtn);
        }

        bt_popup_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setListener may be called after
                // construction; with none set, taps do nothing.
                if(listener != null){
                    listener.onLeftClick();
                }
            }
        });

        bt_popup_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onRightClick();
                }
            }
        });

    }

    public void setListener(IPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the listener on the underlying PopupWindow held by the base class.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mPopupWindow.setOnDismissListener(listener);
    }

    @Override
    public void setSoftInputMode(int mode) {
        super.setSoftInputMode(mode);
    }

    @Override
    public void show() {
        super.show();
    }
}
