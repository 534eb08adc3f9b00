/*
 * Shows recommended contacts fetched from the server and lets the user add each one as a friend.
 * onCreate builds the views and requests recommendations through ProvisionManager. Entries whose
 * status is not 2 or 3 go into myRecList, and makeView mirrors that list into recyclerViewItem for
 * the adapter. Adding a row calls ProvisionManager.addFriend; a 200 reply stores the contact
 * locally, lowers the stored recommendation count and removes the row through updateView. View
 * changes are posted to mHandler, and both lists must stay index-aligned because rows are removed
 * by position in myRecList.
 */
package com.ti2.zzaltok.ui.main.friend.activity.recomm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CGroupManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsOemListElement;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.onRecommendFriend;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.ArrayList;
import java.util.List;

public class FriendRecommendActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = FriendRecommendActivity.class.getSimpleName();

    private Context mContext;
    /**
     * Created in onCreate without a looper argument, so it posts to the thread that ran onCreate;
     * every visibility and adapter change below goes through it.
     */
    private Handler mHandler;
    /**
     * Request code matched in onActivityResult; a RESULT_CANCELED reply for it restarts this
     * screen through refreshView.
     */
    public static int ADD_FRIEND_DIRECT = 30003;
    public static int UPDATE_COUNT_FOR_MAIN = 60006;
    public static final String UPDATE_COUNT = "update_count";
    /**
     * Set in onCreate when the stored recommendation count differed from the fetched list size;
     * onBackPressed returns it under the extra checkChangedView.
     */
    private boolean checkChanged = false;

    private View tabMainTitlely;
    private ImageView ivBackToHome;
    private TextView actionBarTitle;
    private LinearLayout llActionBarRightMenu;

    private TextView tvNoSearchResult;
    private RecyclerView rvMyFriendList;

    /**
     * Adapter rows, rebuilt by makeView from myRecList in the same order with one row per contact;
     * updateView removes from both lists at the same index.
     */
    private List<FriendListAdapter.Item> recyclerViewItem;
    private FriendListAdapter mAdapter;

    /**
     * Recommendations left after dropping status 2 and 3; created in onCreate and filled by the
     * fetch callbacks.
     */
    private List<ContactObject> myRecList;


    /**
     * Binds the title bar and the list; must run after setContentView and after mContext is set,
     * since it reads resources through mContext. The empty-result label starts hidden until a
     * fetch callback decides what to show.
     */
    private void initComponent() {
        Log.d(TAG, "initComponent");
        // 맨상단 타이틀
        tabMainTitlely = findViewById(R.id.tab_main_title_ly);

        ivBackToHome = tabMainTitlely.findViewById(R.id.iv_back_to_home);
        ivBackToHome.setVisibility(View.VISIBLE);
        ivBackToHome.setOnClickListener(this);

        actionBarTitle = tabMainTitlely.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getResources().getString(R.string.main_tab_recommend_friend));

        llActionBarRightMenu = tabMainTitlely.findViewById(R.id.ll_action_bar_right_menu);
        llActionBarRightMenu.setVisibility(View.GONE);

        tvNoSearchResult = (TextView) findViewById(R.id.tv_no_search_result);
        tvNoSearchResult.setText(mContext.getResources().getString(R.string.no_recommend_friend));
        tvNoSearchResult.setVisibility(View.GONE);

        rvMyFriendList = (RecyclerView) findViewById(R.id.rv_my_friend_list);
        rvMyFriendList.setLayoutManager(new LinearLayoutManager(mContext));
        rvMyFriendList.setHasFixedSize(true);
    }

    /**
     * Rebuilds recyclerViewItem from myRecList, then on mHandler switches between the empty label
     * and the list and creates or refreshes the adapter. recyclerViewItem is cleared in place when
     * it exists rather than replaced.
     */
    private void makeView() {
        Log.d(TAG, "makeView");

        if (recyclerViewItem != null) {
            recyclerViewItem.clear();
        } else {
            recyclerViewItem = new ArrayList<>();
        }

        List<FriendListAdapter.Item> listAll = new ArrayList<FriendListAdapter.Item>();
        // An empty myRecList leaves recyclerViewItem empty, which the posted block turns into the
        // no-result label.
        if (myRecList.size() != 0) {
            for (int j = 0; j < myRecList.size(); j++) {
                // Each contact is wrapped with the value 13 as the Item's first argument.
                listAll.add(new FriendListAdapter.Item(13, myRecList.get(j)));
            }
            recyclerViewItem.addAll(listAll);
        } else {
            Log.e(TAG, "nothing!!");
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerViewItem == null || recyclerViewItem.size() == 0) {
                    tvNoSearchResult.setVisibility(View.VISIBLE);
                    rvMyFriendList.setVisibility(View.GONE);
                } else {
                    tvNoSearchResult.setVisibility(View.GONE);
                    rvMyFriendList.setVisibility(View.VISIBLE);
                }

                // The first pass creates the adapter and attaches it; later passes hand it the
                // rebuilt list and redraw all rows.
                if (mAdapter == null) {
                    mAdapter = new FriendListAdapter(getActivity(), recyclerViewItem);

                    rvMyFriendList.setAdapter(mAdapter);
                } else {
                    mAdapter.setDataForSearch(recyclerViewItem, null);
                    mAdapter.notifyDataSetChanged();
                }
                // The add callback is registered again on every makeView pass, always with the
                // same behaviour.
                mAdapter.setOnRecommendFriendListener(new onRecommendFriend() {
                    @Override
                    public void onRecommendFriend(ContactObject object, int position) {
                        Log.d(TAG, "setOnRecommendFriendListener : " + object.toString());

                        // The contact's iuid and E.164 number go to the server; the reply decides
                        // whether the row is removed or a dialog closes the screen.
                        String friendnumber = object.getE164();

                        ProvisionManager.getInstance(mContext).addFriend(object.getIuid(), friendnumber, new ProvisionManager.Listener() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                Log.d(TAG, "result - " + response.getCode());
                                // When isDESTROYED() is true the reply is dropped before any
                                // toast, contact change or dialog.
                                if (isDESTROYED()) {
                                    return;
                                }
                                if (response.isEOK()) {
                                    switch (response.getCode()) {
                                        case 200: {
                                            // A 200 reply carries the added contact, which is
                                            // turned into a ContactObject, announced in a toast
                                            // and stored through ContactsManager.
                                            JSScsContactValue jsonRes = (JSScsContactValue) response.getObject();
                                            Log.d(TAG, "jsonRes - " + jsonRes);
                                            ContactObject addedFr = new ContactObject();
                                            addedFr.setContactZzaltok(jsonRes);
                                            PopupManager.getInstance(mContext)
                                                    .showToast(addedFr.getUserName() + " " + mContext.getResources().getString(R.string.main_tab_recommend_friend_add));
                                            ContactsManager.getInstance(mContext).addFriend(addedFr, "bt_add_friend/addFriend");
                                            // Lowers the stored recommendation count by one but
                                            // never below zero: 3 becomes 2, while 0 stays 0.
                                            if (PTTSettings.getInstance(mContext).getRecommendFriend() >= 1) {
                                                PTTSettings.getInstance(mContext).setRecommendFriend(PTTSettings.getInstance(mContext).getRecommendFriend() - 1);
                                            }
                                            // Removes the added contact's row, located by the
                                            // contact rather than the index the adapter reported.
                                            updateView(object, position);
                                            break;
                                        }
                                        // A 204 reply shows the add_friend_204 message after 100
                                        // ms; confirming it finishes the activity.
                                        case 204:
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PopupManager.getInstance(mContext).showDialog(FriendRecommendActivity.this, null, mContext.getResources().getString(R.string.add_friend_204), getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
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
                                        // A 404 reply shows the code with an error text after 100
                                        // ms; confirming it finishes the activity.
                                        case 404:
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PopupManager.getInstance(mContext).showDialog(FriendRecommendActivity.this, null, response.getCode() + " 에러 발생", getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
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
                                        // Any other code is handled like 404: a delayed dialog
                                        // with the code whose confirm finishes the activity.
                                        default:
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PopupManager.getInstance(mContext).showDialog(FriendRecommendActivity.this, null, response.getCode() + " 에러 발생", getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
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
                                } else {
                                    // A reply that fails isEOK is only logged; the row stays and
                                    // no dialog appears.
                                    Log.e(TAG, "searchFriend/onResponse - error!");
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Starts a new instance of this activity and finishes the current one, so the new onCreate
     * fetches the recommendations again; fields such as checkChanged are not carried to the new
     * instance.
     */
    private void refreshView() {
        Log.d(TAG, "refreshView");
        // Restart this activity to reload the list
        Intent intent = new Intent();
        intent.setClass(mContext, FriendRecommendActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows contents in a one-button dialog after time milliseconds on mHandler; confirming
     * finishes the activity, and the negative callback does nothing.
     */
    private void showCommonPopup(final String contents, long time) {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showDialog(FriendRecommendActivity.this,
                        null,
                        contents,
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
        }, time);
    }

    /**
     * The row is located by object in myRecList, whose order makeView copies into recyclerViewItem.
     * Removal runs on mHandler, so it comes after any makeView update posted earlier on the same
     * handler. An already empty list is left alone.
     */
    private void updateView(ContactObject object, int position) {
        Log.d(TAG, "updateView - " + object.getUserName() + ", positionj - " + position);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "before : " + recyclerViewItem.size());
                // Checked before any lookup so a removal against an emptied list returns quietly.
                if (recyclerViewItem.size() == 0) {
                    Log.e(TAG, "already member 0!!");
                    return;
                }

                // indexOf matches by equals against the current list, so shifted rows are still
                // found: with [A, B, C], removing A and then C finds C at index 1, not its
                // original 2.
                int index = myRecList.indexOf(object);
                // A contact no longer in myRecList gives -1 and nothing is removed; the upper
                // bound guards against recyclerViewItem being shorter than myRecList.
                if (index < 0 || index >= recyclerViewItem.size()) {
                    return;
                }
                // Both lists drop the same index so they stay aligned for the next removal.
                myRecList.remove(index);
                recyclerViewItem.remove(index);
                Log.d(TAG, "after : " + recyclerViewItem.size());
                if (recyclerViewItem == null || recyclerViewItem.size() == 0) {
                    tvNoSearchResult.setVisibility(View.VISIBLE);
                    rvMyFriendList.setVisibility(View.GONE);
                } else {
                    tvNoSearchResult.setVisibility(View.GONE);
                    rvMyFriendList.setVisibility(View.VISIBLE);
                }

                // Same adapter step as makeView: create and attach on first use, otherwise hand
                // over the shortened list and redraw.
                if (mAdapter == null) {
                    mAdapter = new FriendListAdapter(getActivity(), recyclerViewItem);

                    rvMyFriendList.setAdapter(mAdapter);
                } else {
                    mAdapter.setDataForSearch(recyclerViewItem, null);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Acts on three request codes; result codes not handled for a request leave the screen
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode - " + requestCode + "resultCode - " + resultCode);
        if (requestCode == CGroupManager.MAKING_GROUP) {
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "data - " + data.getLongArrayExtra("my_checked_list_changed"));
                // A missing my_checked_list_changed extra means no members came back, so the
                // branch returns.
                if (data.getLongArrayExtra("my_checked_list_changed") == null) {
                    //no member
                    Log.e(TAG, "onActivityResult - noMember!!");
                    return;
                }

                long[] member = data.getLongArrayExtra("my_checked_list_changed");

                List mList = new ArrayList();
                if (member != null) {
                    for (int i = 0; i < member.length; i++) {
                        // The entry equal to PTTSettings' local id is skipped; each other id is
                        // looked up through ContactsManager and collected in mList.
                        if (member[i] == PTTSettings.getInstance(mContext).getLocalId()) {
                            continue;
                        } else {
                            ContactObject ucUser = ContactsManager.getInstance(mContext).getUCUser(member[i], false, true);
                            Log.d(TAG, "member - " + ucUser.getUserName());
                            mList.add(ucUser);
                        }
                    }
                }
            }
        } else if (requestCode == ADD_FRIEND_DIRECT) {
            // Only a cancelled direct add restarts the screen through refreshView.
            if (resultCode == RESULT_CANCELED) {
                refreshView();
            }
        } else if (requestCode == FriendProfileActivity.MAIN_TO_CLICK) {
            // request code of FriendProfileActivity.MAIN_TO_CLICK
            Log.d(TAG, "FriendProfileActivity.MAIN_TO_CLICK");
            switch (resultCode) {
                // When the profile screen comes back cancelled, recommendations are fetched again
                // and makeView redraws from the new result.
                case RESULT_CANCELED: {
                    ProvisionManager.getInstance(mContext).recommendFriend(new ProvisionManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            Log.d(TAG, "recommendFriend/onResponse - " + response.getCode());
                            if (response.isEOK()) {
                                JSScsOemListElement res = (JSScsOemListElement) response.getObject();
                                switch (response.getCode()) {
                                    case 200:
                                        List filteredContacts = new ArrayList();

                                        List<JSScsContactValue> jsonOemContacts = res.getSyncList();
                                        if (jsonOemContacts != null && jsonOemContacts.size() != 0) {
                                            for (JSScsContactValue item : jsonOemContacts) {
                                                // Entries with status 2 or 3 are dropped; with
                                                // statuses [1, 2, 3, 0] only the first and last
                                                // become ContactObjects.
                                                if (item.getStatus() == 3
                                                        || item.getStatus() == 2) {
                                                } else {
                                                    filteredContacts.add(new ContactObject(item));
                                                }
                                            }
                                        }

                                        // myRecList is cleared and refilled rather than appended
                                        // to, so a repeated fetch does not duplicate rows.
                                        if (myRecList != null) {
                                            myRecList.clear();
                                            myRecList.addAll(filteredContacts);
                                        } else {
                                            myRecList = new ArrayList();
                                            myRecList.addAll(filteredContacts);
                                        }

                                        // Lowers the stored count by one with a floor of zero, as
                                        // after a successful add; checkChanged is not touched
                                        // here.
                                        if (PTTSettings.getInstance(mContext).getRecommendFriend() >= 1) {
                                            PTTSettings.getInstance(mContext).setRecommendFriend(PTTSettings.getInstance(mContext).getRecommendFriend() - 1);
                                        }

                                        makeView();
                                        break;
                                    // A 204 reply shows the empty label and a toast with the
                                    // no_recommend_friend text.
                                    case 204:
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvNoSearchResult.setVisibility(View.VISIBLE);
                                                rvMyFriendList.setVisibility(View.GONE);
                                            }
                                        });

                                        PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.no_recommend_friend));
                                        break;

                                    // Other codes show the empty label and, after 1000 ms, an
                                    // unknown-error dialog with the code whose confirm finishes
                                    // the activity.
                                    default:
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvNoSearchResult.setVisibility(View.VISIBLE);
                                                rvMyFriendList.setVisibility(View.GONE);
                                            }
                                        });
                                        showCommonPopup(mContext.getResources().getString(R.string.error_unknown) + " - " + response.getCode(), 1000);
                                        break;
                                }
                            } else {
                                // A reply that fails isEOK only switches to the empty label.
                                Log.e(TAG, "error!!");
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvNoSearchResult.setVisibility(View.VISIBLE);
                                        rvMyFriendList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Reports RESULT_OK with checkChanged under the extra checkChangedView before the default back
     * handling finishes the activity. The toolbar back icon in onClick calls finish() directly and
     * sets no result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("checkChangedView", checkChanged);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back_to_home) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_friends);

        // mContext and mHandler must exist and both lists must be created before initComponent and
        // the fetch, since initComponent and the callbacks use them.
        mContext = this;

        mHandler = new Handler();

        myRecList = new ArrayList();
        recyclerViewItem = new ArrayList<>();

        initComponent();

        // Starts the recommendation fetch; its callback fills myRecList and chooses between the
        // list, the empty label, a toast or an error dialog.
        ProvisionManager.getInstance(mContext).recommendFriend(new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                Log.d(TAG, "recommendFriend/onResponse - " + response.getCode());

                if (response.isEOK()) {
                    JSScsOemListElement res = (JSScsOemListElement) response.getObject();
                    switch (response.getCode()) {
                        case 200: {
                            List filteredContacts = new ArrayList();

                            List<JSScsContactValue> jsonOemContacts = res.getSyncList();
                            if (jsonOemContacts != null && jsonOemContacts.size() != 0) {
                                for (JSScsContactValue item : jsonOemContacts) {
                                    // Same status filter as the refetch in onActivityResult:
                                    // status 2 and 3 entries never reach myRecList.
                                    if (item.getStatus() == 3
                                            || item.getStatus() == 2) {
                                    } else {
                                        filteredContacts.add(new ContactObject(item));
                                    }
                                }
                            }

                            myRecList.addAll(filteredContacts);

                            // Syncs the stored recommendation count with what the server returned:
                            // a stored 5 with 3 fetched sets checkChanged and stores 3, while
                            // equal values clear checkChanged.
                            if (PTTSettings.getInstance(mContext).getRecommendFriend() != myRecList.size()) {
                                Log.d(TAG, "PTTSettings.getInstance(mContext).getRecommendFriend() - " + PTTSettings.getInstance(mContext).getRecommendFriend());
                                Log.d(TAG, "myRecList.size() - " + myRecList.size());
                                checkChanged = true;
                                PTTSettings.getInstance(mContext).setRecommendFriend(myRecList.size());
                            } else {
                                checkChanged = false;
                            }
                            makeView();
                            break;
                        }
                        case 204: {
                            // A 204 reply shows the empty label and a fixed toast.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvNoSearchResult.setVisibility(View.VISIBLE);
                                    rvMyFriendList.setVisibility(View.GONE);
                                }
                            });

                            PopupManager.getInstance(mContext).showToast("No Recommend Friend!");
                            break;
                        }

                        default:
                            // Any other code shows the empty label and, after 1000 ms, a dialog
                            // with the code whose confirm finishes the activity.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvNoSearchResult.setVisibility(View.VISIBLE);
                                    rvMyFriendList.setVisibility(View.GONE);
                                }
                            });
                            showCommonPopup(response.getCode() + "에러가 발생했습니다.", 1000);
                            break;
                    }
                } else {
                    Log.e(TAG, "error!!");
                    // A reply that fails isEOK only shows the empty label; no toast or dialog
                    // follows.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvNoSearchResult.setVisibility(View.VISIBLE);
                            rvMyFriendList.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }
}
