/*
 * Lists the .jpg files from the AppConstants.folderName folder on external storage in a two-column
 * grid, or shows a no-data text when there are none. The list and adapter are rebuilt in onCreate
 * and again on every onResume, so deletions made in LA_ImageViewActivity show up on return.
 * Tapping an item opens LA_ImageViewActivity with its index in the "position" extra.
 */
package com.milavan.autocutpaste.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.autocutpaste.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CreationsAdapter;
import unnamed.ImageItem;
import unnamed.NavHelper;

public class LA_MycreationActivity extends BaseActivity {

    public RecyclerView creationsRecycler;

    public List<ImageItem> creations = new ArrayList<>();
    public CreationsAdapter creationsAdapter;
    public LinearLayout backButton;
    public TextView noDataText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        NavHelper.handleIntent(getIntent()); AdManager.loadBanner(LA_MycreationActivity.this,R.id.banner_container);
         backButton= findViewById(R.id.mycre_back);
        noDataText= findViewById(R.id.nodatatxt);
         backButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onBackPressed();

             }
         });

        creationsRecycler = findViewById(R.id.recyclerview);
        // Two columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        creationsRecycler.setLayoutManager(layoutManager);
        creationsRecycler.setItemAnimator(new DefaultItemAnimator());

         loadCreations();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first launch the folder is read twice; later calls
        // pick up files removed or added elsewhere.
        loadCreations();
    }

    /**
     * Clears creations and refills it with one ImageItem per .jpg file, creating the folder first
     * when absent. A null or empty listing hides the grid and shows noDataText; otherwise a new
     * adapter is attached and the grid is shown.
     */
    public void loadCreations() {
        creations.clear();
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

        if (files != null && files.length != 0) {
            for (File ff : files) {
                ImageItem imageItem = new ImageItem(ff.getAbsolutePath(), ff.getName());
                creations.add(imageItem);
            }
            creationsAdapter = new CreationsAdapter(this, creations, new CreationsAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ImageView v, int pos) {
                    // Even positions go through AdManager.startWithAd and odd ones start directly:
                    // items 0 and 2 take the first path, items 1 and 3 the second. Both paths pass
                    // the same index, which the viewer uses as its start page.
                    if (pos % 2 == 0) {
                        Intent intent = new Intent(LA_MycreationActivity.this, LA_ImageViewActivity.class);
                        intent.putExtra("position", pos);
                        AdManager.startWithAd(LA_MycreationActivity.this, intent);

                    } else {
                        Intent intent = new Intent(LA_MycreationActivity.this, LA_ImageViewActivity.class);
                        intent.putExtra("position", pos);
                        startActivity(intent);

                    }
                }
            });
           creationsRecycler.setVisibility(View.VISIBLE);
         noDataText.setVisibility(View.GONE);

            creationsRecycler.setAdapter(creationsAdapter);
            creationsAdapter.notifyDataSetChanged();
        }
        else {
             creationsRecycler.setVisibility(View.GONE);
               noDataText.setVisibility(View.VISIBLE);
        }

    }

}
