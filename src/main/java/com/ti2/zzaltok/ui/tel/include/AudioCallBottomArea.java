/*
 * Drives the lower part of an audio call screen: the accept, refuse and end buttons, the audio
 * buttons, a profile block for one other party, a grid of members, the title and count texts, and
 * an idle panel shown when the call ends. updateView pulls the member list from the Call. It picks
 * either the single-profile block or the grid, then refreshes the title and counts according to
 * the view type fixed at construction. Elapsed time is driven by a java.util.Timer: setStartTime
 * records the start, startElapsedTimer ticks once a second on the timer's thread, and each tick
 * posts the text update to the UI thread. stopElapsedTimer ends the ticking. exitView reads the
 * last duration a tick stored and shows the idle panel with it.
 */
package com.ti2.zzaltok.ui.tel.include;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.HeadsetManager;
import com.ti2.zzaltok.common.SortUtil;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseArea;
import com.ti2.zzaltok.ui.common.TimeUtil;
import com.ti2.zzaltok.ui.tel.include.adapter.CallMemberListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioCallBottomArea extends BaseArea
{
    public static final String TAG = AudioCallBottomArea.class.getSimpleName();

    /**
     * Null means no timer is running; the posted update checks this, so a tick queued before a
     * stop changes nothing.
     */
    private Timer mElapsedTimer;

    /**
     * 0 takes the ringing path in updateView and updateTitle; 1 takes the joined path, where the
     * title is rebuilt only when the member count changes.
     */
    private int mViewType;

    private LayoutInflater mInflater;

    public View ll_call_refuse;
    public View ll_call_accept;
    public View ll_call_end;
    public ImageView iv_call_end;

    public View ll_group_call_area;
    public TableRow ID_TOP_UPPER_ROW;
    public FrameLayout ID_TOP_UNDER_ROW;
    private FrameLayout warpperForOne;
    private ImageView ivImageForOne;
    private ImageView ivOwnerForOne;
    private TextView tvNameForOne;
    private TextView tvstateForOne;
    private TextView tvstateForOneSchedule;
    private CardView cdProfileForOne;

    public GridView lv_group_member;


    public ImageView iv_message;

    public ImageView iv_message2;

    public ImageView ivBtnCallBluetooth;
    public ImageView ivBtnCallSpeaker;
    public ImageView ivBtnCallMute;

    public TextView ID_CALL_TIME;
    public TextView ID_CALL_MEMBERS;
    public TextView ID_CALL_MEMBER_JOIN_COUNT;
    public ImageView ID_CALL_BTN_OPTION;

    public ImageView ID_MEMBER_ADD;


    private CallMemberListAdapter mListAdapter = null;
    /**
     * Replaced on every updateView. The adapter receives this list and setTitle sorts only a copy,
     * so the grid keeps the order the Call returned.
     */
    private List<MemberObject> mMemberList = null;
    private LongSparseArray<MemberObject> joinedMemberList = new LongSparseArray<>();

    /**
     * Wall-clock milliseconds of the call start; 0 means not started, so timer ticks compute a
     * value but show nothing.
     */
    private long mStartTime = 0;
    public String mDurationTimeText = "";
    /**
     * Last elapsed milliseconds shown by a tick; exitView formats it for the idle panel, so it
     * stays 0 if no tick ever ran.
     */
    public Long mDurationTime = 0l;


    private ConstraintLayout ID_CALL_IDLE;

    private TextView ID_CALL_IDLE_TITLE;
    private TextView ID_CALL_IDLE_COUNT;
    private TextView ID_CALL_IDLE_TIME;

    public AudioCallBottomArea(Context context, ViewGroup containerView, int type)
    {
        super(context, containerView);
        mViewType = type;

        mInflater = LayoutInflater.from(context);

        ll_call_refuse = findViewById(R.id.ll_call_refuse);
        ll_call_accept = findViewById(R.id.ll_call_accept);
        ll_call_end = findViewById(R.id.ll_call_end);
        iv_call_end = (ImageView) findViewById(R.id.iv_call_end);

        ll_group_call_area = findViewById(R.id.ll_group_call_area);
        ID_TOP_UPPER_ROW = (TableRow) findViewById(R.id.ID_TOP_UPPER_ROW);
        ID_TOP_UNDER_ROW = (FrameLayout) findViewById(R.id.ID_TOP_UNDER_ROW);
        warpperForOne = (FrameLayout)findViewById(R.id.ID_MEMBER_WRAPPER_FOR_ONE);
        ivImageForOne = (ImageView)findViewById(R.id.ID_MEMBER_IMAGE_FOR_ONE);
        ivOwnerForOne = (ImageView)findViewById(R.id.ID_MEMBER_OWNER_FOR_ONE);
        tvNameForOne = (TextView) findViewById(R.id.ID_MEMBER_NAME_FOR_ONE);
        tvstateForOne = (TextView)findViewById(R.id.ID_MEMBER_STATE_FOR_ONE);
        tvstateForOneSchedule = (TextView)findViewById(R.id.ID_MEMBER_STATE_FOR_ONE_SCHEDULE);
        cdProfileForOne = (CardView)findViewById(R.id.ID_MEMBER_PROFILE_FOR_ONE);
        lv_group_member = (GridView) findViewById(R.id.lv_group_member);

        iv_message2 = (ImageView) findViewById(R.id.iv_message2);
        ivBtnCallBluetooth = (ImageView) findViewById(R.id.iv_btn_call_bluetooth);
        ivBtnCallSpeaker = (ImageView) findViewById(R.id.iv_btn_call_speaker);
        ivBtnCallMute = (ImageView) findViewById(R.id.iv_btn_call_mute);
        ID_CALL_TIME = (TextView) findViewById(R.id.ID_CALL_TIME);
        ID_CALL_MEMBERS = (TextView) findViewById(R.id.ID_CALL_MEMBERS);
        ID_CALL_MEMBER_JOIN_COUNT = (TextView) findViewById(R.id.ID_CALL_MEMBER_JOIN_COUNT);
        ID_CALL_BTN_OPTION = (ImageView) findViewById(R.id.ID_CALL_BTN_OPTION);

        ID_MEMBER_ADD = (ImageView) findViewById(R.id.iv_member_invite);

        ID_CALL_IDLE = (ConstraintLayout) findViewById(R.id.ID_CALL_IDLE);
        ID_CALL_IDLE_TITLE = (TextView) findViewById(R.id.ID_CALL_IDLE_TITLE);
        ID_CALL_IDLE_COUNT = (TextView) findViewById(R.id.ID_CALL_IDLE_COUNT);
        ID_CALL_IDLE_TIME = (TextView) findViewById(R.id.ID_CALL_IDLE_TIME);

        mListAdapter = new CallMemberListAdapter(mContext, mInflater);
        lv_group_member.setAdapter( mListAdapter );

        ALog.debug(this, "devuser isBluetoothRequested=[%b]",
                Boolean.valueOf(HeadsetManager.getInstance().isBluetoothRequested()));
        // Preselects the Bluetooth button when HeadsetManager already reports a Bluetooth request,
        // so the button matches the routing before any click.
        if( null != ivBtnCallBluetooth &&
                HeadsetManager.getInstance().isBluetoothRequested() )
        {
            ivBtnCallBluetooth.setSelected(true);
        }
        setVisibility(iv_message, View.GONE);
        setVisibility(iv_message2, View.GONE);

        mStartTime = 0;
    }

    private void setListView(){
        lv_group_member.setNumColumns(3);
        // The 105 dp bottom padding is converted to pixels for the device density.
        lv_group_member.setPadding(0,0,0, DisplayUtil.dpToPx(mContext, 105));

        // The adapter gets the same list object, so the grid shows members in the order
        // getMemberList returned.
        mListAdapter.setMemberList(mMemberList);
    }
    /**
     * Builds the member title from the nickname-sorted members, skipping the local user and
     * cutting names over 6 characters to 6 plus the ellipsis string.
     */
    private void setTitle(){


        String title = "";

        List<MemberObject> memberObjList = new ArrayList<>();
        // Sorting a copy leaves mMemberList, which the adapter shares, in its original order.
        memberObjList.addAll(mMemberList);
        Collections.sort(memberObjList, (o1, o2) -> SortUtil.compareString(o1.getNickName(), o2.getNickName()));

        int count = memberObjList.size();
        // Over five members, the title uses the first two other names and a remainder of size
        // minus two. For example, 7 members including yourself give two names and 5.
        if(count > 5){
            String user1 = "";
            String user2 = "";
            for(int index = 0; index < count; index++){
                if(memberObjList.get(index).getIuid() != PTTSettings.getInstance(mContext).getLocalId()){
                    String name = memberObjList.get(index).getNickName();
                    if(name.length() > 6)
                        name = mContext.getString(R.string.common_text_ellipsize,name.substring(0,6));
                    if(TextUtils.isEmpty(user1)){
                        user1 = name;
                    }else if(TextUtils.isEmpty(user2)) {
                        user2 = name;
                        break;
                    }
                }

            }

            title = mContext.getString(R.string.call_profile_group_title2,user1, user2, memberObjList.size()-2);
        }else {
            // With five or fewer members, every other name is joined with ", ", and the last two
            // characters are cut off. For example, "Ann, Bob, " becomes "Ann, Bob".
            for(int index = 0; index < count; index++){
                if(memberObjList.get(index).getIuid() != PTTSettings.getInstance(mContext).getLocalId()){
                    String name = memberObjList.get(index).getNickName();
                    if(name.length() > 6)
                        name = mContext.getString(R.string.common_text_ellipsize,name.substring(0,6));
                    title += name + ", ";
                }
            }
            title = title.substring(0,title.length()-2);
        }

        ID_CALL_MEMBERS.setText(title);

    }


    /**
     * Runs on the timer thread, so the view work is posted to mParent to run on the UI thread.
     */
    private void updateElapsedTime(final long elapsed)
    {
        mParent.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable rather than before posting, so a stop that happens
                // between the tick and the run still drops the update.
                if (mElapsedTimer == null) return;
                String strElapsedTime = TimeUtil.timestampToCall(elapsed);
                ID_CALL_TIME.setText(strElapsedTime);
                // The same text goes to the group time label and to the one-to-one status line, so
                // both layouts show the running time.
                tvstateForOne.setText(strElapsedTime);
                mDurationTime = elapsed;
                mDurationTimeText = strElapsedTime;
            }
        });
    }

    private void updateJoinStatus(long iUserID, int chStatus){

        Log.d(TAG, "updateJoinStatus: ");

        for(MemberObject temp : mMemberList){
        }
    }


    /**
     * On the ringing screen, the time label shows a fixed string resource instead of a time, and
     * the title is always rebuilt.
     */
    private void updateRinging(final Call call){
        Log.d(TAG, "updateRinging: " + call.getChannel().getOwnerName());
        ID_CALL_TIME.setText(mContext.getString(R.string.main_call_member_count_1d));
        updateTitle(call, true);
    }


    /**
     * When updateList is false, only the count text changes and the existing title is kept.
     */
    private void updateTitle(Call call, Boolean updateList){

        Log.d(TAG, "updateTitle: ");

        if(updateList){
            setTitle();
        }


        // The ringing view shows only the total member count. The joined view shows entered
        // members out of the total; for example, 2 entered of 4 gives the join string filled with
        // 2 and 4.
        if(mViewType == 0){
            ID_CALL_MEMBER_JOIN_COUNT.setText(mContext.getString(R.string.call_profile_group_join2,mMemberList.size()));
        }else {
            int cnt = call.getChannelWrapper().getEnterMemberListSize();
            ID_CALL_MEMBER_JOIN_COUNT.setText(mContext.getString(R.string.call_profile_group_join,cnt,mMemberList.size()));
        }
    }



    /**
     * Turns the screen into its ended state: it fills the idle panel, disables ending, hides the
     * audio buttons and removes the invite button.
     */
    public void exitView(){
        ALog.debug(this, "exitView()");

        if(mMemberList != null && mMemberList.size() > 0) {

            // One is subtracted from the size so that the local user is not counted; the count
            // text is shown only when at least one other member remains.
            int nMemberCount = mMemberList.size() - 1;

            String caller_title = "";

            String tempTitle = "";
            List<MemberObject> memberObjList = new ArrayList<>();
            memberObjList.addAll(mMemberList);
            Collections.sort(memberObjList, (o1, o2) -> SortUtil.compareString(o1.getNickName(), o2.getNickName()));

            int count = memberObjList.size();
            if(count > 0){
                // Takes the alphabetically first nickname that is not the local user, untruncated,
                // as the idle title; if none is found the title text is left unchanged.
                for(int index = 0; index < count; index++){
                    if(memberObjList.get(index).getIuid() != PTTSettings.getInstance(mContext).getLocalId()){
                        tempTitle = memberObjList.get(index).getNickName();
                        break;
                    }
                }
            }

            caller_title = tempTitle;
            if ((caller_title != null) && (!caller_title.isEmpty()))
                ID_CALL_IDLE_TITLE.setText(caller_title);

            if(nMemberCount > 0)
                ID_CALL_IDLE_COUNT.setText(mContext.getString(R.string.call_title_count,nMemberCount));
        }

        ID_CALL_IDLE_TIME.setText(TimeUtil.timestampToCall(mDurationTime));

        setVisibility(ID_CALL_IDLE, View.VISIBLE);

        setEnabled(ll_call_end, false);
        setVisibility(ivBtnCallBluetooth, View.GONE);
        setVisibility(ivBtnCallSpeaker, View.GONE);
        setVisibility(ivBtnCallMute, View.GONE);

        // 통화방 초대 버튼
        setInvitable(false, "exitView");
    }


    public void setInvitable(boolean clickable, String strFrom)
    {
        Log.d(TAG, "setInvitable() - f: " + strFrom + ", invitable: " + clickable);

        // GONE rather than INVISIBLE, so the invite button's space is freed in the layout.
        ID_MEMBER_ADD.setVisibility(clickable? View.VISIBLE: View.GONE);
    }


    /**
     * One listener serves every button here and must tell them apart by the clicked view; null
     * views are passed to the base class helper as they are.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        setOnClickListener(ll_call_refuse, listener);
        setOnClickListener(ll_call_accept, listener);
        setOnClickListener(iv_call_end, listener);
        setOnClickListener(iv_message, listener);
        setOnClickListener(iv_message2, listener);
        setOnClickListener(ivBtnCallBluetooth, listener);
        setOnClickListener(ivBtnCallSpeaker, listener);
        setOnClickListener(ivBtnCallMute, listener);

        setOnClickListener(ID_MEMBER_ADD, listener);
    }


    /**
     * Only stores the value; the time starts showing on the next tick once startElapsedTimer is
     * running.
     */
    public void setStartTime(long nStartTime, String strFrom)
    {
        Log.d(TAG, "setStartTime() - f: " + strFrom + ", startTime: " + nStartTime);

        mStartTime = nStartTime;
    }


    public void startElapsedTimer(String strFrom)
    {
        Log.d(TAG, "[" + strFrom + "] startElapsedTimer()");

        // Any earlier timer is cancelled first, so only one timer ticks at a time.
        if (mElapsedTimer != null)
        {
            mElapsedTimer.cancel();
            mElapsedTimer.purge();
            mElapsedTimer = null;
        }
        mElapsedTimer = new Timer();
        mElapsedTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                long currentTime = System.currentTimeMillis();
                // For example, a start of 10,000 ms and a tick at 75,000 ms give 65,000 ms, which
                // TimeUtil.timestampToCall formats.
                long elapsed = currentTime - mStartTime;

                Log.d(TAG, "startElapsedTimer() - current: " + currentTime + ", started: " + mStartTime + ", elapsed: " + elapsed);

                if (mStartTime > 0)
                {
                    updateElapsedTime(elapsed);
                }
            }
        }, 0, 1000);
    }


    public void stopElapsedTimer(String strFrom)
    {
        Log.d(TAG, "[" + strFrom + "] stopElapsedTimer()");

        // Clearing the field also makes any update already posted but not yet run do nothing.
        if (mElapsedTimer != null)
        {
            mElapsedTimer.cancel();
            mElapsedTimer.purge();
            mElapsedTimer = null;
        }
    }



    /**
     * Shows the fixed string resource in the one-to-one status line and shows the owner badge
     * without checking who owns the channel.
     */
    public void update1To1(Call call){

        tvstateForOne.setText(mContext.getString(R.string.main_call_member_count_1d));
        ivOwnerForOne.setVisibility(View.VISIBLE);
    }


    /**
     * Enables the message buttons once the call is accepted; updateCallingView and
     * updateRingingView disable them again.
     */
    public void updateAcceptedView(){
        Log.d(TAG, "updateAcceptedView");

        setEnabled(iv_message, true);
        setEnabled(iv_message2, true);
    }

    public void updateCallTimeMsgView(String strMessage){
        Log.d(TAG, "updateCallTimeMsgView msgDesc:" + strMessage);
        ID_CALL_TIME.setText(strMessage);
    }

    public void updateCallingView(){
        setEnabled(iv_message, false);
        setEnabled(iv_message2, false);
    }

    public void updateRingingView(){

        setEnabled(iv_message, false);
        setEnabled(iv_message2, false);
    }



    /**
     * Refreshes members and layout from the call; any exception is caught and printed, so the
     * views may be left partly updated.
     */
    public void updateView(Call call){
        Log.d(TAG, "updateView() - viewType: " + PTTDefine.TEL_VIEW_TYPE.valueOf(mViewType)
            + ", members: " + call.getChannelWrapper().getMemberCount()
            + ", owner: " + call.getChannel().isOwner(mContext));

        try {
            // The previous size lets the joined view decide whether the title needs rebuilding.
            int preSizeOfMemberList = 0;
            if (null != mMemberList) {
                preSizeOfMemberList = mMemberList.size();
            }
            mMemberList = call.getChannelWrapper().getMemberList(true);
            if (call.getChannel().isOwner(mContext)) {
                boolean isAccepting = call.isTelAcceting();
            }
            // With two or fewer members, the single-profile block replaces the grid rows.
            if (mMemberList.size() <= 2) {
                warpperForOne.setVisibility(View.VISIBLE);
                MemberObject curMember = null;
                // The loop keeps the last member whose id is not the local id and whose E164
                // number is not the local number; if none is found, the block keeps its old
                // contents.
                for (int index = 0; index < mMemberList.size(); index++) {

                    MemberObject member = mMemberList.get(index);
                    Log.d(TAG, "curMember :" + call.getChannel().getMemberList().get(index));

                    // the other party is the member that is neither the local id nor the local number
                    if (PTTSettings.getInstance(mContext).getLocalId() == member.getIuid()) {
                        continue;
                    } else if (PTTSettings.getInstance(mContext).getLocalE164().equals(member.getE164())) {
                        continue;
                    }
                    curMember = member;
                }
                if (curMember != null) {
                    tvNameForOne.setText(curMember.getNickName());
                    GlideUtil.loadProfileCircle(mContext, ivImageForOne, curMember, "updateView");

                    if (curMember.isOwner()) {
                        ivOwnerForOne.setVisibility(View.VISIBLE);
                    } else {
                        ivOwnerForOne.setVisibility(View.GONE);
                    }
                    // A status of 9 dims the picture to 20% opacity; any other status shows it
                    // fully opaque.
                    if (curMember.getStatus() == 9) {
                        ivImageForOne.setAlpha(0.2f);
                    } else {
                        ivImageForOne.setAlpha(1f);
                    }
                }

                ID_TOP_UNDER_ROW.setVisibility(View.GONE);
                ID_TOP_UPPER_ROW.setVisibility(View.GONE);
            } else {
                warpperForOne.setVisibility(View.GONE);
                ID_TOP_UNDER_ROW.setVisibility(View.VISIBLE);
                ID_TOP_UPPER_ROW.setVisibility(View.VISIBLE);
                setListView();
            }

            if (mViewType == 0) {
                updateRinging(call);

            } else if (mViewType == 1) {
                boolean updateList = false;
                // Title rebuilding is skipped when the count did not change, even if member names
                // changed.
                if (preSizeOfMemberList != mMemberList.size())
                    updateList = true;

                updateTitle(call, updateList);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Callback that receives the chosen ContactObject.
     */
    public interface Listener
    {
        void onSelected(ContactObject contact);
    }
}
