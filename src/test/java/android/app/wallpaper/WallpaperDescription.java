/*
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
 * SDK 35 runtime lacks, so without it no WallpaperManager call can run under the tests. Only the
 * member that the shadow names is here; the SDK 35 path never calls it.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    /**
     * Returns a new empty array on every call, so a caller sees no crop hints and shares no state.
     */
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
