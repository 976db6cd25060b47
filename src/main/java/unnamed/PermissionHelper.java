/*
 * Configured by chaining with, setListener and setPermissions, then check, which needs a callback
 * already set. Only one request is tracked, in the static pending field, so a second check before
 * the answer replaces the first helper, and that first helper never hears back.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for the permissions not yet granted and reports to a PermissionCallback:
 * onGranted when all are granted, onDenied with the refused ones once the user has answered.
 */
public class PermissionHelper {
    /**
     * Answers carrying any other request code are ignored by onResult.
     */
    public static final int REQUEST_CODE = 4242;
    /** The helper waiting for an answer; BaseActivity hands the answer on to it. */
    public static PermissionHelper pending;

    public Activity activity;
    public PermissionCallback callback;
    /**
     * The empty default means check with no permissions set calls onGranted at once.
     */
    public String[] permissions = new String[0];

    public static PermissionHelper with(Activity activity) {
        PermissionHelper helper = new PermissionHelper();
        helper.activity = activity;
        return helper;
    }

    public PermissionHelper setListener(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionHelper setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** The asked permissions that are not granted now. */
    public List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public void check() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            // Stored before asking so that the answer, passed on by BaseActivity, can find this
            // helper.
            pending = this;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Reports the answer to the pending request. The permissions are checked again rather than
     * read from the answer, since an interrupted request is answered with empty arrays.
     */
    public static void onResult(int requestCode) {
        PermissionHelper helper = pending;
        if (requestCode != REQUEST_CODE || helper == null) {
            return;
        }
        // Cleared before the callback runs, so a callback that calls check again can register a
        // new pending helper without it being wiped.
        pending = null;
        List<String> denied = helper.missing();
        if (denied.isEmpty()) {
            helper.callback.onGranted();
        } else {
            helper.callback.onDenied(denied);
        }
    }
}
