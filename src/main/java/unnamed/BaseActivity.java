/*
 * Hands on only the request code, since PermissionHelper checks the grant state again itself
 * instead of reading the arrays.
 */
package unnamed;

import android.app.Activity;

/**
 * Base of every screen. It hands permission answers on to the PermissionHelper that asked.
 */
public class BaseActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onResult(requestCode);
    }
}
