/*
 * Shows the bitmap left in AppConstants.sharedBitmap in a crop view and lets the user pick one of
 * five crop modes: free, fit to image, 3:4, 4:3 or 9:16. Each mode has a pair of layouts: the main
 * one is shown while the mode is not chosen, and the secondary one while it is. Every option click
 * first hides all secondaries through resetLayouts, then swaps its own pair and shows the other
 * mains again. The done button crops, scales the result down to fit the display, writes it back to
 * AppConstants.sharedBitmap and opens LA_Background_ClearActivity.
 */
package com.milavan.autocutpaste.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.isseiaoki.simplecropview.CropImageView;
import com.milavan.autocutpaste.R;

import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.BaseActivity;

public class LA_CropActivity extends BaseActivity {

    public CropImageView cropImageView;
    /**
     * Per-mode layouts shown while that mode is not selected; tapping one selects its mode.
     */
    public LinearLayout freeMainLayout, oriMainLayout, threeFourMainLayout,
            fourThreeMainLayout, ninesixMainLayout;
    /**
     * Per-mode layouts shown only while that mode is selected; at most one is visible after any
     * option click because hideSecondaryLayouts runs first.
     */
    public LinearLayout freeSecLayout, oriSecLayout, threeFourSecLayout,
            fourThreeSecLayout, nineSixSecLayout;
    public LinearLayout doneLayout, backLayout;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        // Must be set before this activity starts; LA_MainActivity stores the picked image here
        // for request code 2, and the crop view shows this same bitmap.
        bitmap = AppConstants.sharedBitmap;
        cropImageView = findViewById(R.id.cropImageView);

        freeMainLayout = findViewById(R.id.free_main_lin);
        oriMainLayout = findViewById(R.id.ori_main_lin);
        threeFourMainLayout = findViewById(R.id.threefour_main_lin);
        fourThreeMainLayout = findViewById(R.id.fourethree_main_lin);
        ninesixMainLayout = findViewById(R.id.ninesix_main_lin);

        freeSecLayout = findViewById(R.id.free_sec_lin);
        oriSecLayout = findViewById(R.id.ori_sec_lin);
        threeFourSecLayout = findViewById(R.id.threefour_sec_lin);
        fourThreeSecLayout = findViewById(R.id.fourethree_sec_lin);
        nineSixSecLayout = findViewById(R.id.ninsix_sec_main_lin);

        doneLayout = findViewById(R.id.croupdone);
        backLayout = findViewById(R.id.Iv_back_crop);

        cropImageView.setImageBitmap(bitmap);
        // Free mode is the starting mode, the same one the free option selects.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        freeMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every secondary layout so that only the one made visible next remains.
                resetLayouts(LA_CropActivity.this);

                freeSecLayout.setVisibility(View.VISIBLE);
                freeMainLayout.setVisibility(View.GONE);

                oriMainLayout.setVisibility(View.VISIBLE);
                threeFourMainLayout.setVisibility(View.VISIBLE);
                fourThreeMainLayout.setVisibility(View.VISIBLE);
                ninesixMainLayout.setVisibility(View.VISIBLE);

                cropImageView.setCropMode(CropImageView.CropMode.FREE);
            }
        });

        oriMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayouts(LA_CropActivity.this);

                oriSecLayout.setVisibility(View.VISIBLE);
                oriMainLayout.setVisibility(View.GONE);

                freeMainLayout.setVisibility(View.VISIBLE);
                threeFourMainLayout.setVisibility(View.VISIBLE);
                fourThreeMainLayout.setVisibility(View.VISIBLE);
                ninesixMainLayout.setVisibility(View.VISIBLE);

                // This option uses FIT_IMAGE, which keeps the crop frame at the image's own aspect
                // ratio.
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
            }
        });

        threeFourMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayouts(LA_CropActivity.this);

                threeFourSecLayout.setVisibility(View.VISIBLE);
                threeFourMainLayout.setVisibility(View.GONE);
                freeMainLayout.setVisibility(View.VISIBLE);
                oriMainLayout.setVisibility(View.VISIBLE);

                fourThreeMainLayout.setVisibility(View.VISIBLE);
                ninesixMainLayout.setVisibility(View.VISIBLE);

                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            }
        });

        fourThreeMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayouts(LA_CropActivity.this);

                fourThreeSecLayout.setVisibility(View.VISIBLE);
                fourThreeMainLayout.setVisibility(View.GONE);
                freeMainLayout.setVisibility(View.VISIBLE);
                oriMainLayout.setVisibility(View.VISIBLE);
                threeFourMainLayout.setVisibility(View.VISIBLE);

                ninesixMainLayout.setVisibility(View.VISIBLE);

                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            }
        });

        ninesixMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayouts(LA_CropActivity.this);

                nineSixSecLayout.setVisibility(View.VISIBLE);
                ninesixMainLayout.setVisibility(View.GONE);
                freeMainLayout.setVisibility(View.VISIBLE);
                oriMainLayout.setVisibility(View.VISIBLE);
                threeFourMainLayout.setVisibility(View.VISIBLE);
                fourThreeMainLayout.setVisibility(View.VISIBLE);

                // RATIO_9_16 is a portrait frame, 9 wide to 16 high.
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            }
        });

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndProceed();
            }
        });
    }

    /**
     * Static entry point used by the click listeners; it only forwards to hideSecondaryLayouts on
     * the given activity.
     */
    public static void resetLayouts(LA_CropActivity activity) {
        activity.hideSecondaryLayouts();
    }

    /**
     * Hides every secondary layout; the caller then shows the one for the chosen mode.
     */
    public final void hideSecondaryLayouts() {
        freeSecLayout.setVisibility(View.GONE);
        oriSecLayout.setVisibility(View.GONE);
        threeFourSecLayout.setVisibility(View.GONE);
        fourThreeSecLayout.setVisibility(View.GONE);
        nineSixSecLayout.setVisibility(View.GONE);

    }

    /**
     * Crops, shrinks the result to fit the screen while keeping its aspect ratio, then moves on.
     * Taller images are fitted by height first, and all others, squares included, by width first;
     * the second check catches a side that still overflows. Example on a 1080x1920 display: a
     * 2000x2100 crop becomes 1828x1920 (2000*1920/2100, truncated), then its width 1828 exceeds
     * 1080, giving 1080x1134. Images already within both bounds are left unscaled.
     */
    public void cropAndProceed() {
        // The cropped bitmap replaces the shared one, so the next activity receives only the crop
        // region.
        AppConstants.sharedBitmap = cropImageView.getCroppedBitmap();

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();

        if (AppConstants.sharedBitmap.getHeight() > AppConstants.sharedBitmap.getWidth()) {

            if (AppConstants.sharedBitmap.getHeight() > height) {

                // The new width keeps the aspect ratio: for 1200x2400 on a 1920-high display it is
                // 1200*1920/2400 = 960. Integer division truncates.
                AppConstants.sharedBitmap = Bitmap.createScaledBitmap(AppConstants.sharedBitmap, ((AppConstants.sharedBitmap.getWidth() * height) / AppConstants.sharedBitmap.getHeight()), height, false);
            }

            if (AppConstants.sharedBitmap.getWidth() > width) {
                AppConstants.sharedBitmap = Bitmap.createScaledBitmap(AppConstants.sharedBitmap, width, ((AppConstants.sharedBitmap.getHeight() * width) / AppConstants.sharedBitmap.getWidth()), false);
            }

        } else {
            if (AppConstants.sharedBitmap.getWidth() > width) {
                // Landscape or square images fit the width first: 3000x2000 on a 1080-wide display
                // becomes 1080x720, and the height check below then leaves it alone.
                AppConstants.sharedBitmap = Bitmap.createScaledBitmap(AppConstants.sharedBitmap, width, ((AppConstants.sharedBitmap.getHeight() * width) / AppConstants.sharedBitmap.getWidth()), false);
            }

            if (AppConstants.sharedBitmap.getHeight() > height) {

                AppConstants.sharedBitmap = Bitmap.createScaledBitmap(AppConstants.sharedBitmap, ((AppConstants.sharedBitmap.getWidth() * height) / AppConstants.sharedBitmap.getHeight()), height, false);

            }
        }

        Intent intent = new Intent(LA_CropActivity.this, LA_Background_ClearActivity.class);
        AdManager.startWithAd(LA_CropActivity.this, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
