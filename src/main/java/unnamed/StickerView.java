/*
 * The matrix alone places the picture: drawing, corner positions and hit tests all map through it,
 * and touches change it only by translating or by scaling about the centre. A DOWN chooses the
 * gesture in a fixed order: delete handle, resize handle, picture body, or decline. A declined
 * touch passes to the views beneath, since this view fills its parent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the editing frame. It fills its parent, draws its picture through a matrix,
 * centred at first, and in edit mode adds a frame with a delete handle on the top-left corner and
 * a resize handle on the bottom-right one. It takes only the touches on its picture or handles.
 */
public class StickerView extends View {
    public interface StickerOperationListener {
        void onStickerSelected(StickerView stickerView);

        void onStickerDeleted(StickerView stickerView);

        void onStickerRaised(StickerView stickerView);
    }

    public static final int NONE = 0, DRAG = 1, RESIZE = 2;

    /**
     * Null until setImageResource, and drawing and touch handling do nothing while it is null.
     */
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    /**
     * Set by the first size change after a new picture; a picture set after layout keeps the old
     * matrix until the size changes again.
     */
    public boolean centred;
    public boolean inEdit;
    public int touchMode = NONE;
    public float lastX, lastY;
    public float handleRadius;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public StickerOperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        // 12 dp in pixels; at density 2 the handle radius is 24 px and the frame stroke is 4 px.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handleRadius / 6);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        centred = false;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The picture's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    public float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public float[] centre() {
        float[] c = corners();
        // The midpoint of the top-left to bottom-right diagonal is the centre under any translate
        // or scale.
        return new float[]{(c[0] + c[4]) / 2, (c[1] + c[5]) / 2};
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!centred && bitmap != null) {
            // For example, a 1080x1920 view with a 400x300 picture is translated by (340, 810).
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            centred = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps from the last corner back to the first, so four lines close
                // the frame.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            handlePaint.setColor(Color.RED);
            // Red sits on the delete corner and blue on the resize corner, matching the hit tests
            // in onTouchEvent.
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            handlePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested first, so on a sticker small enough for both handles to overlap
                // the touch deletes; the gesture is kept but touchMode stays NONE, so its later
                // moves change nothing.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    touchMode = NONE;
                    if (operationListener != null) {
                        operationListener.onStickerDeleted(this);
                    }
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    touchMode = RESIZE;
                } else if (onPicture(x, y)) {
                    touchMode = DRAG;
                    // Moves this view to the end of its parent's children, so it draws above the
                    // other stickers.
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onStickerRaised(this);
                        // Raised is reported on every grab, but selected only when the sticker is
                        // not already in edit mode.
                        if (!inEdit) {
                            operationListener.onStickerSelected(this);
                        }
                    }
                } else {
                    // Declining the DOWN lets a sticker underneath receive the touch.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == RESIZE) {
                    float[] m = centre();
                    float before = (float) Math.hypot(lastX - m[0], lastY - m[1]);
                    float after = (float) Math.hypot(x - m[0], y - m[1]);
                    if (before > 0f && after > 0f) {
                        // Scales by the ratio of the finger's distances from the centre; moving
                        // from 100 to 120 px away enlarges the picture 1.2 times about its centre,
                        // and a zero distance is skipped to avoid dividing by zero.
                        matrix.postScale(after / before, after / before, m[0], m[1]);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return touchMode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        return touchMode != NONE;
    }

    /** Whether the view point lies on the picture, found through the inverse of its matrix. */
    public boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // The edges count as on the picture.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }
}
