package com.ti2.zzaltok.ui.chatting;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapter;

public class ChattingActivity extends BaseAppCompatActivity
        implements
        View.OnClickListener,
        ChattingUnreadDialog.Listener
{
    /**
     * Also used as the log tag by the inner layout manager.
     */
    public static final String TAG = ChattingActivity.class.getSimpleName();

    private View ll_root;

    private View iv_last_return_arrow;
    private ViewGroup ll_emoticon_unread_area;
    private ViewGroup ll_receive_emoticon_play_container;
    private View ll_return_to_reply_area;
    private ImageView iv_new_msg_sender_profile;
    private ImageView iv_emoticon_play_view;

    private Activity mActivity;
    private Handler mHandler;
    private ChattingAdapter mAdapter;
    private CRoomHelper mHelper = null;
    private CRoomManager mManager = null;
    private int mRootWidth;

    private PermissionHandler mMssLocationPermission;

    private boolean autoZzalHook;
    
    private int mCurrentDegrees = 0;

    private ChattingHookView mHookView;

    private ChattingInputView mInputView;
    private ChattingKeyboardView mKeyboardView;

    private JSMusicalContent ReceiveEmoticon;
    private JSMusicalContent lastPlayEmoticon = null;
    // Lock object guarding pending musical content
    private String __PENDING_MUSICAL_CONTENT_LOCK__ = "L";

    private boolean mUnknownAddInProgress = false;
    private boolean mToggleUnknownBlockInProgress = false;


    /**
     * Non-static inner class, so each instance holds a reference to this activity. Only
     * IndexOutOfBoundsException is caught around the layout pass; any other exception still
     * propagates.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // When the exception is caught, this layout pass is not retried here, so the list
            // keeps whatever state the pass reached before it threw.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                // Log and skip this layout pass instead of crashing
                Log.e(TAG, "meet a IOOBE in RecyclerView");
            }
        }
    }
    
    /**
     * Pairs an emoticon with a count. Both fields are public and stored as passed, with no null or
     * range check. Being non-static, it needs an activity instance to construct.
     */
    public class MusicalContentWrapper {
        public int count;
        public JSMusicalContent emoticon;

        public MusicalContentWrapper(JSMusicalContent jsMusicalContent, int i) {
            this.emoticon = jsMusicalContent;
            this.count = i;
        }
    }

}
