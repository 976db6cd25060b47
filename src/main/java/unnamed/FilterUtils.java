/*
 * Reads every pixel into one array, computes each output pixel only from that unfiltered input, so
 * the edge filters compare original neighbours, and writes the results into a new ARGB_8888
 * bitmap. The source is never changed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The editing screen's effects. Each returns a new bitmap of the same size and keeps every
 * pixel's alpha, so the cut-out's erased area stays clear.
 */
public class FilterUtils {
    public enum FilterType { GRAY, INVERT, OLD, BLOCK, NEON, SKETCH, TV }

    /** How strongly a colour step to a neighbour shows as an edge. */
    public static final int EDGE_GAIN = 2;

    public static Bitmap applyFilter(Bitmap source, FilterType type) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[in.length];
        source.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int c = in[i];
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                switch (type) {
                    case GRAY:
                        r = g = b = luminance(c);
                        break;
                    case INVERT:
                        r = 255 - r;
                        g = 255 - g;
                        b = 255 - b;
                        break;
                    case OLD:
                        // Weighted channel mix; white gives red 344 and green 306, which are
                        // clamped to 255, while blue's weights sum to 937 and give at most 238.
                        int sr = (393 * r + 769 * g + 189 * b) / 1000;
                        int sg = (349 * r + 686 * g + 168 * b) / 1000;
                        int sb = (272 * r + 534 * g + 131 * b) / 1000;
                        r = Math.min(255, sr);
                        g = Math.min(255, sg);
                        b = Math.min(255, sb);
                        break;
                    case BLOCK:
                        // A hard threshold, so every visible pixel becomes pure black or pure
                        // white.
                        r = g = b = luminance(c) < 128 ? 0 : 255;
                        break;
                    case NEON:
                    case SKETCH:
                        // The index clamps at the last column and row, so there the neighbour is
                        // the pixel itself and the step in that direction is zero.
                        int right = in[y * width + Math.min(x + 1, width - 1)];
                        int below = in[Math.min(y + 1, height - 1) * width + x];
                        if (type == FilterType.NEON) {
                            r = edge(r, Color.red(right), Color.red(below));
                            g = edge(g, Color.green(right), Color.green(below));
                            b = edge(b, Color.blue(right), Color.blue(below));
                        } else {
                            int l = luminance(c);
                            // Inverted so strong edges show dark on white; luminance 100 beside
                            // 180 gives a step of 80, doubled to 160, for an output of 95.
                            r = g = b = 255 - edge(l, luminance(right), luminance(below));
                        }
                        break;
                    case TV:
                        // Only odd rows are darkened, halved by integer division, so 255 becomes
                        // 127.
                        if (y % 2 == 1) {
                            r /= 2;
                            g /= 2;
                            b /= 2;
                        }
                        break;
                }
                out[i] = Color.argb(Color.alpha(c), r, g, b);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * The weights sum to 1000, so the result stays within 0 to 255 and white gives exactly 255.
     */
    public static int luminance(int color) {
        return (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
    }

    /** The larger step to the right and lower neighbours, amplified and capped at 255. */
    public static int edge(int value, int right, int below) {
        // For example, value 100 with right 130 and below 90 gives max(30, 10) = 30, amplified to
        // 60.
        return Math.min(255, EDGE_GAIN * Math.max(Math.abs(value - right), Math.abs(value - below)));
    }
}
