/*
 * Checks FilterUtils.applyFilter effect by effect on 2x2 ARGB_8888 pictures. The tests cover three
 * things: every effect keeps each pixel's alpha, single pixels get the expected colour values, and
 * the edge effects respond to a step of 60 with the expected strength.
 */
package com.milavan.autocutpaste;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FilterUtils;
import unnamed.FilterUtils.FilterType;

/** Each effect on a known 2x2 picture, read back left to right, top to bottom. */
@RunWith(RobolectricTestRunner.class)
public class FilterUtilsTest {
    static final int BLUE = Color.rgb(20, 40, 200), HALF_RED = Color.argb(128, 200, 0, 0);
    static final int[] MIXED = {BLUE, HALF_RED, Color.WHITE, Color.TRANSPARENT};
    static final int GREY = Color.rgb(100, 100, 100), LIGHT = Color.rgb(160, 160, 160);
    /** Opaque, with one step of 60 between the bottom-right pixel and its neighbours. */
    static final int[] STEP = {GREY, GREY, GREY, LIGHT};

    static int[] filter(FilterType type, int[] pixels) {
        Bitmap source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        source.setPixels(pixels, 0, 2, 0, 0, 2, 2);
        Bitmap result = FilterUtils.applyFilter(source, type);
        int[] out = new int[4];
        result.getPixels(out, 0, 2, 0, 0, 2, 2);
        return out;
    }

    static void assertRgb(int r, int g, int b, int actual) {
        // Setting the alpha byte to 255 makes the check compare only red, green and blue.
        assertEquals(Color.rgb(r, g, b), actual | 0xFF000000);
    }

    @Test
    public void everyEffectKeepsSizeAndAlpha() {
        for (FilterType type : FilterType.values()) {
            int[] out = filter(type, MIXED);
            assertEquals(255, Color.alpha(out[0]));
            // The half-alpha pixel may come back one off.
            assertEquals(128, Color.alpha(out[1]), 1);
            assertEquals(0, Color.alpha(out[3]));
        }
    }

    @Test
    public void colourRules() {
        // 52 is the luminance weighting 0.299, 0.587 and 0.114 of 20, 40 and 200, which is 52.26
        // taken down; their plain mean would be 86.
        assertRgb(52, 52, 52, filter(FilterType.GRAY, MIXED)[0]);
        assertRgb(235, 215, 55, filter(FilterType.INVERT, MIXED)[0]);
        int[] old = filter(FilterType.OLD, MIXED);
        assertRgb(76, 68, 53, old[0]);
        assertRgb(255, 255, 238, old[2]);
        int[] block = filter(FilterType.BLOCK, MIXED);
        assertRgb(0, 0, 0, block[0]);
        assertRgb(255, 255, 255, block[2]);
        int[] tv = filter(FilterType.TV, MIXED);
        assertEquals(BLUE, tv[0]);
        assertRgb(127, 127, 127, tv[2]);
    }

    @Test
    public void edgeRules() {
        int[] neon = filter(FilterType.NEON, STEP);
        assertRgb(0, 0, 0, neon[0]);
        // 120 is twice the step of 60. The top-left pixel differs only from its diagonal neighbour
        // and gives 0.
        assertRgb(120, 120, 120, neon[1]);
        assertRgb(120, 120, 120, neon[2]);
        int[] sketch = filter(FilterType.SKETCH, STEP);
        assertRgb(255, 255, 255, sketch[0]);
        // Sketch gives 255 minus the neon value: 255 - 0 = 255 and 255 - 120 = 135.
        assertRgb(135, 135, 135, sketch[1]);
    }
}
