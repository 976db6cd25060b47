/*
 * Full-screen pager over the .jpg files in the AppConstants.folderName folder on external storage,
 * opened at the index given in the "position" extra. A page listener keeps currentPosition on the
 * shown page. The share, delete and three app-targeted send buttons all act on
 * images.get(currentPosition). Deleting asks for confirmation in a dialog, removes the file, steps
 * currentPosition back by one and rebuilds the list and adapter through loadImages; once no images
 * remain, loadImages leaves the screen through onBackPressed.
 */
package com.milavan.autocutpaste.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.milavan.autocutpaste.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.BannerHost;
import unnamed.BaseActivity;
import unnamed.ImageItem;
import unnamed.ImagePagerAdapter;

public class LA_ImageViewActivity extends BaseActivity {
    public ViewPager viewPager;
    public ImagePagerAdapter pagerAdapter;
    public ImageView shareButton, deleteButton;
    public LinearLayout backButton;
public ImageView facebookButton,instagramButton,whatsappButton;
    /**
     * Index into images of the page on screen; it is set from the extra, the page listener and
     * loadImages, and lowered by one on delete.
     */
    public int currentPosition;
    /**
     * Image the last button press acted on; it is refreshed from currentPosition before each use.
     */
    public ImageItem currentImage;
    public List<ImageItem> images = new ArrayList<>();
    /**
     * Stays null unless this activity is itself a BannerHost.
     */
    public BannerHost adHost;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        AdManager.handleIntent(getIntent()); AdManager.loadBanner(this, R.id.banner_container);



        viewPager = findViewById(R.id.viewpager);
        shareButton = findViewById(R.id.share);
        deleteButton = findViewById(R.id.delete);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        backButton = findViewById(R.id.imgview_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        whatsappButton = findViewById(R.id.whatsapp);
        // Defaults to the first image when the extra is missing.
        currentPosition = getIntent().getIntExtra("position", 0);

        // Fills images and sets the pager before the current image is read from the list below.
        loadImages();
        if (this instanceof BannerHost) {
            adHost = (BannerHost) this;
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Tracks the visible page so that each button acts on the image the user sees;
                // scroll callbacks are ignored.
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        //Current Image
        currentImage = images.get(currentPosition);

        //Share
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Outside the list range, the previously chosen currentImage is shared
                    // instead.
                    if (currentPosition >= 0 && currentPosition < images.size()) {
                        currentImage = images.get(currentPosition);
                    }
                    Uri imageUri = Uri.fromFile(new File(currentImage.getPath()).getAbsoluteFile());
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // Lets the receiving app read the image the Uri points to.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(Intent.createChooser(shareIntent, "Share Image using"));

            }
        });


        //Delete
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting the first image drops currentPosition to -1 in confirmDelete; that
                // value is treated as the first image here.
                if (currentPosition == -1) {
                    currentPosition = 0;
                }
                currentImage = images.get(currentPosition);
                File fdelete = new File(currentImage.getPath());
                // Nothing is removed until the user confirms in the dialog.
                confirmDelete(fdelete);
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                currentImage = images.get(currentPosition);
                Uri imageUri = Uri.fromFile(new File(currentImage.getPath()).getAbsoluteFile());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // startActivity throws when no installed app matches the package; the catch turns
                // that into a toast instead of a crash.
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(LA_ImageViewActivity.this.getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }


            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                currentImage = images.get(currentPosition);
                Uri imageUri = Uri.fromFile(new File(currentImage.getPath()).getAbsoluteFile());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(LA_ImageViewActivity.this.getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }

            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                currentImage = images.get(currentPosition);
                Uri imageUri = Uri.fromFile(new File(currentImage.getPath()).getAbsoluteFile());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    // Falls back to a second package before reporting that the app is missing.
                    try {
                        intent.setPackage("com.whatsapp.w4b");
                        startActivity(intent);
                    } catch (Exception ex) {
                        Toast.makeText(LA_ImageViewActivity.this, "WhatsApp Not Install", Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

    }

    /**
     * Rebuilds images from disk on each call, so it also serves as the refresh after a delete. The
     * folder is created when absent, only names ending in .jpg are taken, and each becomes an
     * ImageItem of absolute path and file name. The pager adapter and page are set only when files
     * were found.
     */
    public void loadImages() {
        images.clear();
        String targetPath = Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName;
        File targetdirectory = new File(targetPath);
        if (!targetdirectory.exists()) {
            targetdirectory.mkdir();
        }
        File[] files = targetdirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s.endsWith(".jpg");
            }
        });

        if (files.length != 0) {
            for (File ff : files) {
                // The index in this list is the page index and the value kept in currentPosition.
                ImageItem imageItem = new ImageItem(ff.getAbsolutePath(), ff.getName());
                images.add(imageItem);
            }

            pagerAdapter = new ImagePagerAdapter(this, images);
            viewPager.setAdapter(pagerAdapter);
            // ViewPager clamps the item to the adapter's range without reporting the page, so
            // currentPosition takes the page it shows.
            viewPager.setCurrentItem(currentPosition);
            currentPosition = viewPager.getCurrentItem();
        }

        // With the folder empty there is nothing left to show, so the viewer backs out, for
        // example after the last image is deleted.
        if (images.size() == 0) {
            onBackPressed();
        }
    }

    /**
     * Asks before deleting. On Yes the file is deleted, currentPosition drops by one and
     * loadImages reads the folder again: deleting page 3 of 5 leaves 4 images and opens page 2,
     * while deleting page 0 gives -1, which the pager clamps back to 0.
     */
    public void confirmDelete(final File fdelete) {

        AlertDialog.Builder builder = new AlertDialog.Builder(LA_ImageViewActivity.this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                fdelete.delete();

                currentPosition--;
                loadImages();

                dialog.dismiss();
                Toast.makeText(LA_ImageViewActivity.this, "Image Delete", Toast.LENGTH_SHORT).show();
            }
        });
        // No only closes the dialog; the file and position stay unchanged.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }
}
