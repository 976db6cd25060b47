/*
 * Checks the result screen's actions. Setting the wallpaper runs behind a progress dialog, sharing
 * covers the saved file in general and to particular apps, and going home is tested too. The
 * screen reads its picture from AppConstants.bitmap and its file path from the static image path,
 * so both are set before it opens.
 */
package com.milavan.autocutpaste;

import static com.milavan.autocutpaste.Screens.next;
import static com.milavan.autocutpaste.Screens.open;
import static com.milavan.autocutpaste.Screens.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.milavan.autocutpaste.Activity.LA_MainActivity;
import com.milavan.autocutpaste.Activity.LA_SetwallpaperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppConstants;

/** The result screen as the editing screen's save leaves it: a picture and its saved path. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    LA_SetwallpaperActivity result;
    /**
     * Only the path string is used; no file is written here.
     */
    String path = new File("Img1.jpg").getAbsolutePath();

    @Before
    public void openResult() {
        AppConstants.bitmap = picture(40, 60);
        LA_SetwallpaperActivity.setImagePath(path);
        result = open(LA_SetwallpaperActivity.class);
    }

    @Test
    public void setsThePreviewAsWallpaper() throws InterruptedException {
        result.setWallpaperImage.performClick();
        assertTrue(result.progressDialog.isShowing());
        // Polls for up to 200 x 50 ms = 10 s, idling the main looper each time so work posted back
        // to the main thread can run and dismiss the dialog.
        for (int i = 0; i < 200 && result.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The same bitmap object reaches the system wallpaper.
        assertSame(AppConstants.bitmap, shadowOf(WallpaperManager.getInstance(result)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("wallpaper set Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheSavedFile() {
        result.shareImage.performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // From here on, an intent that no activity resolves makes startActivity throw
        // ActivityNotFoundException, as on a device without that app.
        shadowOf(result.getApplication()).checkActivities(true);
        result.facebookImage.performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());

        ResolveInfo business = new ResolveInfo();
        business.activityInfo = new ActivityInfo();
        business.activityInfo.packageName = "com.whatsapp.w4b";
        business.activityInfo.name = "Share";
        Intent toBusiness = new Intent(share).setPackage("com.whatsapp.w4b");
        // Only the WhatsApp Business package can take the share intent.
        shadowOf(result.getPackageManager()).addResolveInfoForIntent(toBusiness, business);
        result.whatsappImage.performClick();
        // The WhatsApp button then aims its share at that package.
        assertEquals("com.whatsapp.w4b", shadowOf(result).getNextStartedActivity().getPackage());
    }

    @Test
    public void homeAndBackOpenHome() {
        result.homeLayout.performClick();
        assertEquals(LA_MainActivity.class.getName(), next(result));
        // Back press behaves the same as the home layout.
        result.onBackPressed();
        assertEquals(LA_MainActivity.class.getName(), next(result));
    }
}
