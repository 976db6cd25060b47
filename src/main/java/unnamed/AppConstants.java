/*
 * Static fields that one screen sets and a later one reads; nothing here copies or clears them, so
 * each keeps its last value until reassigned.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * What the screens hand on to each other.
 */
public class AppConstants {
    /** The picture on its way to the crop and eraser screens. */
    public static Bitmap sharedBitmap;
    /** The saved capture that the result screen previews and sets as wallpaper. */
    public static Bitmap bitmap;
    public static String savedImagePath;
    /** The app's folder under external storage, where pictures are saved and listed. */
    public static String folderName = "AutoCutPaste";
}
