/*
 * Lets the user look up another user by phone number and then add, message or SMS-invite them. The
 * country LiveData in FriendInviteViewModel fills mCountryListAll, which CountryListAdapter shows
 * in a bottom-sheet picker; picking a row sets currentCountry, whose observer clears the result
 * area. searchMember formats the typed digits to E.164 with the current country's alpha code and
 * calls ProvisionManager, and the response code decides which result widgets appear. The view
 * model's current country, contact and contact type are shared by the click handlers,
 * onActivityResult and the adapter. initComponent has to run before InitObserve, because the
 * observers read views and the list that it creates.
 */
package com.ti2.zzaltok.ui.main.friend.activity.invite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.CountryObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsFindFriendRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.ti2.zzaltok.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is the click listener for every view wired in initComponent, and onClick dispatches
 * on the view id. The country adapter is an inner class so it can read this activity's selection
 * state and dialog.
 */
public class FriendInviteActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = FriendInviteActivity.class.getSimpleName();
    /**
     * Points to this activity, as mContext does; hideKeyboard and startProfileActivityForResult
     * receive it.
     */
    private Activity mAcitivty;
    /**
     * Created in onCreate, so it posts to the main thread's looper; every search and add-friend
     * response updates the UI through it with a 100 ms delay.
     */
    private Handler mHandler;
    /**
     * Request code matched in onActivityResult; on a match the shown contact's status is read
     * again from ContactsManager.
     */
    public static final int CHECK_PROFILE = 20101;

    private Context mContext;
    private View tabMainTitlely;
    private TextView tv_group_member_invite;
    private ImageView ivBackToHome;
    private TextView actionBarTitle;
    private LinearLayout llActionBarRightMenu;
    private LinearLayout llContainer;
    private ImageView ivClearNumber;
    private EditText etInputPhoneNumber;
    private ImageView iv_friend_search_noone;
    private TextView tvFriendSearchNoone;
    private CircleImageView civProfileImage;
    private TextView tvFriendName;
    private TextView tvFriendAlready;
    private Button btAddFriend;
    private Button bt_invite_friend;
    private Button btTalkFriend;
    private TextView tvMyCountryNumber;
    private ImageView iv_my_country_dropdown;

    private View bottom_sheet;
    private RecyclerView rvCountryList;
    private CountryListAdapter mAdapter;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * View-type values returned by getItemViewType: COUNTRY_LIST rows inflate common_country_list,
     * and any other type inflates the item_section divider.
     */
    private int COUNTRY_LIST = 1;
    private int SECTION_DIVIDE = 2;
    /**
     * Row index whose checkbox is drawn checked. It starts at 0, which matches the observer
     * choosing element 0 as the first current country. A tap sets it from
     * CountryObject.getPosition() and onBindViewHolder compares it with the bound position.
     */
    private int mCheckPosition;
    /**
     * The adapter receives this same list object, so items the country observer appends become
     * visible once the adapter is notified.
     */
    private ArrayList<CountryObject> mCountryListAll;

    private FriendInviteViewModel mViewModel;

    /**
     * Builds the screen: the layout, the activity-scoped view model, the views, then the LiveData
     * observers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);

        mAcitivty = this;
        mContext = this;
        mHandler = new Handler();

        // Scoped to this activity through ViewModelProvider, so the LiveData it holds outlives a
        // configuration change.
        mViewModel = new ViewModelProvider(this).get(FriendInviteViewModel.class);

        // Must come before InitObserve: the observers touch the result views and mCountryListAll,
        // which are only set here.
        initComponent();
        InitObserve();
    }

    /**
     * Registers three observers tied to this activity's lifecycle: country list, then current
     * country, then the formatted country code.
     */
    private void InitObserve() {
        Log.d(TAG, "InitObserve");

        // Each emission is appended to mCountryListAll rather than replacing it, and the selection
        // is reset to element 0. The emitted list must be non-empty for get(0) to succeed.
        mViewModel.mCountryList.observe(this, new Observer<ArrayList<CountryObject>>() {
            @Override
            public void onChanged(ArrayList<CountryObject> countryObjects) {
                Log.d(TAG, "mCountryList/onChanged : " + countryObjects.toString());
                mCountryListAll.addAll(countryObjects);
                mViewModel.currentCountry.setValue(mCountryListAll.get(0));
            }
        });

        // A new country makes any shown result stale, so every result widget is hidden. The view
        // model gets the "+"-prefixed code, which the countryCode observer shows, along with the
        // display name.
        mViewModel.currentCountry.observe(this, new Observer<CountryObject>() {
            @Override
            public void onChanged(CountryObject countryObjects) {
                Log.d(TAG, "currentCountry/onChanged - " + countryObjects.toString());
                mViewModel.countryCode.setValue("+" + countryObjects.getCountryCode());
                mViewModel.countryNameKorean.setValue(countryObjects.getCountryRealName());

                iv_friend_search_noone.setVisibility(View.GONE);
                tvFriendSearchNoone.setVisibility(View.GONE);
                civProfileImage.setVisibility(View.GONE);
                tvFriendName.setVisibility(View.GONE);
                tvFriendAlready.setVisibility(View.GONE);
                btAddFriend.setVisibility(View.GONE);
                btTalkFriend.setVisibility(View.GONE);
                bt_invite_friend.setVisibility(View.GONE);

                // Only runs when the field has text, so an empty field leaves the search button as
                // it was. For example, "123" keeps it disabled and "1234" enables it, the same
                // four-character threshold the text watcher uses.
                if (etInputPhoneNumber != null && !TextUtils.isEmpty(etInputPhoneNumber.getText().toString())) {
                    if (etInputPhoneNumber.getText().length() < 4) {
                        tv_group_member_invite.setEnabled(false);
                    } else {
                        tv_group_member_invite.setEnabled(true);
                    }
                }
            }
        });

        // Shows the formatted code, for example country code 82 becomes "+82", on the label that
        // also opens the country picker.
        mViewModel.countryCode.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String countryCode) {
                Log.d(TAG, "countryCode/onChanged - " + countryCode);
                tvMyCountryNumber.setText(countryCode);
            }
        });
    }

    /**
     * Finds and configures every view, hides all result widgets until a search answers, and
     * creates mCountryListAll. Nothing here depends on view model data, which arrives later
     * through the observers.
     */
    private void initComponent() {
        Log.d(TAG, "initComponent");

        mCountryListAll = new ArrayList<>();

        //tv_group_member_invite
        tabMainTitlely = findViewById(R.id.tab_main_title_ly);
        // The title bar's right-hand text serves as the Search button. It starts disabled and is
        // enabled only while the input has at least four characters.
        tv_group_member_invite = tabMainTitlely.findViewById(R.id.tv_group_member_invite);
        tv_group_member_invite.setText(mContext.getResources().getString(R.string.common_label_search));
        tv_group_member_invite.setVisibility(View.VISIBLE);
        tv_group_member_invite.setEnabled(false);
        tv_group_member_invite.setOnClickListener(this);

        //iv_back_to_home
        ivBackToHome = tabMainTitlely.findViewById(R.id.iv_back_to_home);
        ivBackToHome.setVisibility(View.VISIBLE);
        ivBackToHome.setOnClickListener(this);

        //action_bar_title
        actionBarTitle = tabMainTitlely.findViewById(R.id.action_bar_title);
        // Sets the screen title; the right-hand menu container of the shared title bar is hidden
        // on the next lines.
        actionBarTitle.setText(getResources().getString(R.string.activity_invite_friends_title));

        //ll_action_bar_right_menu
        llActionBarRightMenu = tabMainTitlely.findViewById(R.id.ll_action_bar_right_menu);
        llActionBarRightMenu.setVisibility(View.GONE);

        llContainer = findViewById(R.id.ll_container);
        // The container shares the onClick dispatch, but its id has no case there, so a tap on it
        // does nothing.
        llContainer.setOnClickListener(this);

        //tv_my_country_number
        tvMyCountryNumber = findViewById(R.id.tv_my_country_number);
        // The code label and the dropdown arrow both open the country bottom sheet through
        // onClick.
        tvMyCountryNumber.setOnClickListener(this);

        //iv_my_country_dropdown
        iv_my_country_dropdown = findViewById(R.id.iv_my_country_dropdown);
        iv_my_country_dropdown.setOnClickListener(this);

        //iv_clear_number
        ivClearNumber = findViewById(R.id.iv_clear_number);
        ivClearNumber.setVisibility(View.GONE);
        // Stays hidden until the text watcher sees at least one character.
        ivClearNumber.setOnClickListener(this);

        //et_input_phone_number
        etInputPhoneNumber = findViewById(R.id.et_input_phone_number);
        // Numeric input only, so the text passed to the E.164 conversion is made of digits.
        etInputPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Every edit adjusts the clear icon and the search button, and hides the previous result,
        // since that result belonged to a different number.
        etInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClearNumber.setVisibility(View.VISIBLE);
                } else {
                    ivClearNumber.setVisibility(View.GONE);
                }
                // Under four characters the search button is disabled. onEditorAction and the
                // country observer use the same limit.
                if (s.length() < 4) {
                    tv_group_member_invite.setEnabled(false);
                } else {
                    tv_group_member_invite.setEnabled(true);
                }

                iv_friend_search_noone.setVisibility(View.GONE);
                tvFriendSearchNoone.setVisibility(View.GONE);
                civProfileImage.setVisibility(View.GONE);
                tvFriendName.setVisibility(View.GONE);
                tvFriendAlready.setVisibility(View.GONE);
                btAddFriend.setVisibility(View.GONE);
                btTalkFriend.setVisibility(View.GONE);
                bt_invite_friend.setVisibility(View.GONE);

                // Registers the search action on the title button again on every keystroke. It
                // hides the keyboard and then searches, the same as the tv_group_member_invite
                // case in onClick.
                Utils.setOnClickListener(tv_group_member_invite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard(mAcitivty);
                        searchMember("tv_group_member_invite");
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // Pressing the keyboard action with fewer than four characters shows an error toast and
        // searches nothing. Otherwise only IME_ACTION_SEARCH starts a search. Returning false
        // leaves the default action handling to the system in every path.
        etInputPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (etInputPhoneNumber != null && etInputPhoneNumber.getText().toString().length() < 4) {
                    Log.e(TAG, "onEditorAction/length < 4");
                    PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.activity_phone_number_error));
                    return false;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMember("IME_ACTION_SEARCH");
                }
                return false;
            }
        });
        etInputPhoneNumber.setFocusableInTouchMode(true);
        // Gives the number field focus when the screen opens, so typed digits go straight into it.
        etInputPhoneNumber.requestFocus();

        //iv_friend_search_noone
        iv_friend_search_noone = findViewById(R.id.iv_friend_search_noone);
        iv_friend_search_noone.setVisibility(View.GONE);

        //tv_friend_search_noone
        tvFriendSearchNoone = findViewById(R.id.tv_friend_search_noone);
        tvFriendSearchNoone.setVisibility(View.GONE);

        //civ_profile_image
        civProfileImage = findViewById(R.id.civ_profile_image);
        civProfileImage.setOnClickListener(this);
        // The profile image is clickable; onClick opens the profile screen for the currently found
        // contact.
        civProfileImage.setVisibility(View.GONE);

        //tv_friend_name
        tvFriendName = findViewById(R.id.tv_friend_name);
        tvFriendName.setVisibility(View.GONE);

        //tv_friend_already
        tvFriendAlready = findViewById(R.id.tv_friend_already);
        tvFriendAlready.setVisibility(View.GONE);

        //bt_add_friend
        btAddFriend = findViewById(R.id.bt_add_friend);
        btAddFriend.setOnClickListener(this);
        btAddFriend.setVisibility(View.GONE);

        bt_invite_friend = findViewById(R.id.bt_invite_friend);
        bt_invite_friend.setOnClickListener(this);
        // The invite button is shown only by the 204 and 404 search responses.
        bt_invite_friend.setVisibility(View.GONE);

        //bt_talk_friend
        btTalkFriend = findViewById(R.id.bt_talk_friend);
        btTalkFriend.setOnClickListener(this);
        btTalkFriend.setVisibility(View.GONE);


        bottom_sheet = findViewById(R.id.bottom_sheet);
        // The behavior belongs to the bottom_sheet view inside this layout. It is separate from
        // the BottomSheetDialog used as the country picker.
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
    }

    private BottomSheetBehavior mBehavior;

    /**
     * A layout is inflated on every call, but the adapter and the dialog are built only on the
     * first call. Later calls keep the dialog's original content and refresh the shared adapter
     * through notifyDataSetChanged.
     */
    private void showBottomSheetDialog() {
        Log.d(TAG, "showBottomSheetDialog");

        // Collapses the in-layout sheet if it is expanded before the picker dialog opens.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.profile_phone_number_bottom_sheet, null);

        rvCountryList = view.findViewById(R.id.rv_country_list);
        rvCountryList.setLayoutManager(new LinearLayoutManager(this));
        rvCountryList.setHasFixedSize(true);
        // The first call attaches an adapter backed by mCountryListAll; on later calls it is the
        // adapter already attached inside the dialog.
        if (mAdapter == null) {
            mAdapter = new CountryListAdapter(mContext, mCountryListAll);
            rvCountryList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        if (mBottomSheetDialog == null) {
            // The dialog is created once with the app's sheet theme and no title, and kept in
            // mCountryListAll's companion field for reuse.
            mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme);
            mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mBottomSheetDialog.setContentView(view);

            // On Lollipop and later, the status bar over the dialog is made translucent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // Copies the window's current attributes and then overrides the size: 340 dp converted to
        // pixels wide and full height. They are applied right after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mBottomSheetDialog.getWindow().getAttributes());
        layoutParams.width = DisplayUtil.convertDipToPixel(mContext, 340);
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        mBottomSheetDialog.show();
        mBottomSheetDialog.getWindow().setAttributes(layoutParams);
        // Dismissing only hides the dialog, so the instance stays in mBottomSheetDialog and the
        // next call shows it again.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "onDismiss");
                mBottomSheetDialog.hide();
            }
        });

    }

    /**
     * Hides the soft keyboard using the focused view's window token. With nothing focused, an
     * unattached new View is passed instead, so the call always gets a view.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Handles only CHECK_PROFILE and ignores resultCode. The shown contact is fetched again by
     * iuid and its status selects the contact type: 0 or 4 give SOMEONE_ELSE with the Add button,
     * 1 or 2 give MY_FRIEND with every action button hidden, and 3 gives BLOCK with no widget
     * changes. Any other status changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        switch (requestCode) {
            case CHECK_PROFILE:
                // Runs only if a search has already stored a contact; before any search there is
                // nothing to refresh.
                if (mViewModel.currentContact.getValue() != null) {
                    ContactObject getContactTest = ContactsManager.getInstance(mContext).getUCUser(mViewModel.currentContact.getValue().getIuid());
                    Log.d(TAG, "getContactTest : " + getContactTest.toString());
                    Log.d(TAG, "getContactTest/status : " + getContactTest.getStatus());
                    switch (getContactTest.getStatus()) {
                        case 0:
                        case 4:
                            Log.d(TAG, "FriendProfileActivity.SOMEONE_ELSE");
                            mViewModel.contactType.setValue(FriendProfileActivity.SOMEONE_ELSE);

                            tvFriendAlready.setVisibility(View.GONE);
                            btAddFriend.setVisibility(View.VISIBLE);
                            btAddFriend.setEnabled(true);
                            btTalkFriend.setVisibility(View.GONE);
                            bt_invite_friend.setVisibility(View.GONE);
                            break;
                        case 1:
                        case 2:
                            Log.d(TAG, "FriendProfileActivity.MY_FRIEND");
                            mViewModel.contactType.setValue(FriendProfileActivity.MY_FRIEND);

                            btAddFriend.setVisibility(View.GONE);
                            btTalkFriend.setVisibility(View.GONE);
                            bt_invite_friend.setVisibility(View.GONE);

                            // The talk button is enabled but stays hidden by the lines above.
                            btTalkFriend.setEnabled(true);
                            break;
                        case 3:
                            Log.d(TAG, "FriendProfileActivity.BLOCK");
                            mViewModel.contactType.setValue(FriendProfileActivity.BLOCK);
                            break;
                    }
                }
        }
    }

    /**
     * Dispatches on the clicked view's id. Ids without a case, such as the container, are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_to_home:
                finish();
                break;
            case R.id.tv_group_member_invite:
                hideKeyboard(mAcitivty);
                searchMember("tv_group_member_invite");
                break;
            case R.id.tv_my_country_number:
            case R.id.iv_my_country_dropdown:
                showBottomSheetDialog();
                break;
            case R.id.bt_add_friend:
                Log.d(TAG, "bt_add_friend - onclick");
                // A current country is needed to format the number; without one the click only
                // logs.
                if (mViewModel != null && mViewModel.currentCountry != null && mViewModel.currentCountry.getValue() != null) {
                    String etPhoneNumber = etInputPhoneNumber.getText().toString();
                    // The typed digits plus the country's alpha code give the E.164 number. The
                    // request carries both the found contact's iuid and that number, so a search
                    // must have set currentContact first.
                    String phoneNumber = PhoneNumberManager.getInstance(mContext).getE164Number(etPhoneNumber, mViewModel.currentCountry.getValue().getAlphaCode());
                    // Add Friend Http

                    ProvisionManager.getInstance(mContext).addFriend(
                            mViewModel.currentContact.getValue().getIuid(),
                            phoneNumber,
                            new ProvisionManager.Listener() {
                                // The response may arrive after the screen is gone. The
                                // isDESTROYED() check stops it before any view or dialog is
                                // touched, and non-OK results are only logged.
                                @Override
                                public void onResponse(HttpResponse result) {
                                    Log.d(TAG, "result - " + result.getCode());

                                    if (isDESTROYED()) {
                                        return;
                                    }

                                    if (!result.isEOK()) {
                                        Log.e(TAG, "searchFriend/onResponse - error!");
                                        return;
                                    }
                                    switch (result.getCode()) {
                                        // On 200, the returned contact value is wrapped in a
                                        // ContactObject and stored through ContactsManager. A
                                        // toast joins the user name with the "added" label, and
                                        // then the screen closes.
                                        case 200:
                                            JSScsContactValue jsonRes = (JSScsContactValue) result.getObject();
                                            Log.d(TAG, "jsonRes - " + jsonRes);
                                            ContactObject newFriend = new ContactObject();
                                            newFriend.setContactZzaltok(jsonRes);

                                            ContactsManager.getInstance(mContext).addFriend(newFriend, "bt_add_friend/addFriend");
                                            PopupManager.getInstance(mContext).showToast(newFriend.getUserName() + " " + mContext.getResources().getString(R.string.main_tab_recommend_friend_add));

                                            finish();

                                            break;

                                        case 204:
                                            // On 204, a confirm-only dialog with the
                                            // add_friend_204 text opens after 100 ms, and
                                            // confirming closes the screen.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PopupManager.getInstance(mContext)
                                                            .showDialog(FriendInviteActivity.this,
                                                                    null,
                                                                    mContext.getResources().getString(R.string.add_friend_204),
                                                                    getString(R.string.common_button_confirm),
                                                                    null,
                                                                    new CommonPopup.IPopupMsgListener() {
                                                                        @Override
                                                                        public void onPositiveClick() {
                                                                            finish();
                                                                        }

                                                                        @Override
                                                                        public void onNagativeClick() {
                                                                        }
                                                                    });
                                                }
                                            }, 100);
                                            break;

                                        case 404:
                                            // On 404 and on any other code, the dialog text is the
                                            // numeric code followed by a fixed label; confirming
                                            // closes the screen.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PopupManager.getInstance(mContext)
                                                            .showDialog(FriendInviteActivity.this,
                                                                    null,
                                                                    result.getCode() + " " + "에러 발생",
                                                                    getString(R.string.common_button_confirm),
                                                                    null,
                                                                    new CommonPopup.IPopupMsgListener() {
                                                                        @Override
                                                                        public void onPositiveClick() {
                                                                            finish();
                                                                        }

                                                                        @Override
                                                                        public void onNagativeClick() {
                                                                        }
                                                                    });
                                                }
                                            }, 100);
                                            break;

                                        default:
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PopupManager.getInstance(mContext)
                                                            .showDialog(FriendInviteActivity.this,
                                                                    null,
                                                                    result.getCode() + " " + "에러 발생",
                                                                    getString(R.string.common_button_confirm),
                                                                    null,
                                                                    new CommonPopup.IPopupMsgListener() {
                                                                        @Override
                                                                        public void onPositiveClick() {
                                                                            finish();
                                                                        }

                                                                        @Override
                                                                        public void onNagativeClick() {
                                                                        }
                                                                    });
                                                }
                                            }, 100);
                                            break;
                                    }
                                }
                            }
                    );
                } else {
                    Log.e(TAG, "bt_add_friend - error!!");
                }
                break;
            case R.id.bt_invite_friend:
                Log.d(TAG, "onClick - bt_invite_friend");
                String tempCode = null;
                Locale tempLocale = null;
                // The invite text's language comes from the country's locale info, which is
                // expected to be "language-REGION" with a hyphen. For example, "ko-KR" splits to
                // Locale("ko","KR"). Without a country, the alpha code stays null and a
                // Korean-language locale is used.
                if (mViewModel != null && mViewModel.currentCountry != null && mViewModel.currentCountry.getValue() != null) {
                    tempCode = mViewModel.currentCountry.getValue().getAlphaCode();
                    Log.d(TAG, "bt_invite_friend/tempCode - " + tempCode);
                    tempLocale = new Locale(mViewModel.currentCountry.getValue().getLocaleInfo().split("-")[0], mViewModel.currentCountry.getValue().getLocaleInfo().split("-")[1]);
                } else {
                    Log.e(TAG, "bt_invite_friend - CountryCode is null!!");
                    tempLocale = new Locale("ko");
                }

                String etPhoneNumber = etInputPhoneNumber.getText().toString();
                // The same E.164 conversion as the search, but here the alpha code may be null
                // when no country is set.
                String phoneNumber = PhoneNumberManager.getInstance(mContext).getE164Number(etPhoneNumber, tempCode);
                Log.d(TAG, "bt_invite_friend/sendNumber - " + phoneNumber);

                // Opens an SMS composer addressed to the formatted number. The body is the
                // localized invite text followed by the app's store listing link. If no app
                // handles ACTION_SENDTO, the exception is caught and only logged.
                Uri uri = Uri.parse("smsto:" + phoneNumber);
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                smsIntent.putExtra("sms_body", Utils.getLocaleStringResource(tempLocale, R.string.friend_invite_send_text, mContext) + "\nhttps://play.google.com/store/apps/details?id=com.ti2.zzaltok");
                try {
                    startActivity(smsIntent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "bt_invite_friend - no SMS app : " + e.getMessage());
                }
                break;
            case R.id.bt_talk_friend:
                // A loading popup is shown under the tag "bt_talk_friend" and hidden with the same
                // tag when the room call completes. The room screen opens only for a non-null
                // room, but the activity finishes in either case.
                final ContactObject contactObject = mViewModel.currentContact.getValue();

                PopupManager.getInstance(mContext).showLoading(FriendInviteActivity.this, false, "bt_talk_friend");

                CRoomManager.OnCompleteListener onTalkComplete = new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject chatRoomObject) {
                        PopupManager.getInstance(mContext).hideLoading("bt_talk_friend");
                        if (chatRoomObject != null) {
                            PTTIntent.startRoomActivity(mContext, chatRoomObject.getSid(), true, "bt_talk_friend");
                        }
                        finish();
                    }
                };

                // If the found contact's iuid is the local user's id, a self room is made; any
                // other contact gets a one-to-one room.
                if (contactObject.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                    CRoomManager.getInstance().makeMySelfRoom(onTalkComplete, TAG + "/" + "bt_talk_friend");
                } else {
                    CRoomManager.getInstance().make1To1Room(contactObject, onTalkComplete, TAG + "/" + "bt_talk_friend");
                }
                break;
            // Opens the profile screen for the current contact and contact type; its result
            // returns to onActivityResult.
            case R.id.civ_profile_image:
                Log.d(TAG, "civ_profile_image/contact - " + mViewModel.currentContact.getValue() + ", type - " + mViewModel.contactType.getValue());
                PTTIntent.startProfileActivityForResult(mAcitivty, mViewModel.currentContact.getValue(), mViewModel.contactType.getValue());
                break;
            case R.id.iv_clear_number:
                // Clearing the text fires the watcher, which hides the clear icon and the result
                // widgets and disables search.
                etInputPhoneNumber.setText("");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires currentCountry to be set, because its alpha code is read without a check. The typed
     * number is converted to E.164 and compared with the local E.164 number, so searching for
     * yourself only shows a toast. Results: 200 shows the profile as MY_FRIEND, 202 as
     * SOMEONE_ELSE with Add, 204 shows the empty state with Invite, 404 does the same after an
     * error popup, and other codes change nothing.
     */
    public void searchMember(String tag) {
        Log.d(TAG, "searchMember/f - " + tag);
        String etPhoneNumber = etInputPhoneNumber.getText().toString();
        String phoneNumber = PhoneNumberManager.getInstance(mContext).getE164Number(etPhoneNumber, mViewModel.currentCountry.getValue().getAlphaCode());

        if (phoneNumber.equals(PTTSettings.getInstance(mContext).getLocalE164())) {
            PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.activity_invite_friends_my_number));
            return;
        }

        ProvisionManager.getInstance(mContext).searchFriend(
                phoneNumber,
                new ProvisionManager.Listener() {
                    // Same guard order as addFriend: a callback on a destroyed screen returns at
                    // once, and a non-OK result is only logged.
                    @Override
                    public void onResponse(HttpResponse result) {
                        Log.d(TAG, "result - " + result.getCode());

                        if (isDESTROYED()) {
                            return;
                        }

                        if (!result.isEOK()) {
                            Log.e(TAG, "searchFriend/onResponse - error!");
                            return;
                        }

                        switch (result.getCode()) {
                            case 200:

                                final JSScsFindFriendRes jsonRes = (JSScsFindFriendRes) result.getObject();
                                // If the found profile is the local user, nothing is displayed and
                                // the previous empty result area stays.
                                if (jsonRes.getSyncObject().getProfile().getIuid() == PTTSettings.getInstance(mContext).getLocalId())
                                    return;
                                Log.d(TAG, "searchFriend/onResponse - " + jsonRes.toString());
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // postValue hands the contact to the main thread as a
                                        // later task, while contactType is set at once, so for a
                                        // moment the type can belong to the new search and the
                                        // contact to the old one.
                                        mViewModel.currentContact.postValue(new ContactObject(jsonRes.getSyncObject()));
                                        mViewModel.contactType.setValue(FriendProfileActivity.MY_FRIEND);

                                        iv_friend_search_noone.setVisibility(View.GONE);
                                        tvFriendSearchNoone.setVisibility(View.GONE);
                                        civProfileImage.setVisibility(View.VISIBLE);

                                        // Uses the profile's thumbnail URL when present; otherwise
                                        // a drawable is built from the profile's default-image
                                        // value.
                                        if (jsonRes.getSyncObject().getProfile().getThumbUrl() != null) {
                                            GlideUtil.loadAlreadyCropImage(mContext, civProfileImage, jsonRes.getSyncObject().getProfile().getThumbUrl(), "");
                                        } else {
                                            BitmapDrawable bitmapDrawable = Utils.getDrawableThumb(mContext, jsonRes.getSyncObject().getProfile().getDefaultImg());
                                            civProfileImage.setImageDrawable(bitmapDrawable);
                                        }
                                        tvFriendName.setVisibility(View.VISIBLE);
                                        tvFriendName.setText(jsonRes.getSyncObject().getProfile().getNickName());
                                        tvFriendAlready.setVisibility(View.VISIBLE);
                                        if (jsonRes.getSyncObject().getProfile().getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                                            tvFriendAlready.setText("본인입니다.");
                                        }

                                        // For a 200 result every action button stays hidden; Talk
                                        // is only enabled. The search button is disabled until the
                                        // next edit re-enables it.
                                        btAddFriend.setVisibility(View.GONE);
                                        btTalkFriend.setVisibility(View.GONE);
                                        bt_invite_friend.setVisibility(View.GONE);

                                        btTalkFriend.setEnabled(true);
                                        tv_group_member_invite.setEnabled(false);

                                        if (jsonRes.getSyncObject().getProfile().getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                                            btTalkFriend.setEnabled(false);
                                        }
                                    }
                                }, 100);

                                break;

                            // 202 shows the profile with a visible, enabled Add button and contact
                            // type SOMEONE_ELSE. Add is disabled only if the profile is the local
                            // user.
                            case 202:
                                final JSScsFindFriendRes jsonResSecond = (JSScsFindFriendRes) result.getObject();
                                Log.d(TAG, "searchFriend/onResponse - " + jsonResSecond.toString());
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mViewModel.currentContact.postValue(new ContactObject(jsonResSecond.getSyncObject()));
                                        mViewModel.contactType.setValue(FriendProfileActivity.SOMEONE_ELSE);

                                        iv_friend_search_noone.setVisibility(View.GONE);
                                        tvFriendSearchNoone.setVisibility(View.GONE);
                                        civProfileImage.setVisibility(View.VISIBLE);

                                        if (jsonResSecond.getSyncObject().getProfile().getThumbUrl() != null) {
                                            GlideUtil.loadAlreadyCropImage(mContext, civProfileImage, jsonResSecond.getSyncObject().getProfile().getThumbUrl(), "");
                                        } else {
                                            BitmapDrawable bitmapDrawable = Utils.getDrawableThumb(mContext, jsonResSecond.getSyncObject().getProfile().getDefaultImg());
                                            civProfileImage.setImageDrawable(bitmapDrawable);
                                        }

                                        tvFriendName.setVisibility(View.VISIBLE);
                                        tvFriendName.setText(jsonResSecond.getSyncObject().getProfile().getNickName());
                                        tvFriendAlready.setVisibility(View.GONE);

                                        btAddFriend.setVisibility(View.VISIBLE);
                                        btAddFriend.setEnabled(true);
                                        btTalkFriend.setVisibility(View.GONE);
                                        bt_invite_friend.setVisibility(View.GONE);

                                        tv_group_member_invite.setEnabled(false);

                                        if (jsonResSecond.getSyncObject().getProfile().getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                                            btAddFriend.setEnabled(false);
                                        }
                                    }
                                }, 100);

                                break;

                            // 204 means no user was found: the empty-state image and text appear
                            // with the SMS Invite button, and search is disabled.
                            case 204:
                                Log.d(TAG, "searchFriend - 204");
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_friend_search_noone.setVisibility(View.VISIBLE);
                                        tvFriendSearchNoone.setVisibility(View.VISIBLE);
                                        civProfileImage.setVisibility(View.GONE);
                                        tvFriendName.setVisibility(View.GONE);
                                        tvFriendAlready.setVisibility(View.GONE);
                                        btAddFriend.setVisibility(View.GONE);
                                        btTalkFriend.setVisibility(View.GONE);
                                        bt_invite_friend.setVisibility(View.VISIBLE);
                                        tv_group_member_invite.setEnabled(false);
                                    }
                                }, 100);
                                break;

                            // 404 opens the common error popup with the unstable-network text and
                            // then shows the same empty state and Invite button as 204.
                            case 404:
                                Log.d(TAG, "searchFriend - 404");
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PopupManager.startCommonErrorPopupActivity(FriendInviteActivity.this, mContext.getString(R.string.toast_network_unstable), false);
                                        iv_friend_search_noone.setVisibility(View.VISIBLE);
                                        tvFriendSearchNoone.setVisibility(View.VISIBLE);
                                        civProfileImage.setVisibility(View.GONE);
                                        tvFriendName.setVisibility(View.GONE);
                                        tvFriendAlready.setVisibility(View.GONE);
                                        btAddFriend.setVisibility(View.GONE);
                                        btTalkFriend.setVisibility(View.GONE);
                                        bt_invite_friend.setVisibility(View.VISIBLE);
                                        tv_group_member_invite.setEnabled(false);
                                    }
                                }, 100);

                                break;
                        }
                    }
                }
        );
    }

    /**
     * Binds mCountryListAll to two row types chosen by CountryObject.isDivide(). A tap on a
     * country row or its checkbox writes the activity's mCheckPosition and the view model's
     * currentCountry, then dismisses the picker.
     */
    public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        /**
         * Holds the list passed in by reference, so changes to mCountryListAll appear after a
         * notify call.
         */
        private List<CountryObject> CountryList;

        /**
         * Holds one country row: its clickable parent, the "+code" text, the name and the checkbox
         * that marks the selection.
         */
        public class OriginalViewHolder extends RecyclerView.ViewHolder {
            public ConstraintLayout clParentView;
            public TextView tvCountryListNumber;
            public TextView tvCountryListName;
            public CheckBox rbMyCountrySelect;

            public OriginalViewHolder(View itemView) {
                super(itemView);

                clParentView = (ConstraintLayout) itemView.findViewById(R.id.cl_parent_view);
                tvCountryListNumber = (TextView) itemView.findViewById(R.id.tv_country_list_number);
                tvCountryListName = (TextView) itemView.findViewById(R.id.tv_country_list_name);
                rbMyCountrySelect = (CheckBox) itemView.findViewById(R.id.rb_my_country_select);
            }
        }

        /**
         * Divider rows carry no fields and onBindViewHolder binds nothing to them.
         */
        public class SectionViewHolder extends RecyclerView.ViewHolder {
            public SectionViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public CountryListAdapter(Context context, ArrayList<CountryObject> listData) {
            this.CountryList = listData;
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return CountryList != null ? CountryList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Divider entries map to SECTION_DIVIDE and all others to COUNTRY_LIST, which
            // onCreateViewHolder uses to pick a layout.
            return CountryList.get(position).isDivide() ? SECTION_DIVIDE : COUNTRY_LIST;
        }

        /**
         * Only country rows are bound; divider holders fail the instanceof test and are left as
         * inflated.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CountryObject countryObjects = CountryList.get(position);

            if (holder instanceof OriginalViewHolder) {
                OriginalViewHolder countryHolder = (OriginalViewHolder) holder;
                countryHolder.tvCountryListNumber.setText("+" + countryObjects.getCountryCode());
                countryHolder.tvCountryListName.setText(countryObjects.getCountryRealName());

                countryHolder.clParentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting currentCountry fires its observer, which updates the code label
                        // and clears any search result. The full list is then redrawn so only one
                        // checkbox stays checked, and the picker is dismissed.
                        mCheckPosition = countryObjects.getPosition();
                        Log.d(TAG, "position - " + position + ", mCheckPosition - " + mCheckPosition);
                        mViewModel.currentCountry.setValue(countryObjects);
                        mAdapter.notifyDataSetChanged();
                        if (mBottomSheetDialog != null) {
                            mBottomSheetDialog.dismiss();
                        }
                    }
                });

                countryHolder.rbMyCountrySelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox does exactly what a tap on the row does, so both paths give
                        // the same selection.
                        mCheckPosition = countryObjects.getPosition();
                        Log.d(TAG, "position - " + position + ", mCheckPosition - " + mCheckPosition);
                        mViewModel.currentCountry.setValue(countryObjects);
                        mAdapter.notifyDataSetChanged();
                        if (mBottomSheetDialog != null) {
                            mBottomSheetDialog.dismiss();
                        }
                    }
                });

                // The checked state is reset on every bind, because recycled holders may still
                // carry a previous row's state.
                if (position == mCheckPosition) {
                    countryHolder.rbMyCountrySelect.setChecked(true);
                } else {
                    countryHolder.rbMyCountrySelect.setChecked(false);
                }

            }

        }

        /**
         * Inflates the country row layout for COUNTRY_LIST and the section layout for any other
         * type, without attaching it to the parent.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == COUNTRY_LIST) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_country_list, parent, false);
                holder = new OriginalViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false);
                holder = new SectionViewHolder(view);
            }
            return holder;
        }

        /**
         * Replaces the list reference without notifying the RecyclerView; the caller must call
         * notifyDataSetChanged for the new data to appear.
         */
        public void setData(List<CountryObject> CountryList) {
            this.CountryList = CountryList;
        }
    }
}
