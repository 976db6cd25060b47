/*
 * Checks the start screen: the permissions it asks for on opening, the start button, the more
 * menu's rate and share items, and the exit dialog on back. It then checks PermissionHelper, which
 * asks only for permissions not yet granted and reports refusals and grants through its callback.
 */
package com.milavan.autocutpaste;

import static com.milavan.autocutpaste.Screens.next;
import static com.milavan.autocutpaste.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;

import com.milavan.autocutpaste.Activity.LA_MainActivity;
import com.milavan.autocutpaste.Activity.LA_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PermissionCallback;
import unnamed.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Test
    public void asksForPermissionsAndStartOpensHome() {
        LA_StartActivity start = open(LA_StartActivity.class);
        // containsAll lets the request hold more than these three permissions.
        assertTrue(Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));
        start.startLayout.performClick();
        assertEquals(LA_MainActivity.class.getName(), next(start));
    }

    @Test
    public void moreMenuRatesAndShares() {
        LA_StartActivity start = open(LA_StartActivity.class);
        start.moreButton.performClick();
        // The popup built by the more button is read back through Robolectric's record of the
        // latest popup menu.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        menu.performIdentifierAction(R.id.rate, 0);
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link ends with the app's own package name.
        assertTrue(rate.getDataString().endsWith("details?id=" + start.getPackageName()));
        menu.performIdentifierAction(R.id.share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(start).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksBeforeLeaving() {
        LA_StartActivity start = open(LA_StartActivity.class);
        start.onBackPressed();
        assertTrue(start.exitDialog.isShowing());
        // No starts an intent whose data holds developer?id=.
        start.exitDialog.findViewById(R.id.tvNo).performClick();
        assertTrue(shadowOf(start).getNextStartedActivity().getDataString().contains("developer?id="));
        // The dialog is shown again before Yes can be tapped.
        start.onBackPressed();
        start.exitDialog.findViewById(R.id.tvYes).performClick();
        // Yes starts the home screen and finishes this activity.
        assertTrue(shadowOf(start).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(start.isFinishing());
    }

    @Test
    public void permissionHelperAsksOnlyForMissingOnesAndReportsTheRefused() {
        LA_MainActivity home = open(LA_MainActivity.class);
        final List<String> answers = new ArrayList<>();
        PermissionHelper helper = PermissionHelper.with(home).setListener(new PermissionCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied(List<String> permissions) {
                answers.addAll(permissions);
            }
        }).setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // CAMERA is granted in advance, so check asks only for READ_EXTERNAL_STORAGE.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        helper.check();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked));
        // The refusal is delivered through the activity with PermissionHelper.REQUEST_CODE, and
        // onDenied receives the refused name.
        home.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), answers);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With both permissions granted, check reports onGranted, which lands at index 1, after
        // the one refused name.
        helper.check();
        assertEquals("granted", answers.get(1));
    }
}
