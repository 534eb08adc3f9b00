/*
 * Lets the user pick phone contacts and send them an SMS invitation. The activity builds its
 * views, registers observers on the LiveData fields of FriendInvitePhoneViewModelNew, and then
 * asks the view model to build the list, in that order. The lower list (BottomMemberAdapter) shows
 * contacts with checkboxes and reports each toggle to the view model. The upper strip
 * (TopMemberNameAdapter) shows the checked contacts as removable chips. The number of checked
 * contacts is copied into PTTSettings, where the lower adapter reads it to stop selection at 20.
 * The next-step button opens an SMS app addressed to every checked contact, and any result from
 * that app closes this screen.
 */
package com.ti2.zzaltok.ui.main.friend.activity.invite;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.util.List;

/**
 * Screen controller: owns the views and both adapters, and turns view model updates into
 * visibility, layout constraint and label changes.
 */
public class FriendInvitePhoneNewActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Shared by the activity and by both nested static adapters for their log calls.
     */
    public static final String TAG = FriendInvitePhoneNewActivity.class.getSimpleName();

    /**
     * Assigned in onCreate and used by the observers, toasts and adapters for resources and image
     * loading.
     */
    private Context mContext;

    /**
     * Used only to post the loading popup to the main message queue.
     */
    private Handler mHandler;
    /**
     * Source of truth for the shown contacts, the checked list, the search word and the select-all
     * flag; each observer in InitObserve reacts to one of its LiveData fields.
     */
    private FriendInvitePhoneViewModelNew mViewModel;

    /**
     * Root constraint layout whose constraints the observers rewrite when the selected-member
     * strip appears or disappears.
     */
    private ConstraintLayout cl_parent;
    private View tab_main_title_ly;
    private ImageView ivBackToHome;
    private TextView actionBarTitle;
    private LinearLayout llActionBarRightMenu;
    /**
     * Title-bar text that works as the select-all / deselect-all toggle; its label follows
     * mCheckAll.
     */
    private TextView tv_group_member_invite;

    private LinearLayout ll_search_container;
    private ImageView iv_search_icon;
    private EditText et_search_text;
    private ImageView iv_search_name_delete;
    private TextView tv_no_search_result;

    /**
     * Holds the horizontal chip strip; it is shown only while at least one contact is checked.
     */
    private RelativeLayout ll_selected_member_area;
    private RecyclerView rv_selected_member;
    private RecyclerView rv_my_friend_list;
    /**
     * Opens the SMS app; enabled only while the checked list is non-empty.
     */
    private TextView bt_next_step;

    /**
     * Finds the views and wires click listeners and the search watcher. It must run before
     * InitObserve, because the observers dereference these fields without null checks.
     */
    private void initComponent() {
        Log.d(TAG, "initComponent");

        cl_parent = findViewById(R.id.cl_parent);

        tab_main_title_ly = findViewById(R.id.tab_main_title_ly);
        ivBackToHome = tab_main_title_ly.findViewById(R.id.iv_back_to_home);
        ivBackToHome.setVisibility(View.VISIBLE);
        ivBackToHome.setOnClickListener(this);
        actionBarTitle = tab_main_title_ly.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getResources().getString(R.string.activity_group_member_invite));
        llActionBarRightMenu = tab_main_title_ly.findViewById(R.id.ll_action_bar_right_menu);
        llActionBarRightMenu.setVisibility(View.GONE);
        tv_group_member_invite = tab_main_title_ly.findViewById(R.id.tv_group_member_invite);
        // Starts as "select all"; the mCheckAll observer swaps the label after each selection
        // change.
        tv_group_member_invite.setText(getResources().getString(R.string.activity_invite_phone_select_all));
        tv_group_member_invite.setVisibility(View.VISIBLE);
        tv_group_member_invite.setOnClickListener(this);

        ll_search_container = findViewById(R.id.ll_search_container);
        iv_search_icon = findViewById(R.id.iv_search_icon);
        et_search_text = findViewById(R.id.et_search_text);
        iv_search_name_delete = findViewById(R.id.iv_search_name_delete);
        iv_search_name_delete.setOnClickListener(this);
        et_search_text.setSingleLine(true);
        // Shows a search action on the keyboard; the no-extract flag keeps the full-screen input
        // editor from covering the list in landscape.
        et_search_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        et_search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text switches the view model into search mode, and clearing the
                // box switches it back. Either way the search reruns, and its result arrives
                // through the observers.
                if (s.length() > 0) {
                    mViewModel.mSearchMode.setValue(true);
                } else {
                    mViewModel.mSearchMode.setValue(false);
                }
                // Runs on every keystroke, including when the box is cleared, so the full list is
                // restored when the text becomes empty.
                mViewModel.searchFriends(s.toString(), "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search_text.requestFocus();
        tv_no_search_result = findViewById(R.id.tv_no_search_result);
        // Kept hidden at start; each branch of the mOemShowView observer also hides it.
        tv_no_search_result.setVisibility(View.GONE);

        ll_selected_member_area = findViewById(R.id.ll_selected_member_area);
        rv_selected_member = findViewById(R.id.rv_selected_member);
        // Horizontal strip so that chips for checked contacts line up side by side.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_selected_member.setLayoutManager(linearLayoutManager);
        rv_selected_member.setHasFixedSize(true);
        rv_my_friend_list = findViewById(R.id.rv_my_friend_list);
        rv_my_friend_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_my_friend_list.setHasFixedSize(true);
        bt_next_step = findViewById(R.id.bt_next_step);
        // Label is the forward string, then " " and the count, then the back string; at start the
        // count is 0 and the button stays disabled until the checked-list observer enables it.
        bt_next_step.setText(getResources().getString(R.string.activity_invite_phone_next_step_forward) + " 0" + getResources().getString(R.string.activity_invite_phone_next_step_back));
        bt_next_step.setEnabled(false);
        bt_next_step.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");

        super.setOrientationFlag(true, "FriendInvitePhoneNewActivity");
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_to_home:
                finish();
                break;
            case R.id.bt_next_step:
                Log.d(TAG, "bt_next_step/onClick");
                // Builds the recipient list by adding each non-section contact's E.164 number
                // followed by ';'. For example, contacts with numbers A and B give "A;B;". Section
                // entries are skipped.
                String targetNumber = "";
                for (ContactObject contactObject : mViewModel.mCheckedList.getValue()) {
                    if (!contactObject.isSection()) {
                        targetNumber += contactObject.getE164() + ";";
                    }
                }
                // A smsto: URI with ACTION_SENDTO targets messaging apps; the sms_body extra
                // pre-fills the download text, a newline, then the download link from PTTSettings.
                Uri uri = Uri.parse("smsto:" + targetNumber);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", PTTSettings.getInstance(mContext).getAppDownloadText() + "\n" + PTTSettings.getInstance(mContext).getAppDownload());
                // With no SMS app installed, the exception is only logged and the screen stays
                // open; onActivityResult is not reached in that case.
                try {
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "bt_next_step - no SMS app : " + e.getMessage());
                }
                break;
            case R.id.tv_group_member_invite:
                Log.d(TAG, "tv_group_member_invite/onclick");

                // Does nothing while mCheckAll has no value. If every contact is currently
                // checked, all are unchecked; otherwise all are checked, and the limit toast
                // appears when the view model sets showToastOverMax. The mCheckedList observer
                // later recomputes mCheckAll from the real count.
                if (mViewModel.mCheckAll.getValue() != null) {
                    if (mViewModel.mCheckAll.getValue()) {
                        mViewModel.checkAllList(false);
                        mViewModel.mCheckAll.setValue(false);
                    } else {
                        mViewModel.checkAllList(true);
                        mViewModel.mCheckAll.setValue(true);
                        if (mViewModel.showToastOverMax.getValue() != null && mViewModel.showToastOverMax.getValue()) {
                            PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.activity_invite_phone_limit));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_phone_friends_new);

        Log.d(TAG, "onCreate");

        // Resets the shared checked-member count, which the lower adapter compares with 20, so a
        // count left from an earlier visit cannot block selection.
        PTTSettings.getInstance(mContext).setCheckedMember(0);

        mContext = this;

        mHandler = new Handler();
        // ViewModelProvider keeps the same view model instance for this activity across
        // configuration changes.
        mViewModel = new ViewModelProvider(this).get(FriendInvitePhoneViewModelNew.class);

        initComponent();
        InitObserve();
        // Starts building the contact list; the result comes back through mOemShowView, whose
        // observer hides the loading popup.
        mViewModel.startMakeView();

        // Shows the loading popup from a posted task, so it runs after onCreate finishes; it is
        // dismissed in the mOemShowView observer.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showLoading(FriendInvitePhoneNewActivity.this, false, "FriendInvitePhoneActivity/onCreate");
            }
        });
    }

    /**
     * Registers four observers: the shown contact list, the checked list, the contacts whose check
     * state changed, and the select-all flag.
     */
    private void InitObserve() {
        Log.d(TAG, "InitObserve");

        // Runs whenever the visible contact list changes, both on the first load and after each
        // search.
        mViewModel.mOemShowView.observe(this, new Observer<List<ContactObject>>() {

            @Override
            public void onChanged(List<ContactObject> myOemContact) {
                Log.d(TAG, "mOemShowView/onChanged - " + myOemContact.toString());

                // Places the "no result" label 40dp below the chip strip when the strip is
                // visible, otherwise 40dp below the underline, so it is not hidden behind the
                // strip.
                final ConstraintLayout cl_parent = FriendInvitePhoneNewActivity.this.findViewById(R.id.cl_parent);
                ConstraintSet constraintSet = new ConstraintSet();
                if (ll_selected_member_area != null) {
                    if (ll_selected_member_area.getVisibility() == View.VISIBLE) {
                        constraintSet.clone(cl_parent);
                        constraintSet.connect(R.id.tv_no_search_result, ConstraintSet.TOP, R.id.ll_selected_member_area, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 40));
                        constraintSet.applyTo(cl_parent);
                    } else {
                        constraintSet.clone(cl_parent);
                        constraintSet.connect(R.id.tv_no_search_result, ConstraintSet.TOP, R.id.v_underline, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 40));
                        constraintSet.applyTo(cl_parent);
                    }
                }

                // First delivery of the list ends the loading popup posted in onCreate; later
                // calls go to the same hide method.
                PopupManager.getInstance(mContext).hideLoading("mOemShowView/onChanged");

                // An empty list disables select-all and hides the list, so there is nothing to
                // toggle.
                if (myOemContact.size() == 0) {
                    tv_group_member_invite.setEnabled(false);
                    tv_no_search_result.setVisibility(View.GONE);
                    rv_my_friend_list.setVisibility(View.GONE);
                } else {
                    tv_group_member_invite.setEnabled(true);
                    tv_no_search_result.setVisibility(View.GONE);
                    rv_my_friend_list.setVisibility(View.VISIBLE);
                    // The adapter is created on the first non-empty list; later lists replace its
                    // data and search word, and every row is redrawn.
                    if (memberAdapter == null) {
                        memberAdapter = new BottomMemberAdapter(mContext, myOemContact, mViewModel.mSearchWord.getValue());
                        rv_my_friend_list.setAdapter(memberAdapter);
                    } else {
                        memberAdapter.setDataForSearch(myOemContact, mViewModel.mSearchWord.getValue());
                        memberAdapter.notifyDataSetChanged();
                    }
                    // The listener is set again after each update; each checkbox toggle goes to
                    // the view model with the contact, its new state and its row position.
                    memberAdapter.setonCheckItemResultListener(new BottomMemberAdapter.onCheckItemResult() {
                        @Override
                        public void onCheckItem(View view, ContactObject contact, boolean checked, final int position) {
                            Log.d(TAG, "onCheckItem/contact - " + contact.toString());
                            Log.d(TAG, "onCheckItem/checked - " + checked);
                            Log.d(TAG, "onCheckItem/position - " + position);

                            mViewModel.modifyCheckedListBottomToTop(contact, checked,position);
                        }
                    });
                }
            }
        });

        // Runs on every selection change: updates the chip strip, layout, shared count, select-all
        // flag and next-step label.
        mViewModel.mCheckedList.observe(this, new Observer<List<ContactObject>>() {
            @Override
            public void onChanged(List<ContactObject> myCheckedList) {
                ConstraintLayout cl_parent = findViewById(R.id.cl_parent);
                ConstraintSet constraintSet = new ConstraintSet();
                if (myCheckedList != null) {
                    Log.d(TAG, "mCheckedList/onChanged - " + myCheckedList.toString());
                    Log.d(TAG, "mCheckedList/size - " + myCheckedList.size());

                    // Copies the count into PTTSettings, where the lower adapter's checkbox
                    // handler reads it to enforce the 20-contact cap.
                    PTTSettings.getInstance(mContext).setCheckedMember(myCheckedList.size());

                    if (myCheckedList.size() != 0) {
                        if (topMemberAdapter == null) {
                            topMemberAdapter = new TopMemberNameAdapter(myCheckedList, mContext);
                            rv_selected_member.setAdapter(topMemberAdapter);
                            // Scrolls to the last chip so the most recent selection is in view.
                            rv_selected_member.scrollToPosition(topMemberAdapter.getItemCount() - 1);
                        } else {
                            topMemberAdapter.setData(myCheckedList);
                            topMemberAdapter.notifyDataSetChanged();
                            rv_selected_member.scrollToPosition(topMemberAdapter.getItemCount() - 1);
                        }

                        ll_selected_member_area.setVisibility(View.VISIBLE);
                        rv_selected_member.setVisibility(View.VISIBLE);

                        constraintSet.clone(cl_parent);
                        // With chips showing, the contact list sits 6dp below the strip; the other
                        // branches attach it 16dp below the underline instead.
                        constraintSet.connect(R.id.rv_my_friend_list, ConstraintSet.TOP, R.id.ll_selected_member_area, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 6));
                        constraintSet.applyTo(cl_parent);
                    } else {
                        // The existing chip adapter is asked to redraw even though its list is not
                        // replaced here.
                        if (topMemberAdapter != null) {
                            topMemberAdapter.notifyDataSetChanged();
                        }
                        ll_selected_member_area.setVisibility(View.GONE);
                        rv_selected_member.setVisibility(View.GONE);

                        constraintSet.clone(cl_parent);
                        constraintSet.connect(R.id.rv_my_friend_list, ConstraintSet.TOP, R.id.v_underline, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 16));
                        constraintSet.applyTo(cl_parent);
                    }
                } else {
                    ll_selected_member_area.setVisibility(View.GONE);
                    rv_selected_member.setVisibility(View.GONE);

                    constraintSet.clone(cl_parent);
                    constraintSet.connect(R.id.rv_my_friend_list, ConstraintSet.TOP, R.id.v_underline, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 16));
                    constraintSet.applyTo(cl_parent);
                }

                // Select-all counts as on when every shown contact is checked or the cap of 20 is
                // reached. For example, with 25 contacts shown and 20 checked, the flag is true
                // and the toggle reads "deselect all".
                if (mViewModel.mOemShowView.getValue() != null) {
                    if (myCheckedList.size() == mViewModel.mOemShowView.getValue().size() || myCheckedList.size() == 20) {
                        mViewModel.mCheckAll.setValue(true);
                    } else {
                        mViewModel.mCheckAll.setValue(false);
                    }
                }

                // Puts the current count into the button label, for example forward + " 3" + back,
                // and enables the button only when the count is above zero.
                if (mViewModel.mCheckedList.getValue().size() != 0) {
                    bt_next_step.setText(FriendInvitePhoneNewActivity.this.getResources().getString(R.string.activity_invite_phone_next_step_forward) + " " + mViewModel.mCheckedList.getValue().size() + FriendInvitePhoneNewActivity.this.getResources().getString(R.string.activity_invite_phone_next_step_back));
                    bt_next_step.setEnabled(true);
                } else {
                    bt_next_step.setText(FriendInvitePhoneNewActivity.this.getResources().getString(R.string.activity_invite_phone_next_step_forward) + " 0" + FriendInvitePhoneNewActivity.this.getResources().getString(R.string.activity_invite_phone_next_step_back));
                    bt_next_step.setEnabled(false);
                }

                // The chip listener is set again after each update; removing a chip always reports
                // an uncheck to the view model, which updates both lists.
                if (topMemberAdapter != null) topMemberAdapter.setOnModifyChecked(new TopMemberNameAdapter.onModifyChecked() {
                    @Override
                    public void onModifyChecked(View view, ContactObject contact, boolean checked) {
                        mViewModel.modifyCheckedListTopToBottom(contact, false);
                    }
                });
            }
        });

        // Receives the contacts whose check state the view model changed, for example after a chip
        // is removed or after select-all. They are shown in the lower list with the current search
        // word kept.
        mViewModel.mOemCheckedChangedList.observe(this, new Observer<List<ContactObject>>() {
            @Override
            public void onChanged(List<ContactObject> changedContacts) {

                // Logs only; each changed contact's name and checked flag.
                for (ContactObject myContact : changedContacts) {
                    Log.d(TAG, "myContact/getUserName : " + myContact.getUserName());
                    Log.d(TAG, "myContact/isGroupCheckedMember : " + myContact.isGroupCheckedMember());
                }

                // Creates the lower adapter if no list has been shown yet; otherwise its data is
                // replaced and every row is redrawn.
                if (memberAdapter == null) {
                    memberAdapter = new BottomMemberAdapter(mContext, changedContacts, mViewModel.mSearchWord.getValue());
                    rv_my_friend_list.setAdapter(memberAdapter);
                } else {
                    memberAdapter.setDataForSearch(changedContacts,mViewModel.mSearchWord.getValue());
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });

        // Keeps the title-bar toggle label in step with the flag: "select all" when false,
        // "deselect all" when true.
        mViewModel.mCheckAll.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCheckedAll) {
                if (!isCheckedAll) {
                    tv_group_member_invite.setText(getResources().getString(R.string.activity_invite_phone_select_all));
                } else {
                    tv_group_member_invite.setText(getResources().getString(R.string.activity_invite_phone_not_select_all));
                }
            }
        });
    }

    /**
     * Stays null until the checked list first becomes non-empty.
     */
    private TopMemberNameAdapter topMemberAdapter;

    /**
     * Adapter for the horizontal strip of checked contacts; each chip shows a name and a circular
     * photo and can be tapped to remove that contact.
     */
    public static class TopMemberNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        /**
         * Holds the list passed in by the observer as a reference, so redraws show that list's
         * current contents.
         */
        private List<ContactObject> checkList;
        public onModifyChecked mOnModifyChecked;
        public onSearchWord mOnSearchWord;

        /**
         * View-type codes returned by getItemViewType: section entries map to VIEW_SECTION and
         * contacts to VIEW_ITEM.
         */
        private final int VIEW_ITEM = 1;
        private final int VIEW_SECTION = 0;

        public class TopMemberNameViewHolder extends RecyclerView.ViewHolder {
            public View root, ll_profile_holder, v_cancel;
            public ImageView iv_profile;
            public TextView tv_name;


            /**
             * Hides the profile holder area so only the photo, the name and the cancel control
             * appear in the chip.
             */
            public TopMemberNameViewHolder(@NonNull View root) {
                super(root);
                this.root = root;
                this.iv_profile = root.findViewById(R.id.iv_profile);
                this.tv_name = root.findViewById(R.id.tv_name);
                this.ll_profile_holder = root.findViewById(R.id.ll_profile_holder);
                this.v_cancel = root.findViewById(R.id.v_cancel);

                Utils.setVisibility(this.ll_profile_holder, View.GONE);
            }
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder {
            public EditText et_edit;

            public SectionViewHolder(@NonNull View root) {
                super(root);
            }
        }

        public TopMemberNameAdapter(List<ContactObject> contacts, Context context) {
            this.mContext = context;
            this.checkList = contacts;
        }

        @Override
        public int getItemViewType(int position) {
            return checkList.get(position).isSection() ? VIEW_SECTION : VIEW_ITEM;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items, so the strip shows nothing.
            return checkList != null ? checkList.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SectionViewHolder) {
                final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            } else if (holder instanceof TopMemberNameViewHolder) {
                // Binds the name and circular photo. Both the cancel view and the photo report the
                // contact as unchecked through the listener the activity sets after each update.
                final ContactObject contact = checkList.get(position);
                Log.d(TAG, "onBindViewHolder/contact - " + contact.toString());

                TopMemberNameViewHolder myViewHolder = (TopMemberNameViewHolder) holder;
                myViewHolder.tv_name.setText(contact.getUserName());
                GlideUtil.loadProfileCircle(mContext, myViewHolder.iv_profile, contact, "TopMemberNameViewHolder");
                myViewHolder.v_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnModifyChecked.onModifyChecked(view, contact, false);
                    }
                });
                myViewHolder.iv_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnModifyChecked.onModifyChecked(view, contact, false);
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_picked_friend, parent, false);
            TopMemberNameViewHolder vh = new TopMemberNameViewHolder(view);
            return vh;
        }

        /**
         * Replaces the list reference only; the caller must then call notifyDataSetChanged, as the
         * checked-list observer does.
         */
        public void setData(List<ContactObject> contacts) {
            this.checkList = contacts;
        }

        public void setOnModifyChecked(onModifyChecked listener) {
            this.mOnModifyChecked = listener;
        }

        /**
         * Callback the activity uses to hear that a chip was tapped; the third argument is false
         * in every call shown.
         */
        public interface onModifyChecked {
            void onModifyChecked(View view, ContactObject contact, boolean checked);
        }

        public void setOnSearchWord(onSearchWord listener) {
            this.mOnSearchWord = listener;
        }

        public interface onSearchWord {
            void onSearchWord(String search);
        }
    }

    /**
     * Stays null until the first non-empty contact list or changed-contacts update arrives.
     */
    private BottomMemberAdapter memberAdapter;

    /**
     * Adapter for the contact list with checkboxes. It highlights the search match in names,
     * enforces the 20-contact cap, and ends with one footer row.
     */
    public static class BottomMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<ContactObject> myOemMember;
        private String search;
        private onCheckItemResult mOnCheckItemListener;

        /**
         * The footer type code differs from the item code, so onCreateViewHolder can tell them
         * apart.
         */
        private final int TYPE_FOOTER = 100;
        private final int TYPE_ITEM = 1;

        public class NormalViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rl_data_area;
            public ImageView iv_profile_image;
            public TextView tv_name;
            public CheckBox cb_group_checked_member;

            public NormalViewHolder(@NonNull View root) {
                super(root);
                this.rl_data_area = root.findViewById(R.id.rl_data_area);
                this.iv_profile_image = root.findViewById(R.id.iv_profile_image);
                this.tv_name = root.findViewById(R.id.tv_name);
                this.cb_group_checked_member = root.findViewById(R.id.cb_group_checked_member);
            }
        }

        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View root) {
                super(root);
            }
        }

        public BottomMemberAdapter(Context context, List<ContactObject> contacts, String search) {
            this.mContext = context;
            this.myOemMember = contacts;
            this.search = search;
        }

        /**
         * Shows the first multi-profile image for index 0 and the second image for any other
         * index.
         */
        private void showMultiProfileIndex(int index, ImageView iv_multi_profile, String dir) {
            Log.d(TAG, "showMultiProfileIndex/index - " + index + ", f : " + dir);
            if (index == 0) {
                iv_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_list_p_01));
            } else {
                iv_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_list_p_02));
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer; for example, 5 contacts give 6 rows, and position 5 is
            // the footer.
            return myOemMember.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position just past the last contact is the footer; every earlier position
            // is a contact row.
            if (position == myOemMember.size()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // The footer has no data to bind.
            if (holder instanceof FooterViewHolder) {
                return;
            } else {
                final ContactObject contact = myOemMember.get(position);
                Log.d(TAG, "onBindViewHolder/myOemMember - " + contact.toString());

                NormalViewHolder myViewHolder = (NormalViewHolder) holder;
                myViewHolder.tv_name.setText(contact.getUserName());
                GlideUtil.loadProfileCircle(mContext, myViewHolder.iv_profile_image, contact, "onBindViewHolder");

                // Set visible on every bind, because rows are recycled.
                myViewHolder.cb_group_checked_member.setVisibility(View.VISIBLE);

                // With a non-empty search word found in the name, its first occurrence is colored
                // and bolded. For a name "abcde" and search "cd", indexOf gives 2, so both spans
                // cover [2,4). Otherwise the whole name gets the dark color. Matching is
                // case-sensitive because it uses contains.
                if (search != null) {
                    if (!TextUtils.isEmpty(search) && contact.getUserName() != null && contact.getUserName().contains(search)) {
                        if (contact.getUserName() == null) {
                            myViewHolder.tv_name.setText("");
                        } else {
                            // highlight the matched part of the name
                            SpannableStringBuilder builder = new SpannableStringBuilder(contact.getUserName() != null ? contact.getUserName() : "");
                            ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_4a8eff));
                            builder.setSpan(fcs, contact.getUserName().indexOf(search), contact.getUserName().indexOf(search) + search.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            StyleSpan b = new StyleSpan(Typeface.BOLD);
                            builder.setSpan(b, contact.getUserName().indexOf(search), contact.getUserName().indexOf(search) + search.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            myViewHolder.tv_name.setText(builder);
                        }
                    } else {
                        if (contact.getUserName() == null) {
                            myViewHolder.tv_name.setText("");
                        } else {
                            SpannableStringBuilder builder = new SpannableStringBuilder(contact.getUserName() != null ? contact.getUserName() : "");
                            ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_292929));
                            builder.setSpan(fcs, 0, contact.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            myViewHolder.tv_name.setText(builder);
                        }
                    }
                } else {
                    if (contact.getUserName() == null) {
                        myViewHolder.tv_name.setText("");
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder(contact.getUserName() != null ? contact.getUserName() : "");
                        ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_292929));
                        builder.setSpan(fcs, 0, contact.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        myViewHolder.tv_name.setText(builder);
                    }
                }

                // Checkbox state is read from the contact's own flag on every bind, so a recycled
                // row never keeps an old check mark.
                myViewHolder.cb_group_checked_member.setChecked(contact.isGroupCheckedMember());

                // Tapping anywhere in the row clicks the checkbox, so both go through the same
                // toggle logic.
                myViewHolder.rl_data_area.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myViewHolder.cb_group_checked_member.performClick();
                    }
                });

                // Unchecking is always allowed. Checking is allowed only while the count in
                // PTTSettings is below 20; otherwise a toast appears and the box stays unchecked.
                // That count is updated by the checked-list observer, so the cap depends on the
                // view model updating mCheckedList after each toggle. The blocked case returns
                // before the redraw.
                myViewHolder.cb_group_checked_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (contact.isGroupCheckedMember()) {
                            contact.setGroupCheckedMember(false);
                            myViewHolder.cb_group_checked_member.setChecked(false);
                            mOnCheckItemListener.onCheckItem(view, contact, false, position);
                        } else {
                            if (PTTSettings.getInstance(mContext).getCheckedMember() < 20) {
                                contact.setGroupCheckedMember(true);
                                myViewHolder.cb_group_checked_member.setChecked(true);
                                mOnCheckItemListener.onCheckItem(view, contact, true, position);
                            } else {
                                PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.activity_invite_phone_limit));
                                contact.setGroupCheckedMember(false);
                                myViewHolder.cb_group_checked_member.setChecked(false);
                                return;
                            }
                        }
                        // Redraws every row after the view model has been told about the change.
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Only the footer type gets the empty footer layout; every other type becomes a
            // contact row.
            if (viewType == TYPE_FOOTER) {
                return new FooterViewHolder(inflater.inflate(R.layout.empty_footer, parent, false));
            } else {
                return new NormalViewHolder(inflater.inflate(R.layout.list_item_invite_phone_friends, parent, false));
            }
        }

        /**
         * Replaces the list reference only; the caller must ask for a redraw.
         */
        public void setData(List<ContactObject> contactObjects) {
            this.myOemMember = contactObjects;
        }

        /**
         * Stores the search word used for highlighting on the next bind; both observers call
         * notifyDataSetChanged right after.
         */
        public void setDataForSearch(List<ContactObject> contactObjects, String search) {
            this.myOemMember = contactObjects;
            this.search = search;
        }

        public void setonCheckItemResultListener(onCheckItemResult listener) {
            this.mOnCheckItemListener = listener;
        }

        /**
         * Callback that sends each toggle to the activity, which passes it to
         * modifyCheckedListBottomToTop.
         */
        public interface onCheckItemResult {
            void onCheckItem(View view, ContactObject contact, boolean checked, int position);
        }
    }
}
