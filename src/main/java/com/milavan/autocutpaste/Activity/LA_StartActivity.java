/*
 * Runs the start screen: on create it loads ad views, asks for storage and camera permissions, and
 * wires a start control that opens LA_MainActivity plus a menu button whose popup opens store
 * pages or a text share. Back goes to showExitDialog, which builds a new bottom-anchored dialog on
 * each call. Its confirm button goes to the home screen and finishes this activity, and its other
 * button opens the developer's store page and closes the dialog. The dialog's handlers read the
 * exitDialog field when clicked, so they act on the most recently built dialog.
 */
package com.milavan.autocutpaste.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.milavan.autocutpaste.R;

import java.util.List;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;

public class LA_StartActivity extends BaseActivity {
    public ImageView moreButton;

    public Dialog exitDialog;

    public LinearLayout startLayout;

    /**
     * The dailog_back layout must hold views with ids tvYes and tvNo; their handlers are attached
     * only after the dialog is shown.
     */
    public final void showExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dailog_back);
        exitDialog.setCancelable(true);
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Full width with wrapped height, pinned to the bottom by the gravity below, so the dialog
        // sits along the bottom edge of the screen.
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setGravity(Gravity.BOTTOM);
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();

        // Uses the same container id as the screen's own native ad, with the dialog passed
        // alongside it.
        AdManager.loadDialogNative(LA_StartActivity.this, exitDialog, R.id.native_ad_container);

        TextView btnOK = exitDialog.findViewById(R.id.tvYes);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                exitDialog.cancel();
                // ACTION_MAIN with CATEGORY_HOME launches the home screen, NEW_TASK starts it in
                // its own task, and finish then removes this activity from its stack.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                LA_StartActivity.this.finish();
            }
        });

        TextView btnCancel = exitDialog.findViewById(R.id.tvNo);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent developerPage = new Intent(Intent.ACTION_VIEW);
                developerPage.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(developerPage);
                exitDialog.dismiss();
                exitDialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // No super call, so the back key does not finish this screen directly; it only shows the
        // exit dialog after AdManager.handleBackPress.
        AdManager.handleBackPress();
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        AdManager.checkIntent(getIntent());

        AdManager.loadNative(LA_StartActivity.this, R.id.native_ad_container);
        AdManager.loadBanner(LA_StartActivity.this, R.id.banner_container);
        // Both callbacks are empty, so the permission result changes nothing here; the start
        // control is wired whether or not access is granted.
        PermissionHelper.with(this).setListener(new PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        }).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).check();
        startLayout = findViewById(R.id.start);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LA_StartActivity.this, LA_MainActivity.class);
                AdManager.openActivity(LA_StartActivity.this, intent);
            }
        });
        moreButton = findViewById(R.id.more_d);
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(LA_StartActivity.this, moreButton);
                popup.getMenuInflater().inflate(R.menu.menu_main_w, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.rate:
                                // The link is built from this app's own package name, so it opens
                                // this app's own store listing.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getApplication().getPackageName()));
                                startActivity(intent);
                                return true;

                            case R.id.more:
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                                return true;

                            case R.id.share:
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("text/plain");
                                share.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                                share.putExtra(Intent.EXTRA_TEXT, " Create By : https://play.google.com/store/apps/details?id="
                                        + getPackageName());
                                // Wrapping the intent in a chooser shows the app picker on every
                                // share instead of going straight to a default app.
                                startActivity(Intent.createChooser(share, "Choose sharing method"));
                                return true;

                            // Returning true marks every item click as handled, including ids not
                            // listed above.
                            default:
                                return true;
                        }
                    }
                });
                popup.show();
            }
        });
    }
}
