/*
 * Tests the profile picture viewer opened from a chat room's drawer. Setup stores my own profile
 * record, has B post two pictures, uploads my own picture through editProfile and waits for its
 * callback, then opens a room with B and adds B as a friend. The viewer helper goes from drawer
 * row to profile screen to picture and returns the image viewer's intent; for B that intent must
 * list exactly two pictures. For my own viewer, a ContentProvider registered under the MediaStore
 * authority records the inserted values and writes into a cache file. The download choice must
 * then create an entry under Pictures/ZZALTOK whose bytes match my first picture's URL.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowProfileListRes;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.media.ProfileImageViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A friend's profile picture opens the viewer over the pictures that friend has put on the profile; on my own, save puts the picture in the phone's pictures. */
@RunWith(RobolectricTestRunner.class)
public class ProfileImagesTest extends ChatRoomTestBase {
    @Test
    public void profilePictureOpensTheImageList() throws Exception {
        // what the sign-up screen keeps of my own profile after the join
        JSScsProfileAllList mine = new JSScsProfileAllList();
        mine.setIuid(myIuid);
        mine.setProfileIndex(0);
        // The nickname me is what my own drawer row shows, followed by the member_list_me string,
        // which the second viewer lookup matches.
        mine.setNickName("me");
        MyProfileManager.getInstance(app).insertProfile(java.util.Collections.singletonList(mine));
        // postPicture sends B's headers, so both pictures go on B's profile, which is where the
        // count of 2 below comes from.
        postPicture("one.png");
        postPicture("two.png");
        // my own picture, put up as my profile screen does
        File picture = new File(app.getCacheDir(), "mine.png");
        // A few bytes in a cache file serve as my picture; the saved copy is later compared with
        // what the server serves, not with these bytes.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 'm'});
        HttpResponse[] up = new HttpResponse[1];
        // The same file is passed in two argument slots. The callback stores the response in a
        // one-slot array so the lambda can set it and waitFor can poll it.
        ProvisionManager.getInstance(app).editProfile(0, null, null, null, picture, picture, null, null, null, null, null, r -> up[0] = r);
        waitFor(() -> up[0] != null, "my picture up");
        ChatRoomObject room = roomFromB("look at my pictures");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        Intent viewer = viewer(a, "bee", R.id.civ_profile_image_other);
        JSScsShowProfileListRes list = JSUtil.json2Object(viewer.getStringExtra("profile_image_list"), JSScsShowProfileListRes.class);
        // Exactly two entries, one for each picture B posted above.
        assertEquals(2, list.getProfileList().size());
        // Building the viewer through setup checks that it starts from this intent without
        // throwing.
        Robolectric.buildActivity(ProfileImageViewerActivity.class, viewer).setup();

        // my own viewer's sheet saves the picture into the phone's pictures (a stand-in MediaStore keeps what is written)
        ContentValues[] entry = new ContentValues[1];
        File written = new File(app.getCacheDir(), "entry");
        // The controller registers this provider under MediaStore.AUTHORITY, so the app's
        // MediaStore insert and file-open calls reach it. query and getType return null, delete
        // reports 0 rows and update reports 1.
        ContentProviderController.of(new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // Copies the values so later changes by the caller do not alter what is asserted, and
            // returns id 1 appended to the uri as the new row.
            @Override public Uri insert(Uri uri, ContentValues v) { entry[0] = new ContentValues(v); return ContentUris.withAppendedId(uri, 1); }
            // Every uri opens the same cache file in the requested mode, so whatever the save
            // writes ends up in written.
            @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException { return ParcelFileDescriptor.open(written, ParcelFileDescriptor.parseMode(mode)); }
            @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        }).create(MediaStore.AUTHORITY);
        // My own row's label is my nickname plus the member_list_me string, and on my profile the
        // picture is the civ_profile_image view.
        Intent myViewer = viewer(a, "me" + app.getString(R.string.member_list_me), R.id.civ_profile_image);
        ProfileImageViewerActivity v = Robolectric.buildActivity(ProfileImageViewerActivity.class, myViewer).setup().get();
        v.findViewById(R.id.iv_more).performClick();
        tapInDialog(R.string.chatting_room_popup_menu_download);
        // The entry is checked only after the sheet has closed, once the download choice has run.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), "the sheet closes");
        assertNotNull("no picture saved", entry[0]);
        assertEquals("Pictures/ZZALTOK", entry[0].getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        String url = JSUtil.json2Object(myViewer.getStringExtra("profile_image_list"), JSScsShowProfileListRes.class).getProfileList().get(0).getImageUrl();
        // Compares the saved bytes with a fresh download of my first listed picture, so the check
        // follows what the server actually returns for that URL.
        assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(written.toPath()));
    }

    /** Taps the member with this name in the room's drawer, then the picture (this view) on the profile screen that opens; returns the viewer it starts. */
    private Intent viewer(ChattingActivity a, String name, int pictureId) throws InterruptedException {
        RecyclerView members = a.findViewById(R.id.ll_navi_view).findViewById(R.id.rv_list);
        // Polls over the laid-out list until a view matching the name can be found, since rows may
        // not be bound right after the room opens.
        waitFor(() -> find(layOut(members), name) != null, name + " in the drawer");
        View row = find(members, name);
        while (row.getParent() != members) row = (View) row.getParent();
        row.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        while (!FriendProfileActivity.class.getName().equals(started.getComponent().getClassName())) started = shadowOf(a).getNextStartedActivity();
        // Robolectric only records started intents, so the profile screen is built from the intent
        // here to get real views.
        FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, started).setup().get();

        // Two seconds is more than the one-second window, so the click below is not ignored.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));   // the picture ignores taps within a second
        profile.findViewById(pictureId).performClick();
        Intent[] viewer = new Intent[1];
        // Each poll takes the next started intent into a one-slot array the lambda can write, so
        // non-viewer intents are used up along the way until the image viewer's appears.
        waitFor(() -> (viewer[0] = shadowOf(profile).getNextStartedActivity()) != null
                && ProfileImageViewerActivity.class.getName().equals(viewer[0].getComponent().getClassName()), "the viewer");
        return viewer[0];
    }

    /** B puts a picture on its profile (multipart, as the profile screen uploads it). */
    private void postPicture(String name) throws Exception {
        // A boundary built from nanoTime is unlikely to occur inside the part bodies.
        String boundary = "b" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getHost() + ":" + server.getHttpPort() + "/scs/profile").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // These three headers carry B's number, iuid and key, so the server treats the upload as
        // B's.
        c.setRequestProperty("tn-req-user", b.e164);
        c.setRequestProperty("tn-iuid", String.valueOf(b.iuid));
        c.setRequestProperty("tn-auth-key", b.authKey);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream o = c.getOutputStream();
        // Two parts: json carrying an empty object, then image with the given filename and
        // image/png type; the image bytes follow straight after the part headers.
        o.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"json\"\r\nContent-Type: application/json\r\n\r\n{}\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + name + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The closing boundary ends with --, which marks the end of the multipart body.
        o.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status, so any status other than 200
        // fails the setup here.
        assertEquals(200, c.getResponseCode());
    }
}
