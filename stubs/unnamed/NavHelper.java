/*
 * Stand-in for the ad helper under its other name: it hands on to the AdManager stand-in.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class NavHelper {
    public static void open(Activity activity, Intent intent) {
        AdManager.openActivity(activity, intent);
    }

    public static void handleIntent(Intent intent) {
        AdManager.handleIntent(intent);
    }
}
