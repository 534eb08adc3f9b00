/*
 * Covers two download paths in the emoticon panel of an opened room. In the first, a package is
 * put on sale and its download is started and cancelled. Nothing may remain on disk and no
 * completion toast may show. A second try must end with the completion toast, a one-item grid and
 * an audio file whose length equals the sale size. In the second, the server withdraws the package
 * after its page is shown. The download must then fall back to its button and empty view, with no
 * thumbnail and no completion toast.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.musical.JSMusicalPackage;
import com.ti2.zzaltok.common.musical.MusicalManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An emoticon package is downloaded from its tab (after a cancelled try), and a package gone from the shop fails cleanly. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEmoticonsTest extends ChatRoomTestBase {
    @Test
    public void packageDownloadsAfterACancelledTry() throws Exception {
        // 8 << 20 is 8 × 1,048,576 = 8,388,608 bytes; the same expression is the exact audio
        // length expected at the end.
        sellEmoticons("P020", 8 << 20);
        ChattingActivity a = open(roomFromB("hi"));
        View page = emoticonPage(a, "P020");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty).getVisibility());

        page.findViewById(R.id.tv_download).performClick();
        page.findViewById(R.id.iv_download_cancel).performClick();
        // Gives the cancelled work a second to stop before the files and the button are checked.
        pause(1000);
        JSMusicalPackage p = MusicalManager.getInstance(app).getPackage("P020");
        assertFalse(new File(p.getThumbnailPath()).exists());
        // The package zip is looked for two folders above the thumbnail file, in its grandparent
        // folder.
        assertFalse(new File(new File(p.getThumbnailPath()).getParentFile().getParentFile(), "P020.zip").exists());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_download).getVisibility());
        assertNotEquals(a.getString(R.string.chatting_emoticon_complete), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.tv_download).performClick();
        waitFor(() -> a.getString(R.string.chatting_emoticon_complete).equals(ShadowToast.getTextOfLatestToast()), "download complete");
        RecyclerView grid = page.findViewById(R.id.rv_grid_emoticon_content);
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 1, "emoticons shown");
        assertTrue(new File(p.getThumbnailPath()).exists());
        // Content "1" of the package is checked byte for byte against the sale size, so a partly
        // written file fails.
        assertEquals(8 << 20, new File(MusicalManager.getInstance(app).getContent("P020", "1").getAudioPath()).length());
    }

    @Test
    public void packageGoneFromTheShopFailsCleanly() throws Exception {
        sellEmoticons("P120", 1024);
        ChattingActivity a = open(roomFromB("hi"));
        View page = emoticonPage(a, "P120");
        server.withdrawEmoticonPackage("P120");

        page.findViewById(R.id.tv_download).performClick();
        // Both conditions are needed: the button must be back and the progress bar hidden before
        // the remaining asserts run.
        waitFor(() -> page.findViewById(R.id.tv_download).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.pb_download).getVisibility() != View.VISIBLE, "download button back");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty).getVisibility());
        assertFalse(new File(MusicalManager.getInstance(app).getPackage("P120").getThumbnailPath()).exists());
        assertNotEquals(a.getString(R.string.chatting_emoticon_complete), ShadowToast.getTextOfLatestToast());
    }
}
