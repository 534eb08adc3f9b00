/*
 * Lets the user pick a point on a Google map, optionally search nearby places by keyword, and
 * return a PNG snapshot of the map plus coordinates, zoom and address to the launching activity.
 * Whenever the camera settles, its center is copied into mLastLocation and reverse-geocoded into
 * mLastAddress, and the address panel appears once that text is non-empty. A keyboard search
 * builds a Places Nearby Search URL around mLastLocation, then PlaceTask downloads it, ParseTask
 * parses it, and the result list is posted to the ViewModel, whose observer draws markers and
 * fills the sliding list. Sending or sharing draws one marker at mLastLocation, snapshots the map,
 * saves the image, sets the result intent and finishes after a delay. The map, the shared marker
 * view, mLastLocation, linkedHashMaps and mSelectedItems are shared by these paths, and most
 * marker drawing needs onMapReady to have run first.
 */
package com.ti2.zzaltok.ui.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.AppUtils;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.LocationUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearByPickerActivity extends BaseAppCompatActivity implements View.OnClickListener,
        OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {
    /**
     * Request code for the system location settings screen; onActivityResult matches it and asks
     * for a location fix again when that screen returns.
     */
    public static final int REQUEST_GPS_SETTING = 5001;
    public static final int REQUEST_GPS_SETTING_FOR_BG = 5002;
    private static final String TAG = NearByPickerActivity.class.getSimpleName();
    private BaseTitleBar mTitleBar;
    /**
     * Room id from the launching intent, 0 when the extra is absent; it selects the room helper
     * for sharing and the data directory that the snapshot is saved into.
     */
    private long mSid = 0;
    private ImageView iv_mylocation, iv_send_location, iv_share;
    private View ll_address_area, mMarkerView;
    private TextView tv_address, tv_send, tv_bottom_title;
    private ProgressBar pb_loading;
    private Context mContext;
    private Handler mHandler;
    private GoogleMap mGoogleMap;
    /**
     * The point that results are built from. moveTo(Location) copies each fix into it, and
     * getTargetLocation overwrites it with the camera center, so after the camera settles it holds
     * the map center that the search URL, the share request and returnResult read.
     */
    private Location mLastLocation;
    /**
     * Last reverse-geocoding result. Each lookup overwrites it, even with an empty value, and
     * snapshotAndReturnResult refuses to run while it is empty.
     */
    private String mLastAddress;
    /**
     * Lock object for the requesting flag; requestMyLocation sets the flag under this lock and the
     * location listener's onTimeout clears it under the same lock.
     */
    public String __REQUEST_LOCK__ = "L";
    public boolean requesting = false;
    private ImageView mMarkerIv;
    private TextView mMarkerTv;
    /**
     * Name of the list row the user last tapped; returnResult adds it as GEO_NAME when non-empty.
     */
    private String mOnClickName;
    private PermissionHandler mLocationPermission;
    /**
     * Starts from the permission check in onCreate and is updated in onRequestPermissionsResult;
     * requestMyLocation returns null without asking for a fix while it is false.
     */
    private boolean isGranted;
    /**
     * Blocks a second send or share while one is in progress. Failure paths reset it, but success
     * leaves it set, so taps during the delayed finish are ignored.
     */
    private boolean snapshotRunning = false;
    /**
     * Posted by exit when a delay is given, so that finish runs on the handler after the delay.
     */
    private Runnable mFinishRunner = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    /**
     * Makes exit one-shot: after the first call, later calls only log and return.
     */
    private boolean exitRequested = false;

    private RelativeLayout rl_search_view;
    private ImageView iv_search_name_delete;
    private EditText ed_search;
    private InputMethodManager imm;
    private RecyclerView rv_suggestions;
    private NearByAdapter mAdapter;
    private LinearLayout ll_bottom;
    private SlidingUpPanelLayout sliding_layout;
    private PlacesClient mPlacesClient;
    private List<AutocompletePrediction> mPredictionList;
    private AutocompleteSessionToken mSessionToken;
    /**
     * Holds the parsed search results (mySearchHash), the search word and the myFirstSearch flag
     * that the adapter reads when it binds.
     */
    private NearByPickerViewModel mViewModel;
    /**
     * Launch extra; initTitleBar enables the share button only when it is true.
     */
    private boolean shareMode;

    /**
     * Full parse result from the last search, set in ParseTask.onPostExecute. Unlike the list
     * built by the observer, it also keeps entries without a name, and changeSelectedMarker
     * redraws every entry from it.
     */
    private List<LinkedHashMap<String, String>> linkedHashMaps;
    private LinkedHashMap mySearchList;

    /**
     * Only toggles the clear button. Typing does not run a search; searching happens on the
     * keyboard's search action in initSearchView.
     */
    private TextWatcher mFilterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (text.equals("")) {

            }

            // For example, typing "a" shows the clear button, and tapping that button sets the
            // text to "" so this branch hides it again.
            if (s.length() != 0) {
                iv_search_name_delete.setVisibility(View.VISIBLE);
            } else {
                iv_search_name_delete.setVisibility(View.GONE);
            }
        }

    };

    public final int TYPE_HEADER = 0;
    public final int TYPE_ITEM = 1;

    /**
     * Maps an adapter position to its selected state. Every writer clears it before putting a
     * value, so at most one row is marked at a time, and the observer clears it because positions
     * from an older result list no longer apply.
     */
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker_new);
        mContext = this;
        mHandler = new Handler();
        // Seeded with a copy of LocationUtil's best location, so a search run before any fix or
        // camera move still has a center to search around.
        mLastLocation = new Location(TAG);
        mLastLocation.set(LocationUtil.getInstance(mContext).getBetterLocation());
        // Request code 1101 is the value that onActivityResult and onRequestPermissionsResult
        // compare against when the permission flow returns.
        mLocationPermission = new PermissionHandler(this, 1101, true);
        isGranted = mLocationPermission.checkPermissions(false, "onCreate");


        // ViewModelProvider keeps this ViewModel across configuration changes, so the search
        // results survive a rotation.
        mViewModel = new ViewModelProvider(this).get(NearByPickerViewModel.class);
        Intent intent = getIntent();
        // Without an intent there is no room id or mode, so the activity finishes at once; with
        // delay 0, exit calls finish directly.
        if (intent == null) {
            Log.e(TAG, "onCreate(): intent is NULL!!!");
            exit(0, "onCreate");
            return;
        }
        // Both extras are written by startNearByPicker; the values fall back to 0 and false when
        // absent.
        mSid = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0);
        shareMode = intent.getBooleanExtra("com.ti2.zzaltok.extra.SHARE_MODE", false);
        Log.d(TAG, "onCreate() - mSid: " + mSid + ", shareMode: " + shareMode);

        // The extras must be read before initView, because initTitleBar reads shareMode to enable
        // or disable the share button.
        initMapView();
        initView();

        // If the manifest key is missing, the return skips Places setup, the location-settings
        // check and initObserve as well, so search results posted later reach no observer.
        String googleApiKey = AppUtils.getValueFromMetadata(getApplicationContext());
        if (googleApiKey == null) {
            Log.e("LocationUtil", "LocationUtil() - key is null, so return!");
            return;
        }

        Places.initialize(getApplicationContext(), googleApiKey);

        mPlacesClient = Places.createClient(this);
        mSessionToken = AutocompleteSessionToken.newInstance();
        mPredictionList = new ArrayList<>();

        boolean locationEnableCheck = LocationUtil.getInstance(mContext).isLocationEnabled(false);
        Log.d(TAG, "onCreate/locationEnableCheck - " + locationEnableCheck);
        // The result observer is always registered. When location is off at start, the user is
        // offered the location settings screen.
        if (locationEnableCheck == false) {
            // The positive button opens the system location settings with REQUEST_GPS_SETTING, and
            // the negative button does nothing, leaving the map on the seeded location.
            PopupManager.getInstance(NearByPickerActivity.this).showGPSPermissionPopup(NearByPickerActivity.this, new CommonPopup.IPopupMsgListener() {
                @Override
                public void onPositiveClick() {
                    Intent gpsOptionsIntent = new Intent(
                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    gpsOptionsIntent
                            .addCategory(Intent.CATEGORY_DEFAULT);
                    startActivityForResult(gpsOptionsIntent, REQUEST_GPS_SETTING);
                }

                @Override
                public void onNagativeClick() {

                }
            });
        } else {
            // Location is already on, so a fix is requested right away. requestMyLocation still
            // needs isGranted to be true.
            requestMyLocation();
        }
        initObserve();


    }

    /**
     * Registers one observer on mySearchHash. For each posted list it redraws the result markers,
     * focuses the first named result, sets the panel state, writes the count title and feeds the
     * adapter. The observer calls mGoogleMap and mMarkerView directly, so it relies on onMapReady
     * having run before the first search result arrives.
     */
    public void initObserve() {
        Log.d(TAG, "initObserve");

        mViewModel.mySearchHash.observe(this, new Observer<List<LinkedHashMap<String, String>>>() {
            @Override
            public void onChanged(List<LinkedHashMap<String, String>> searchHash) {
                Log.d(TAG, "mySearchHash/onChanged - " + searchHash.toString());
                mSelectedItems.clear();

                // Clears every marker, including the active one drawn by an earlier tap, before
                // the new result set is drawn.
                mGoogleMap.clear();

                List<LinkedHashMap<String, String>> mLinkedHashList = new ArrayList<>();
                if (searchHash.size() != 0) {
                    for (int i = 0; i < searchHash.size(); i++) {
                        LinkedHashMap<String, String> mapList = searchHash.get(i);

                        // The parser stores coordinates as strings, so they are parsed back into
                        // doubles here.
                        double lat = Double.parseDouble(mapList.get("lat"));
                        double lng = Double.parseDouble(mapList.get("lng"));
                        String markerString = mapList.get("name");

                        // Entries without a name get no marker and no list row. For example, with
                        // 3 results and one nameless, the list shows 2 rows and the title reads 2,
                        // but linkedHashMaps still holds all 3.
                        if (!TextUtils.isEmpty(markerString)) {
                            LatLng latLng = new LatLng(lat, lng);
                            MarkerOptions options = new MarkerOptions();
                            options.position(latLng);
                            options.title(markerString);
                            // Every marker icon is rendered from the one shared mMarkerView, so
                            // the image has to be swapped just before createDrawableFromView turns
                            // the view into a bitmap. Here the inactive image is used.
                            mMarkerIv.setImageResource(R.drawable.marker_location_dis);
                            options.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(mContext, mMarkerView)));


                            mGoogleMap.addMarker(options);

                            mLinkedHashList.add(mapList);
                        }
                    }


                    // The first named result becomes the focus: the camera animates to it, and an
                    // active marker is added over its inactive one.
                    if (!mLinkedHashList.isEmpty()) {
                        double lat = Double.parseDouble(mLinkedHashList.get(0).get("lat"));
                        double lng = Double.parseDouble(mLinkedHashList.get(0).get("lng"));
                        LatLng latLng = new LatLng(lat, lng);

                        moveTo(latLng, true);
                        addMarker(latLng, mLinkedHashList.get(0).get("name"));
                    }

                    // The panel expands when there are results and collapses when the list is
                    // empty.
                    if (sliding_layout != null) {
                        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                } else {
                    if (sliding_layout != null) {
                        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }

                // ll_bottom is hidden in initView and first shown here, once a search has
                // completed.
                ll_bottom.setVisibility(View.VISIBLE);

                // The text is the title, a space, the count and the suffix. The colored span
                // starts at the title length and covers sequence.length()+1 characters, so it
                // includes the space: with a 5-character title and 12 results it covers indices 5
                // to 7, " 12".
                SpannableStringBuilder span = new SpannableStringBuilder(mContext.getResources().getString(R.string.search_result_title) + " " + mLinkedHashList.size() + mContext.getResources().getString(R.string.search_result_count));
                String sequence = mLinkedHashList.size() + "";
                span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_3581ff)), mContext.getResources().getString(R.string.search_result_title).length(), mContext.getResources().getString(R.string.search_result_title).length() + sequence.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_bottom_title.setText(span);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                rv_suggestions.setLayoutManager(mLayoutManager);
                // The adapter is created on the first result set. Later sets replace its list
                // through setData, and notifyDataSetChanged rebinds every row.
                if (mAdapter == null) {
                    mAdapter = new NearByAdapter(mLinkedHashList);
                    rv_suggestions.setAdapter(mAdapter);
                } else {
                    mAdapter.setData(mLinkedHashList);
                    mAdapter.notifyDataSetChanged();

                }

            }
        });
    }

    /**
     * Shows one row per named search result, with "name" as the title and "vicinity" as the
     * detail. Selection is kept in the outer mSelectedItems rather than in the adapter, so a map
     * marker tap can clear it too.
     */
    public class NearByAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<LinkedHashMap<String, String>> searchList;

        public NearByAdapter(List<LinkedHashMap<String, String>> linkedHashMaps) {
            this.searchList = linkedHashMaps;
        }

        @Override
        public int getItemCount() {
            return searchList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinkedHashMap<String, String> contact = searchList.get(position);
            Log.d(TAG, "onBindViewHolder/contact - " + searchList.toString());

            if (holder instanceof NearByViewHolder) {
                final NearByViewHolder myViewHolder = (NearByViewHolder) holder;
                final String latitude = contact.get("lat");
                final String longitude = contact.get("lng");
                // The badge follows mSelectedItems, so after notifyDataSetChanged only the
                // selected row shows it.
                if (mSelectedItems.get(position, false) == true) {
                    myViewHolder.vw_badge.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.vw_badge.setVisibility(View.GONE);
                }

                // myFirstSearch is set to true on each keyboard search. The first row bound
                // afterwards resets it, and row 0 is marked only when it is that first bound row,
                // which matches the observer focusing the first result on the map.
                if (mViewModel.myFirstSearch.getValue()) {
                    if (position == 0) {
                        mSelectedItems.put(position, true);
                        myViewHolder.vw_badge.setVisibility(View.VISIBLE);
                    }
                    mViewModel.myFirstSearch.setValue(false);
                }


                myViewHolder.tv_location_title.setText(contact.get("name"));
                myViewHolder.tv_location_detail.setText(contact.get("vicinity"));

                // Selects this row and focuses its place. The camera moves to it,
                // changeSelectedMarker clears the map and redraws every result as inactive, and an
                // active marker is then added for this place, after the clear so that it remains.
                myViewHolder.cl_parent_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int pos = position;
                        mSelectedItems.clear();

                        // The array was cleared on the line above, so this check always passes and
                        // each tap selects exactly this row.
                        if (mSelectedItems.get(pos, false) == false) {
                            mSelectedItems.put(position, true);
                            myViewHolder.vw_badge.setVisibility(View.VISIBLE);
                            NearByAdapter.this.notifyDataSetChanged();
                        }

                        double lat = Double.parseDouble(latitude);
                        double lng = Double.parseDouble(longitude);

                        // Recorded so that returnResult can send the tapped place's name as
                        // GEO_NAME.
                        mOnClickName = contact.get("name");

                        LatLng latLng = new LatLng(lat, lng);

                        moveTo(latLng, true);
                        changeSelectedMarker();
                        addMarker(latLng, contact.get("name"));
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_place_suggestion_nearby, parent, false);

            return new NearByViewHolder(view);
        }

        /**
         * Every row uses the item type, so onCreateViewHolder inflates only the nearby-place row
         * layout.
         */
        @Override
        public int getItemViewType(int position) {
            return TYPE_ITEM;
        }

        /**
         * Only swaps the list reference; the caller must call notifyDataSetChanged, as the
         * observer does.
         */
        public void setData(List<LinkedHashMap<String, String>> mLinkedHashList) {
            searchList = mLinkedHashList;
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_header;

            public HeaderViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_header = (TextView) itemView.findViewById(R.id.tv_header);
            }

        }

        public class NearByViewHolder extends RecyclerView.ViewHolder {
            public ConstraintLayout cl_parent_view;
            public TextView tv_location_title, tv_location_detail;
            public ImageView vw_badge;

            public NearByViewHolder(@NonNull View itemView) {
                super(itemView);
                cl_parent_view = (ConstraintLayout) itemView.findViewById(R.id.cl_parent_view);
                tv_location_title = (TextView) itemView.findViewById(R.id.tv_location_title);
                tv_location_detail = (TextView) itemView.findViewById(R.id.tv_location_detail);
                vw_badge = (ImageView) itemView.findViewById(R.id.vw_badge);
            }
        }
    }

    /**
     * Looks up the views, wires the click listeners and hides the clear button and the result
     * panel until they are needed, then sets up the title bar, the map fragment and the search
     * box.
     */
    private void initView() {
        Log.d(TAG, "initView");
        iv_mylocation = (ImageView) findViewById(R.id.iv_mylocation);
        ll_address_area = (LinearLayout) findViewById(R.id.ll_address_area);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_send = (TextView) findViewById(R.id.tv_send);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);

        rl_search_view = (RelativeLayout) findViewById(R.id.rl_search_view);
        iv_search_name_delete = (ImageView) findViewById(R.id.iv_search_name_delete);
        iv_search_name_delete.setOnClickListener(this);
        iv_search_name_delete.setVisibility(View.GONE);

        sliding_layout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The slide listener only logs; panel state is set by the observer, onBackPressed, onClick
        // and the marker click handler.
        sliding_layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
            }
        });
        // The search field is looked up inside rl_search_view rather than in the whole layout.
        ed_search = (EditText) rl_search_view.findViewById(R.id.ed_search);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_bottom_title = (TextView) findViewById(R.id.tv_bottom_title);

        rv_suggestions = (RecyclerView) findViewById(R.id.rv_suggestions);
        ll_bottom.setVisibility(View.GONE);

        Utils.setOnClickListener(ll_address_area, this);
        Utils.setOnClickListener(iv_mylocation, this);

        // initTitleBar reads shareMode, which onCreate sets before it calls initView.
        initTitleBar();
        initMapView();
        initSearchView();
    }

    /**
     * A search runs only on the keyboard's search action. The handler stores the word, sets
     * myFirstSearch, runs the search and hides the keyboard, and returns true to consume the
     * action; other actions return false so the default handling still runs.
     */
    private void initSearchView() {
        Log.d(TAG, "initSearchView");

        ed_search.setHint(R.string.location_picker_label_search_by_name);

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.d(TAG, "onEditorAction - IME_ACTION_SEARCH");
                    mViewModel.mySearchWord.setValue(ed_search.getText().toString());

                    // Set before the search, so that when the adapter binds the new results it
                    // marks row 0 as selected.
                    mViewModel.myFirstSearch.setValue(true);
                    performSearch("IME_ACTION_SEARCH");
                    if (imm != null) imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0);
                    handled = true;
                }

                return handled;
            }

        });
        ed_search.addTextChangedListener(mFilterTextWatcher);
    }

    /**
     * The map loads asynchronously, and onMapReady receives it; until then mGoogleMap is null.
     */
    private void initMapView() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.ll_google_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Shows both the send and share icons, but share is enabled only in share mode. In the
     * listener, iv_right_option_3 or tv_right_option_2 sends a snapshot, iv_right_option_2 or
     * tv_right_option_1 shares one, and back exits without setting a result.
     */
    private void initTitleBar() {
        Log.d(TAG, "initTitleBar() - shareMode: " + shareMode);
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setTitle(getResources().getString(R.string.chatting_contents_location));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);


        mTitleBar.setVisibility(R.id.iv_right_option_3, View.VISIBLE);
        mTitleBar.setImageResource(R.id.iv_right_option_3, R.drawable.action_btn_location_send);
        mTitleBar.setVisibility(R.id.iv_right_option_2, View.VISIBLE);
        mTitleBar.setImageResource(R.id.iv_right_option_2, R.drawable.action_btn_location_share);
        if (shareMode == true) {
            mTitleBar.setEnabled(R.id.iv_right_option_2, true);
        } else {
            mTitleBar.setEnabled(R.id.iv_right_option_2, false);
        }


        // Both icons are set to 40 by 40 dp with zero padding; the share icon also gets a 20 dp
        // right margin, which sets the gap between the two icons.
        LinearLayout.LayoutParams iv_right_option2_param = (LinearLayout.LayoutParams) mTitleBar.iv_right_option_2.getLayoutParams();
        iv_right_option2_param.height = DisplayUtil.convertDipToPixel(mContext, 40);
        iv_right_option2_param.width = DisplayUtil.convertDipToPixel(mContext, 40);
        iv_right_option2_param.rightMargin = DisplayUtil.convertDipToPixel(mContext, 20);
        mTitleBar.iv_right_option_2.setLayoutParams(iv_right_option2_param);
        mTitleBar.iv_right_option_2.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mTitleBar.iv_right_option_3.getLayoutParams();
        param.height = DisplayUtil.convertDipToPixel(mContext, 40);
        param.width = DisplayUtil.convertDipToPixel(mContext, 40);
        mTitleBar.iv_right_option_3.setLayoutParams(param);
        mTitleBar.iv_right_option_3.setPadding(0, 0, 0, 0);

        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int viewId) {

                Log.d(TAG, "onActionBarClick() - id: " + viewId);

                switch (viewId) {

                    case R.id.iv_left_back: {
                        exit(0, "IV_LEFT_BACK");
                        break;
                    }
                    case R.id.iv_right_option_3:
                    case R.id.tv_right_option_2: {
                        // send
                        snapshotAndReturnResult(false);
                        break;
                    }
                    case R.id.iv_right_option_2:
                    case R.id.tv_right_option_1: {
                        // share
                        snapshotAndReturnResult(true);
                        break;
                    }
                }

            }
        });
    }

    /**
     * On return from the settings screen it asks for a fix again and turns on the map's
     * my-location layer. For 1101 it does this only if the permission check now passes; isGranted
     * is not changed on this path, and requestMyLocation still reads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GPS_SETTING) {
            requestMyLocation();
            setMyLocationEnabled();
        } else if (requestCode == 1101) {
            // PermissionHandler return...
            if (mLocationPermission.checkPermissions(true, "onActivityResult") == true) {
                requestMyLocation();
                setMyLocationEnabled();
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first back press collapses an expanded or anchored panel, and the next one leaves;
     * leaving this way sets no result, so the caller gets the platform's default canceled result.
     */
    @Override
    public void onBackPressed() {
        if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Recenters on the device location; requestMyLocation does nothing while permission is
            // missing.
            case R.id.iv_mylocation:
                requestMyLocation();
                break;
            // Tapping the address sends a snapshot, just like the send icon (isShare false).
            case R.id.ll_address_area:
                snapshotAndReturnResult(false);
                break;
            case R.id.iv_search_name_delete:

                // Clearing the text lets the watcher hide this button again.
                ed_search.setText("");
                break;
            case R.id.tv_bottom_title:

                if (sliding_layout != null) {
                    if (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    } else {
                        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
                break;
        }
    }

    /**
     * Hides the address and shows the spinner as soon as the map starts moving, so the address of
     * an older center cannot be tapped while the map is in motion.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        Log.d(TAG, "onCameraMoveStarted()");
        Utils.setVisibility(pb_loading, View.VISIBLE);
        Utils.setVisibility(ll_address_area, View.GONE);
    }

    @Override
    public void onCameraMove() {
        Log.d(TAG, "onCameraMove()");
    }

    /**
     * A canceled move still leaves the camera somewhere new, so that point is reverse-geocoded as
     * it would be when idle.
     */
    @Override
    public void onCameraMoveCanceled() {
        Log.d(TAG, "onCameraMoveCanceled()");

        LatLng ll = getTargetLocation();
        if (ll != null) {
            onLocation2Address(ll.latitude, ll.longitude, "onCameraMoveCanceled");
        }
    }

    @Override
    public void onCameraIdle() {
        Log.d(TAG, "onCameraIdle()");
        // getTargetLocation also writes the camera center into mLastLocation, so a send after the
        // camera settles uses the visible center.
        LatLng ll = getTargetLocation();
        if (ll != null) {
            onLocation2Address(ll.latitude, ll.longitude, "onCameraIdle");
        }
    }

    /**
     * Shows the spinner, then asks LocationUtil for an address and handles the answer on the UI
     * thread. An empty answer keeps the spinner up and the address panel hidden; a non-empty one
     * swaps them. When several lookups are in flight, the last answer to arrive sets mLastAddress.
     */
    public void onLocation2Address(double latitude, double longitude, String from) {
        Log.d(TAG, "onLocation2Address() - f: " + from);
        Utils.setVisibility(pb_loading, View.VISIBLE);
        Utils.setVisibility(ll_address_area, View.GONE);
        LocationUtil.getLocation2Address(mContext, latitude, longitude, address -> runOnUiThread(() -> {
            mLastAddress = address;
            // show the progress until an address is resolved
            if (TextUtils.isEmpty(address)) {
                Utils.setVisibility(pb_loading, View.VISIBLE);
                Utils.setVisibility(ll_address_area, View.GONE);
            } else {
                Utils.setVisibility(pb_loading, View.GONE);
                Utils.setVisibility(ll_address_area, View.VISIBLE);
            }
            Utils.setText(tv_address, mLastAddress);
        }));
    }

    /**
     * Performs the same lookup but gives the raw answer to the listener on the UI thread instead
     * of updating the views; returnResult uses it to refresh the address in its result intent.
     */
    public void onLocation2AddressKorean(double latitude, double longitude, LocationUtil.OnAddressListener listener) {
        Log.d(TAG, "onLocation2AddressKorean()");
        LocationUtil.getLocation2Address(mContext, latitude, longitude, address -> runOnUiThread(() -> listener.onResult(address)));
    }

    /**
     * Receives the map, registers the four camera listeners, hides the built-in location button
     * and compass (iv_mylocation stands in for the button), centers on the best known location,
     * requests a fresh fix and builds the shared marker view.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnCameraMoveCanceledListener(this);
        mGoogleMap.setOnCameraMoveListener(this);
        mGoogleMap.setOnCameraMoveStartedListener(this);

        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);

        setMyLocationEnabled();

        // moveTo(Location) also copies this location into mLastLocation.
        moveTo(LocationUtil.getInstance(mContext).getBetterLocation(), true);
        requestMyLocation();

        // Every marker-drawing method reads mMarkerView and mMarkerIv, and those are created here,
        // so no marker can be drawn before this line runs.
        setCustomMarkerView();
        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // A marker tap clears the list selection, redraws every result as inactive and
                // adds an active marker at the tapped position with its title. It then collapses
                // the panel so more of the map shows.
                mSelectedItems.clear();
                mAdapter.notifyDataSetChanged();

                changeSelectedMarker();
                addMarker(marker.getPosition(), marker.getTitle());

                if (sliding_layout != null) {
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                // Returning false keeps the map's default marker click handling, which centers the
                // camera on the marker and opens its info window.
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String permissions[], @NonNull final int[] grantResults) {

        Log.d(TAG, "onRequestPermissionsResult() - permissions: " + permissions + ", grantResults: " + grantResults);
        // Only request code 1101 is handled. isGranted follows the recheck, and on success a fix
        // is requested and the my-location layer is enabled.
        if (requestCode == 1101) {
            if (mLocationPermission.checkPermissions(true, "onRequestPermissionsResult") == true) {
                isGranted = true;
                requestMyLocation();
                setMyLocationEnabled();
            } else {
                isGranted = false;
                Log.e(TAG, "onRequestPermissionsResult error!!");
            }
        }

    }

    /*
     * Takes a snapshot of the map, saves it as an image and returns it as the result.
     */
    private void snapshotAndReturnResult(boolean isShare) {

        Log.d(TAG, "snapshotAndReturnResult() - isShare: " + isShare);
        Log.d(TAG, "snapshotAndReturnResult()/location - " + mLastAddress);
        String address = mLastAddress;
        // Without a resolved address nothing is sent, and the tap is silently ignored apart from
        // the log line.
        if (TextUtils.isEmpty(address)) {
            Log.e(TAG, "snapshotAndReturnResult - no Result!!");
            return;
        }

        if (snapshotRunning == true) {
            Log.e(TAG, "snapshotAndReturnResult() - already running!");
            return;
        }
        snapshotRunning = true;

        if (isShare == true) {
            // In share mode the room helper for mSid receives the current center and zoom before
            // the snapshot is taken; when no helper exists, the snapshot still proceeds.
            CRoomHelper helper = CRoomManager.getInstance(mContext).getHelper(mSid, "snapshotAndReturnResult");
            if (helper != null) {
                helper.handleMssRequest(this, "poi", null, mLastLocation.getLatitude(), mLastLocation.getLongitude(),
                        mGoogleMap.getCameraPosition().zoom);
            }
        }
        // Clears the map and draws the single nickname marker at mLastLocation, so the snapshot
        // shows only the chosen point and none of the search markers.
        addMarker(new MarkerItem(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
        mGoogleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {

                // A null bitmap means no snapshot was produced, so the flag is reset to allow a
                // retry.
                if (bitmap == null) {
                    PopupManager.getInstance(mContext).showToast(getString(R.string.chatting_my_location_trans_fail));
                    snapshotRunning = false;
                    return;
                }
                // resize as wxh
                bitmap = MediaUtil.resizeImage(bitmap, mContext.getResources().getDimensionPixelSize(R.dimen.dp_200), mContext.getResources().getDimensionPixelSize(R.dimen.dp_200));
                // The room's data directory; mkdir creates only the last path level when it is
                // missing.
                String path = FileUtil.getDataDir(mContext, mSid, true);
                File file = new File(path);
                if (file.exists() == false) {
                    file.mkdir();
                }
                String filename = "location_" + DateUtil.toFormatString() + ".png";
                File imageFile = new File(path + "/" + filename);
                // append a counter while a file with this name already exists
                int index = 1;
                // index starts at 1 and rises by one for each clash, so the name takes the first
                // free suffix among (1), (2) and so on.
                while (imageFile.exists()) {
                    imageFile = new File(path + "/" + FileUtil.getName(filename) + "(" + index + ")." + FileUtil.getExtension(filename));
                    index++;
                }

                OutputStream fout = null;
                boolean saved = false;
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                try {
                    imageFile.createNewFile();

                    fout = new FileOutputStream(imageFile);

                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    snapshotRunning = false;
                    PopupManager.getInstance(mContext).showToast(getString(R.string.chatting_my_location_trans_fail));
                } finally {
                    if (fout != null) {
                        try {
                            fout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The result is returned and exit is requested only when the file was written.
                    // returnResult sets the result at once and again inside an address callback,
                    // and setResult counts only before finish, so the finish is delayed by 1000 ms
                    // rather than run at once.
                    if (saved) {
                        // snapshotRunning stays true on this path, so another send or share during
                        // the 1000 ms delay is ignored.
                        returnResult(imageFile, isShare);
                        exit(1000, "snapshotAndReturnResult");
                    }
                }
            }
        });
    }

    /**
     * Draws an active marker with a title on top of whatever markers already exist. Unlike the
     * MarkerItem overload, it does not clear the map.
     */
    private void addMarker(LatLng latn, String title) {
        MarkerOptions options = new MarkerOptions();
        options.position(latn);
        options.title(title);
        mMarkerIv.setImageResource(R.drawable.marker_location_act);
        options.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(mContext, mMarkerView)));


        mGoogleMap.addMarker(options);
    }

    /**
     * Clears the map and redraws every entry in linkedHashMaps with the inactive icon, including
     * entries without a name that the observer skipped. Callers add the active marker afterwards.
     */
    private void changeSelectedMarker() {

        mGoogleMap.clear();

        if (linkedHashMaps.size() != 0) {
            for (int i = 0; i < linkedHashMaps.size(); i++) {
                LinkedHashMap<String, String> mapList = linkedHashMaps.get(i);

                double lat = Double.parseDouble(mapList.get("lat"));
                double lng = Double.parseDouble(mapList.get("lng"));
                String markerString = mapList.get("name");

                LatLng latn = new LatLng(lat, lng);

                MarkerOptions options = new MarkerOptions();
                options.position(latn);
                options.title(markerString);
                mMarkerIv.setImageResource(R.drawable.marker_location_dis);
                options.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(mContext, mMarkerView)));

                mGoogleMap.addMarker(options);
            }
        }


    }

    private Marker addMarker(Marker marker) {
        double lat = marker.getPosition().latitude;
        double lng = marker.getPosition().longitude;
        return addMarker(new MarkerItem(lat, lng));
    }


    /**
     * Clears the map and draws one unnamed marker, whose label is rendered from the nickname
     * setting or a fallback string when the nickname is empty. Returns the new Marker, or null
     * before the map is ready or if drawing throws.
     */
    private Marker addMarker(MarkerItem item) {
        try {
            if (mGoogleMap == null) {
                return null;
            }
            mGoogleMap.clear();

            PTTSettings settings = PTTSettings.getInstance(mContext);

            LatLng latN = new LatLng(item.getLat(), item.getLng());


            if (TextUtils.isEmpty(settings.getNickName()) == true) {
                Utils.setText(mMarkerTv, String.format(getResources().getString(R.string.chatting_my_location_nickname_me)));
            } else {
                Utils.setText(mMarkerTv, String.format(getResources().getString(R.string.chatting_my_location_nickname), settings.getNickName()));
            }

            MarkerOptions options = new MarkerOptions();
            options.position(latN);

            mMarkerIv.setImageResource(R.drawable.marker_location_act);
            options.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, mMarkerView)));

            return mGoogleMap.addMarker(options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Either fine or coarse permission is enough. Before onMapReady this does nothing, which is
     * why onMapReady calls it again.
     */
    private void setMyLocationEnabled() {
        if (mGoogleMap != null) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Coordinates and zoom come from the current state. GEO_ADDRESS is added from the last address
     * and again when the lookup returns non-null, and GEO_NAME only when a list row was tapped.
     */
    private void returnResult(File imageFile, boolean isShare) {
        // Extras read back by the caller: the coordinates and zoom come from mLastLocation and the
        // camera, and image.path holds the absolute path of the saved PNG.
        final Intent intent = new Intent();

        intent.putExtra("com.ti2.zzaltok.extra.LATITUDE", mLastLocation.getLatitude());
        intent.putExtra("com.ti2.zzaltok.extra.LONGITUDE", mLastLocation.getLongitude());
        intent.putExtra("com.ti2.zzaltok.extra.MAP_ZOOM", mGoogleMap.getCameraPosition().zoom);
        intent.putExtra("image.path", imageFile.getAbsolutePath());
        intent.putExtra("com.ti2.zzaltok.extra.SHARE_MODE", isShare);
        if (mLastAddress != null) {
            intent.putExtra("com.ti2.zzaltok.extra.GEO_ADDRESS", mLastAddress);
        }
        if (!TextUtils.isEmpty(mOnClickName)) {
            intent.putExtra("com.ti2.zzaltok.extra.GEO_NAME", mOnClickName);
        }
        // Setting the result now means that a result exists even if the address callback below
        // does not arrive before the delayed finish.
        setResult(Activity.RESULT_OK, intent);

        onLocation2AddressKorean(mLastLocation.getLatitude(), mLastLocation.getLongitude(), new LocationUtil.OnAddressListener() {
            @Override
            public void onResult(String address) {
                // A null answer leaves the GEO_ADDRESS already in the intent as it was, while any
                // non-null answer, even an empty one, replaces it.
                mLastAddress = address;
                if (mLastAddress != null) {
                    intent.putExtra("com.ti2.zzaltok.extra.GEO_ADDRESS", mLastAddress);
                }
                if (!TextUtils.isEmpty(mOnClickName)) {
                    intent.putExtra("com.ti2.zzaltok.extra.GEO_NAME", mOnClickName);
                }
                setResult(Activity.RESULT_OK, intent);
            }


        });

    }

    /**
     * Inflated without a parent, so the view is never attached; it only serves as a template that
     * createDrawableFromView renders into marker bitmaps.
     */
    private void setCustomMarkerView() {
        mMarkerView = LayoutInflater.from(this).inflate(R.layout.marker_layout, null);
        mMarkerIv = (ImageView) mMarkerView.findViewById(R.id.iv_marker);
    }

    /**
     * Lays out the detached view and draws it into a new bitmap the size of its measured content.
     * The context must be an Activity because of the cast. The raw screen sizes are passed to
     * measure as specs, and a plain pixel count has a zero mode field, which means UNSPECIFIED:
     * with a width of 1080, the wrap-content view measures to its natural size and the bitmap
     * takes that size.
     */
    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /*
     * Requests the current location and moves the map to it.
     */
    private Location requestMyLocation() {
        Log.d(TAG, "requestMyLocation()");
        // Returns null, and no fix is requested, while permission is not granted.
        if (isGranted == false) {
            Log.e(TAG, "permission error!!");
            return null;
        }

        // While a request is in flight, the cached better location is returned and no new listener
        // is registered; the flag is cleared in the listener's onTimeout.
        synchronized (__REQUEST_LOCK__) {
            if (requesting == true) {
                Log.e(TAG, "requestMyLocation() - Already requesting....");
                return LocationUtil.getInstance(mContext).getBetterLocation();
            }
            requesting = true;
        }
        // The value returned right away, when non-null, moves the map at once; fixes that arrive
        // later through the listener also move the camera and update mLastLocation.
        Location loc = LocationUtil.getInstance(mContext).getLastLocation(new LocationUtil.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.d(TAG, "onLocationChanged - " + location.toString());

                moveTo(location, true);
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "onTimeout");
                synchronized (__REQUEST_LOCK__) {
                    requesting = false;
                }
            }
        });
        if (loc != null) {
            moveTo(loc, true);
        }

        // The return value is LocationUtil's best location; the callers shown ignore it.
        return LocationUtil.getInstance(mContext).getBetterLocation();
    }

    /**
     * Builds a Places Nearby Search request around mLastLocation, which is the map center after
     * the camera has settled, ranked by distance, with the search text URL-encoded. For example,
     * "cafe bar" is sent as keyword=cafe%20bar. The request runs only when online; otherwise a
     * toast is shown and nothing is searched.
     */
    private void performSearch(String from) {
        Log.d(TAG, "performSearch() - f: " + from);

        String googleApiKey = AppUtils.getValueFromMetadata(getApplicationContext());
        if (googleApiKey == null) {
            Log.e("LocationUtil", "LocationUtil() - key is null, so return!");
            return;
        }

        String url = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?" +
                "location=" + mLastLocation.getLatitude() + "," + mLastLocation.getLongitude() +
                "&sensor=true" +
                "&keyword=" + Uri.encode(ed_search.getText().toString()) +
                "&language=ko" +
                "&rankby=distance" +
                "&key=" + googleApiKey;

        if (NetworkUtil.isOnline(mContext)) {
            new PlaceTask().execute(url);
        } else {
            Log.e(TAG, "performSearch/no Connection!!");
            PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.toast_network_unstable));
        }


    }

    /**
     * Downloads the response body on a background thread, then hands it to a new ParseTask on the
     * UI thread. An IOException leaves the body null, and ParseTask turns that into an empty list.
     */
    public class PlaceTask extends AsyncTask<String, Integer, String> {

        private PlaceTask() {
        }

        @Override
        public String doInBackground(String... url) {

            Log.d(TAG, "PlaceTask/doInBackground - " + url);
            String data = null;

            try {
                data = downloadUrl(url[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        public void onPostExecute(String result) {
            ParseTask parseTask = new ParseTask();
            parseTask.execute(result);
        }

    }

    /**
     * Parses the JSON on a background thread through LocationJsonParser. A null body or malformed
     * JSON yields null, which onPostExecute replaces with an empty list, so the observer shows a
     * count of 0 and collapses the panel.
     */
    public class ParseTask extends AsyncTask<String, Integer, List<LinkedHashMap<String, String>>> {

        private ParseTask() {
        }

        @Override
        public List<LinkedHashMap<String, String>> doInBackground(String... result) {

            LocationJsonParser makerJsonParser = new LocationJsonParser();
            List<LinkedHashMap<String, String>> mapJsonDatas = null;
            if (result != null && result[0] != null) {
                try {
                    JSONObject json = new JSONObject(result[0]);
                    mapJsonDatas = makerJsonParser.parseResult(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return mapJsonDatas;
        }

        @Override
        public void onPostExecute(List<LinkedHashMap<String, String>> result) {
            if (result == null) {
                result = new ArrayList<>();
            }
            // postValue delivers the list on a later pass of the main loop, so linkedHashMaps, set
            // on the next line, already holds the same list when the observer runs.
            mViewModel.mySearchHash.postValue(result);
            linkedHashMaps = result;
        }
    }

    private String downloadUrl(String strUrl) throws IOException {
        // The regex hides the key value in the log: "...&key=ABC&x=1" is logged as
        // "...&key=***&x=1", because the value is cut at the next '&'.
        Log.d(TAG, "downloadUrl - " + String.valueOf(strUrl).replaceAll("([?&]key=)[^&]*", "$1***"));
        URL url = new URL(strUrl);
        // Wrapped for Firebase Performance so the request is recorded as network traffic; the cast
        // assumes the URL is http or https.
        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        BufferedReader br = null;
        try {
            urlConnection.connect();
            InputStream iStream = urlConnection.getInputStream();
            br = new BufferedReader(new InputStreamReader(iStream, "UTF-8"));

            StringBuilder sb = new StringBuilder();

            String line;
            // Lines are joined without separators, which leaves JSON intact because line breaks
            // are only whitespace there.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            String data = sb.toString();
            Log.d(TAG, "downloadUrl/data : " + data);

            // For an error HTTP status, getInputStream throws an IOException instead of reaching
            // this line, and PlaceTask catches it; the finally block still closes the reader and
            // disconnects.
            return data;
        } finally {
            if (br != null) {
                br.close();
            }
            urlConnection.disconnect();
        }
    }

    /**
     * Returns the camera center, or null before the map is ready. As a side effect it overwrites
     * mLastLocation, which is how camera moves become the location that is sent.
     */
    public LatLng getTargetLocation() {
        if (mGoogleMap != null) {
            CameraPosition camera = mGoogleMap.getCameraPosition();
            LatLng latlng = camera.target;
            mLastLocation.setLongitude(latlng.longitude);
            mLastLocation.setLatitude(latlng.latitude);

            return latlng;
        }
        return null;
    }

    /**
     * Copies the fix into mLastLocation and centers the camera on it.
     */
    private void moveTo(Location location, boolean animate) {
        if (location != null) {
            mLastLocation.set(location);
        }
        moveTo(new LatLng(location.getLatitude(), location.getLongitude()), animate);

    }

    /**
     * Animated moves use zoom 17, north-up and a 25-degree tilt over max(600, 1) = 600 ms; instant
     * moves set only the center and zoom 17. Before onMapReady this does nothing.
     */
    private void moveTo(LatLng latlng, boolean animate) {
        Log.d(TAG, "moveTo/animate - " + animate);
        if (mGoogleMap != null) {
            if (animate) {
                int duration = 1;

                CameraPosition camPos = new CameraPosition.Builder()
                        .target(latlng)    //Set the new camera position
                        .zoom(17.0f)         //Set the zoom level
                        .bearing(0)          //Set the camera rotation (facing direction)
                        .tilt(25)           //Set the camera tilt (viewing angle)
                        .build();

                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos), Math.max(600, duration), null);
            } else {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17.0f));
            }
        }
    }

    /**
     * Simple latitude and longitude pair for the addMarker overload that draws the nickname
     * marker.
     */
    public class MarkerItem {
        public double lat;
        public double lng;

        public MarkerItem(double lat, double lng) {
            super();
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

    }

    /**
     * Finishes once. A positive delay goes through mHandler, and removeCallbacks first keeps a
     * single finish pending. For example, after exit(1000) from a snapshot, a title-bar back tap
     * calls exit(0), which only logs, and the delayed finish still runs.
     */
    private void exit(long delay, String f) {
        Log.d(TAG, "exit() - f: " + f + ", delay: " + delay);
        if (exitRequested == true) {
            Log.e(TAG, "exit() - f: " + f + ", already exit requested!");
            return;
        }
        exitRequested = true;
        if (delay > 0) {
            mHandler.removeCallbacks(mFinishRunner);
            mHandler.postDelayed(mFinishRunner, delay);
        } else {
            finish();
        }
    }

    /**
     * Starts the picker for a result, writing the room id and share mode extras that onCreate
     * reads; the caller receives the result intent in onActivityResult with the given requestCode.
     */
    public static void startNearByPicker(Activity activity, int requestCode, long roomId, boolean shareMode, String f) {
        Log.d(TAG, "startNearByPicker() - f: " + f + ", requestCode: " + requestCode + ", sid: " + roomId + ", shareMode: " + shareMode);
        Intent intent = new Intent(activity, NearByPickerActivity.class);
        intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", roomId);
        intent.putExtra("com.ti2.zzaltok.extra.SHARE_MODE", shareMode);

        activity.startActivityForResult(intent, requestCode);
    }
}
