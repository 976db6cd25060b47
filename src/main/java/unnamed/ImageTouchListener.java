/*
 * Uses raw screen coordinates for dragging because the view moves under the finger, which would
 * shift view-relative coordinates; scaling is relative to the finger spacing when the second
 * finger touched down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on with one finger and pinch-scales it with two.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public float offsetX, offsetY;
    public float startSpacing, startScale;
    public boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                // The gap between the view and the finger is kept fixed during the drag, so the
                // view does not jump under the finger.
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                // Equal finger positions give spacing 0, which would divide by zero, so a pinch
                // starts only with a positive spacing.
                pinching = startSpacing > 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() > 1) {
                    // For example, start scale 1 at spacing 200 and spacing now 300 gives scale
                    // 1.5.
                    float scale = startScale * spacing(event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    view.setX(event.getRawX() + offsetX);
                    view.setY(event.getRawY() + offsetY);
                }
                break;
            case MotionEvent.ACTION_UP:
                pinching = false;
                break;
        }
        return true;
    }

    public static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
