package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowProfileListRes;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.media.ProfileImageViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J44: a friend's profile picture opens the viewer over the pictures that friend has put on the profile. */
@RunWith(RobolectricTestRunner.class)
public class J44ProfileImagesTest extends ChatRoomTestBase {
    @Test
    public void profilePictureOpensTheImageList() throws Exception {
        // what the sign-up screen keeps of my own profile after the join
        JSScsProfileAllList mine = new JSScsProfileAllList();
        mine.setIuid(myIuid);
        mine.setProfileIndex(0);
        mine.setNickName("me");
        MyProfileManager.getInstance(app).insertProfile(java.util.Collections.singletonList(mine));
        postPicture("one.png");
        postPicture("two.png");
        ChatRoomObject room = roomFromB("look at my pictures");
        ChattingActivity a = open(room);
        addBAsFriend(a);

        RecyclerView members = a.findViewById(R.id.ll_navi_view).findViewById(R.id.rv_list);
        waitFor(() -> find(layOut(members), "bee") != null, "B in the drawer");
        View row = find(members, "bee");
        while (row.getParent() != members) row = (View) row.getParent();
        row.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        while (!FriendProfileActivity.class.getName().equals(started.getComponent().getClassName())) started = shadowOf(a).getNextStartedActivity();
        FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, started).setup().get();

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));   // the picture ignores taps within a second
        profile.findViewById(R.id.civ_profile_image_other).performClick();
        Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = shadowOf(profile).getNextStartedActivity()) != null
                && ProfileImageViewerActivity.class.getName().equals(viewer[0].getComponent().getClassName()), "the viewer");
        JSScsShowProfileListRes list = JSUtil.json2Object(viewer[0].getStringExtra("profile_image_list"), JSScsShowProfileListRes.class);
        assertEquals(2, list.getProfileList().size());
        Robolectric.buildActivity(ProfileImageViewerActivity.class, viewer[0]).setup();
    }

    /** B puts a picture on its profile (multipart, as the profile screen uploads it). */
    private void postPicture(String name) throws Exception {
        String boundary = "b" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getHost() + ":" + server.getHttpPort() + "/scs/profile").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("tn-req-user", b.e164);
        c.setRequestProperty("tn-iuid", String.valueOf(b.iuid));
        c.setRequestProperty("tn-auth-key", b.authKey);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream o = c.getOutputStream();
        o.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"json\"\r\nContent-Type: application/json\r\n\r\n{}\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + name + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        o.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }
}
