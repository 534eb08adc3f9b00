package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.ui.zzalconshop.ZzalconShopActivity;
import com.ti2.zzaltok.ui.zzalconshop.ZzalconShopWebInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The emoticon shop, as far as this host allows: the shop's web app itself can't be had (its address is a placeholder and no page runs
 * here), so the test speaks for the page through the app's JS bridge. Leaving without a purchase changes nothing; after a
 * purchase the room reloads the package list and shows what the server now lists.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonShopTest extends ChatRoomTestBase {
    @Test
    public void afterAPurchaseTheRoomReloadsThePackages() throws Exception {
        PTTEngineer.getInstance(app).setZZalShop(true);
        sellEmoticons("P021", 1024);
        ChattingActivity a = open(roomFromB("hi"));
        emoticonPage(a, "P021");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_emoticon_shop).getVisibility());
        sellEmoticons("P121", 1024); // on sale since the room loaded its list

        shop(a, false);
        assertNull(MusicalManager.getInstance(app).getPackage("P121"));

        shop(a, true);
        waitFor(() -> MusicalManager.getInstance(app).getPackage("P121") != null, "package list reloaded");
        emoticonPage(a, "P121");
        assertEquals(3, ((TabLayout) a.findViewById(R.id.ll_emoticon_tab)).getTabCount());
    }

    /** Opens the shop from the panel, plays its page (access data, an optional purchase, close) and hands the result back. */
    private void shop(ChattingActivity a, boolean buy) throws InterruptedException {
        a.findViewById(R.id.iv_emoticon_shop).performClick();
        ShadowActivity.IntentForResult started = startedForResult(a, ZzalconShopActivity.class);
        assertEquals(101, started.requestCode);
        ZzalconShopActivity shop = Robolectric.buildActivity(ZzalconShopActivity.class, started.intent).setup().get();
        WebView web = shop.findViewById(R.id.webview);
        ZzalconShopWebInterface page = (ZzalconShopWebInterface) shadowOf(web).getJavascriptInterface("TI2_JS_BRIDGE");
        page.showMessage("{\"callback\":\"cb\",\"action\":\"GET_API_ACCESS_DATA\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:GET_API_ACCESS_DATA("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"TN-IUID\":\"" + myIuid + "\""));
        if (buy) page.showMessage("{\"callback\":\"cb\",\"action\":\"PURCHASE_SUCCESS\"}");
        page.showMessage("{\"callback\":\"cb\",\"action\":\"CLOSE_SHOP\"}");
        assertTrue(shop.isFinishing());
        assertEquals(buy, shadowOf(shop).getResultIntent().getBooleanExtra("purchase_result", false));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        pause(500);
    }
}
