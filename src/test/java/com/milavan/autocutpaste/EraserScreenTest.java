/*
 * Drives the eraser screen's manual, auto and lasso modes by sending touches to its brush view at
 * points computed from bitmap pixels. It then reads the alpha of eraser.bitmap to see what was
 * removed. A mode is chosen by clicking its button first, and the touch offset each mode uses is
 * read from the brush view. The last test calls eraseArea directly and checks that done passes the
 * same bitmap to the editor.
 */
package com.milavan.autocutpaste;

import static com.milavan.autocutpaste.Screens.next;
import static com.milavan.autocutpaste.Screens.open;
import static com.milavan.autocutpaste.Screens.picture;
import static com.milavan.autocutpaste.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.MotionEvent;

import com.milavan.autocutpaste.Activity.LA_Background_ClearActivity;
import com.milavan.autocutpaste.Activity.LA_Image_EditingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;

/** A 200x200 white picture with a red square from 50 to 150, erased through the brush view. */
@RunWith(RobolectricTestRunner.class)
public class EraserScreenTest {
    LA_Background_ClearActivity eraser;

    @Before
    public void openEraser() {
        AppConstants.sharedBitmap = picture(200, 200);
        eraser = open(LA_Background_ClearActivity.class);
    }

    /** Touches the brush view so that the point shifted up by offset lands on bitmap pixel (x, y). */
    void touchPixel(int action, float x, float y, float offset) {
        float[] point = {x, y};
        // The image matrix maps bitmap pixels to the image view's coordinates, and the touch then
        // uses those coordinates on the brush view.
        eraser.imageView.getImageMatrix().mapPoints(point);
        touch(eraser.brushView, action, point[0], point[1] + offset);
    }

    int alpha(int x, int y) {
        return Color.alpha(eraser.bitmap.getPixel(x, y));
    }

    @Test
    public void manualErasesAlongTheRing() {
        eraser.findViewById(R.id.mode_manual).performClick();
        float offset = eraser.brushView.offsetY;
        touchPixel(MotionEvent.ACTION_DOWN, 10, 20, offset);
        // A stroke along row 20, from x 10 to 190, crosses only the white field.
        touchPixel(MotionEvent.ACTION_MOVE, 190, 20, offset);
        touchPixel(MotionEvent.ACTION_UP, 190, 20, offset);
        assertEquals(0, alpha(10, 20));
        assertEquals(0, alpha(100, 20));
        // The red square and the bottom of the field keep full alpha, so only the stroked row was
        // erased.
        assertEquals(255, alpha(100, 100));
        assertEquals(255, alpha(100, 190));
    }

    @Test
    public void autoErasesTheColourAreaUnderTheCrosshair() {
        eraser.findViewById(R.id.mode_auto).performClick();
        // Auto mode is offset by strokeOffsetY; manual and lasso use offsetY.
        float offset = eraser.brushView.strokeOffsetY;
        touchPixel(MotionEvent.ACTION_DOWN, 5, 5, offset);
        touchPixel(MotionEvent.ACTION_UP, 5, 5, offset);
        assertEquals(0, alpha(5, 5));
        // A touch at (5, 5) clears the white field as far as the opposite corner, while the red
        // square stays.
        assertEquals(0, alpha(195, 195));
        assertEquals(255, alpha(100, 100));
    }

    @Test
    public void lassoKeepsOnlyTheInside() {
        eraser.findViewById(R.id.mode_lasso).performClick();
        float offset = eraser.brushView.offsetY;
        touchPixel(MotionEvent.ACTION_DOWN, 40, 40, offset);
        touchPixel(MotionEvent.ACTION_MOVE, 160, 40, offset);
        touchPixel(MotionEvent.ACTION_MOVE, 160, 160, offset);
        touchPixel(MotionEvent.ACTION_MOVE, 40, 160, offset);
        touchPixel(MotionEvent.ACTION_UP, 40, 160, offset);
        // The square lasso from 40 to 160 holds the red square and a strip of white, and both
        // stay; pixels outside the lasso are cleared.
        assertEquals(255, alpha(100, 100));
        assertEquals(255, alpha(45, 45));
        assertEquals(0, alpha(20, 100));
        assertEquals(0, alpha(190, 190));
        // The lasso path is emptied once the gesture ends.
        assertEquals(true, eraser.brushView.path.isEmpty());
    }

    @Test
    public void doneHandsTheErasedPictureToTheEditor() {
        eraser.eraseArea(0, 0);
        eraser.findViewById(R.id.clear_done).performClick();
        // assertSame: the editor gets this very bitmap, not a copy.
        assertSame(eraser.bitmap, LA_Background_ClearActivity.erasedBitmap);
        assertEquals(0, Color.alpha(LA_Background_ClearActivity.erasedBitmap.getPixel(0, 0)));
        assertEquals(LA_Image_EditingActivity.class.getName(), next(eraser));
    }
}
