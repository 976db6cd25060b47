/*
 * Shows the shared AppConstants.bitmap as a preview, sets it as the system wallpaper on a worker
 * thread, and shares the file at the static imagePath through send intents, three of them pinned
 * to one app package. setImagePath must run before any share button is tapped, because each share
 * handler builds a file URI from imagePath at click time. The back key, the gotohome layout and
 * the home layout all open LA_MainActivity through AdManager.openActivity.
 */
package com.milavan.autocutpaste.Activity;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.milavan.autocutpaste.R;

import java.io.File;

import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.BaseActivity;

public class LA_SetwallpaperActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and keeps a value set before this screen opens;
     * only the share click handlers read it, at tap time.
     */
    public static String imagePath;
    public ImageView previewImage, shareImage, instagramImage, whatsappImage, facebookImage, setWallpaperImage;
    public WallpaperManager wallpaperManager;
    /**
     * A new dialog is stored here on each wallpaper tap; the worker's UI-thread callback reads the
     * field when it runs and dismisses that dialog.
     */
    public ProgressDialog progressDialog;
    public LinearLayout gotoHomeLayout;
    public LinearLayout homeLayout;

    public static void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public void onBackPressed() {
        AdManager.openActivity(LA_SetwallpaperActivity.this, new Intent(this, LA_MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setwallpaper);
        AdManager.checkIntent(getIntent());
        AdManager.loadBanner(LA_SetwallpaperActivity.this, R.id.banner_container);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        previewImage = findViewById(R.id.setimg);
        shareImage = findViewById(R.id.setshare);
        setWallpaperImage = findViewById(R.id.setwallpaper);
        homeLayout = findViewById(R.id.home);
        facebookImage = findViewById(R.id.setfacebook);
        instagramImage = findViewById(R.id.setinstagram);
        whatsappImage = findViewById(R.id.setwhatsapp);
        gotoHomeLayout = findViewById(R.id.gotohome);
        gotoHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so this layout and the back key follow one path.
                onBackPressed();
            }
        });
        // The preview and the wallpaper both read AppConstants.bitmap: the preview shows what it
        // holds at creation, and the wallpaper uses what it holds when the worker runs.
        previewImage.setImageBitmap(AppConstants.bitmap);
        setWallpaperImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                wallpaperManager = WallpaperManager.getInstance(LA_SetwallpaperActivity.this);
                progressDialog = new ProgressDialog(LA_SetwallpaperActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                // Set right after show so the user can't dismiss the dialog; only the worker's
                // callback closes it.
                progressDialog.setCancelable(false);
                // The wait and setBitmap run off the UI thread, so the dialog shows meanwhile. The
                // toast, which also tells of a failure, and the dismiss come back to the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        String message = "wallpaper set Successfully";
                        try {
                            // Keeps the dialog up for at least two seconds before the wallpaper
                            // call; an interrupt here lands in the catch and reports failure.
                            Thread.sleep(2000);
                            wallpaperManager.setBitmap(AppConstants.bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            message = "wallpaper not set";
                        }
                        // The anonymous Runnable can only capture effectively final locals, and
                        // message may be reassigned in the catch, so it gets a final copy.
                        final String shown = message;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(LA_SetwallpaperActivity.this, shown,
                                        Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        });
                    }
                }).start();
            }
        });

        facebookImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri uri = Uri.fromFile(new File(LA_SetwallpaperActivity.imagePath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                try {
                    // setPackage limits the intent to that one package; if no activity there
                    // accepts it, startActivity throws and the catch shows a toast instead.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        instagramImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri uri = Uri.fromFile(new File(LA_SetwallpaperActivity.imagePath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                try {
                    // Same pattern as the button above, with another package name and failure
                    // text.
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        whatsappImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri uri = Uri.fromFile(new File(LA_SetwallpaperActivity.imagePath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    try {
                        // If the first package can't take the intent, the same intent is retried
                        // with a second package name before a toast reports failure.
                        shareIntent.setPackage("com.whatsapp.w4b");
                        startActivity(shareIntent);
                    } catch (Exception e2) {
                        Toast.makeText(LA_SetwallpaperActivity.this, "WhatsApp Not Install",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri uri = Uri.fromFile(new File(LA_SetwallpaperActivity.imagePath));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // No package or chooser is set, so the system resolves the send among apps that
                // accept an image.
                LA_SetwallpaperActivity.this.startActivity(intent);
            }
        });

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LA_SetwallpaperActivity.this, LA_MainActivity.class);
                AdManager.openActivity(LA_SetwallpaperActivity.this, intent);
            }
        });
    }

}
