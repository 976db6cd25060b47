/*
 * Checks the creations grid and the viewer against real JPEG files in the app folder under
 * external storage, emptied before each test. Each test writes files with save, opens a screen,
 * clicks its real buttons and reads the intents it starts through the activity shadow. settle from
 * Screens is called before looking at results that the screens apply after the click itself.
 */
package com.milavan.autocutpaste;

import static com.milavan.autocutpaste.Screens.open;
import static com.milavan.autocutpaste.Screens.picture;
import static com.milavan.autocutpaste.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.milavan.autocutpaste.Activity.LA_ImageViewActivity;
import com.milavan.autocutpaste.Activity.LA_MycreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AlbumScreenTest {
    /**
     * The same folder the screens read, named by AppConstants.folderName, so they list what save
     * writes.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);

    @Before
    public void emptyFolder() {
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    void save(String... names) throws IOException {
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // Writes a real 20 by 20 JPEG so that the screens can decode each file.
                picture(20, 20).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    LA_ImageViewActivity view(int position) {
        // The viewer reads this extra as its starting page, which the viewer test checks against
        // the pager's current item.
        Intent intent = new Intent().putExtra("position", position);
        return Robolectric.buildActivity(LA_ImageViewActivity.class, intent).setup().get();
    }

    @Test
    public void theGridListsTheSavedPicturesAndATapOpensOne() throws IOException {
        LA_MycreationActivity album = open(LA_MycreationActivity.class);
        assertEquals(View.VISIBLE, album.noDataText.getVisibility());
        // The text file is saved alongside to check that it is left out of the count of 2 below.
        save("Img1.jpg", "Img2.jpg", "notes.txt");
        // Opened again so the screen lists the files saved after the first opening.
        album = open(LA_MycreationActivity.class);
        assertEquals(View.GONE, album.noDataText.getVisibility());
        assertEquals(2, album.creations.size());
        // Lets the grid lay out, so a holder for position 1 exists to click.
        settle();
        album.creationsRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(album).getNextStartedActivity();
        assertEquals(LA_ImageViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position", -1));
    }

    @Test
    public void theViewerOpensAtThePositionAndSharesThatPage() throws IOException {
        save("Img1.jpg", "Img2.jpg");
        LA_ImageViewActivity viewer = view(1);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        viewer.shareButton.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // Sharing goes through a chooser, so the actual share intent is read from its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(viewer.images.get(1).getPath())), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Presses delete, then the dialog button with the given DialogInterface constant, and settles
     * so the result is applied.
     */
    static void delete(LA_ImageViewActivity viewer, int answer) {
        viewer.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        settle();
    }

    @Test
    public void deleteAsksThenRemovesAndTheLastDeleteCloses() throws IOException {
        save("Img1.jpg", "Img2.jpg");
        LA_ImageViewActivity viewer = view(0);
        File first = new File(viewer.images.get(0).getPath());
        delete(viewer, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        delete(viewer, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, viewer.images.size());
        // After the first picture is removed, the remaining one is at index 0, and sharing must
        // use that file.
        viewer.shareButton.performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(viewer.images.get(0).getPath())), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Pressing the WhatsApp button must leave the viewer open.
        viewer.whatsappButton.performClick();
        assertFalse(viewer.isFinishing());
        delete(viewer, DialogInterface.BUTTON_POSITIVE);
        // Deleting the last picture closes the viewer.
        assertTrue(viewer.isFinishing());
    }
}
