/*
 * Checks where each home-screen button leads. Gallery and camera results put a picture in
 * AppConstants.sharedBitmap and open the eraser or the crop screen, while the album and back
 * buttons open their own screens. Gallery and camera requests are answered by taking the started
 * intent and feeding a result back to the activity.
 */
package com.milavan.autocutpaste;

import static com.milavan.autocutpaste.Screens.next;
import static com.milavan.autocutpaste.Screens.open;
import static com.milavan.autocutpaste.Screens.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.milavan.autocutpaste.Activity.LA_Background_ClearActivity;
import com.milavan.autocutpaste.Activity.LA_CropActivity;
import com.milavan.autocutpaste.Activity.LA_MainActivity;
import com.milavan.autocutpaste.Activity.LA_MycreationActivity;
import com.milavan.autocutpaste.Activity.LA_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Answers the gallery pick that the last tap asked for. Robolectric's MediaStore shadow
     * decodes any picked uri as a blank 100x100 picture.
     */
    static void pick(LA_MainActivity home, int resultCode) {
        // Clearing the field first means a later check sees only what the result handler stored.
        AppConstants.sharedBitmap = null;
        // Taking the gallery request off the queue leaves next() to see only what the result
        // starts.
        Intent request = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(request, resultCode, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    @Test
    public void autoCutOpensThePickedPictureInTheEraser() {
        LA_MainActivity home = open(LA_MainActivity.class);
        home.autoCutButton.performClick();
        pick(home, Activity.RESULT_OK);
        assertEquals(LA_Background_ClearActivity.class.getName(), next(home));
        assertEquals(100, AppConstants.sharedBitmap.getWidth());
    }

    @Test
    public void cameraOpensTheCaptureInTheEraser() {
        LA_MainActivity home = open(LA_MainActivity.class);
        home.cameraButton.performClick();
        Bitmap capture = picture(16, 12);
        Intent request = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", capture));
        assertEquals(LA_Background_ClearActivity.class.getName(), next(home));
        // The bitmap from the result's data extra ends up in sharedBitmap.
        assertEquals(capture, AppConstants.sharedBitmap);
    }

    @Test
    public void editImageOpensCropUnlessCancelled() {
        LA_MainActivity home = open(LA_MainActivity.class);
        home.editImageButton.performClick();
        pick(home, Activity.RESULT_CANCELED);
        // A cancelled pick starts nothing and leaves sharedBitmap null.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(AppConstants.sharedBitmap);
        home.editImageButton.performClick();
        pick(home, Activity.RESULT_OK);
        assertEquals(LA_CropActivity.class.getName(), next(home));
    }

    @Test
    public void albumOpensCreationsAndBackOpensStart() {
        LA_MainActivity home = open(LA_MainActivity.class);
        home.myAlbumButton.performClick();
        assertEquals(LA_MycreationActivity.class.getName(), next(home));
        home.backButton.performClick();
        // The back button starts the start screen as a new activity.
        assertEquals(LA_StartActivity.class.getName(), next(home));
    }
}
