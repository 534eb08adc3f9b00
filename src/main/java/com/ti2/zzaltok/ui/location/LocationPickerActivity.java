/*
 * Lets the user pick a point on a map and returns it to the caller as a PNG snapshot, the
 * coordinates, the camera zoom and a looked-up address. startLocationPicker launches it with a
 * room id and share flag, and onCreate reads them, builds the views, sets up the Places client and
 * checks the location providers. Once the map is ready, every time the camera settles its centre
 * is copied into mLastLocation and reverse-geocoded into the address bar. Search text runs a
 * Filter that queries Places autocomplete off the main thread, and tapping a suggestion moves the
 * camera there. Tapping the address bar or the share button draws a marker at mLastLocation,
 * snapshots the map, saves it under the room's data directory, sets the result and finishes.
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
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.AppUtils;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.LocationUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LocationPickerActivity extends BaseAppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {
    /**
     * Holds the autocomplete predictions shown under the search box. The list is replaced by
     * filter results on the UI thread, each row shows the prediction's full text, and tapping a
     * row moves the map to that place.
     */
    public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ItemHolder> implements Filterable {
        /**
         * Stays null until the first filter result arrives; getItemCount reports 0 while it is
         * null, so no rows are bound.
         */
        private List<AutocompletePrediction> data = null;

        public class ItemHolder extends RecyclerView.ViewHolder {
            public View root = null;
            public TextView tv_place_name = null;

            public ItemHolder(@NonNull View view) {
                super(view);

                root = view;

                tv_place_name = view.findViewById(R.id.tv_place_name);

                // Resolves the tapped prediction and starts an asynchronous coordinate lookup.
                // Clearing the search text then fires the text watcher with an empty string, which
                // hides the suggestion list.
                Utils.setOnClickListener(root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutocompletePrediction prediction = getHolderItem("onClick(root)");

                        if(prediction != null) {
                            fetchPlace(prediction);

                            // Clear search edittext and hide soft keyboard for input
                            ed_search.setText("");
                            Utils.hideSoftInput(mContext, ed_search, "onClick(root)");
                        }
                    }
                });
            }

            /**
             * Returns null when the holder is no longer tied to an adapter position, for example
             * during a data change, so a click in that state does nothing. The f argument is only
             * a caller tag for the log.
             */
            public AutocompletePrediction getHolderItem(String f) {
                int pos = getAdapterPosition(); 
                if(pos == RecyclerView.NO_POSITION) {
                    Log.e(TAG, "onClick() - f: " + f + ", no position");
                    return null;
                }
                
                return getItem(pos);
            }
        }

        @Override
        public Filter getFilter() {
            // A new Filter is created on every call. Android runs performFiltering on a worker
            // thread and publishResults on the UI thread.
            return new Filter() {
                @Override
                public Filter.FilterResults performFiltering(CharSequence constraint) {
                    Log.d(TAG, "performFiltering() - constraint: " + constraint);
                    Filter.FilterResults results = new Filter.FilterResults();
                    if(constraint != null) {
                        // getPredictions blocks for up to 60 seconds, which is only acceptable
                        // because this runs on the filter's worker thread. It returns an empty
                        // list rather than null on failure, so results are filled whenever the
                        // constraint is non-null.
                        List<AutocompletePrediction> suggestions = getPredictions(constraint);
                        if(suggestions != null) {
                            results.values = suggestions;
                            results.count = suggestions.size();
                        }
                    }
                    
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    Log.d(TAG, "publishResults() - constraint: " + constraint + ", results: " + results.count);
                    // The list is replaced here on the UI thread, and every result, including an
                    // empty one, triggers a redraw.
                    if (results.values != null) {
                        // results.values is null only when the constraint was null, and in that
                        // case the previous list is kept.
                        data = (List<AutocompletePrediction>) results.values;
                    }
                    notifyDataSetChanged();
                }
            };
            
        }        
        
        @Override
        public int getItemCount() {
            synchronized(this){
                return data!=null? data.size():0;
            }
        }

        public AutocompletePrediction getItem(int pos) {
            synchronized(this){
                // Positions come from RecyclerView, which asks only for positions below
                // getItemCount. Reaching this line therefore implies data is non-null, and
                // positions past the end yield null.
                return pos>=data.size()? null: data.get(pos);
            }
        }

        /**
         * Replaces the list without notifying RecyclerView, so the caller must call
         * notifyDataSetChanged afterwards.
         */
        public void setData(List<AutocompletePrediction> list) {
            data = list;
        }
        
        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            AutocompletePrediction item = getItem(position);

            if(item != null) {
                // A null style argument returns the prediction's full text with no styled spans.
                Utils.setText(holder.tv_place_name, item.getFullText(null).toString());
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Log.d(TAG, "onCreateViewHolder");
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new ItemHolder( inflater.inflate( R.layout.list_item_place_suggestion, parent, false));
        }
    }

    /**
     * Mutable latitude/longitude pair that addMarker turns into a map marker position.
     */
    public class MarkerItem {
        public double lat;
        public double lng;

        public MarkerItem(double lat, double lng) {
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

    static public final String TAG = LocationPickerActivity.class.getSimpleName();
    /**
     * Request code for the system location settings screen; onActivityResult retries the location
     * request when it comes back.
     */
    static public final int REQUEST_GPS_SETTING = 5001;
    static public final int REQUEST_GPS_SETTING_FOR_BG = 5002;

    /**
     * Null until onMapReady, so every map method here checks it or relies on a caller that does.
     */
    private GoogleMap mGoogleMap;
    /**
     * The location that is returned as the result. It is updated both from location fixes (moveTo)
     * and from the camera centre (getTargetLocation).
     */
    private Location mLastLocation;
    private BaseTitleBar mTitleBar = null;
    private ImageView iv_mylocation = null;
    private View ll_address_area = null;
    private TextView tv_address = null;
    private TextView tv_send = null;
    private ProgressBar pb_loading = null;
    private EditText ed_search = null;
    private RecyclerView rv_suggestions = null;
    private SuggestionAdapter mSuggestionAdapter = null;

    private PermissionHandler mLocationPermission = null;
    private boolean isGranted;
    /**
     * Latest reverse-geocoded address of the camera centre. It stays null until the first lookup
     * completes and is added to the result only when set.
     */
    private String mLastAddress = null;
    private Context mContext = null;

    @SuppressWarnings("unused")
    private boolean copyLock = false;

    // Share mode
    private boolean shareMode = false;
    /**
     * Room id from the launching intent; it selects the directory the snapshot is written to.
     */
    private long mSid = 0L;

    private ImageView mMarkerIv;
    private TextView mMarkerTv; 
    private View mMarkerView;     
    
    /**
     * Monitor object that serialises reads and writes of requesting.
     */
    public String __REQUEST_LOCK__ = "L";
    /**
     * Set when a location request starts and cleared by the request's timeout callback. While it
     * is set, requestMyLocation returns the cached best location instead of starting another
     * request.
     */
    public boolean requesting = false;

    /**
     * Stays null when no API key is found in the manifest metadata; fetchPlace and the prediction
     * methods call it directly.
     */
    private PlacesClient mPlacesClient = null;
    private AutocompleteSessionToken mSessionToken = null;
    private List<AutocompletePrediction> mPredictionList = null;

    /**
     * The caller gets the picked location back through its own onActivityResult under requestCode.
     * roomId and shareMode travel as intent extras read in onCreate.
     */
    static public void startLocationPicker(Activity activity, int requestCode, long roomId, boolean shareMode, String f) {
        Log.d(TAG, "startLocationPicker() - f: " + f + ", requestCode: " + requestCode + ", sid: " + roomId + ", shareMode: " + shareMode);
        Intent intent = new Intent(activity, LocationPickerActivity.class);
        intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", roomId);
        intent.putExtra("com.ti2.zzaltok.extra.SHARE_MODE", shareMode);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unused")
    public LatLng getTargetLocation() {
        LatLng cp = null;

        if(mGoogleMap != null) {
            cp = mGoogleMap.getCameraPosition().target;
            mLastLocation.setLongitude(cp.longitude);
            mLastLocation.setLatitude(cp.latitude);            
        }
        
        return cp;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; returning from the settings screen always retries the
        // location request and the my-location layer.
        if(requestCode == REQUEST_GPS_SETTING) {
            requestMyLocation();
            setMyLocationEnabled();
        } else if (requestCode == 1101) {
            if(mLocationPermission.checkPermissions(true, "onActivityResult")) {
                requestMyLocation();
                setMyLocationEnabled();
            }
        }
    }

    @Override
    public void onCameraIdle() {
        Log.d(TAG, "onCameraIdle()");
        LatLng target = getTargetLocation();

        // 카메라 움직임이 완료된 이후 목표 주소를 구한다.
        if(target != null) {
            onLocation2Address(target.latitude, target.longitude, "onCameraIdle");
        }
    }

    @Override
    public void onCameraMove() {
        Log.d(TAG, "onCameraMove()");
    }

    @Override
    public void onCameraMoveCanceled() {
        Log.d(TAG, "onCameraMoveCanceled()");
        LatLng target = getTargetLocation();

        if(target != null) {
            onLocation2Address(target.latitude, target.longitude, "onCameraMoveCanceled");
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        Log.d(TAG, "onCameraMoveStarted()");
        Utils.setVisibility(pb_loading, View.VISIBLE);
        Utils.setVisibility(ll_address_area, View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The my-location button recenters on the device; the address bar returns the current pick
        // without the share flag.
        switch (v.getId()){
            case R.id.iv_mylocation: {
                requestMyLocation();
            }
            break;

            case R.id.ll_address_area: {
                snapshotAndReturnResult(false);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);

        mContext = this;

        // Location.set copies the fields, so later edits to mLastLocation leave LocationUtil's
        // object unchanged.
        mLastLocation = new Location(TAG);
        mLastLocation.set(LocationUtil.getInstance(mContext).getBetterLocation());

        // Request code 1101 is matched again in onActivityResult and onRequestPermissionsResult.
        mLocationPermission = new PermissionHandler(this, 1101, true);
        isGranted = mLocationPermission.checkPermissions(false, "onCreate");

        Intent intent = getIntent();
        if(intent == null) {
            Log.e(TAG, "onCreate(): intent is NULL!!!");
            finish();
            return;
        }

        // Falls back to room id 0 when the extra is absent.
        mSid = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0L);
        shareMode = intent.getBooleanExtra("com.ti2.zzaltok.extra.SHARE_MODE", false);

        // Views and the map are set up before the Places key check, so the map still works if the
        // early return below is taken.
        initView();

        // Initialize Places API
        String key = AppUtils.getValueFromMetadata(mContext);
        // Without a key, onCreate returns here: mPlacesClient stays null, and the provider check
        // and first location request are skipped.
        if(key != null) {
            Places.initialize(mContext, key);
            mPlacesClient = Places.createClient(this);
        } else {
            Log.e("LocationUtil", "LocationUtil() - key is null, so return!");
            return;
        }

        // Create a new token for the autocomplete session.
        mSessionToken = AutocompleteSessionToken.newInstance();

        // Predictions
        mPredictionList = new ArrayList<>();

        // LOCATION_PROVIDERS_ALLOWED is a comma-separated list of enabled providers. For example,
        // "gps,network" skips the popup, while "network" alone shows it because gps is missing.
        String providers = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        
        // Go to the settings
        if (!providers.matches(".*gps.*") || !providers.matches(".*network.*")) {
            // GPS is disabled here
            PopupManager.getInstance(this).showGPSPermissionPopup(LocationPickerActivity.this, new CommonPopup.IPopupMsgListener() {
                @Override
                public void onPositiveClick() {
                    Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The settings screen returns to onActivityResult with REQUEST_GPS_SETTING,
                    // which retries the location request.
                    startActivityForResult(settingsIntent, REQUEST_GPS_SETTING);
                }

                @Override
                public void onNagativeClick() {
                    
                }
            });
        } else {
            // Request current location
            requestMyLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onLocation2Address(double lat, double lng, String f) {
        Log.d(TAG, "onLocation2Address() - f: " + f);
        Utils.setVisibility(pb_loading, View.VISIBLE);
        Utils.setVisibility(ll_address_area, View.GONE);
        // The callback is posted with runOnUiThread because views may only be touched on the UI
        // thread; it runs at once if already there.
        LocationUtil.getLocation2Address(mContext, lat, lng, address -> runOnUiThread(() -> {
            mLastAddress = address;
            Utils.setVisibility(pb_loading, View.GONE);
            Utils.setVisibility(ll_address_area, View.VISIBLE);
            Utils.setText(tv_address, mLastAddress);
        }));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnCameraMoveCanceledListener(this);
        mGoogleMap.setOnCameraMoveListener(this);
        mGoogleMap.setOnCameraMoveStartedListener(this);
        
        // Turns on the blue my-location dot only if a location permission is already held.
        setMyLocationEnabled();

        // 위치 확인하고 마지막 이동한다.
        moveTo(LocationUtil.getInstance(mContext).getBetterLocation(), true);
        
        // 위치 업데이트 할 수  있도록 처리한다.
        requestMyLocation();

        // 지도에 표시할 마커를 설정한다.
        setCustomMarkerView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult() - permissions: " + permissions + ", grantResults: " + grantResults);
        // Same request code as the PermissionHandler; location work is retried only when the check
        // now passes.
        if (requestCode == 1101) {
            // 권한 체크 후 처리.
            if(mLocationPermission.checkPermissions(true, "onRequestPermissionsResult")) {
                requestMyLocation();
                setMyLocationEnabled();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies an existing marker's position and re-adds it through addMarker(MarkerItem), which
     * replaces everything on the map.
     */
    private Marker addMarker( Marker f) {
        double lat = f.getPosition().latitude;
        double lng = f.getPosition().longitude;

        return addMarker(new MarkerItem(lat, lng));
    }

    /**
     * Clears every marker and overlay first, so the map carries exactly one marker. The marker is
     * labelled with the nickname (or the "me" string when it is empty) and uses mMarkerView
     * rendered to a bitmap as its icon. Any exception returns null.
     */
    private Marker addMarker(MarkerItem markerItem) {
        try {
            if(mGoogleMap == null) return null;
            
            // 마커의 위치와 좌표 위 표시될 text 설정
            mGoogleMap.clear();
            PTTSettings settings = PTTSettings.getInstance(mContext);
            LatLng latLng = new LatLng(markerItem.getLat(), markerItem.getLng());

            if(TextUtils.isEmpty(settings.getNickName())) {
                Utils.setText(mMarkerTv, String.format(getResources().getString(R.string.chatting_my_location_nickname_me)));
            } else {
                Utils.setText(mMarkerTv, String.format(getResources().getString(R.string.chatting_my_location_nickname), settings.getNickName()));
            }

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, mMarkerView)));

            return mGoogleMap.addMarker(markerOptions);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }    
    
    /**
     * Renders an off-screen view to a bitmap. The context must be an Activity because of the cast.
     * The raw screen sizes passed to measure carry no MeasureSpec mode bits, so they act as
     * UNSPECIFIED and the view takes its natural size, which then sets the bitmap size.
     */
    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
            .getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
            view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }    
    
    /**
     * Requests only the LAT_LNG field for the prediction's place id. On success the camera
     * animates there, and the following onCameraIdle updates mLastLocation and the address. Only
     * ApiException failures show a toast; other failures are dropped.
     */
    private void fetchPlace(AutocompletePrediction prediction) {
        // Specify the fields to return.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.LAT_LNG);

        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(prediction.getPlaceId(), placeFields);

        mPlacesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                Log.d(TAG, "onSuccess() - response.place: " + fetchPlaceResponse.getPlace() + ", latlng: " + fetchPlaceResponse.getPlace().getLatLng());
                
                moveTo(fetchPlaceResponse.getPlace().getLatLng(), true);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    PopupManager.getInstance(mContext).showToast(apiException.getMessage());
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the autocomplete task completes or 60 seconds pass, using a
     * fresh session token and no country or type filter. On timeout, interruption or failure it
     * returns an empty list, never null. Tasks.await may not run on the main thread.
     */
    private List<AutocompletePrediction> getPredictions(CharSequence constraint) {
        Log.d(TAG, "getPredictions() - constraint: " + constraint + ", mPlacesClient: " + mPlacesClient);
        List<AutocompletePrediction> predictionList = new ArrayList<>();
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();       
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setSessionToken(token).setQuery(constraint.toString()).build();
        Task<FindAutocompletePredictionsResponse> task = mPlacesClient.findAutocompletePredictions(request);

        try {
            Tasks.await(task, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }

        // After a timeout the task may still be incomplete; isSuccessful is then false and the
        // list stays empty.
        if (task.isSuccessful()) {
            FindAutocompletePredictionsResponse result = task.getResult();
            if(result != null) {
                predictionList.addAll(result.getAutocompletePredictions());
            }
        }
        
        if(task.getException() != null) {
            task.getException().printStackTrace();
        }

        return predictionList;
    }
    
    private void initMapView() {
        // getMapAsync delivers the map later to onMapReady on the main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.ll_google_map);
        mapFragment.getMapAsync(this);
    }

    private void initSearchView() {
        ed_search.setHint(R.string.location_picker_label_search_by_name);
        // The search key only logs through performSearch; suggestions come from the text watcher.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch("IME_ACTION_SEARCH");
                    return true; // consume.
                }
                return false; // pass on to other listeners.
            }
        });

        // Every edit of the search box runs the suggestion filter through mFilterTextWatcher.
        ed_search.addTextChangedListener(mFilterTextWatcher);

        // Assign auto complete suggestion adapter
        rv_suggestions = findViewById(R.id.rv_suggestions);
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_suggestions.setLayoutManager(linerLayoutManager);
        mSuggestionAdapter = new SuggestionAdapter();
        rv_suggestions.setAdapter(mSuggestionAdapter);
    }
    
    /**
     * The share button is shown only in share mode. The back button finishes without setting a
     * result.
     */
    private void  initTitleBar() {
        // Actionbar
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setTitle(getResources().getString(R.string.chatting_contents_location));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);

        if(shareMode) {
            // 공유 버튼 붙이기.
            mTitleBar.setVisibility(R.id.iv_right_option_3, View.VISIBLE);
            mTitleBar.setImageResource(R.id.iv_right_option_3, R.drawable.common_btn_image_picker_share_selector);
        } else {
            // 공유 버튼 안붙이기.
            mTitleBar.setVisibility(R.id.iv_right_option_3, View.GONE);
        }

        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                switch (id){
                    case R.id.iv_left_back: {
                        finish();
                    }
                    break;

                    // The share button returns the pick with the share flag set to true.
                    case R.id.iv_right_option_3: {
                        // 커스텀 마커를 이용하기 위해 snapshot()을 이용
                        snapshotAndReturnResult(true);
                    }
                    break;

                }
            }
        });
    }

    /**
     * The views are looked up first because initSearchView and the click listeners use them.
     */
    private void initView() {
        iv_mylocation = findViewById(R.id.iv_mylocation);
        ll_address_area = findViewById(R.id.ll_address_area);
        tv_address = findViewById(R.id.tv_address);
        tv_send = findViewById(R.id.tv_send);
        pb_loading = findViewById(R.id.pb_loading);
        ed_search = findViewById(R.id.ed_search);

        Utils.setOnClickListener(ll_address_area, this);
        Utils.setOnClickListener(iv_mylocation, this);

        initTitleBar();

        // Google map 초기화.
        initMapView();

        // Location search 초기화 
        initSearchView();
    }

    /**
     * Copies a non-null fix into mLastLocation and then moves the camera to it.
     */
    private void moveTo(Location location, boolean animate) {
        if(location != null) {
            mLastLocation.set(location);
        }

        moveTo(new LatLng(location.getLatitude(), location.getLongitude()), animate);          
    }    
    
    /**
     * Does nothing before the map is ready. Animated moves use zoom 17, north-up bearing and a 25
     * degree tilt; instant moves use zoom 17 with no tilt or bearing change.
     */
    private void moveTo(LatLng pos, boolean animate) {
        if(mGoogleMap != null) {
            if(animate) {
                CameraPosition position = new CameraPosition.Builder()
                    .target( pos )      // Sets the center of the map to our current location
                    .zoom( 17 )             // Sets the zoom : (World=1, Continent=5, City=10, Streets=15, Buildings=20)
                    .bearing( 0 )           // Sets the orientation of the camera to north
                    .tilt( 25 )             // Sets the tilt of the camera to 25 degrees
                    .build();               // Creates a CameraPosition from the builder
                // Math.max(600, 1) is 600, so the animation lasts 600 ms; there is no completion
                // callback.
                mGoogleMap.animateCamera( CameraUpdateFactory.newCameraPosition(position), Math.max(600, 1), null);
            } else {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 17));
            }            
        }
    }

    /**
     * 검색 요청을 로그로 남긴다.
     */
    private void performSearch(String f) {
        Log.d(TAG, "performSearch() - f: " + f);
    }


    /**
     * Returns null at once without location permission. Otherwise it starts at most one request at
     * a time, animates to each reported fix and to the immediate last location, and returns
     * LocationUtil's best known location.
     */
    private Location requestMyLocation() {
        String f = "requestMyLocation";
        Log.d(TAG, f + "()");

        if(!mLocationPermission.checkPermissions(false, f)) {
            return null;
        }

        // The check and the set happen under one lock, so two callers cannot both start a request.
        synchronized (__REQUEST_LOCK__) {
            if(requesting) {
                Log.e(TAG, f + "() - Already requesting....");
                return LocationUtil.getInstance(mContext).getBetterLocation();
            } else {
                requesting = true;
            }
        }

        // Each reported fix animates the camera, and the resulting idle event updates
        // mLastLocation and the address.
        Location l = LocationUtil.getInstance(mContext).getLastLocation(new LocationUtil.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                moveTo(location, true);                
            }

            @Override
            public void onTimeout() {
                // Clearing the flag here is what lets the next requestMyLocation start a new
                // request.
                synchronized (__REQUEST_LOCK__) {
                    requesting = false;
                }
            }
        });

        // 위치정보를 가져오기 전에 마이 위치를 갱신한다.
        if(l !=  null) {
            moveTo(l, true);
        }
                
        return LocationUtil.getInstance(mContext).getBetterLocation();
    }
    
    /**
     * Restricts predictions to the saved region code and to address types, reuses the
     * activity-wide session token, and pushes the results straight into the adapter.
     */
    private void requestPredictions(String f) {
        String constraint = ed_search.getText().toString();
        
        PTTSettings settings = PTTSettings.getInstance(mContext);
        String country = settings.getRegionCode();
        Log.d(TAG, "requestPredictions() - f: " + f + ", keyword: " + constraint + ", regionCode: " + country);
        
        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
            .setCountry(country)
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(mSessionToken)
            .setQuery(constraint)
            .build();
        mPlacesClient.findAutocompletePredictions(request)
            .addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                @Override
                public void onSuccess(FindAutocompletePredictionsResponse response) {
                    if(response != null) {
                        mSuggestionAdapter.setData(response.getAutocompletePredictions());
                        mSuggestionAdapter.notifyDataSetChanged();
                    }
                }
            })
            .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull  Exception e) {
                e.printStackTrace();
            }
        });
    }
    
    /**
     * Created as a field initializer, before onCreate. It reads mSuggestionAdapter and
     * rv_suggestions only when the text changes, and that happens after initSearchView has set
     * them.
     */
    private TextWatcher mFilterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Non-empty text filters and shows the list; empty text only hides it and leaves the
            // old suggestions in the adapter. For example, typing "a" shows the list, and deleting
            // it hides the list again.
            if(!s.toString().equals("")) {
                mSuggestionAdapter.getFilter().filter(s.toString());
                if(rv_suggestions.getVisibility() == View.GONE) {rv_suggestions.setVisibility(View.VISIBLE); };
            } else {
                if(rv_suggestions.getVisibility()==View.VISIBLE) {rv_suggestions.setVisibility(View.GONE);}
            }
        }

        @SuppressWarnings("unused")
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @SuppressWarnings("unused")
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
    };    
    
    /**
     * Requires mGoogleMap to be non-null for the zoom. The coordinates come from mLastLocation,
     * and the address is added only when a lookup has finished. file must already hold the saved
     * snapshot.
     */
    private void returnResult(File file, boolean share) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("com.ti2.zzaltok.extra.LATITUDE", mLastLocation.getLatitude());
        returnIntent.putExtra("com.ti2.zzaltok.extra.LONGITUDE", mLastLocation.getLongitude());
        returnIntent.putExtra("com.ti2.zzaltok.extra.MAP_ZOOM", mGoogleMap.getCameraPosition().zoom);
        returnIntent.putExtra("image.path", file.getAbsolutePath());
        returnIntent.putExtra("com.ti2.zzaltok.extra.SHARE_MODE", share);
        if(mLastAddress != null) returnIntent.putExtra("com.ti2.zzaltok.extra.GEO_ADDRESS", mLastAddress);
        setResult(Activity.RESULT_OK, returnIntent);
    }
    
    /**
     * Inflated with no parent, so it has no layout params; createDrawableFromView assigns
     * WRAP_CONTENT before measuring it.
     */
    private void setCustomMarkerView() {
        mMarkerView = LayoutInflater.from(this).inflate(R.layout.marker_layout, null);
        mMarkerIv = mMarkerView.findViewById(R.id.iv_marker);
    }
    
    private void setMyLocationEnabled() {
        if(mGoogleMap!=null) {
            // Either fine or coarse permission is enough. Without either, the my-location layer is
            // left off instead of calling into the map.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                mGoogleMap.setMyLocationEnabled(true);
            }
        }
    }    

    /**
     * My location 좌표 위치에 마커를 넣고 snapshot() 을 통해 이미지화하여 결과로 돌려준다.
     */
    private void snapshotAndReturnResult(boolean share) {
        // The marker is added before the snapshot so that it appears in the image. The snapshot
        // callback arrives on the main thread.
        if(mGoogleMap == null) return;
        addMarker(new MarkerItem(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
        
        mGoogleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                if(bitmap == null) {
                    // Snapshot image fail.
                    Toast.makeText(LocationPickerActivity.this, getResources().getText(R.string.chatting_my_location_trans_fail), Toast.LENGTH_SHORT).show();
                } else {
                    // Resizes the snapshot to fit the dp_200 dimension in both directions before
                    // saving.
                    Bitmap resized = MediaUtil.resizeImage(bitmap, mContext.getResources().getDimensionPixelSize(R.dimen.dp_200), mContext.getResources().getDimensionPixelSize(R.dimen.dp_200));

                    // Save view as image and save to file 
                    String dir = FileUtil.getDataDir(mContext, mSid, true);
                    File dirFile = new File(dir);

                    // 디렉토리 없으면 작성한다.
                    if(!dirFile.exists()){
                        // mkdir creates only the last directory level.
                        dirFile.mkdir();
                    }
                    
                    String filename = "location_" + DateUtil.toFormatString() + ".png";
                    File file = new File(dir + "/" + filename);

                    // The suffix counter starts at 1. If "location_X.png" exists, the next try is
                    // "location_X(1).png", then "(2)", and so on until a free name is found.
                    int   o = 1;
                    while(file.exists()) {
                        file = new File(dir + "/" + FileUtil.getName(filename) + "(" + o++ + ")." + FileUtil.getExtension(filename));
                    }

                    OutputStream out = null;
                    boolean saved = false;

                    try {
                        // The return value is not needed because FileOutputStream creates or
                        // truncates the file anyway.
                        file.createNewFile();
                        out = new FileOutputStream(file);

                        // compress returns false when encoding fails, which routes to the failure
                        // toast below. The quality value 100 has no effect on PNG, which is
                        // lossless.
                        saved = resized.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed close also counts as a failed save, so no result is
                            // returned for a possibly incomplete file.
                            saved = false;
                        } finally {
                            // This runs in the innermost finally block. The result intent is set
                            // and the activity finishes only when the file was written; otherwise
                            // a toast is shown and the activity stays open.
                            if(saved) {
                                returnResult(file, share);
                                finish();
                            } else {
                                Toast.makeText(LocationPickerActivity.this, getResources().getText(R.string.chatting_my_location_trans_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });        
    }


}
