/*
 * Copies the shared picture into a mutable ARGB_8888 bitmap with a Canvas over it, then sends
 * every touch on the brush overlay to onBrushTouch, which picks an erasing strategy from the
 * overlay's current mode. All three strategies erase into that one bitmap, and the ImageView shows
 * the same object, so the screen always shows the working copy. View points reach bitmap pixels by
 * removing the ImageView's padding and then applying the inverse of its image matrix. The mode
 * buttons only change the overlay's mode, and Done publishes the same bitmap object, not a copy.
 */
package com.milavan.autocutpaste.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.milavan.autocutpaste.Eraser.LA_BrushView;
import com.milavan.autocutpaste.R;

import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.BaseActivity;

/**
 * Eraser screen. It erases the background of a copy of AppConstants.sharedBitmap by hand (the
 * brush ring), by colour area (the pixels connected to the one under the crosshair) or by lasso
 * (everything outside a closed path). LA_BrushView lies over the picture as the cursor. Done
 * leaves the result in erasedBitmap for LA_Image_EditingActivity.
 */
public class LA_Background_ClearActivity extends BaseActivity {
    /** The erased picture that the editing screen shows and filters. */
    public static Bitmap erasedBitmap;
    /** How far each colour channel may stray from the seed's in auto mode. */
    public static final int TOLERANCE = 40;

    /**
     * A new mutable copy made in onCreate, so the erasing here never draws on
     * AppConstants.sharedBitmap itself.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    /**
     * CLEAR makes every covered pixel fully transparent whatever the paint colour, and the round
     * cap ends each segment in a half circle so joined segments form an unbroken stroke.
     */
    public Paint clearPaint;
    public ImageView imageView;
    public LA_BrushView brushView;
    /** The previous brush point in bitmap pixels, so a fast move still erases a solid stroke. */
    public float[] lastPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_clear);

        // Needs AppConstants.sharedBitmap to be set before this screen starts; the copy must be
        // mutable because the Canvas and setPixels both write into it.
        bitmap = AppConstants.sharedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStrokeCap(Paint.Cap.ROUND);

        imageView = findViewById(R.id.clear_image);
        imageView.setImageBitmap(bitmap);
        brushView = findViewById(R.id.brush_view);
        // Returning true keeps the overlay receiving the MOVE and UP events of the same gesture
        // after the DOWN.
        brushView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onBrushTouch(event);
                return true;
            }
        });

        findViewById(R.id.mode_manual).setOnClickListener(new ModeClick(brushView.modeBrush));
        findViewById(R.id.mode_auto).setOnClickListener(new ModeClick(brushView.modeStroke));
        findViewById(R.id.mode_lasso).setOnClickListener(new ModeClick(brushView.modeLine));

        findViewById(R.id.clear_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.clear_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erasedBitmap = bitmap;
                AdManager.openActivity(LA_Background_ClearActivity.this,
                        new Intent(LA_Background_ClearActivity.this, LA_Image_EditingActivity.class));
            }
        });
    }

    /**
     * Keeps the mode value it was built with; invalidate makes the overlay redraw in the new mode
     * straight away.
     */
    public class ModeClick implements View.OnClickListener {
        public final int mode;

        public ModeClick(int mode) {
            this.mode = mode;
        }

        @Override
        public void onClick(View v) {
            brushView.setMode(mode);
            brushView.invalidate();
        }
    }

    /**
     * The overlay centre follows every event in every mode, while the brush and auto modes act on
     * a point shifted up by the overlay's offset rather than the touch point itself.
     */
    public void onBrushTouch(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        brushView.centerX = x;
        brushView.centerY = y;
        if (brushView.mode == brushView.modeBrush) {
            float[] point = toBitmap(x, y - brushView.offsetY);
            // A DOWN only records the start point and erases nothing, so a tap without movement
            // leaves the picture unchanged in brush mode.
            if (action == MotionEvent.ACTION_DOWN || lastPoint == null) {
                lastPoint = point;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                // The overlay radius is in view pixels, so it is mapped into bitmap pixels and
                // doubled to a diameter; with the picture shown at scale 2 and brushRadius 30, the
                // radius is 15 bitmap pixels and the stroke width is 30.
                clearPaint.setStrokeWidth(2 * inverseMatrix().mapRadius(brushView.brushRadius));
                // A line from the previous point, not a dot, fills the gap between MOVE samples
                // that arrive far apart during a fast drag.
                canvas.drawLine(lastPoint[0], lastPoint[1], point[0], point[1], clearPaint);
                lastPoint = point;
            }
        } else if (brushView.mode == brushView.modeStroke) {
            // Auto mode waits for the finger to lift, so the user can aim first, and erases once
            // at the release point.
            if (action == MotionEvent.ACTION_UP) {
                float[] seed = toBitmap(x, y - brushView.strokeOffsetY);
                // The cast truncates toward zero, so a point at x = -0.5 becomes column 0 and
                // passes eraseArea's bounds check.
                eraseArea((int) seed[0], (int) seed[1]);
            }
        } else if (brushView.mode == brushView.modeLine) {
            if (action == MotionEvent.ACTION_DOWN) {
                brushView.startStroke(x, y);
            } else if (action == MotionEvent.ACTION_MOVE) {
                brushView.lineToPoint(x, y);
            } else if (action == MotionEvent.ACTION_UP) {
                // The outline is closed and copied before it is moved into bitmap space, so the
                // overlay's own path is not transformed; the inverse fill then clears everything
                // outside the loop and keeps the inside.
                brushView.path.close();
                Path outside = new Path(brushView.path);
                outside.transform(inverseMatrix());
                outside.setFillType(Path.FillType.INVERSE_WINDING);
                canvas.drawPath(outside, clearPaint);
                // Emptied so the next lasso starts a fresh outline instead of adding to the old
                // one.
                brushView.path.reset();
            }
        }
        // The ImageView cannot see that its bitmap's pixels changed, so it has to be invalidated
        // to redraw them.
        imageView.invalidate();
        brushView.invalidate();
    }

    /**
     * The image matrix maps bitmap pixels to view content, so its inverse maps back; if it cannot
     * be inverted, invert leaves the new matrix as identity.
     */
    public Matrix inverseMatrix() {
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        return inverse;
    }

    /** Maps a point on the view into the bitmap's pixels. */
    public float[] toBitmap(float x, float y) {
        // Padding is removed first because the image matrix works inside the padded content area.
        float[] point = {x - imageView.getPaddingLeft(), y - imageView.getPaddingTop()};
        inverseMatrix().mapPoints(point);
        return point;
    }

    /**
     * Clears every pixel connected to (seedX, seedY) whose colour stays within TOLERANCE of the
     * seed's on each channel. A seed outside the picture or already clear changes nothing.
     */
    public void eraseArea(int seedX, int seedY) {
        // Flood fill with an explicit stack, not recursion, so a large area cannot overflow the
        // call stack; every candidate is compared with the seed's colour, not its neighbour's, so
        // a slow gradient cannot drift far from the seed.
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (seedX < 0 || seedY < 0 || seedX >= width || seedY >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[seedY * width + seedX];
        if (Color.alpha(seed) == 0) {
            return;
        }
        int[] stack = new int[width * height];
        boolean[] seen = new boolean[width * height];
        int size = 0;
        // Marking a pixel as seen when it is pushed, not when it is popped, puts each index on the
        // stack at most once, so width * height slots always suffice.
        stack[size++] = seedY * width + seedX;
        seen[seedY * width + seedX] = true;
        while (size > 0) {
            int i = stack[--size];
            pixels[i] = Color.TRANSPARENT;
            // For example, with width 100, index 250 is column 50 of row 2.
            int px = i % width, py = i / width;
            // -1 marks a neighbour past the edge; the column checks stop i - 1 and i + 1 from
            // wrapping onto the next or previous row, and only the four direct neighbours spread
            // the fill.
            int[] next = {px > 0 ? i - 1 : -1, px < width - 1 ? i + 1 : -1,
                    py > 0 ? i - width : -1, py < height - 1 ? i + width : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n] && close(pixels[n], seed)) {
                    seen[n] = true;
                    stack[size++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Clear pixels never match whatever their RGB; with seed (200, 100, 50), the colour (240, 60,
     * 90) matches because each channel differs by exactly 40, while (241, 60, 90) does not.
     */
    public static boolean close(int color, int seed) {
        return Color.alpha(color) > 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= TOLERANCE
                && Math.abs(Color.green(color) - Color.green(seed)) <= TOLERANCE
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= TOLERANCE;
    }
}
