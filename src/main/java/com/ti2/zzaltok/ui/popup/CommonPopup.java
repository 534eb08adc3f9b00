/*
 * A modal message dialog shows a title, scrollable content, an optional warning line, an optional
 * underlined link, an optional "required" toggle row, an optional checkbox row, and one of four
 * button arrangements picked by a type code. The constructors only store strings and options.
 * Dialog runs onCreate before the first show(); it inflates popup_msg, sizes and dims the window,
 * then calls setLayout, which finds the views, sets their visibility and wires the clicks. Row
 * visibility is fixed at that point, so setRequiredStr, setCheckListener, setArrowListener and
 * setCancelFlag must be called before the first show(). Click callbacks are read through the
 * getters when a button is tapped, so the click listeners can be replaced later.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.FocusUtil;

/**
 * Each button click first reports to the registered listeners and then dismisses the dialog;
 * confirm-type buttons do nothing while the required toggle is set up but unselected.
 */
public class CommonPopup extends Dialog{
    /**
     * Values for mBtnType. A type outside 1 to 4 matches no branch in setLayout or
     * initFocusNavigation, so no button gets a click listener or a visibility change.
     */
    public static final int TYPE_1BUTTON = 1;
    public static final int TYPE_2BUTTON = 2;
    public static final int TYPE_3BUTTON = 3;
    public static final int TYPE_VERTICAL_BUTTON = 4;
    public static final String TAG = CommonPopup.class.getSimpleName();
    /**
     * When true, which is the default, setLayout installs a cancel listener that reports a cancel
     * as a negative click.
     */
    private boolean mCancelIgnorFlag = true;
    /**
     * Only the ten-argument constructor can set this to true. onCreate then lets a touch outside
     * the window cancel the dialog.
     */
    private boolean mCancelable = false;
    private String mTitle, mContent, mWarn, mLinkStr; 
    private int mUiOption;
    /**
     * When non-null, the required row shows this text, and the confirm buttons stay blocked until
     * the required button is selected.
     */
    private String mLeftStr, mCenterStr, mRightStr, mRequiredStr = null;
    private int mBtnType; 
    private Context mContext;
    private View mDecorView;
    private ImageView ID_POPUP_MSG_REQUIRED_ARROW;
    private LinearLayout ID_POPUP_MSG_BTN_4, ID_POPUP_MSG_BTN_5;
    private LinearLayout mLlBtnTwo, mLlBtnThree;
    private TextView mLlBtnThreeLeft, mLlBtnThreeCenter, mLlBtnThreeRight;
    private TextView mTvContent, mTvTitle, mTvWarn, mTvBtnOne, mTvBtnLeft, mTvBtnRight, mTvLink;
    private TextView mTvBtnTop, mTvBtnBottom;
    private View mLlCheck;
    private Button ID_POPUP_MSG_REQUIRED_BTN;
    private TextView ID_POPUP_MSG_REQUIRED_DESC;
    private View ID_POPUP_MSG_REQUIRED;
    
    private IPopupMsgListener msgListener;
    private IPopupCheckListener checkListener;
    private IPopupNaturalListener naturalListener;
    private IPopupRequiredArrowListener arrowListener;
    private android.view.View.OnClickListener linkListener;
    /**
     * Only logs focus changes. It is handed to FocusUtil for every button view.
     */
    private android.view.View.OnFocusChangeListener mFocusChanged = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        	Log.d(TAG, "onFocusChange() - view: " + v + ", b: " + hasFocus);
        }
    };
    
    /**
     * Leaves the title, content and button strings null and the type at 0, so no button is wired.
     * It uses the default dialog theme rather than the translucent one.
     */
    public CommonPopup(Context context) {
        super(context);
        mCancelable = false;
    }
    
    /**
     * Resolves both resource ids to strings right away, then delegates with no warning, link or
     * centre label.
     */
    public CommonPopup(Context context, String title, String content, int type, int leftBtnResId, 
            int rightBtnResId) {
        this(context, 
            title, 
            content, 
            null, 
            type, 
            null, 
            context.getResources().getString(leftBtnResId), 
            null, 
            context.getResources().getString(rightBtnResId));
    	mCancelable = false;
    }
    
    /**
     * Same as the main constructor, with no warning, link or centre label.
     */
    public CommonPopup(Context context, String title, String content, int type, String leftStr, 
            String rightStr) {
        this(context, title, content, null, type, null, leftStr, null, rightStr);
    	mCancelable = false;
    }
    
    /**
     * Adds only the warning line to the two-label form.
     */
    public CommonPopup(Context context, String title, String content, String warn, int type, 
            String leftStr, String rightStr) {
        this(context, title, content, warn, type, null, leftStr, null, rightStr);
    	mCancelable = false;
    }
    
    /**
     * Uses a translucent, title-less theme. In setLayout, a null title, warning or link hides that
     * view, and a null button label falls back to a default confirm or cancel string.
     */
    public CommonPopup(Context context, String title, 
                       String content, String warnStr, 
                       int type, String linkStr, String leftStr,
                       String centerStr, String rightStr) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        Log.d(TAG, "CommonPopup() - title: " + title +
                                 ", content: " + content + 
                                 ", warn: " + warnStr + 
                                 ", linkStr: " + linkStr + 
                                 ", type: " + type +
                                 ", leftStr: " + leftStr +
                                 ", rightStr: " + rightStr);
        mContext = context;
        mTitle = title;
        mContent = content;
        mWarn = warnStr;
        mLinkStr = linkStr;
        mBtnType = type;
        mLeftStr = leftStr;
        mCenterStr = centerStr;
        mRightStr = rightStr;
        mCancelable = false;
    }
    
    /**
     * A cancelable of true lets an outside touch cancel the popup.
     */
    public CommonPopup(Context context, String title, 
            String content, String warnStr, 
            int type, String linkStr, String leftStr,
            String centerStr, String rightStr, boolean cancelable) {
	 super(context, android.R.style.Theme_Translucent_NoTitleBar);
 Log.d(TAG, "CommonPopup() - title: " + title +
                  ", content: " + content + 
                  ", warn: " + warnStr + 
                  ", linkStr: " + linkStr + 
                  ", type: " + type +
                  ", leftStr: " + leftStr +
                  ", centerStr: " + centerStr +
                  ", rightStr: " + rightStr);
	 mContext = context;
	 mTitle = title;
	 mContent = content;
	 mWarn = warnStr;
	 mLinkStr = linkStr;
	 mBtnType = type;
	 mLeftStr = leftStr;
	 mCenterStr = centerStr;
	 mRightStr = rightStr;
	 this.mCancelable = cancelable;
    }

    /**
     * Makes every button view focusable through FocusUtil, then gives the first focus to the
     * positive-side button: the single button, the right one of two, or the centre one of three.
     * The vertical type gets no initial focus, and its top and bottom buttons are not registered
     * here.
     */
    private void initFocusNavigation() {
    	Log.d(TAG, "initFocusNavigation() ");
        FocusUtil.initFocusable(mTvLink, mFocusChanged);
        FocusUtil.initFocusable(mTvBtnOne, mFocusChanged);
        FocusUtil.initFocusable(mTvBtnLeft, mFocusChanged);
        FocusUtil.initFocusable(mTvBtnRight, mFocusChanged);
        FocusUtil.initFocusable(mLlBtnThreeLeft, mFocusChanged);
        FocusUtil.initFocusable(mLlBtnThreeCenter, mFocusChanged);
        FocusUtil.initFocusable(mLlBtnThreeRight, mFocusChanged);
        
        if(mBtnType == 1) {
        	mTvBtnOne.requestFocus();
        } else if(mBtnType == 2) {
        	mTvBtnRight.requestFocus();
        } else if(mBtnType == 3) {
        	mLlBtnThreeCenter.requestFocus();
        }
    }   
                                  
    /**
     * Gates the confirm buttons. With no required string it always passes. Otherwise it returns
     * the selected flag of the required button. For example, setRequiredStr("agree") followed by
     * one tap on the description flips the flag to true and unblocks confirm; a second tap blocks
     * it again.
     */
    private boolean isRequireChecked() {
        if(mRequiredStr == null) return true;
        if(ID_POPUP_MSG_REQUIRED_BTN.isSelected()) return true;
        return false;
    }
                                  
    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * popup_msg layout.
     */
    private void setLayout() {
        mTvTitle = (TextView) findViewById(R.id.ID_POPUP_MSG_TITLE);
        mTvContent = (TextView) findViewById(R.id.ID_POPUP_MSG_CONTENTS);
        mTvWarn = (TextView) findViewById(R.id.ID_POPUP_MSG_WARN);
        mTvLink = (TextView) findViewById(R.id.ID_POPUP_MSG_LINK);
        mTvBtnOne = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_1);
        mLlBtnTwo = (LinearLayout) findViewById(R.id.ID_POPUP_MSG_BTN_2);
        mTvBtnLeft = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_2_LEFT);
        mTvBtnRight = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_2_RIGHT);
        mLlBtnThree = (LinearLayout) findViewById(R.id.ID_POPUP_MSG_BTN_3);
        mLlBtnThreeLeft = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_3_LEFT);
        mLlBtnThreeCenter = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_3_CENTER);
        mLlBtnThreeRight = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_3_RIGHT);
        ID_POPUP_MSG_BTN_4 = (LinearLayout) findViewById(R.id.ID_POPUP_MSG_BTN_4);
        mLlCheck = findViewById(R.id.ID_POPUP_MSG_CHECK);
        ID_POPUP_MSG_REQUIRED = findViewById(R.id.ID_POPUP_MSG_REQUIRED);
        ID_POPUP_MSG_REQUIRED_BTN = (Button) findViewById(R.id.ID_POPUP_MSG_REQUIRED_BTN);
        ID_POPUP_MSG_REQUIRED_DESC = (TextView) findViewById(R.id.ID_POPUP_MSG_REQUIRED_DESC);
        ID_POPUP_MSG_REQUIRED_ARROW = (ImageView) findViewById(R.id.ID_POPUP_MSG_REQUIRED_ARROW);
        
        ID_POPUP_MSG_BTN_5 = (LinearLayout) findViewById(R.id.ID_POPUP_MSG_BTN_5);
        mTvBtnTop = (TextView) findViewById(R.id.ID_POPUP_MSG_1_TOP_BTN);
        mTvBtnBottom = (TextView) findViewById(R.id.ID_POPUP_MSG_1_BOTTOM_BTN);
        
        Log.d(TAG, "setLayout() - mTitle: " + mTitle);
        if (mTitle == null) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
            // The content colour changes only when a title is shown; without a title the content
            // keeps the colour from the layout.
            mTvContent.setTextColor(mContext.getResources().getColor(R.color.color_585858));
        }

        mTvContent.setText(mContent);
        // A scrolling movement method lets content longer than the view scroll inside it instead
        // of being cut off.
        mTvContent.setMovementMethod(new ScrollingMovementMethod());

        if (mWarn != null) {
            mTvWarn.setVisibility(View.VISIBLE);
            mTvWarn.setText(mWarn);
        } else {
            mTvWarn.setVisibility(View.GONE);
        }

        if (mRequiredStr != null) {
            ID_POPUP_MSG_REQUIRED.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_REQUIRED_DESC.setText(mRequiredStr);
        } else {
            ID_POPUP_MSG_REQUIRED.setVisibility(View.GONE);
        }

        if (mLinkStr != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            UnderlineSpan link = new UnderlineSpan();
            TextPaint textPaint = new TextPaint();
            textPaint.linkColor = mContext.getResources().getColor(R.color.popup_msg_linkcolor_selector);
            link.updateDrawState(textPaint);
            ssb.append(mLinkStr);
            // The underline span covers the whole string, from index 0 to its length.
            ssb.setSpan(link, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text is cleared and the spannable appended, so the view holds the styled text
            // rather than a plain copy.
            mTvLink.setText("");
            mTvLink.append(ssb);
            mTvLink.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so setLinkListener still takes
                    // effect after the dialog is shown.
                    if(getLinkListener() != null) {
                        getLinkListener().onClick(v);
                    }
                }
            });      
            mTvLink.setVisibility(View.VISIBLE);
        } else {
            mTvLink.setVisibility(View.GONE);
        }

        // The single button takes its label from the right string, not the left one, and falls
        // back to the confirm text.
        if (mBtnType == TYPE_1BUTTON) {
            mTvBtnOne.setVisibility(View.VISIBLE);
            mLlBtnTwo.setVisibility(View.GONE);
            mLlBtnThree.setVisibility(View.GONE);
            ID_POPUP_MSG_BTN_4.setVisibility(View.GONE);
            ID_POPUP_MSG_BTN_5.setVisibility(View.GONE);
            if (mRightStr != null) {
                mTvBtnOne.setText(mRightStr);
            } else {
                mTvBtnOne.setText(R.string.common_button_confirm);
            }
            
            mTvBtnOne.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    // With a required string set and the box unchecked, the click is
                    // swallowed: no callbacks run and the popup stays open.
                    if(!isRequireChecked()) return;
                    if (getListener() != null) {
                        getListener().onPositiveClick();
                    }
                    if(getCheckListener() != null) {
                        getCheckListener().onPositiveClick(getCheckLayout().isSelected());
                    }
                    dismiss();
                }
            });

        } else if (mBtnType == TYPE_2BUTTON) {
            mTvBtnOne.setVisibility(View.GONE);
            mLlBtnTwo.setVisibility(View.VISIBLE);
            mLlBtnThree.setVisibility(View.GONE);
            ID_POPUP_MSG_BTN_4.setVisibility(View.GONE);
            ID_POPUP_MSG_BTN_5.setVisibility(View.GONE);
            mTvBtnLeft = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_2_LEFT);
            mTvBtnRight = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_2_RIGHT);
            if (mLeftStr != null) {
                mTvBtnLeft.setText(mLeftStr);
            } else {
                mTvBtnLeft.setText(R.string.common_button_cancel);
            }
            mTvBtnLeft.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {

                    if (getListener() != null) {
                        getListener().onNagativeClick();
                    }
                    if(getCheckListener() != null) {
                        // The check listener receives the checkbox row's own selected flag, as
                        // toggled by taps on that row.
                        getCheckListener().onNagativeClick(getCheckLayout().isSelected());
                    }                    
                    dismiss();
                }
            });

            if (mRightStr != null) {
                mTvBtnRight.setText(mRightStr);
            } else {
                mTvBtnRight.setText(R.string.common_button_confirm);
            }
            
            mTvBtnRight.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(!isRequireChecked()) return;
                    if (getListener() != null) {
                        getListener().onPositiveClick();
                    }
                    if(getCheckListener() != null) {
                        getCheckListener().onPositiveClick(getCheckLayout().isSelected());
                    }
                    dismiss();
                }
            });
            
        } else if(mBtnType == TYPE_3BUTTON) {
            mTvBtnOne.setVisibility(View.GONE);
            mLlBtnTwo.setVisibility(View.GONE);
            mLlBtnThree.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_BTN_4.setVisibility(View.GONE);
            ID_POPUP_MSG_BTN_5.setVisibility(View.GONE);
            mLlBtnThreeLeft = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_3_LEFT);
            mLlBtnThreeCenter = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_3_CENTER);
            mLlBtnThreeRight = (TextView) findViewById(R.id.ID_POPUP_MSG_BTN_3_RIGHT);
            if (mLeftStr != null) {
                mLlBtnThreeLeft.setText(mLeftStr);
            } else {
                mLlBtnThreeLeft.setText(R.string.common_button_cancel);
            }
            mLlBtnThreeLeft.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onNagativeClick();
                    }
                    if(getCheckListener() != null) {
                        getCheckListener().onNagativeClick(getCheckLayout().isSelected());
                    }
                    dismiss();
                }
            });
            if (mCenterStr != null) {
                mLlBtnThreeCenter.setText(mCenterStr);
            } else {
                mLlBtnThreeCenter.setText(R.string.common_button_confirm);
            }
            mLlBtnThreeCenter.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(!isRequireChecked()) return;
                    if(getListener() != null) {
                        getListener().onPositiveClick();
                    }
                    if(getCheckListener() != null) {
                        getCheckListener().onPositiveClick(getCheckLayout().isSelected());
                    }
                    dismiss();
                    
                }
            });
            if(mRightStr != null) {
                mLlBtnThreeRight.setText(mRightStr);
            } else {
                mLlBtnThreeRight.setText(R.string.common_button_confirm);
            }
            mLlBtnThreeRight.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The right button never calls the message listener and is not gated by the
                    // required toggle. It calls the natural listener, then reports to the check
                    // listener through onPositiveClick.
                    if (getNaturalListener() != null) {
                        getNaturalListener().onNaturalClick();
                    }
                    if(getCheckListener() != null) {
                        getCheckListener().onPositiveClick(getCheckLayout().isSelected());
                    }
                    dismiss();
                }
            });
        } else if (mBtnType == TYPE_VERTICAL_BUTTON){
            mTvBtnOne.setVisibility(View.GONE);
            mLlBtnTwo.setVisibility(View.GONE);
            mLlBtnThree.setVisibility(View.GONE);
            ID_POPUP_MSG_BTN_4.setVisibility(View.GONE);
            ID_POPUP_MSG_BTN_5.setVisibility(View.VISIBLE);
            mTvBtnTop = (TextView) findViewById(R.id.ID_POPUP_MSG_1_TOP_BTN);
            mTvBtnBottom = (TextView) findViewById(R.id.ID_POPUP_MSG_1_BOTTOM_BTN);
            
            if (mLeftStr != null) {
                mTvBtnTop.setText(mLeftStr);
            } else {
                mTvBtnTop.setText(R.string.common_button_cancel);
            }
            mTvBtnTop.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (getListener() != null) {
                            getListener().onNagativeClick();
                        }
                        if(getCheckListener() != null) {
                            getCheckListener().onNagativeClick(getCheckLayout().isSelected());
                        }
                        dismiss();
                    }
                });
            if (mRightStr != null) {
                mTvBtnBottom.setText(mRightStr);
            } else {
                mTvBtnBottom.setText(R.string.common_button_confirm);
            }
            mTvBtnBottom.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(!isRequireChecked()) return;
                    if(getListener() != null) {
                        
                        getListener().onPositiveClick();
                    }
                    if(getCheckListener() != null) {
                        getCheckListener().onPositiveClick(getCheckLayout().isSelected());
                    }
                    dismiss();
                    
                }
            });
        }

        // Read only here, so setCancelFlag has no effect once the dialog is created. The listener
        // does not call dismiss, because a cancel already closes the dialog. It fires on the back
        // key and, when mCancelable is true, on an outside touch.
        if (mCancelIgnorFlag) {
            this.setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (getListener() != null) {
                        getListener().onNagativeClick();
                    }
                    if(getCheckListener() != null) {
                        getCheckListener().onNagativeClick(getCheckLayout().isSelected());
                    }

                }
            });
        }
        
        // The row is visible only if a check listener was set before creation. The toggle click
        // listener below is installed either way.
        if(checkListener != null) {
            mLlCheck.setVisibility(View.VISIBLE);
        } else {
            mLlCheck.setVisibility(View.GONE);
        }
        mLlCheck.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getCheckLayout().setSelected(!getCheckLayout().isSelected());
            }
        });
        
        // The arrow shows only when an arrow listener exists at creation time; its click forwards
        // to the listener at click time.
        if (arrowListener != null) {
            ID_POPUP_MSG_REQUIRED_ARROW.setVisibility(View.VISIBLE);
        } else {
            ID_POPUP_MSG_REQUIRED_ARROW.setVisibility(View.GONE);
        }

        // The description and the button flip the same selected flag, so tapping either the text
        // or the box changes what isRequireChecked sees.
        ID_POPUP_MSG_REQUIRED_DESC.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getRequiredBtn().setSelected(!getRequiredBtn().isSelected());
            }
        });
        ID_POPUP_MSG_REQUIRED_BTN.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getRequiredBtn().setSelected(!getRequiredBtn().isSelected());
            }
        });
        
        ID_POPUP_MSG_REQUIRED_ARROW.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(getArrowListener() != null) {
                    getArrowListener().onClick();
                }
            }
        });
        
        // Runs last, because it needs every view found and its visibility already set.
        initFocusNavigation();
    }
    
    /**
     * Dialog calls this once, before the first show(). The no-title feature must be requested
     * before setContentView, or the window rejects it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE);
        setContentView(R.layout.popup_msg);
        Log.d(TAG, "onCreate/mCancelable : "+mCancelable);
        // When false, the call is skipped, so outside-touch behaviour stays at the theme's
        // default.
        if (mCancelable) this.setCanceledOnTouchOutside(true);
        
        // The current attributes are copied first, so only width, height and dimming change. A
        // dimAmount of 0.6 darkens whatever is behind the window to 60 percent.
        WindowManager.LayoutParams params= new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.6f;
        getWindow().setAttributes(params);
        
        setLayout();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    

    /**
     * Must be called before the first show(), because the arrow's visibility is decided in
     * setLayout.
     */
    public void setArrowListener(IPopupRequiredArrowListener arrowListener) {
        this.arrowListener = arrowListener;
    }

    /**
     * Takes effect only if called before the first show(); setLayout reads the flag once.
     */
    public void setCancelFlag(boolean flag) {
        mCancelIgnorFlag = flag;
    }

    /**
     * Must be set before the first show(), because the check row's visibility depends on it. Its
     * callbacks are read at click time.
     */
    public void setCheckListener(IPopupCheckListener listener) {
        this.checkListener = listener;
    }

    /**
     * Hides the navigation and status bars. From KitKat on it adds sticky immersive mode, so a
     * swipe brings the bars back only for a moment. The flags are applied to the decor view as
     * soon as this is called.
     */
    public void setFullScreen() {
        mDecorView = getWindow().getDecorView();
        mUiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mUiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        mDecorView.setSystemUiVisibility(mUiOption);
    }

    /**
     * Read when the link is tapped, so it can be set before or after show.
     */
    public void setLinkListener(android.view.View.OnClickListener listener) {
        this.linkListener = listener;
    }

    /**
     * Receives negative clicks from the left or top buttons and from cancel, and positive clicks
     * from the confirm buttons. It is read at click time.
     */
    public void setListener(IPopupMsgListener listener) {
        this.msgListener = listener;
    }
    
    /**
     * Used only by the right button of the three-button type.
     */
    public void setNaturalListener(IPopupNaturalListener listener){
        this.naturalListener = listener;
    }

    /**
     * Row visibility and text come from this field only in setLayout, but isRequireChecked reads
     * it on every click.
     */
    public void setRequiredStr(String requiredStr) {
        Log.d(TAG, "setRequiredStr() - requiredStr: " + requiredStr);
        mRequiredStr = requiredStr;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These getters return the fields as they are when the anonymous click listeners run, not as
     * they were when the listeners were created.
     */
    private View getCheckLayout() {
        return mLlCheck;
    }

    private Button getRequiredBtn() {
        return ID_POPUP_MSG_REQUIRED_BTN;
    }

    private IPopupRequiredArrowListener getArrowListener() {
        return arrowListener;
    }

    private IPopupCheckListener getCheckListener() {
        return checkListener;
    }

    private android.view.View.OnClickListener getLinkListener() {
        return linkListener;
    }

    private IPopupMsgListener getListener() {
        return msgListener;
    }
    
    private IPopupNaturalListener getNaturalListener(){
        return this.naturalListener;
    }

    /**
     * Notified when the required row's arrow image is tapped.
     */
    public interface IPopupRequiredArrowListener {
        public void onClick();
    }

    /**
     * Receives the checkbox row's selected state. onPositiveClick also comes from the three-button
     * type's right button.
     */
    public interface IPopupCheckListener {
        public void onNagativeClick(boolean isSelected);

        public void onPositiveClick(boolean isSelected);
    }

    /**
     * onNagativeClick comes from the left or top buttons and from cancel; onPositiveClick comes
     * from the single, right, centre and bottom buttons.
     */
    public interface IPopupMsgListener {

        public void onNagativeClick();
        public void onPositiveClick();
    }
    
    /**
     * Called only by the right button of the three-button type.
     */
    public interface IPopupNaturalListener {
        public void onNaturalClick();
    }

}
