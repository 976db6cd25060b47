/*
 * Exercises the editing screen's tool tabs on a cut-out left in
 * LA_Background_ClearActivity.erasedBitmap: backgrounds, effects, opacity, flip, stickers,
 * dragging and save. A tab is opened by clicking its main layout before its list or control is
 * used. Lists are tapped through tapItem, which lets the main looper run so the RecyclerView has
 * laid out its rows. Results are read back from the views' drawables, alpha, rotation and
 * children.
 */
package com.milavan.autocutpaste;

import static com.milavan.autocutpaste.Screens.open;
import static com.milavan.autocutpaste.Screens.picture;
import static com.milavan.autocutpaste.Screens.settle;
import static com.milavan.autocutpaste.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.autocutpaste.Activity.LA_Background_ClearActivity;
import com.milavan.autocutpaste.Activity.LA_Image_EditingActivity;
import com.milavan.autocutpaste.Activity.LA_SetwallpaperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import unnamed.AppConstants;
import unnamed.StickerView;

/** The cut-out erasedBitmap is a red square on a transparent 100x100 field. */
@RunWith(RobolectricTestRunner.class)
public class EditingScreenTest {
    LA_Image_EditingActivity editor;

    @Before
    public void openEditor() {
        // picture puts the red square over pixels 25 to 74 on each axis, so (50, 50) is inside it
        // and (5, 5) is in the transparent field.
        LA_Background_ClearActivity.erasedBitmap = picture(100, 100, Color.TRANSPARENT, Color.RED);
        editor = open(LA_Image_EditingActivity.class);
    }

    static void tapItem(RecyclerView list, int position) {
        // Without a layout pass, the adapter position has no view holder and the lookup returns
        // null; the second settle runs whatever the click posted.
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    static int pixel(ImageView view, int x, int y) {
        // Throws ClassCastException unless the view shows a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
    }

    static int cardColour(RecyclerView list, int position) {
        return ((CardView) list.findViewHolderForAdapterPosition(position).itemView).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void aBackgroundTapSetsItAndMovesTheHighlight() {
        editor.bgMainLayout.performClick();
        tapItem(editor.backgroundRecycler, 3);
        Bitmap fourth = BitmapFactory.decodeResource(editor.getResources(), R.drawable.echo_bg_4);
        assertEquals(fourth.getPixel(0, 0), pixel(editor.backgroundImage, 0, 0));
        // The tapped card turns black and the first card is white, so the highlight has moved off
        // the first card.
        assertEquals(Color.BLACK, cardColour(editor.backgroundRecycler, 3));
        assertEquals(Color.WHITE, cardColour(editor.backgroundRecycler, 0));
    }

    @Test
    public void anEffectIsComputedFromTheCutOut() {
        // Runs the effect's background work on the calling thread, so tapItem's trailing settle
        // can deliver its result on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.effectMainLayout.performClick();
        tapItem(editor.effectRecycler, 2);
        // Cyan is red with every colour channel inverted; the transparent corner keeps alpha 0.
        assertEquals(Color.CYAN, pixel(editor.galleryImage, 50, 50));
        assertEquals(0, Color.alpha(pixel(editor.galleryImage, 5, 5)));
    }

    @Test
    public void theSeekBarSetsTheCutOutsOpacity() {
        editor.opacityMainLayout.performClick();
        editor.opacitySeekBar.setProgress(51);
        // Progress 51 gives an alpha of 51 / 255 = 0.2.
        assertEquals(0.2f, editor.galleryImage.getAlpha(), 0.001f);
    }

    @Test
    public void flipMirrorsAndFlipsBack() {
        editor.flipMainLayout.performClick();
        // Each flip adds 180 degrees, so the second flip gives 360, not 0.
        assertEquals(180f, editor.galleryImage.getRotationY(), 0f);
        editor.flipSecLayout.performClick();
        assertEquals(360f, editor.galleryImage.getRotationY(), 0f);
    }

    @Test
    public void stickersAreAddedSelectedAndDeleted() {
        editor.stickerMainLayout.performClick();
        int children = editor.mainFrame.getChildCount();
        tapItem(editor.stickerRecycler, 0);
        // Each tapped sticker is appended to mainFrame, after the children that were present when
        // the tab opened.
        StickerView first = (StickerView) editor.mainFrame.getChildAt(children);
        assertTrue(first.inEdit);
        tapItem(editor.stickerRecycler, 1);
        StickerView second = (StickerView) editor.mainFrame.getChildAt(children + 1);
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);
        float[] centre = first.centre();
        // Touching a sticker selects it, takes edit mode from the other sticker and moves it to
        // the end of stickerViews.
        touch(first, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);
        assertEquals(first, editor.stickerViews.get(editor.stickerViews.size() - 1));
        float[] corners = first.corners();
        // A down event on the first corner point removes the sticker from both mainFrame and
        // stickerViews.
        touch(first, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        assertEquals(children + 1, editor.mainFrame.getChildCount());
        assertFalse(editor.stickerViews.contains(first));
    }

    @Test
    public void aDragMovesTheCutOut() {
        float x = editor.galleryImage.getX();
        touch(editor.galleryImage, MotionEvent.ACTION_DOWN, 10, 10);
        touch(editor.galleryImage, MotionEvent.ACTION_MOVE, 40, 30);
        // The drag of 30 in x moves the view by the same 30; y is not checked.
        assertEquals(x + 30, editor.galleryImage.getX(), 0.01f);
    }

    @Test
    public void saveWritesTheFrameAndOpensTheResult() {
        editor.saveButton.performClick();
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(LA_SetwallpaperActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("path"));
        assertTrue(saved.getName().matches("Img\\d+\\.jpg"));
        assertEquals(AppConstants.folderName, saved.getParentFile().getName());
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        // AppConstants.bitmap has the frame's width, so the saved picture spans the whole frame.
        assertEquals(editor.mainFrame.getWidth(), AppConstants.bitmap.getWidth());
        assertEquals(saved.getPath(), LA_SetwallpaperActivity.imagePath);
        // Save asks for storage permission, yet here the file is written without any answer to
        // that request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
    }
}
