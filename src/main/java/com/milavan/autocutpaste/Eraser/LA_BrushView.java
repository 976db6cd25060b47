/*
 * Draws an eraser cursor: a red dot at the touch point (centerX, centerY) and, depending on mode,
 * a yellow ring, a red crosshair with a yellow traced path, or a red crosshair with a smaller
 * lift. Callers move the cursor by writing centerX and centerY, choose a mode with setMode, and
 * build the traced path with startStroke followed by lineToPoint calls. None of these methods
 * requests a redraw, so the caller must invalidate the view before a change shows.
 */
package com.milavan.autocutpaste.Eraser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class LA_BrushView extends View {
    public final float strokeOffsetY;
    public int alpha;
    public DisplayMetrics displayMetrics;
    public float halfLength;
    public float brushRadius;
    public float dotRadius;
    public int modeClear;
    public int modeLine;
    public int modeBrush;
    public int modeStroke;
    public float centerX;
    public float centerY;
    public int mode;
    public float density;
    public Path path;
    /**
     * Lifts the drawn ring, line-mode crosshair and traced path above the touch point, so they
     * show above the finger.
     */
    public float offsetY;


    public LA_BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        modeLine = 3;
        alpha = 200;
        modeClear = 0;
        modeStroke = 2;
        modeBrush = 1;
        mode = modeBrush;
        displayMetrics = getResources().getDisplayMetrics();
        // Sizes scale with the screen density. For example, at density 3, offsetY is 300px and
        // brushRadius is 99px.
        this.density = this.displayMetrics.density;
        // The cursor starts at (166dp, 200dp) until a touch moves it.
        centerX = this.density * 166;
        centerY = this.density * 200;
        halfLength = this.density * 33;
        path = new Path();
        offsetY = this.density * 100;
        dotRadius = this.density * 3;
        strokeOffsetY = this.density * 66;
        brushRadius = this.density * 33;
    }

    /**
     * Applies the same lift as the cursor: at density 3, a touch at y 600 px adds a path point at
     * y 300 px, where the line-mode crosshair is drawn.
     */
    public void lineToPoint(float x, float y) {
        path.lineTo(x, y - this.offsetY);
    }

    /**
     * Reset drops the previous stroke, so each call starts a new path that the next lineToPoint
     * calls extend.
     */
    public void startStroke(float x, float y) {
        path.reset();
        path.moveTo(x, y - this.offsetY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (mode == modeClear) {
            canvas.drawColor(Color.TRANSPARENT);
        } else {
            // The traced path is drawn only in line mode, in yellow at the field alpha of 200 out
            // of 255, 2dp wide.
            if (mode == modeLine) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(alpha, 255, 255, 0));
                paint.setStrokeWidth(density * 2);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, paint);
            }
            // offsetY is positive whenever density is, so the dot then shows in every non-clear
            // mode.
            if (offsetY > 0.0f || mode == modeStroke) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(255, 255, 0, 0));
                paint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY, dotRadius, paint);
            }
            if (mode == modeBrush) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(alpha, 255, 255, 0));
                paint.setAntiAlias(true);
                paint.setStrokeWidth(density * 2);
                paint.setStyle(Paint.Style.STROKE);
                // At density 3 this is a ring of radius 99 px centred 300 px above the touch
                // point.
                canvas.drawCircle(centerX, centerY - offsetY, brushRadius, paint);
            } else if (mode == modeLine) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(alpha, 255, 0, 0));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(density);
                // Two lines of length 2 * halfLength cross at the lifted point; at density 3 each
                // spans 198 px.
                canvas.drawLine(centerX - halfLength, centerY - offsetY, centerX + halfLength, centerY - offsetY, paint);
                canvas.drawLine(centerX, (centerY - halfLength) - offsetY, centerX, (centerY + halfLength) - offsetY, paint);
            } else if (mode == modeStroke) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(alpha, 255, 0, 0));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(density);
                // Same crosshair as line mode, lifted by strokeOffsetY (66dp) instead of offsetY
                // (100dp), so at density 3 it sits 198 px above the touch instead of 300 px.
                canvas.drawLine(centerX - halfLength, centerY - strokeOffsetY, centerX + halfLength, centerY - strokeOffsetY, paint);
                canvas.drawLine(centerX, (centerY - halfLength) - strokeOffsetY, centerX, (centerY + halfLength) - strokeOffsetY, paint);
            }
        }
    }

    public void setMode(int mode) {
        // Only stores the value; the new mode shows on the next draw.
        this.mode = mode;
    }
}
