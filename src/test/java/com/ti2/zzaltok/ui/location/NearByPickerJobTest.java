package com.ti2.zzaltok.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ti2.zzaltok.AppHost;
import com.ti2.zzaltok.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The nearby picker, as far as this host allows: Google Maps never becomes ready under Robolectric (no map, so
 * no camera events, no markers and no snapshot), and the keyword search asks a fixed HTTPS host named in the code
 * (maps.googleapis.com), which no test calls. The room's own gate (Google Play services) fails on this host, so the
 * picker is opened with the room's call behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class NearByPickerJobTest {
    private Application app;
    private StubServer server;

    @Before
    public void startHost() throws Exception {
        server = AppHost.start();
        app = ApplicationProvider.getApplicationContext();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("com.google.android.geo.API_KEY", "test-key");     // the developer's key, as the build puts it
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void stopHost() {
        server.stop();
    }

    private NearByPickerActivity openPicker() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        NearByPickerActivity.startNearByPicker(room, 10032, 42L, false, "test");
        Intent started = shadowOf(room).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(NearByPickerActivity.class, started).setup().get();
    }

    /**
     * Up to where the map is needed: the picker opens as the room opens it (send only, share off). The address
     * lookup the map's camera-idle asks for goes to the Geocoder, which has no address on this host, so the spinner
     * stays and Send does nothing (no result, the picker stays open).
     */
    @Test
    public void pickerWaitsForAnAddressBeforeSending() throws Exception {
        NearByPickerActivity picker = openPicker();
        assertFalse(picker.findViewById(R.id.iv_right_option_2).isEnabled());

        picker.onLocation2Address(37.5665, 126.978, "onCameraIdle");
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, picker.findViewById(R.id.pb_loading).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ll_address_area).getVisibility());

        picker.findViewById(R.id.iv_right_option_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void searchOfflineShowsToast() throws Exception {
        NearByPickerActivity picker = openPicker();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        EditText search = picker.findViewById(R.id.ed_search);
        search.setText("cafe");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.toast_network_unstable), ShadowToast.getTextOfLatestToast());
    }
}
