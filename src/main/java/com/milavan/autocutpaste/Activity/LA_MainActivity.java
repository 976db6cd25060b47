/*
 * Home screen with four actions: pick a gallery image for auto cut, take a camera photo, pick a
 * gallery image for cropping, or open the saved creations. Request codes tie each result to a
 * destination: 1 and 1001 lead to LA_Background_ClearActivity, and 2 leads to LA_CropActivity. The
 * chosen bitmap is handed over through AppConstants.sharedBitmap, which is set just before the
 * next activity starts.
 */
package com.milavan.autocutpaste.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.autocutpaste.R;

import java.io.IOException;

import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.NavHelper;

public class LA_MainActivity extends BaseActivity {
    public LinearLayout backButton, autoCutButton, cameraButton, editImageButton,
            myAlbumButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdManager.handleIntent(getIntent()); AdManager.loadBanner(this, R.id.banner_container);



        autoCutButton = findViewById(R.id.auto_cut_image);
        cameraButton = findViewById(R.id.camera);
        editImageButton = findViewById(R.id.edit_image);
        myAlbumButton = findViewById(R.id.my_album);

        backButton = findViewById(R.id.main_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        autoCutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAutoCutClick(LA_MainActivity.this);
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraClick(LA_MainActivity.this);
            }
        });


        editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditImageClick(LA_MainActivity.this);
            }
        });

        myAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LA_MainActivity.this, LA_MycreationActivity.class);
                NavHelper.open(LA_MainActivity.this, intent);
            }
        });

    }
    /**
     * Static helpers called from the click listeners; each only forwards to the matching instance
     * method.
     */
    public static void onAutoCutClick(LA_MainActivity activity) {
        activity.pickImageForAutoCut();
    }

    public static void onCameraClick(LA_MainActivity activity) {
        activity.captureImage();
    }

    public static void onEditImageClick(LA_MainActivity activity) {
        activity.pickImageForCrop();
    }

    public final void pickImageForAutoCut() {
        // Request code 1 marks this gallery pick for the background clear screen in
        // onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),1);
    }

    public final void captureImage() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an output Uri, the camera returns a small thumbnail bitmap in the "data" extra,
        // which is read for code 1001.
        startActivityForResult(cameraIntent, 1001);
    }

    public final void pickImageForCrop() {
        // Code 2 sends the picked image to the crop screen instead.
        startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),2);
    }
    @Override
    public void onBackPressed() {
        // Back opens LA_StartActivity rather than finishing this activity.
        startActivity(new Intent(this, LA_StartActivity.class));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip every branch, so nothing is stored or started.
        if (requestCode == 1001 && resultCode == RESULT_OK) {

            AppConstants.sharedBitmap = (Bitmap) data.getExtras().get("data");
            Log.e("hiiii", "" + AppConstants.sharedBitmap);
            startActivity(new Intent(LA_MainActivity.this, LA_Background_ClearActivity.class));

        }

        if (resultCode == RESULT_OK && requestCode==1){
            if(data!=null) {
                try {
                    Uri uri = data.getData();
                    // Decodes the full image behind the content Uri; on IOException the trace is
                    // printed and no screen opens.
                    AppConstants.sharedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    startActivity(new Intent(LA_MainActivity.this, LA_Background_ClearActivity.class));
                } catch (IOException e) { e.printStackTrace(); }
            }
        }
        if (resultCode == RESULT_OK && requestCode==2){
            if(data!=null){
                try {
                    Uri uri = data.getData();
                    AppConstants.sharedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    startActivity(new Intent(LA_MainActivity.this, LA_CropActivity.class));

                }
                catch (IOException e) { e.printStackTrace(); }
            }
        }
    }
}
