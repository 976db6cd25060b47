/*
 * Stand-in for the crop view of a library that no registry here serves, written from this app's
 * callers: an ImageView that keeps a crop frame in the bitmap's own pixels, draws it over the
 * picture with the outside dimmed, lets one finger move it (or, in FREE mode, resize it from a
 * corner) and hands back the frame's pixels.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /**
     * This stub has only five crop modes; the library's enum also has others, such as SQUARE,
     * RATIO_16_9, CUSTOM and CIRCLE.
     */
    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16);

        final int ratioWidth, ratioHeight;

        CropMode(int ratioWidth, int ratioHeight) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }
    }

    /** The smallest side a resized frame keeps, in bitmap pixels. */
    static final float MIN_SIDE = 16f;

    Bitmap bitmap;
    CropMode cropMode = CropMode.FREE;
    final RectF frame = new RectF();
    /** -1 while the frame is moved, else the index of the corner being dragged (0-3). */
    int corner = -1;
    boolean dragging;
    float lastX, lastY;
    final Paint dimPaint = new Paint();
    final Paint framePaint = new Paint();

    /**
     * Only the layout constructor exists here, while the library's view can also be built from a
     * Context alone.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(140, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /** The largest centred rectangle of the mode's ratio; FREE and FIT_IMAGE take the whole image. */
    void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (cropMode.ratioWidth > 0) {
            float ratio = (float) cropMode.ratioWidth / cropMode.ratioHeight;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        int left = Math.round(frame.left), top = Math.round(frame.top);
        int width = Math.min(Math.round(frame.width()), bitmap.getWidth() - left);
        int height = Math.min(Math.round(frame.height()), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Maps a view point into bitmap pixels through the inverse of the image matrix. */
    float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(frame);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, shown.top, dimPaint);
        canvas.drawRect(0, shown.bottom, w, h, dimPaint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, dimPaint);
        canvas.drawRect(shown.right, shown.top, w, shown.bottom, dimPaint);
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] p = toBitmap(event.getX() - getPaddingLeft(), event.getY() - getPaddingTop());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corner = cropMode == CropMode.FREE ? nearCorner(p[0], p[1]) : -1;
                dragging = corner >= 0 || frame.contains(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    drag(p[0] - lastX, p[1] - lastY);
                    invalidate();
                }
                break;
            default:
                dragging = false;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    /** The corner (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left) within reach, or -1. */
    int nearCorner(float x, float y) {
        float reach = toBitmap(24 * getResources().getDisplayMetrics().density, 0)[0] - toBitmap(0, 0)[0];
        float[] xs = {frame.left, frame.right, frame.right, frame.left};
        float[] ys = {frame.top, frame.top, frame.bottom, frame.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - xs[i], y - ys[i]) <= reach) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the frame, or the dragged corner, by (dx, dy), kept within the picture. */
    void drag(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (corner < 0) {
            dx = Math.max(-frame.left, Math.min(dx, w - frame.right));
            dy = Math.max(-frame.top, Math.min(dy, h - frame.bottom));
            frame.offset(dx, dy);
            return;
        }
        if (corner == 0 || corner == 3) {
            frame.left = Math.max(0, Math.min(frame.left + dx, frame.right - MIN_SIDE));
        } else {
            frame.right = Math.min(w, Math.max(frame.right + dx, frame.left + MIN_SIDE));
        }
        if (corner < 2) {
            frame.top = Math.max(0, Math.min(frame.top + dy, frame.bottom - MIN_SIDE));
        } else {
            frame.bottom = Math.min(h, Math.max(frame.bottom + dy, frame.top + MIN_SIDE));
        }
    }
}
