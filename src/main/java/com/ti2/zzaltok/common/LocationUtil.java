/*
 * Tracks the device position for any number of registered listeners and converts between addresses
 * and coordinates. requestLocationUpdates registers a LocationHandler with an optional timeout. It
 * starts fused updates when the Play services client is connected, or platform GPS and network
 * updates otherwise, and immediately hands the listener the current best fix. Every incoming fix
 * passes through onBetterLocation, which keeps the winner of a time-and-accuracy comparison in the
 * single shared mBetterLocation object, persists it through PTTSettings and sends it to each
 * handler's listener. Removing the last handler, by timeout or by removeHandler, stops provider
 * updates; the static geocoding helpers use none of this state and report through
 * OnLocationListener or OnAddressListener callbacks.
 */
package com.ti2.zzaltok.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.ngeo.JSNaverGeocodeAddress;
import com.ti2.zzaltok.proto.http.ngeo.NaverGeocodeInvoker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton obtained through getInstance; handler registration, removal and fix delivery are
 * synchronized on the instance, so provider callbacks and timer threads do not interleave with
 * them.
 */
public class LocationUtil {

  public static final String LOG_TAG = LocationUtil.class.getSimpleName();

  private static final String LOCATION_PREFS_NAME = "betterlocation";
  /**
   * Fallback coordinates in E6 units (degrees times one million, as produced by doubleToE6), so
   * 37566609 means 37.566609 degrees; isFakeLocation treats a fix equal to this pair as the
   * placeholder rather than a real reading.
   */
  public static final int DEFAULT_LATITUDE = 37566609;        // Seoul
  public static final int DEFAULT_LONGITUDE = 126978371;

  private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
  private static final int MILLISECONDS_PER_SECOND = 1000;
  public static final int UPDATE_INTERVAL_IN_SECONDS = 120;
  /**
   * Country names stripped from the front of geocoded addresses in getCompleteAddressString; the
   * first entry is tried before the second.
   */
  public static String[] KOREA = {"대한민국", "한국"};
  /**
   * 120000 ms; BetterCondition uses it as the window beyond which a fix counts as significantly
   * newer or older.
   */
  private static final long TWO_MINUTES = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
  private static final long MIN_TIME_UPDATES = MILLISECONDS_PER_SECOND * 1;
  private static final long MIN_DISTANCE_UPDATES = 10;
  private static final long UPDATE_INTERVAL = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
  private static final long FASTEST_INTERVAL = MILLISECONDS_PER_SECOND * 1;
  private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
  /**
   * Floor for the shared update period: requested periods below one second are ignored, and the
   * stored period is raised to at least this value.
   */
  private static final long MIN_REQ_PERIOD = 1000L;
  private Context mContext = null;
  /**
   * Single shared best-fix object, updated in place by copyToBetterLocation and handed out by
   * getBetterLocation() and to listeners, so anyone holding the reference sees later fixes.
   */
  private Location mBetterLocation = null;
  /**
   * Update interval used by both provider paths; starts at 0 and is set by the latest
   * requestLocationUpdates call whose period reaches MIN_REQ_PERIOD, so it applies to every
   * handler rather than per handler.
   */
  private long mReqPeriod;

  private static volatile LocationUtil instance = null;

  public GoogleApiClient          mGoogleApiClient = null;
  public LocationManager          mLocationManager = null;

  /**
   * Active handlers; an empty list is the signal in removeHandler to stop provider updates.
   */
  public List<LocationHandler> mHandlerList = null;
  /**
   * Sequence shown in toLocationString, advanced on each accepted fix and wrapped with modulo
   * 99999.
   */
  private int mTrackCount = 1;

  private LocationUtil(Context context) {
    mContext = context;
    mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // The Play services client is only built when services report SUCCESS. connect() is
    // asynchronous, so until the client is connected, requestLocationUpdates falls back to the
    // platform providers.
    if (isGooglePlayServicesAvailable(mContext)) {
      mGoogleApiClient = new GoogleApiClient.Builder(mContext)
          .addConnectionCallbacks(mFusedConnectionCallback)
          .addOnConnectionFailedListener(mFusedConnectionFailedListener)
          .addApi(LocationServices.API).build();
      mGoogleApiClient.connect();
    }
    // Seeds the best fix from the last persisted E6 coordinates and time, so the first listener
    // call and the first BetterCondition comparison have a reference with a real timestamp.
    mBetterLocation = new Location("fakeprovider");
    mBetterLocation.setLatitude(getLastLatitude());
    mBetterLocation.setLongitude(getLastLongitude());
    mBetterLocation.setTime(PTTSettings.getInstance(mContext).getLastLocationTime());

    mHandlerList = new ArrayList<LocationHandler>();

    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

    String apiKey = AppUtils.getValueFromMetadata(context);
    // Without the metadata key, Places is not initialized and mPlacesClient stays null; the fields
    // above are already set, so location tracking still works.
    if (apiKey == null) {
      Log.e(LOG_TAG, "LocationUtil() - key is null, so return!");
      return;
    }

    // Initialize the SDK
    Places.initialize(mContext, apiKey);

    // Create a new PlacesClient instance
     mPlacesClient = Places.createClient(mContext);
  }

  /**
   * One registration: holds the listener and a Timer whose presence marks the handler as running.
   * A timeout calls onTimeout on the timer's thread and then unregisters the handler through
   * removeHandler.
   */
  public class LocationHandler {
    public Timer mTimer = null;
    public OnLocationChangedListener  mListener = null;

    public void init(long timeoutMs, OnLocationChangedListener listener, final String tag) {
      mListener = listener;

      // The Timer is created even when timeoutMs is 0 or negative, so such a handler reports
      // isRunning until it is removed explicitly and never times out.
      mTimer = new Timer();
      if (timeoutMs > 0) {
        mTimer.schedule(new TimerTask() {
          @Override
          public void run() {
            if (mListener != null)
              mListener.onTimeout();
            // onTimeout runs outside the instance lock, but this call waits for it, so a timer
            // that fires while requestLocationUpdates is still running removes the handler only
            // after that call has returned.
            removeHandler(LocationHandler.this, tag);
          }
        }, timeoutMs);
      }
    }

    public OnLocationChangedListener getListener() {
      return mListener;
    }

    /**
     * Nulling mTimer makes isRunning false, which lets removeHandler skip a handler that is
     * already gone, for example one that timed out and is then removed again by its owner.
     */
    private void destroy() {
      if (mTimer != null) {
        mTimer.purge();
        mTimer.cancel();
        mTimer = null;
      }
    }

    public synchronized boolean isRunning() {
      return (mTimer != null);
    }
  }

  /**
   * Cancels every handler's timer without calling onTimeout, empties the list, stops both provider
   * paths and disconnects the Play services client; listeners get no final callback.
   */
  public synchronized void destroy() {
    LocationHandler[] handlers = mHandlerList.toArray(new LocationHandler[0]);
    for (LocationHandler handler : handlers) {
      handler.destroy();
    }
    mHandlerList.clear();

    removeLocationUpdates();

    if (mGoogleApiClient != null) {
      mGoogleApiClient.disconnect();
    }
  }

  /**
   * With network location allowed, either GPS or network being enabled is enough; otherwise both
   * providers must be enabled.
   */
  public boolean isLocationEnabled(boolean canUseNetworkLocation) {
    if (canUseNetworkLocation)
      return (isEnabled(LocationManager.GPS_PROVIDER) || isEnabled(LocationManager.NETWORK_PROVIDER));
    else
      return (isEnabled(LocationManager.GPS_PROVIDER) && isEnabled(LocationManager.NETWORK_PROVIDER));
  }

  /**
   * Keeps only the application context, so the singleton does not hold an Activity; a null context
   * yields null instead of an instance.
   */
  public static LocationUtil getInstance(Context context) {
    if (context == null)
      return null;

    if (instance == null) {
      instance = new LocationUtil(context.getApplicationContext());
    }

    return instance;
  }

  /**
   * Platform-provider callback; only position changes are handled, and they go through the same
   * onBetterLocation filter as fused fixes.
   */
  private LocationListener mLegacyLocationListener = new LocationListener() {
    @Override
    public void onLocationChanged(Location location) { onBetterLocation(location); }
    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {}
    @Override
    public void onProviderEnabled(String s) {}
    @Override
    public void onProviderDisabled(String s) {}
  };

  /**
   * Detaches the listener from both paths; the fused removal is attempted only while the client is
   * connected.
   */
  private void removeLocationUpdates() {
    Log.d(LOG_TAG, "removeUpdates()");

    mLocationManager.removeUpdates(mLegacyLocationListener);

    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
      FusedLocationProviderApi fusedApi = LocationServices.FusedLocationApi;
      fusedApi.removeLocationUpdates(mGoogleApiClient, mFusedLocationListener);
    }
  }

  /**
   * Registers the platform listener for one provider with the shared period and zero minimum
   * distance, and returns that provider's last known fix, which may be null. Permission counts as
   * missing only when both fine and coarse are denied; then nothing is registered and the current
   * best fix is returned.
   */
  private Location requestLegacyLocationUpdates(String provider) {
    Log.d(LOG_TAG, "requestLocationUpdates(" + provider + ") - mReqPeriod: " + mReqPeriod);

    if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      Log.e(LOG_TAG, "requestLegacyLocationUpdates() - NO PERMISSION!!");
      return mBetterLocation;
    }

    mLocationManager.requestLocationUpdates(provider, mReqPeriod, 0, mLegacyLocationListener);
    Location lastKnwonLocation = mLocationManager.getLastKnownLocation(provider);
    Log.d(LOG_TAG, "requestLocationUpdates(" + provider + ") - lastKnwonLocation: " + lastKnwonLocation);
    return lastKnwonLocation;
  }

  //for fused location api
  private com.google.android.gms.location.LocationListener mFusedLocationListener = new com.google.android.gms.location.LocationListener() {
    @Override
    public void onLocationChanged(Location location) {
      onBetterLocation(location);
    }
  };

  //for fused location api
  private GoogleApiClient.ConnectionCallbacks mFusedConnectionCallback = new GoogleApiClient.ConnectionCallbacks() {
    @Override
    public void onConnected(Bundle bundle) {
      Log.i(LOG_TAG, "onConnected()");
    }
    @Override
    public void onConnectionSuspended(int cause) {
      Log.i(LOG_TAG, "onConnectionSuspended()");
    }
  };

  //for fused location api
  private GoogleApiClient.OnConnectionFailedListener mFusedConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
      Log.i(LOG_TAG, "onConnectionFailed()");
    }
  };

  // for fused location api
  private Location requestFusedLocationUpdates() {
    // Fused counterpart of requestLegacyLocationUpdates: it returns the current best fix without
    // registering when permission is missing or the client is absent or not connected.
    Log.d(LOG_TAG, "requestFusedLocationUpdates() - mReqPeriod: " + mReqPeriod);

    if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      Log.e(LOG_TAG, "requestFusedLocationUpdates() - NO PERMISSION!!");
      return mBetterLocation;
    }

    if (mGoogleApiClient == null) {
      Log.e(LOG_TAG, "requestFusedLocationUpdates - not support!!");
      return mBetterLocation;
    }

    if (!mGoogleApiClient.isConnected()) {
      Log.e(LOG_TAG, "requestFusedLocationUpdates - not connected!!");
      return mBetterLocation;
    }

    // High-accuracy request at the shared period, accepting fixes as often as every 500 ms; the
    // returned last location can be null, and callers check for that.
    LocationRequest mLocationRequest = LocationRequest.create();
    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    mLocationRequest.setInterval(mReqPeriod);
    mLocationRequest.setFastestInterval(500L);

    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, mFusedLocationListener);
    return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
  }

  public long getReqPeriod() {
    return mReqPeriod;
  }

  /**
   * Reuses the current period raised to at least MIN_REQ_PERIOD; on the first call mReqPeriod is
   * 0, so 1000 ms is used.
   */
  public synchronized LocationHandler requestLocationUpdates(long timeoutMs, OnLocationChangedListener listener, final String tag) {
    long reqPeriod = mReqPeriod > MIN_REQ_PERIOD ? mReqPeriod : MIN_REQ_PERIOD;
    return requestLocationUpdates(reqPeriod, timeoutMs, listener, tag);
  }

  /**
   * Registers a handler, applies the period, starts updates and returns the handler. If anything
   * throws, it returns null and the handler is removed again.
   */
  public synchronized LocationHandler requestLocationUpdates(long period, long timeoutMs, OnLocationChangedListener listener, final String tag) {
    Log.d(LOG_TAG, "requestLocationUpdates() - mReqPeriod: " + mReqPeriod + ", period: " + period + ", timeo: " + timeoutMs);
    LocationHandler handler = null;
    try {
      handler = initHandler(timeoutMs, listener, tag);

      // Example: period 5000 sets mReqPeriod to 5000 for every handler; a later period of 500 is
      // ignored and 5000 stays. The second line only raises a value still below the floor to 1000.
      if (period >= MIN_REQ_PERIOD) mReqPeriod = period;
      if (mReqPeriod < MIN_REQ_PERIOD) mReqPeriod = MIN_REQ_PERIOD;

      // The fused path replaces the platform providers rather than running alongside them. On the
      // platform path, GPS and network are each registered when enabled, and each last known fix
      // is merged through the same comparison.
      if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
        Location lastLocation = requestFusedLocationUpdates();

        // The last known fix is merged into mBetterLocation but, unlike in onBetterLocation, is
        // not persisted or sent to the other handlers.
        if(lastLocation!=null) copyToBetterLocation(getBetterLocation(lastLocation, mBetterLocation));
      }
      else {
        if (isEnabled(LocationManager.GPS_PROVIDER)) {
          //prefetch last known
          Location lastLocation = requestLegacyLocationUpdates(LocationManager.GPS_PROVIDER);
          if(lastLocation!=null) copyToBetterLocation(getBetterLocation(lastLocation, mBetterLocation));
        }

        if (isEnabled(LocationManager.NETWORK_PROVIDER)) {
          //prefetch last known
          Location lastLocation = requestLegacyLocationUpdates(LocationManager.NETWORK_PROVIDER);
          if(lastLocation!=null) copyToBetterLocation(getBetterLocation(lastLocation, mBetterLocation));
        }
      }

      // The new listener gets the current best fix at once, which may still be the persisted fix
      // from a previous run; the shared object itself is passed.
      if (handler.getListener() != null) handler.getListener().onLocationChanged(mBetterLocation);
      return handler;
    }
    catch(Exception e) {
      e.printStackTrace();
      // Removing on failure keeps the list from holding a handler its caller never received; if it
      // was the only one, updates stop as well.
      if (handler != null) removeHandler(handler, tag);
    }
    return null;
  }

  private synchronized LocationHandler initHandler(long timeoutMs, OnLocationChangedListener listener, final String tag) {
    LocationHandler handler = new LocationHandler();
    handler.init(timeoutMs, listener, tag);

    mHandlerList.add(handler);

    Log.w(LOG_TAG, "LOC_HANDLER(ADD) - size: " + mHandlerList.size() + ", f: " + tag);

    return handler;
  }

  /**
   * Removes the handler only while its timer is alive, so repeated calls for the same handler
   * change nothing. The stop check always runs, so passing null when no handlers remain also stops
   * updates.
   */
  public synchronized void removeHandler(LocationHandler handler, final String tag) {
    if ((handler != null) && (handler.isRunning())) {
      handler.destroy();
      mHandlerList.remove(handler);
    }

    if (mHandlerList.size() == 0) {
      removeLocationUpdates();
    }
    Log.w(LOG_TAG, "LOC_HANDLER(DEL) - size: " + mHandlerList.size() + ", f: " + tag);
  }

  public boolean isEnabled(String provider) {
    boolean result = mLocationManager.isProviderEnabled(provider);
    Log.d(LOG_TAG, "isEnabled(" + provider + ") - " + result);
    return result;
  }

  /**
   * Compares at E6 precision against the default pair; a null location throws inside the try and
   * yields false.
   */
  public boolean isFakeLocation(Location location) {
    boolean result = false;
    try {
      if (DEFAULT_LONGITUDE == doubleToE6(location.getLongitude()) &&
          DEFAULT_LATITUDE == doubleToE6(location.getLatitude()))
        result = true;
      Log.d(LOG_TAG, "isFakeLocation() - result: " + result
          + ", lng:" + location.getLongitude() + "/" + DEFAULT_LONGITUDE
          + ", lat: " + location.getLatitude() + "/" + DEFAULT_LATITUDE);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns null for a null location; otherwise a one-line debug summary that includes the current
   * mTrackCount.
   */
  public String toLocationString(Location location) {
    StringBuilder sb = null;
    if(location!=null) {
      sb = new StringBuilder("Location[" + location.getProvider() + "]");
      sb.append(" ").append(mTrackCount);
      sb.append(", time: ").append(DateUtil.toFormatString(location.getTime(), "HH:mm:ss"));
      sb.append(", lng|lat: ").append(location.getLongitude())
          .append("|").append(location.getLatitude());
      sb.append(", speed: ").append(location.getSpeed());
      sb.append(", bearing: ").append(location.getBearing());
      sb.append(", accuracy: ").append(location.getAccuracy());
    }
    return (sb != null) ? sb.toString() : null;
  }

  /**
   * Determines whether one Location reading is better than the current Location fix
   * @param newLocation  The new Location that you want to evaluate
   * @param currentBestLocation  The current Location fix, to which you want to compare the new one
   */
  private Location getBetterLocation(Location newLocation, Location currentBestLocation) {
    // The flags are computed once up front; with a null currentBestLocation they keep their
    // defaults, and the null check below decides.
    BetterCondition bc = new BetterCondition(newLocation, currentBestLocation);

    // A new location is always better than no location
    if (currentBestLocation == null) {
      bc.debug((newLocation != null ? newLocation.getProvider() : "(null)") + " - new(oldLocation == null)");
      return newLocation;
    }

    // Check whether the new location fix is newer or older
    if (bc.isSignificantlyNewer) {
      bc.debug((newLocation != null ? newLocation.getProvider() : "(null)") + " - new(isSignificantlyNewer)");
      // If it's been more than two minutes since the current location, use the new location-- because the user has likely moved
      return newLocation;
    } else if (bc.isSignificantlyOlder) {
      // If the new location is more than two minutes older, it must be worse
      bc.debug(currentBestLocation.getProvider() + " - old(isSignificantlyOlder)");
      return currentBestLocation;
    }

    // Worked examples, both 60 s newer: accuracy 15 m against 20 m gives delta -5, so the fix is
    // more accurate and the new fix is kept. Accuracy 40 m against 20 m gives delta 20, which is
    // less accurate, so the second test fails; the third test keeps it only when both fixes come
    // from the same provider, since 20 is not above 200.
    if (bc.isMoreAccurate) {
      bc.debug((newLocation != null ? newLocation.getProvider() : "(null)") + " - new(isMoreAccurate)");
      return newLocation;
    }
    if (bc.isNewer && !bc.isLessAccurate) {
      bc.debug((newLocation != null ? newLocation.getProvider() : "(null)") + " - new(isNewer && !isLessAccurate)");
      return newLocation;
    }
    if (bc.isNewer && !bc.isSignificantlyLessAccurate && bc.isFromSameProvider) {
      bc.debug((newLocation != null ? newLocation.getProvider() : "(null)") + " - new(isNewer && !isSignificantlyLessAccurate && isFromSameProvider)");
      return newLocation;
    }
    bc.debug(currentBestLocation.getProvider() + " - old(??)");

    return currentBestLocation;
  }

  /**
   * Result of comparing a candidate fix with the current best one, used by getBetterLocation and
   * logged by debug. A candidate older than the current fix gives a negative timeDelta; a null old
   * fix leaves every field false or zero.
   */
  public class BetterCondition {
    public long timeDelta;
    public boolean isSignificantlyNewer;
    public boolean isSignificantlyOlder;
    public boolean isNewer;
    public int accuracyDelta;
    public boolean isLessAccurate;
    public boolean isMoreAccurate;
    public boolean isSignificantlyLessAccurate;
    public boolean isFromSameProvider;

    public BetterCondition () {}

    public BetterCondition(Location newLocation, Location oldLocation) {
      if (oldLocation == null) {
        return;
      }
      // Check whether the new location fix is newer or older
      timeDelta = newLocation.getTime() - oldLocation.getTime();
      isSignificantlyNewer = timeDelta > TWO_MINUTES;
      isSignificantlyOlder = timeDelta < -TWO_MINUTES;
      isNewer = timeDelta > 0;

      // Accuracy is a radius, so a positive delta means the new fix is worse. The int cast
      // truncates: 20.7 m against 20.2 m gives 0, which counts as neither more nor less accurate;
      // a fix more than 200 m worse is significantly less accurate.
      accuracyDelta = (int) (newLocation.getAccuracy() - oldLocation.getAccuracy());
      isLessAccurate = accuracyDelta > 0;
      isMoreAccurate = accuracyDelta < 0;
      isSignificantlyLessAccurate = accuracyDelta > 200;

      isFromSameProvider = isSameProvider(newLocation.getProvider(), oldLocation.getProvider());
    }

    public void debug(String tag) {
      Log.d(LOG_TAG, "["
          + tag + "] "
          + "isFromSameProvider: " + isFromSameProvider + ", "
          + "timeDelta: " + timeDelta + ", "
          + "isSignificantlyNewer: " + isSignificantlyNewer + ", "
          + "isSignificantlyOlder: " + isSignificantlyOlder + ", "
          + "isNewer: " + isNewer + ", "
          + "accuracyDelta: " + accuracyDelta + ", "
          + "isLessAccurate: " + isLessAccurate + ", "
          + "isMoreAccurate: " + isMoreAccurate + ", "
          + "isSignificantlyLessAccurate: " + isSignificantlyLessAccurate
      );
    }
  }

  /**
   * Two null providers count as the same; a single null does not.
   */
  private boolean isSameProvider(String provider1, String provider2) {
    if (provider1 == null) {
      return provider2 == null;
    }
    return provider1.equals(provider2);
  }

  /**
   * Central sink for provider callbacks and for getLastLocation; it runs under the instance lock,
   * so delivery and handler changes do not interleave.
   */
  private synchronized void onBetterLocation(Location location) {
    Location betterLocation = getBetterLocation(location, mBetterLocation);

    // When the comparison keeps the current fix, betterLocation is mBetterLocation itself, so
    // listeners still get a callback, carrying the unchanged fix.
    if (betterLocation != null) {
      mTrackCount++;
      // Wraps to 0 after 99998, so the count stays at five digits.
      mTrackCount = mTrackCount % 99999;

      Log.v(LOG_TAG, "onBetterLocation(OLD) " + toLocationString(mPrevLocation));
      Log.v(LOG_TAG, "onBetterLocation(NEW) " + toLocationString(betterLocation));

      copyToBetterLocation(betterLocation);
      setLastLocation(betterLocation);
      // Iterates over a copy because a listener may call removeHandler from this callback; the
      // lock is reentrant, so that call would otherwise change mHandlerList mid-iteration.
      for (LocationHandler handler : mHandlerList.toArray(new LocationHandler[0])) {
        if (handler.getListener() != null) handler.getListener().onLocationChanged(betterLocation);
      }

      bearingTo(mPrevLocation, betterLocation);
      // Copies the values rather than keeping the reference, because betterLocation may be the
      // shared mBetterLocation that later fixes overwrite.
      mPrevLocation.set(betterLocation);
    }
  }

  /**
   * Locks the shared object rather than the instance, so callers outside the synchronized methods
   * can use it; a null argument leaves the fix unchanged.
   */
  public void copyToBetterLocation(Location location) {
    synchronized (mBetterLocation) {
      if (location != null) mBetterLocation.set(location);
    }
  }

  public Location getBetterLocation() {
    Log.d(LOG_TAG, "getBetterLocation");
    return mBetterLocation;
  }

  /**
   * Equality at E6 precision; a null on either side is never equal.
   */
  public static boolean isSameLocation(Location l1, Location l2) {
    if (l1 == null || l2 == null) return false;
    return ((doubleToE6(l1.getLongitude()) == doubleToE6(l2.getLongitude()))
        && (doubleToE6(l1.getLatitude()) == doubleToE6(l2.getLatitude())));
  }

  /**
   * Scales by one million and truncates toward zero: 37.5666091 becomes 37566609, and -0.0000005
   * becomes 0.
   */
  public static int doubleToE6(double value) {
    return (int)(value * 1E6);
  }
  public static double e6ToDouble(int value) {
    return ((double) value / 1E6);
  }

  private double getLastLatitude() {
    return e6ToDouble(PTTSettings.getInstance(mContext).getLastLatitude());
  }
  private double getLastLongitude() {
    return e6ToDouble(PTTSettings.getInstance(mContext).getLastLongitude());
  }

  /**
   * Persists the accepted fix in E6 form with its time, which the constructor reads back on the
   * next start.
   */
  private void setLastLocation(Location location) {
    PTTSettings.getInstance(mContext).setLastLatitude(doubleToE6(location.getLatitude()));
    PTTSettings.getInstance(mContext).setLastLongitude(doubleToE6(location.getLongitude()));
    PTTSettings.getInstance(mContext).setLastLocationTime(location.getTime());
  }

  /**
   * Previous accepted fix, starting at zero coordinates; onBetterLocation measures the bearing
   * from it and then overwrites it.
   */
  private Location mPrevLocation = new Location("fake");

  /**
   * Estimates bearing from two legs: other1 shares the start latitude and end longitude, so A is
   * the east-west distance; other2 shares the start longitude and end latitude, so B is the
   * north-south distance. The angle is acot(B/A) in degrees: with A = B = 100 m, acot(1) = π/4,
   * giving 45. A zero east-west leg returns 0; the platform bearingTo result is only logged for
   * comparison.
   */
  public static float bearingTo(Location startLocation, Location endLocation) {
    Location other1 = new Location("fake");
    other1.setLongitude(endLocation.getLongitude());
    other1.setLatitude(startLocation.getLatitude());
    float A = other1.distanceTo(startLocation);
    Location other2 = new Location("fake");
    other2.setLongitude(startLocation.getLongitude());
    other2.setLatitude(endLocation.getLatitude());
    float B = other2.distanceTo(startLocation);

    float bearing = 0f;
    if(A != 0) {
      bearing = (float) (acot(B / A) / Math.PI * 180);
      if (A < 0) bearing = 180 + bearing;
    }
    float b2 = startLocation.bearingTo(endLocation);
    Log.d(LOG_TAG, "bearingTo() - "
        + "  from: " + startLocation.getLongitude() + "|" + startLocation.getLatitude()
        + ", to: " + endLocation.getLongitude() + "|" + endLocation.getLatitude()
        + ", getBearing: " + endLocation.getBearing()
        + ", bearingTo: " + PTTUtil.round(b2, 1)
        + ", bearingCalc: " + PTTUtil.round(bearing, 1)
        + ", A: " + A
        + ", B: " + B
    );
    return bearing;
  }

  /**
   * Arc-cotangent as π/2 minus arctangent: a value of 0 gives π/2, which bearingTo turns into 90
   * degrees.
   */
  private static double acot(float value) {
    return Math.PI/2 - Math.atan(value);
  }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// for fused-location ///////////////////////////////////////

    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Stays null when the constructor found no API key in the metadata.
     */
    public PlacesClient mPlacesClient;


    public interface OnLocationListener {
        void onResult(List<Address> addrs);
    }

    public interface OnAddressListener {
        void onResult(String address);
    }

    /**
     * getLastLocation also sends onTimeout right after its single result, as an end signal.
     */
    public interface OnLocationChangedListener {
        void onLocationChanged(Location location);
        void onTimeout();
    }

  /**
   * Any status other than SUCCESS counts as unavailable, including one the user could resolve.
   */
  public static final boolean isGooglePlayServicesAvailable(Context context) {
    GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
    int result = googleAPI.isGooglePlayServicesAvailable(context);
    if (result == ConnectionResult.SUCCESS) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Logging only: joins each address's lines with single spaces.
   */
  private static void printAddressList(List<Address> addrs) {
    if(addrs==null){
      Log.d(LOG_TAG, "printAddressList() - list is null!");
      return;
    }
    if (addrs.size() == 0) {
      Log.d(LOG_TAG, "printAddressList() - list.size is zero!");
      return;
    }

    for (Address addr : addrs) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
        if (i != 0)
          buf.append(" ");
        buf.append(addr.getAddressLine(i));
      }
      Log.d(LOG_TAG, "printAddressList() - address: " + buf.toString());
    }
  }

  /**
   * Blocking forward geocode that returns up to 100 matches, or null when the Geocoder throws.
   * From API 24 the locale is the first configured locale that the app's assets support; before
   * that it is the configuration locale.
   */
  public static List<Address> getAddress2Location(Context context, String addressInput) {
    Log.d(LOG_TAG, "getAddress2Location() - address: " + addressInput);
    List<Address> addrs = null;
    Locale locale = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = context.getResources().getConfiguration().getLocales()
          .getFirstMatch(context.getResources().getAssets().getLocales());
    } else {
      locale = context.getResources().getConfiguration().locale;
    }
    try {
      Geocoder geoCoder = new Geocoder(context, locale);
      addrs = geoCoder.getFromLocationName(addressInput, 100);
      if(addrs!=null) {
        for (Address addr : addrs) {
          Log.d(LOG_TAG, "getAddress2Location() - address: " + addr.toString());
        }
      }
      Log.d(LOG_TAG, "getAddress2Location() - list: " + addrs);
      return addrs;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Runs the blocking lookup through Utils.runNew and passes the list, possibly null, to the
   * callback from there.
   */
  public static void getAddress2Location(final Context context, final String addressInput,
                                         final OnLocationListener cb) {
    Utils.runNew(new Runnable() {
      @Override
      public void run() {
        List<Address> addrs = getAddress2Location(context, addressInput);
        if (cb != null) {
          cb.onResult(addrs);
        }
      }
    });
  }

  /**
   * Reverse-geocodes to the first match and joins admin area, locality, sub-locality, thoroughfare
   * and sub-thoroughfare, each followed by a space, so a non-empty result ends with a space. No
   * match gives an empty string; an IOException gives null.
   */
  private static String getLocation2Address(Context context, double latitude, double longitude) {
    Log.d(LOG_TAG, "getLocation2Address() - latitude: " + latitude + ", longitude: " + longitude);
    Locale locale = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = context.getResources().getConfiguration().getLocales()
          .getFirstMatch(context.getResources().getAssets().getLocales());
    } else {
      locale = context.getResources().getConfiguration().locale;
    }
    Geocoder geocoder = new Geocoder(context, locale);

    try {
      StringBuilder sb = new StringBuilder();
      List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
      if (addresses.size() > 0) {
        Address addr = addresses.get(0);
        if(addr.getAdminArea() != null) {
          sb.append(addr.getAdminArea()).append(" ");
        }
        if (addr.getLocality() != null) {
          sb.append(addr.getLocality()).append(" ");
        }
        if (addr.getSubLocality() != null) {
          sb.append(addr.getSubLocality()).append(" ");
        }
        if (addr.getThoroughfare() != null) {
          sb.append(addr.getThoroughfare()).append(" ");
        }
        if (addr.getSubThoroughfare() != null) {
          sb.append(addr.getSubThoroughfare()).append(" ");
        }
      }
      return sb.toString();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Delegates to the asynchronous four-argument overload below, which uses
   * getCompleteAddressString rather than the field-by-field variant above.
   */
  public static void getLocation2Address(Context context, Location loc, final OnAddressListener listener) {
    getLocation2Address(context, loc.getLatitude(), loc.getLongitude(), listener);
  }

  /**
   * Returns the current shared fix at once; the fused client's answer arrives later. A non-null
   * result is merged through onBetterLocation only when a listener is given, and that listener
   * then gets onLocationChanged followed by onTimeout. A null result or a failure produces no
   * callback.
   */
  public Location getLastLocation(OnLocationChangedListener listener) {
    Task<Location> task = mFusedLocationClient.getLastLocation();

    task.addOnSuccessListener(new OnSuccessListener<Location>() {
      @Override
      public void onSuccess(Location location) {
        // Got last known location. In some rare situations this can be null.
        if (location != null) {
          Log.d(LOG_TAG, "onSuccess - " +location.toString());
          if (listener != null) {
            onBetterLocation(location);
            listener.onLocationChanged(mBetterLocation);
            listener.onTimeout();
          }
          else {
            Log.e(LOG_TAG, "onSuccess / Location was null...");
          }
        }
      }
    });

    task.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(@NonNull Exception e) {
        Log.e(LOG_TAG, "onFailure - " + e.getLocalizedMessage());
      }
    });
    return mBetterLocation;
  }

  /**
   * Resolves an address for the coordinates through the Naver reverse-geocode request
   */
  public static  void _getLocation2Address(Context context, double latitude, double longitude, final OnAddressListener listener) {
    // Request id 0; the listener receives null on an HTTP failure, an empty result list or a
    // missing region, and a built string otherwise.
    new NaverGeocodeInvoker(context).request(0,
        latitude,
        longitude,
      new HttpListener() {
        @Override
        public void onResponse(int reqId, int errorCode, HttpResponse response) {
          if (response.isFAIL()) {
            Log.e(LOG_TAG, "getLocation2Address() - http failed!");
            if (listener != null) listener.onResult(null);
            return;
          }
          JSNaverGeocodeAddress nga = JSUtil.json2Object(response.getContents(), JSNaverGeocodeAddress.class);
          List<JSNaverGeocodeAddress.Result> results = nga.getResults();
          if (results == null || results.size() == 0) {
            Log.e(LOG_TAG, "getLocation2Address() - no results!");
            if (listener != null) listener.onResult(null);
            return;
          }

          JSNaverGeocodeAddress.Result result = results.get(0);
          if (result.getRegion() == null) {
            Log.e(LOG_TAG, "getLocation2Address() - no region!");
            if (listener != null) listener.onResult(null);
            return;
          }

          // Area names one to four are joined by spaces, then number1 follows after a space and
          // number2 after a hyphen. Example: areas A, B, C with numbers 12 and 3 give "A B C
          // 12-3".
          StringBuffer buf = new StringBuffer();
          if (result.getRegion().getArea1() != null) {
            if (buf.length() > 0) buf.append(" ");
            buf.append(result.getRegion().getArea1().getName());
          }
          if (result.getRegion().getArea2() != null) {
            if (buf.length() > 0) buf.append(" ");
            buf.append(result.getRegion().getArea2().getName());
          }
          if (result.getRegion().getArea3() != null) {
            if (buf.length() > 0) buf.append(" ");
            buf.append(result.getRegion().getArea3().getName());
          }
          if (result.getRegion().getArea4() != null) {
            if (buf.length() > 0) buf.append(" ");
            buf.append(result.getRegion().getArea4().getName());
          }
          if (result.getLand() != null) {
            if (!TextUtils.isEmpty(result.getLand().getNumber1())) {
              if (buf.length() > 0) buf.append(" ");
              buf.append(result.getLand().getNumber1());
            }
            if (!TextUtils.isEmpty(result.getLand().getNumber2())) {
              if (buf.length() > 0) buf.append("-");
              buf.append(result.getLand().getNumber2());
            }
          }
          Log.e(LOG_TAG, "getLocation2Address() - address: " + buf.toString());
          if (listener != null) listener.onResult(buf.toString());
        }

        @Override
        public void onProgress(int progress, int all, int percent) {
        }
      });
  }

  /**
   * Runs getCompleteAddressString through Utils.runNew and passes its result, an empty string when
   * nothing was found, to the callback.
   */
  public static void getLocation2Address(final Context context, final double latitude, final double longitude,
                                         final OnAddressListener cb) {
    Utils.runNew(new Runnable() {
      @Override
      public void run() {
        String add = getCompleteAddressString(context, latitude, longitude);
        if (cb != null) {
          cb.onResult(add);
        }
      }
    });
  }

  /**
   * Blocking reverse geocode with the default locale; joins the first match's address lines, each
   * followed by a space, and drops one leading country name from KOREA. Example: a single line "X
   * Y" where X equals KOREA[0] becomes "Y " after stripping, and the trailing space remains. Any
   * exception leaves the empty string.
   */
  public static String getCompleteAddressString(Context context, double lat, double lng) {
    String strAdd = "";
    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
    try {
      List<Address> addrs = geocoder.getFromLocation(lat, lng, 1);
      printAddressList(addrs);

      if (addrs != null && addrs.size() > 0) {
        Address returnedAddress = addrs.get(0);
        StringBuilder strReturnedAddress = new StringBuilder();
        for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
          String part = returnedAddress.getAddressLine(i);
          Log.d(LOG_TAG, "getCompleteAddressString() - i: " + i + ", part: " + part);
          strReturnedAddress.append(part).append(" ");
        }
        strAdd = strReturnedAddress.toString();

        String prefix = KOREA[0];
        // Only one prefix is removed: the second entry is checked only when the first does not
        // match. The space is part of the match, so a longer word that begins with the name is
        // kept.
        if (strAdd.startsWith(prefix + " ")) {
          strAdd = strAdd.substring(prefix.length() + 1);
        }
        else {
          prefix = KOREA[1];
          if (strAdd.startsWith(prefix + " ")) {
            strAdd = strAdd.substring(prefix.length() + 1);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return strAdd;
  }

}
