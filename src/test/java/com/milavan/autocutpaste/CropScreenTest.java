/*
 * Drives the crop screen under Robolectric. One test picks the 3:4 tab, then checks which tab
 * looks selected and what size of crop it yields. The other presses done and checks that a copy
 * fitted to the screen replaces the shared picture before the eraser opens. Both hand the picture
 * in through AppConstants.sharedBitmap before the screen starts.
 */
package com.milavan.autocutpaste;

import static com.milavan.autocutpaste.Screens.next;
import static com.milavan.autocutpaste.Screens.open;
import static com.milavan.autocutpaste.Screens.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.autocutpaste.Activity.LA_Background_ClearActivity;
import com.milavan.autocutpaste.Activity.LA_CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class CropScreenTest {
    @Test
    public void aTabShowsItsSelectedLookAndSetsItsRatio() {
        AppConstants.sharedBitmap = picture(400, 300);
        LA_CropActivity crop = open(LA_CropActivity.class);
        crop.threeFourMainLayout.performClick();
        for (LinearLayout sec : new LinearLayout[]{crop.freeSecLayout, crop.oriSecLayout, crop.threeFourSecLayout,
                crop.fourThreeSecLayout, crop.nineSixSecLayout}) {
            // Only the 3:4 tab's selected layout may be visible; every other tab's selected layout
            // must not be.
            assertEquals(sec == crop.threeFourSecLayout, sec.getVisibility() == View.VISIBLE);
        }
        assertEquals(View.GONE, crop.threeFourMainLayout.getVisibility());
        // A 400x300 picture is wider than 3:4, so the frame keeps the full height of 300 and takes
        // 300 * 3 / 4 = 225 of the width.
        Bitmap cropped = crop.cropImageView.getCroppedBitmap();
        assertEquals(225, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
    }

    @Test
    public void doneFitsTheCropToTheScreenAndOpensTheEraser() {
        AppConstants.sharedBitmap = picture(1000, 800);
        LA_CropActivity crop = open(LA_CropActivity.class);
        crop.doneLayout.performClick();
        Display display = crop.getWindowManager().getDefaultDisplay();
        Bitmap fitted = AppConstants.sharedBitmap;
        assertTrue(fitted.getWidth() <= display.getWidth() && fitted.getHeight() <= display.getHeight());
        // 1000 / 800 = 1.25: the fit may shrink the picture, but it must keep that shape to within
        // a hundredth.
        assertEquals(1.25, fitted.getWidth() / (double) fitted.getHeight(), 0.01);
        assertEquals(LA_Background_ClearActivity.class.getName(), next(crop));
    }
}
