/*
 * Checks that a picture comes back from ImageCropActivity cropped square. One gallery picture is
 * put in place, and the static startCrop helper is called from a bare host activity with request
 * code 10081. The crop screen is then built from the intent queued for result, and its
 * tv_right_option_2 option is tapped. Once the activity is finishing, the result must be RESULT_OK
 * with a MyImage JSON whose file is non-empty and decodes to equal width and height.
 */
package com.ti2.zzaltok.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.ui.media.ImageCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A profile picture is cropped square and handed back as a stored JPEG. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest extends ChatRoomTestBase {
    @Test
    public void pictureIsCroppedSquare() throws Exception {
        String picture = putPhotosInGallery("face.png").get(0);
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCropActivity.startCrop(profile, picture, 10081);
        // The crop screen is not launched by itself here; it is built from the intent queued for
        // result.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        crop.findViewById(R.id.tv_right_option_2).performClick();
        waitFor(crop::isFinishing, "cropped");

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        MediaUtil.MyImage image = JSUtil.json2Object(shadowOf(crop).getResultIntent().getStringExtra(MediaUtil.EXTRA_MY_IMAGE), MediaUtil.MyImage.class);
        assertTrue(new File(image.path).length() > 0);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight and allocates no bitmap, which is
        // enough for the square check.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.path, o);
        assertEquals(o.outWidth, o.outHeight);
    }
}
