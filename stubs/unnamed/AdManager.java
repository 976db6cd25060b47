/*
 * Stand-in for the ad service, which is not rebuilt here. Banners and native ads leave their
 * container empty, the intent and back hooks do nothing, and every "show an ad, then open"
 * call starts the given intent at once, as when no interstitial is ready.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

public class AdManager {
    public static void loadBanner(Activity activity, int containerId) {
        // No ad network: the banner container stays empty.
    }

    public static void loadNative(Activity activity, int containerId) {
        // No ad network: the native ad container stays empty.
    }

    public static void loadDialogNative(Activity activity, Dialog dialog, int containerId) {
        // No ad network: the dialog's ad container stays empty.
    }

    public static void checkIntent(Intent intent) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void processIntent(Intent intent) {
    }

    public static void handleBackPress() {
    }

    public static void openActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startWithAd(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void launchWithAd(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
