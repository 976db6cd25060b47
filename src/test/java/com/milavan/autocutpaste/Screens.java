/*
 * Helpers the screen tests share: starting an activity through its whole start-up, reading the
 * next activity it started, running posted main-thread work, sending one touch and building test
 * pictures.
 */
package com.milavan.autocutpaste;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import java.time.Duration;

/** What the screen tests share: starting a screen, the next screen started, touches, pictures. */
public class Screens {
    public static <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start, post-create and resume, and makes the window visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    public static String next(Activity activity) {
        // Throws NullPointerException when nothing was started; each call takes one intent off the
        // queue.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs what is posted to the main thread, layout passes included. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, and the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A width x height picture of one colour with a centred square of another, half its size. */
    public static Bitmap picture(int width, int height, int field, int square) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(field);
        // For a size of 200 the square covers 50 to 149; odd sizes round down, so a size of 10
        // gives 2 to 6.
        for (int y = height / 4; y < height * 3 / 4; y++) {
            for (int x = width / 4; x < width * 3 / 4; x++) {
                bitmap.setPixel(x, y, square);
            }
        }
        return bitmap;
    }

    public static Bitmap picture(int width, int height) {
        return picture(width, height, Color.WHITE, Color.RED);
    }
}
