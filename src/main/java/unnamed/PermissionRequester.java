package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks Android for permissions; the answer comes to the activity's onRequestPermissionsResult.
 */
public class PermissionRequester {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
