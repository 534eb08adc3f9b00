/*
 * Shows the user's own profiles in a scaled horizontal carousel above a ViewPager2 whose pages are
 * fed lists of FriendListAdapter items, and keeps the two in step. Construction runs initView,
 * which loads profiles from MyProfileManager, builds the carousel, registers observers on the
 * activity-scoped PersonFragmentViewModel and asks it for a map of item lists keyed by profile
 * index. Each new map goes to initPager, which creates or refreshes MyFriendAdapter, and a UI
 * refresh with reason 8053 then carries the current index, the same reason that updateView handles
 * by showing a page or the empty view. Carousel moves write currentPosition and move the pager,
 * while update, updateView and onActivityResult rebuild or patch the data when outside events
 * arrive.
 */
package com.ti2.zzaltok.ui.main.friend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.ui.main.BaseTabFragment;
import com.ti2.zzaltok.ui.main.friend.activity.invite.FriendInviteActivity;
import com.ti2.zzaltok.ui.main.friend.activity.invite.FriendInvitePhoneNewActivity;
import com.ti2.zzaltok.ui.main.friend.activity.recomm.FriendRecommendActivity;
import com.ti2.zzaltok.ui.main.friend.activity.search.FriendSearchActivity;
import com.ti2.zzaltok.ui.main.friend.adapter.contact.MyFriendAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.profile.ImageChangeAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.profile.onChangePosition;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonFragmentPagerSecond extends BaseTabFragment implements FriendListProxy {

    /**
     * Public instance field holding the simple class name; it is used as the log tag, returned by
     * TAG(), and passed as the caller tag to make1To1Room.
     */
    public final String TAG = PersonFragmentPagerSecond.class.getSimpleName();

    private FriendListAdapter mMainAdapter;

    /**
     * Shown in place of the pager when updateView receives an index past the last real profile,
     * and hidden again when a valid index arrives; initView starts it hidden.
     */
    private LinearLayout ll_profile_empty;

    /**
     * Created once by makeTopRecyclerView; after that, updateMyView and later calls only hand it
     * new lists through setData.
     */
    private ImageChangeAdapter mImageChangeAdapter;

    private InfiniteScrollAdapter<?> infiniteAdapter;

    /**
     * Stays null until the first map reaches initPager, so several paths check it and skip pager
     * work before then.
     */
    private MyFriendAdapter mVpAdapter;
    private Handler mHandler;

    private FriendListAdapter mSecondAdapter;
    private FriendListAdapter mThirdAdapter;


    private ViewPager2 vp_fragment_person_pager;
    private DiscreteScrollView rv_profile_list_container;

    /**
     * Carousel list: the real profiles plus, when there are fewer than 3, a trailing
     * ProfileObject(true) entry, so its size can be one more than myProfileListReal.
     */
    private List<ProfileObject> myProfileList;
    /**
     * Real profiles only, with no extra entry; used as the upper bound for valid indexes in
     * updateView and as the source for makeHashMap. Reloads replace the whole list instead of
     * changing it in place.
     */
    private List<ProfileObject> myProfileListReal;

    /**
     * Built once in initBottomSheet and shown from processClickEvent on iv_right_menu_3.
     */
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Field initializers run after the BaseTabFragment constructor returns, so mActivity must
     * already be set there. ViewModelProvider scopes the instance to that activity, which means
     * the same view model is returned to any code in the activity that asks for this class.
     */
    private PersonFragmentViewModel mViewModel = new ViewModelProvider((FragmentActivity) mActivity).get(PersonFragmentViewModel.class);

    /**
     * Maps a row position in the current page's list to that row's item type, for rows showing the
     * contact returned from FriendProfileActivity; it is replaced with a fresh map on each such
     * result.
     */
    private HashMap<Integer, Integer> mTypePostionHash;

    private ImageView iv_close;
    private View ll_invite_contact;
    private View ll_invite_phone_number;

    /**
     * Mirrors each pager selection onto the carousel. Swiping is turned off in initPager, so
     * selections here come from setCurrentItem calls such as the carousel listener and update
     * reasons 8002/8003.
     */
    public ViewPager2.OnPageChangeCallback mPageChange = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected() - position: " + position);
            rv_profile_list_container.smoothScrollToPosition(position);
            super.onPageSelected(position);
        }
    };

    public int profileClickPosition = 0;

    /**
     * Last index read from the CURRENT_INDEX extra in updateView for reasons 8053 and 8056.
     */
    private int changeIndex = 0;

    /**
     * BaseTabFragment inflates the given layout into mMyView, and initView then runs straight
     * away. As a result, views, observers, the bottom sheet and the first map request all exist
     * once the constructor returns.
     */
    public PersonFragmentPagerSecond(Activity activity, LayoutInflater inflater, int initFlagTemp) {
        super(activity, inflater, R.layout.person_fragment_pager_outer, initFlagTemp);
        initView(mMyView);
    }

    /**
     * Builds the invite sheet without a title. Each option dismisses the sheet before it starts
     * its screen, so the sheet is not left open when the user comes back.
     */
    private void initBottomSheet() {
        View sheetView = mActivity.getLayoutInflater().inflate(R.layout.friend_invite_bottom_sheet, null);
        mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(sheetView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_TRANSLUCENT_STATUS is applied only on API 21 and above, as the version check
            // requires.
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "onDismiss");
                mBottomSheetDialog.hide();
            }
        });

        iv_close = (ImageView)sheetView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        // 연락처로 초대
        ll_invite_contact = sheetView.findViewById(R.id.ll_invite_contact);
        ll_invite_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(mActivity, FriendInvitePhoneNewActivity.class);
                mActivity.startActivity(intent);
            }
        });

        // 전화번호로 초대
        ll_invite_phone_number = sheetView.findViewById(R.id.ll_invite_phone_number);
        // Starts hidden, so only the contact invite and the close button can be reached from this
        // sheet unless something shows this row again.
        ll_invite_phone_number.setVisibility(View.GONE);
        ll_invite_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(mContext, FriendInviteActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Both observers use the activity as LifecycleOwner, so they are removed only when the
     * activity is destroyed, and each call adds another pair. LiveData also hands an observer its
     * current value once the owner is active, so a map already held by the activity-scoped view
     * model reaches initPager without a new build.
     */
    private void initObserve() {
        Log.d(TAG, "initObserve");
        // On each map it reloads the real profiles, feeds the map to the pager, sends reason 8053
        // with the current index (or 0 before any carousel move), and then calls clearTempHash as
        // the last step.
        mViewModel.myProfileListHash.observe((LifecycleOwner) mActivity, new Observer<HashMap<Integer,List<FriendListAdapter.Item>>>() {
            @Override
            public void onChanged(HashMap<Integer,List<FriendListAdapter.Item>> hash) {
                Log.d(TAG, "myProfileListHash/size : " + hash.size());
                Log.d(TAG, "myProfileListHash/toString : " + hash.toString());
                // live data에서 observe를 한번만 실행하도록 만들 수 있는 방법 찾을 것
                myProfileListReal = new ArrayList<>();
                // Reloaded here so that updateView's bounds check against myProfileListReal uses
                // the same profile set the new map was built from.
                myProfileListReal.addAll(MyProfileManager.getInstance(mContext).getMyProfileAll("myProfileListHash/onChanged"));

                initPager(hash);

                if (mViewModel.currentPosition.getValue() != null) {
                    PTTIntent.sendUIRefresh(mContext, 8053, mViewModel.currentPosition.getValue(), "updateView");
                } else {
                    // 맨 처음은 0 기본 set.
                    PTTIntent.sendUIRefresh(mContext, 8053, 0, "updateView");
                }
                mViewModel.clearTempHash();
            }
        });

        // Each write to currentPosition, from the carousel listener or from ImageChangeAdapter's
        // callback, sends reason 8053 with that index. LiveData.setValue notifies observers even
        // when the value is unchanged.
        mViewModel.currentPosition.observe((LifecycleOwner) mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d(TAG, "currentPosition - " + integer);
                PTTIntent.sendUIRefresh(mContext, 8053, integer, "currentPosition/onChanged");
            }
        });

    }

    public String TAG() {
        return TAG;
    }

    /**
     * All three positions do the same thing. The list is looked up under the page shown at that
     * position, and the first view with id rv_list_all found there is scrolled to the top.
     */
    @Override
    public void clickEvent() {
        super.clickEvent();
        // Only indexes 0, 1 and 2 are handled; a null position or any other index does nothing
        // beyond super.clickEvent().
        if (mViewModel.currentPosition.getValue() != null) {
            switch (mViewModel.currentPosition.getValue()) {
                case 0:
                    View page0 = pageAt(0);
                    if (page0 != null) {
                        RecyclerView rv = page0.findViewById(R.id.rv_list_all);
                        rv.scrollToPosition(0);
                    } else {
                        Log.e(TAG, "clickEvent/position 0 error!");
                    }
                    break;
                case 1:
                    View page1 = pageAt(1);
                    if (page1 != null) {
                        RecyclerView rv = page1.findViewById(R.id.rv_list_all);
                        rv.scrollToPosition(0);
                    } else {
                        Log.e(TAG, "clickEvent/position 1 error!");
                    }
                    break;
                case 2:
                    View page2 = pageAt(2);
                    if (page2 != null) {
                        RecyclerView rv = page2.findViewById(R.id.rv_list_all);
                        rv.scrollToPosition(0);
                    } else {
                        Log.e(TAG, "clickEvent/position 2 error!");
                    }
                    break;
            }
        }
    }

    /** The page view at position in the pager's first child (its RecyclerView), or null. */
    private View pageAt(int position) {
        View pages = vp_fragment_person_pager.getChildAt(0);
        // Returns null when the pager has no child yet, and findViewByPosition gives null when
        // that position is not currently laid out. With an offscreen limit of 2, pages within two
        // places of the current page stay laid out.
        return pages != null ? ((RecyclerView) pages).getLayoutManager().findViewByPosition(position) : null;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public List<ProfileObject> getMyProfileListReal() {
        // Returns the current list object. Reloads assign a new list, so a caller that holds an
        // earlier reference keeps the old profiles.
        return myProfileListReal;
    }

    /**
     * The first map creates the adapter, keeps two pages on each side alive, and turns off swiping
     * so the pager moves only through code. Later maps are passed in by index, or with a full
     * refresh when the change-profile flag is set. Either way the callback is then re-registered.
     */
    public void initPager(HashMap<Integer,List<FriendListAdapter.Item>> hash) {
        Log.d(TAG, "initPager/itemsSize - " + hash.size());

        if (mVpAdapter == null) {
            mVpAdapter = new MyFriendAdapter(hash, PersonFragmentPagerSecond.this);
            vp_fragment_person_pager.setAdapter(mVpAdapter);
            vp_fragment_person_pager.setOffscreenPageLimit(2);
            vp_fragment_person_pager.registerOnPageChangeCallback(mPageChange);
            // With swiping off, the carousel and setCurrentItem calls are the only ways to change
            // pages.
            vp_fragment_person_pager.setUserInputEnabled(false);
        } else {

            // Example: with the flag at 0 and currentPosition 2, setData runs for index 0 and then
            // for index 2; with currentPosition 0 or null, only index 0 is set and the error line
            // is logged.
            if (PTTSettings.getInstance(mContext).getChangeProfile() == 0) {
                Log.d(TAG, "initPager/notifyPosition");
                mVpAdapter.setData(hash, 0, "initPager/getChangeProfile() == 0");

                if (mViewModel.currentPosition != null && mViewModel.currentPosition.getValue() != null && mViewModel.currentPosition.getValue() != 0) {
                    mVpAdapter.setData(hash, mViewModel.currentPosition.getValue(), "currentPosition/getChangeProfile() != 0");
                } else {
                    Log.e(TAG, "mViewModel.currentPosition - NULL!!");
                }


            } else {
                Log.d(TAG, "initPager/notifyAll!!");
                mVpAdapter.setDataNotifyAll(hash);
                mVpAdapter.notifyDataSetChanged();
                // Resets the flag so the next map goes through the per-index path unless something
                // sets the flag again.
                PTTSettings.getInstance(mContext).setChangeProfile(0);
            }

            // null contact 가 생겼는지를 확인하기 위한.
            if (PTTSettings.getInstance(mContext).getNullContact() != PTTSettings.getInstance(mContext).getBeforeContactStatus()
                    || PTTSettings.getInstance(mContext).getNullContactSub() != PTTSettings.getInstance(mContext).getBeforeNullContactSub()
                    || PTTSettings.getInstance(mContext).getNullContactSubTwo() != PTTSettings.getInstance(mContext).getBeforeNullContactSubTwo()) {
                Log.e(TAG, "initPager/Friend Status Changed!!");

                if (mVpAdapter != null) {
                    mVpAdapter.notifyDataSetChanged();
                }

                PTTSettings.getInstance(mContext).setBeforeContactStatus(PTTSettings.getInstance(mContext).getNullContact());
                PTTSettings.getInstance(mContext).setBeforeNullContactSub(PTTSettings.getInstance(mContext).getNullContactSub());
                PTTSettings.getInstance(mContext).setBeforeNullContactSubTwo(PTTSettings.getInstance(mContext).getNullContactSubTwo());
            }

            if (vp_fragment_person_pager != null) {
                // Unregistering first means repeated initPager calls leave a single registration
                // of mPageChange instead of adding it once per call.
                vp_fragment_person_pager.unregisterOnPageChangeCallback(mPageChange);
            }
            vp_fragment_person_pager.registerOnPageChangeCallback(mPageChange);
        }

    }

    /**
     * Order matters here: views are looked up before the lists fill the carousel, and observers
     * are registered before makeHashMap is asked for the first map, so its result goes through the
     * myProfileListHash observer into initPager.
     */
    public void initView(View myView) {
        Log.d(TAG, "initView");
        mHandler = new Handler();
        // profile empty
        ll_profile_empty = (LinearLayout) myView.findViewById(R.id.ll_profile_empty);
        ll_profile_empty.setVisibility(View.GONE);

        rv_profile_list_container = (DiscreteScrollView) myView.findViewById(R.id.rv_profile_list_container);

        vp_fragment_person_pager = (ViewPager2) myView.findViewById(R.id.vp_fragment_person_pager);
        vp_fragment_person_pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        vp_fragment_person_pager.setVisibility(View.VISIBLE);

        // profile map list
        myProfileList = new ArrayList<>();
        myProfileList.addAll(MyProfileManager.getInstance(mContext).getMyProfileAll("initView"));
        Log.d(TAG, "initView/ProfileSize " + myProfileList.toString());

        // 프로필이 3개 미만이면 추가 버튼 항목을 붙인다
        if (myProfileList.size() < 3) {
            // Example: with 2 real profiles the carousel shows 3 entries, the last being the
            // ProfileObject(true) entry, while myProfileListReal keeps 2; with 3 or more profiles,
            // nothing is added.
            myProfileList.add(new ProfileObject(true));
        }

        myProfileListReal = new ArrayList<>();
        myProfileListReal.addAll(MyProfileManager.getInstance(mContext).getMyProfileAll("initView"));

        makeTopRecyclerView(myProfileList);

        mTypePostionHash = new HashMap<>();
        initObserve();

        initBottomSheet();

        // Sets true only when mInitated already holds a value; if it was never set, it stays null.
        if (mViewModel.mInitated.getValue() != null) {
            mViewModel.mInitated.setValue(true);
        }

        // 처음 map list 생성
        mViewModel.makeHashMap(myProfileListReal, true, "initView");
    }

    /**
     * The first call creates the carousel adapter, whose position callback writes currentPosition;
     * later calls replace its data and refresh it. Each call then sets the adapter, adds a change
     * listener and configures scaling.
     */
    public void makeTopRecyclerView(List<ProfileObject> profiles) {
        Log.d(TAG, "makeTopRecyclerView - " + profiles.size());

        infiniteAdapter = InfiniteScrollAdapter.wrap(new ImageChangeAdapter(profiles, this));

        if (mImageChangeAdapter == null) {
            mImageChangeAdapter = new ImageChangeAdapter(mContext, profiles, new onChangePosition() {
                @Override
                public void onChangePosition(int position) {
                    Log.d(TAG, "onChangePosition - " + position);
                    mViewModel.currentPosition.setValue(position);
                }
            }, PersonFragmentPagerSecond.this);
            rv_profile_list_container.setAdapter(mImageChangeAdapter);
        } else {
            // 이미지 count 바뀐 경우. 갯수 바뀌므로 또 setData 부터 다시...
            mImageChangeAdapter.setData(profiles);
            mImageChangeAdapter.notifyDataSetChanged();
        }

        rv_profile_list_container.setAdapter(mImageChangeAdapter);
        rv_profile_list_container.addOnItemChangedListener(
                new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
                    @Override
                    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int position) {
                        // SetViewPager (Position)
                        Log.d(TAG, "onCurrentItemChanged : " + String.valueOf(position));
                        // Moves the pager to the carousel's position, which fires mPageChange and
                        // scrolls the carousel to the same place. Writing currentPosition then
                        // triggers its observer, which sends reason 8053.
                        vp_fragment_person_pager.setCurrentItem(position);
                        if (mViewModel.currentPosition != null) {
                            mViewModel.currentPosition.setValue(position);
                        }
                    }
                });

        // Items away from the centre shrink down to 64% of full size, and a carousel move animates
        // over 200 ms.
        rv_profile_list_container.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.64f).build());
        rv_profile_list_container.setItemTransitionTimeMillis(200);
    }

    /**
     * Handles three request codes: a friend pick that opens a one-to-one room, a return from
     * FriendProfileActivity that patches rows for a contact, and a return from
     * FriendRecommendActivity that rewrites the recommend section count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 친구 선택 결과
        if (requestCode == 10022) {

            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data == null) {
                Log.e(TAG, "onActivityResult DIALOG_SELECT_RESULT. intent is null");
                return;
            }

            // If the extra is absent, the lookup below runs with -777.
            long selectedMemberIUid = data.getLongExtra("member_iuid", -777L);

            ContactObject user = ContactsManager.getInstance(mContext).getUCUser(selectedMemberIUid, false, true);

            // Loading is shown before the room is created and hidden first in onComplete, under
            // the same tag, so it closes whether or not a room comes back.
            PopupManager.getInstance(mActivity).showLoading(mActivity, false, "REQCD_PERSON_SELECT_RESULT");

            // 대화방 생성
            CRoomManager.getInstance(mContext).make1To1Room(user, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject chatRoom) {
                    PopupManager.getInstance(mActivity).hideLoading("REQCD_PERSON_SELECT_RESULT");

                    if (chatRoom != null) {
                        // Chat Room SID
                        PTTIntent.startRoomActivity(mContext, chatRoom.getSid(), true, "REQCD_PERSON_SELECT_RESULT");
                    }
                }
            }, TAG);
        } else if (requestCode == FriendProfileActivity.MAIN_TO_CLICK) {
            Log.d(TAG, "FriendProfileActivity.MAIN_TO_CLICK");
            if (mVpAdapter != null) {
                if (data != null) {
                    ContactObject m = new ContactObject();
                    m = JSUtil.json2Object(data.getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA"), ContactObject.class);

                    boolean checkIsFav = data.getBooleanExtra("checkIsFav", false);
                    Log.d(TAG, "onActivityResult/checkIsFav - " + checkIsFav);

                    // When checkIsFav is true the list is left as it is; otherwise the rows of the
                    // current page that show this contact are collected.
                    if (checkIsFav) {
                        Log.e(TAG, "nothing to do!!!");
                    } else {
                        mTypePostionHash = new HashMap<>();

                        Log.d(TAG, "contactIuid : " + m.getIuid());

                        // If currentPosition has never been set, get(null) finds no list and the
                        // else branch logs. Example: the contact is found at rows 3 and 10, giving
                        // {3: type of row 3, 10: type of row 10}, and both entries go to
                        // setViewPagerItem.
                        if (mViewModel.myProfileListHash.getValue().get(mViewModel.currentPosition.getValue()) != null) {
                            for (int i = 0; i < mViewModel.myProfileListHash.getValue().get(mViewModel.currentPosition.getValue()).size(); i++) {
                                if (mViewModel.myProfileListHash.getValue().get(mViewModel.currentPosition.getValue()).get(i).getMyFriend() != null) {
                                    if (mViewModel.myProfileListHash.getValue().get(mViewModel.currentPosition.getValue()).get(i).getMyFriend().getIuid() == m.getIuid()) {
                                        Log.d(TAG, "position - " + i);
                                        Log.d(TAG, "type - " + mViewModel.myProfileListHash.getValue().get(mViewModel.currentPosition.getValue()).get(i).getType());
                                        Log.d(TAG, "myContact.getTargetProfile() -  " + m.getTargetProfile());
                                        mTypePostionHash.put(i, mViewModel.myProfileListHash.getValue().get(mViewModel.currentPosition.getValue()).get(i).getType());
                                    }
                                }
                            }

                            // 해당 type이 여러개일 경우 처리
                            if (mTypePostionHash.size() != 0) {
                                mViewModel.setViewPagerItem(m, mTypePostionHash, mViewModel.currentPosition.getValue(), "FriendProfileActivity.MAIN_TO_CLICK");
                            }
                        } else {
                            Log.e(TAG, "mViewModel.showItemList.getValue() NULL!");
                        }
                    }
                } else {
                    Log.e(TAG, "data is null!");
                }
            } else {
                Log.e(TAG, "mAdapterSecond is null!");
            }
        } else if (requestCode == FriendRecommendActivity.UPDATE_COUNT_FOR_MAIN) {
            Log.d(TAG, "UPDATE_COUNT_FOR_MAIN");

            if (data != null) {
                boolean checkChangedView = data.getBooleanExtra("checkChangedView", false);
                // 변경된 내용이 있다면,
                if (checkChangedView) {
                    // Runs only when the recommend screen reports a change and the stored
                    // recommend count is non-zero.
                    if (PTTSettings.getInstance(mContext).getRecommendFriend() != 0) {
                        Log.d(TAG, "UPDATE_COUNT_FOR_MAIN - changeRecommend!!");

                        if (mViewModel.myProfileListHash != null && mViewModel.myProfileListHash.getValue() != null) {
                            if (myProfileListReal != null && myProfileListReal.size() >= 1) {
                                // get index 0
                                List<FriendListAdapter.Item> target = mViewModel.myProfileListHash.getValue().get(myProfileListReal.get(0).getProfileIndex());
                                for (FriendListAdapter.Item replace : target) {
                                    // target 중에서 추천 친구 set되어 있는 것이 있다면,
                                    if (replace.getSectionDetail() != null && replace.getSectionDetail().contains(mContext.getResources().getString(R.string.main_tab_recommend_friend))) {
                                        Log.d(TAG, "sectionCheck - " + replace.toString());
                                        // Rewrites the section text as the label, a space and the
                                        // count, for example the label followed by " 5". The
                                        // loop then stops, and changeMyList below pushes the
                                        // list either way.
                                        replace.setSectionDetail(mContext.getResources().getString(R.string.main_tab_recommend_friend) + " " + PTTSettings.getInstance(mContext).getRecommendFriend());
                                        break;
                                    }
                                }
                                // Passes a new ArrayList holding the same Item objects, so the one
                                // whose section text was rewritten is included.
                                mViewModel.changeMyList(myProfileListReal.get(0).getProfileIndex(), new ArrayList<>(target));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processClickEvent(View v) {
        // iv_right_menu_2 opens search, iv_right_menu_3 shows the invite sheet if it was built,
        // iv_right_menu_4 opens settings, and the action bar text opens the member picker with
        // request code 10011.
        switch (v.getId()) {
            case R.id.iv_right_menu_2:
                Intent intent = new Intent();
                intent.setClass(mContext, FriendSearchActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.iv_right_menu_3:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.show();
                }
                break;
            case R.id.iv_right_menu_4:
                PTTIntent.goToSettingFragment(mContext, "iv_right_menu_4 - onClick");
                break;

            case R.id.common_action_bar_right_tv:
                PTTIntent.startDepartAndMemberActivity(mContext, -1, 10011, mActivity.getString(R.string.friend_picker_title_friend_choice), -1, "common_action_bar_right_tv");
                break;
        }
    }

    @Override
    public void update(int reason) {
        super.update(reason);

        // Reasons 8011 and 8014 rebuild the map from myProfileList, the carousel list, while 8057
        // and 8015 rebuild it from myProfileListReal; 8001 and 8055 refresh only the carousel.
        switch (reason) {
            case 8001:
            case 8055:
                Log.d(TAG, "PTTDefine.TOUCH_REASON.I_UI_RESUMED/I_UI_MY_DATA_REFRESH");
                updateMyView("update/" + PTTDefine.TOUCH_REASON.valueOf(reason));
                break;

            case 8011:
            case 8014:
                Log.d(TAG, "PTTDefine.TOUCH_REASON.I_UI_FAVORITE_REFRESHED");
                mViewModel.makeHashMap(myProfileList, false, "I_UI_CONTACT_REFRESHED/!mProfileShow");
                break;

            case 8002:
            case 8003:
                Log.d(TAG, "PTTDefine.TOUCH_REASON.I_UI_SELECTED_BY_USER");
                if (mVpAdapter != null) {
                    // Runs only once the pager has an adapter. The carousel follows through
                    // mPageChange.
                    vp_fragment_person_pager.setCurrentItem(0);
                }
                break;

            case 8053:
                // Logged only here; the index for this reason is handled in updateView.
                Log.d(TAG, "PTTDefine.TOUCH_REASON.I_UI_NEW_FRIEND_REFRESHED");
                break;

            case 8057:
                Log.d(TAG, "I_UI_MY_PROFILE_ADD_DELETE");
                // Real profiles are reloaded before the rebuild so the new map matches the current
                // profile set.
                myProfileListReal = new ArrayList<>();
                myProfileListReal.addAll(MyProfileManager.getInstance(mContext).getMyProfileAll("initView"));
                mViewModel.makeHashMap(myProfileListReal, false, "I_UI_MY_PROFILE_DELETE");
                break;
            case 8015:
                mViewModel.makeHashMap(myProfileListReal, false, "I_UI_CONTACT_STATUS_CHANGED");
                break;
        }
    }

    /**
     * Refreshes only the carousel: it reloads the profiles, adds the trailing entry when there are
     * fewer than 3, and hands the list to the carousel adapter. myProfileListReal and the pager
     * are left as they were.
     */
    public void updateMyView(String reason) {
        Log.d(TAG, "updateMyView - " + reason);

        myProfileList = new ArrayList<>();
        myProfileList.addAll(MyProfileManager.getInstance(mContext).getMyProfileAll("updateMyView"));
        Log.d(TAG, "updateMyView - " + myProfileList.toString());

        // 프로필이 3개 미만이면 추가 버튼 항목을 붙인다
        if (myProfileList.size() < 3) {
            myProfileList.add(new ProfileObject(true));
        }

        if (mImageChangeAdapter != null) {
            mImageChangeAdapter.setData(myProfileList);
            mImageChangeAdapter.notifyDataSetChanged();
        }

        if (mViewModel.currentPosition.getValue() != null) {
            Log.d(TAG, "updateMyView - " + String.valueOf(mViewModel.currentPosition.getValue()));
        }
    }

    @Override
    public void updateView(Intent intent) {
        super.updateView(intent);

        // A missing REASON extra gives 0, which matches neither branch, so nothing happens beyond
        // super.updateView.
        int reason = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);
        if (reason == 8053) {
            changeIndex = intent.getIntExtra("com.ti2.zzaltok.extra.CURRENT_INDEX", 0);
            Log.d(TAG, "updateView/I_UI_NEW_FRIEND_REFRESHED/index - " + changeIndex);

            // 등록된 프로필보다 큰 index 이면 빈 화면을 보여준다
            if (changeIndex > myProfileListReal.size() - 1) {
                Log.e(TAG, "updateView - ERROR!");
                vp_fragment_person_pager.setVisibility(View.GONE);
                ll_profile_empty.setVisibility(View.VISIBLE);
                if (mVpAdapter != null) {
                    mVpAdapter.notifyDataSetChanged();
                }
            } else {
                vp_fragment_person_pager.setVisibility(View.VISIBLE);
                ll_profile_empty.setVisibility(View.GONE);

                if (mVpAdapter != null) {
                    if (mViewModel.myProfileListHash.getValue() != null) {
                        Log.d(TAG, "updateView/setData - " + changeIndex);
                        mVpAdapter.setData(mViewModel.myProfileListHash.getValue(), changeIndex, "updateView");
                    }
                }
            }
        } else if (reason == 8056) {
            myProfileListReal = new ArrayList<>();
            myProfileListReal.addAll(MyProfileManager.getInstance(mContext).getMyProfileAll("updateView"));
            changeIndex = intent.getIntExtra("com.ti2.zzaltok.extra.CURRENT_INDEX", 0);
            Log.d(TAG, "updateView/I_UI_MY_PROFILE_MODIFIED/index - " + changeIndex);

            if (mVpAdapter != null) {
                Log.d(TAG, "I_UI_MY_PROFILE_MODIFIED/mVpAdapter/size() - " + mVpAdapter.getItemCount());

                // Example: with an adapter count of 3, index 2 passes (2 >= 2) and only that page
                // is rebound; index 3 fails and falls back to a full refresh.
                if ((mVpAdapter.getItemCount() - 1) >= changeIndex) {
                    mVpAdapter.notifyItemChanged(changeIndex);
                } else {
                    Log.e(TAG, "I_UI_MY_PROFILE_MODIFIED/size not Matched!!");
                    mVpAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e(TAG, "I_UI_MY_PROFILE_MODIFIED/mVpAdapter - NULL!!");
            }
        }
    }
}
