/*
 * Builds an edited picture from the cut-out bitmap held in
 * LA_Background_ClearActivity.erasedBitmap: the bitmap sits in galleryImage over a chosen
 * backgroundImage inside mainFrame, and the user can fade it, mirror it, run a filter on it and
 * add movable stickers. onCreate binds the views, gives the three horizontal lists their adapters
 * and wires five tool buttons; each button swaps which secondary layout and which panel inside
 * cardView is visible. The adapters share the activity's selection indices, which decide the black
 * highlight, and the sticker state held in stickerViews and currentSticker. Saving hides the
 * panels, draws mainFrame into a bitmap, writes it as a JPEG and opens LA_SetwallpaperActivity
 * with the path.
 */
package com.milavan.autocutpaste.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.autocutpaste.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.BackgroundItem;
import unnamed.BaseActivity;
import unnamed.EditListener;
import unnamed.FilterUtils;
import unnamed.ImageTouchListener;
import unnamed.StickerView;

public class LA_Image_EditingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of the highlighted background thumbnail; it starts at 0, so the first thumbnail is
     * drawn highlighted on the first bind.
     */
    public int selectedBackground = 0;
    /**
     * -1 matches no adapter position, so no sticker thumbnail is highlighted until one is tapped.
     */
    public int selectedStickerIndex = -1;
    /**
     * Also starts at -1, so no effect thumbnail is highlighted until one is tapped.
     */
    public int selectedEffect = -1;

    //Element
    public LinearLayout backButton, saveButton, cardView, opacityLayout, bgMainLayout, effectMainLayout, opacityMainLayout, opacitySecLayout, flipMainLayout, stickerMainLayout,bgSecLayout,
            effectSecLayout, flipSecLayout, stickerSecLayout;
    public ImageView galleryImage, backgroundImage, closeListButton;
    public FrameLayout mainFrame;
    /**
     * Written by FilterTask.doInBackground on a worker thread and read in onPostExecute on the
     * main thread to update the preview.
     */
    public Bitmap filteredBitmap;
    /**
     * True while galleryImage is at normal orientation; both flip handlers toggle it together with
     * rotationY, so the flag and the view must change as a pair.
     */
    public boolean unmirrored = true;
    //RecyclerView
    public RecyclerView effectRecycler, backgroundRecycler, stickerRecycler;
    //SeekBar
    public SeekBar opacitySeekBar;
    //Sticker Attr
    public StickerView newSticker, currentSticker;
    /**
     * Stickers currently in mainFrame, in order of adding or raising; a delete removes the view
     * from both this list and the frame.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * Resource id of the most recently added sticker, set on each sticker tap.
     */
    public Integer stickerResId;
    /**
     * Ends edit mode on the current sticker; the null check covers the case where no sticker has
     * been added yet.
     */
    public EditListener editListener = new EditListener() {
        @Override
        public void onEditDismissed() {
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
        }
    };

    /**
     * Finds the toolbar, preview, frame, panels and lists and registers this activity as click
     * listener for four of them. It must run after setContentView and before onCreate configures
     * the RecyclerViews, whose fields are null until assigned here.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        galleryImage = findViewById(R.id.galleryimage);
        // Set initial image
        galleryImage.setImageBitmap(LA_Background_ClearActivity.erasedBitmap);

        // Attach touch listener to preview ImageView
        galleryImage.setOnTouchListener(new ImageTouchListener());

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        mainFrame = findViewById(R.id.main_frame);
        // A tap that reaches the frame itself, not a sticker, ends sticker editing through
        // editListener.
        mainFrame.setOnClickListener(this);

        cardView = findViewById(R.id.card_view);
        opacityLayout = findViewById(R.id.opacitys);

        opacitySeekBar = findViewById(R.id.seekopacity);

        backgroundImage = findViewById(R.id.backgrounds);

        backgroundRecycler = findViewById(R.id.show_bglist_recycle);
        stickerRecycler = findViewById(R.id.show_sti_recycle);
        effectRecycler = findViewById(R.id.show_effct_recycle);

        closeListButton = findViewById(R.id.closelist);
        closeListButton.setOnClickListener(this);
    }

    /**
     * Installs the opacity listener; the opacity tool calls this each time it opens, and each call
     * replaces the previous listener with an equal one.
     */
    public final void setupOpacitySeekBar() {
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only galleryImage fades; backgroundImage and the stickers keep full opacity.
                // Example: progress 51 gives 51 / 255 = 0.2.
                float alpha = progress / 255f; // Map 0–255 to 0.0–1.0
                galleryImage.setAlpha(alpha);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Hides all five secondary layouts before a tool shows its own; the fields are assigned in
     * onCreate after bindViews, so calling this earlier throws NullPointerException.
     */
    public final void hideSecondaryLayouts() {
        bgSecLayout.setVisibility(View.GONE);
        effectSecLayout.setVisibility(View.GONE);
        opacitySecLayout.setVisibility(View.GONE);
        flipSecLayout.setVisibility(View.GONE);
        stickerSecLayout.setVisibility(View.GONE);
    }
    /**
     * Closes every list, the opacity row and the card holding them, and ends sticker editing; the
     * main and secondary tool buttons keep their current visibility.
     */
    public void hideEditPanels(){
        effectRecycler.setVisibility(View.GONE);
        backgroundRecycler.setVisibility(View.GONE);
        stickerRecycler.setVisibility(View.GONE);
        opacityLayout.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        editListener.onEditDismissed();
    }

    /**
     * Draws the view and its children into a new ARGB_8888 bitmap of the view's current size. The
     * view must already be laid out, because a width or height of 0 makes createBitmap throw
     * IllegalArgumentException.
     */
    public Bitmap captureView(View view) {
        // Convert view to Bitmap
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        return viewBitmap;
    }
    /**
     * Writes the bitmap as a quality-100 JPEG in AppConstants.folderName under external storage
     * and returns the file path, or an empty string when writing fails. onClick uses that empty
     * string as its failure signal.
     */
    public final String savebitmap(Bitmap bmp) {
        String filepath = "";

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20);
        }
        Log.v("TAG", "saveImageInCache is called");

        File sd = Environment.getExternalStorageDirectory();
        // mkdirs returns false when the folder already exists; its result is not checked, and a
        // folder that cannot be created surfaces when FileOutputStream opens the file and lands in
        // the catch.
        File folder = new File(sd.getAbsolutePath() + "/" + AppConstants.folderName);
        folder.mkdirs();
        Date date = new Date();
        // The name comes from the current time in milliseconds, for example Img123.jpg for a time
        // of 123, so two saves in the same millisecond would use the same file.
        String imageName = "Img" + date.getTime() + ".jpg";
        File media = new File(folder, imageName);
        String imagePath = media.getPath();
        String cacheUri = "file://" + imagePath;
        Log.e("imagePath", imagePath);
        // Set before the write, so it holds this path even when the write fails and the method
        // returns an empty string.
        AppConstants.savedImagePath = imagePath;
        Log.d("cache uri=",cacheUri);
        try
        {
            // try-with-resources closes the stream even when compress throws; that exception then
            // reaches the outer catch.
            try (FileOutputStream fos = new FileOutputStream(media)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            // Tells the media scanner about the new file so gallery apps can list it.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(media));
            sendBroadcast(scanIntent);

            // Reached only after the write and the broadcast succeed; any exception before it
            // leaves filepath empty.
            filepath = media.getPath();

        }
        catch(Exception e)
        {
            filepath = "";
            e.printStackTrace();
        }
        return filepath;
    }
    /**
     * Keeps a single sticker in edit mode by clearing the previous one first; stickerView must not
     * be null, since it is used without a check.
     */
    public void setCurrentSticker(StickerView stickerView) {
        if (this.currentSticker != null) {
            this.currentSticker.setInEdit(false);
        }
        this.currentSticker = stickerView;
        stickerView.setInEdit(true);
    }
    @Override
    public void onClick(View v) {
        // Dispatches by id among the four views registered in bindViews; the tool buttons have
        // their own listeners set in onCreate.
        int id = v.getId();

        if (id == R.id.closelist) {
            hideEditPanels();
        }else if (id == R.id.main_frame) {
            editListener.onEditDismissed();
        }else if (id == R.id.save) {
            // Panels are closed and sticker edit mode is ended before drawing, so the capture is
            // taken with no sticker in edit mode.
            hideEditPanels();
            Bitmap captured = captureView(mainFrame);
            // The captured bitmap is stored in AppConstants.bitmap whether or not the file write
            // succeeds.
            AppConstants.bitmap = captured;
            String path = savebitmap(captured);
            // This call happens before the empty check, so a failed save passes an empty path too.
            LA_SetwallpaperActivity.setImagePath(path);
            if(path.equals("")){
                Toast.makeText(LA_Image_EditingActivity.this, "Error in saving image.", Toast.LENGTH_SHORT).show();
            }else{
                Intent intent = new Intent(this, LA_SetwallpaperActivity.class);
                intent.putExtra("path", path);
                // The path goes both into the intent extra and into the static setter called
                // above; AdManager.launchWithAd starts the intent.
                AdManager.launchWithAd(this, intent);
            }

        }else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView so the layout is inflated into the
        // fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_editing);

        // Hands the launching intent to AdManager.processIntent before any view work.
        AdManager.processIntent(getIntent());

        // Must come before the RecyclerView setup below, because those fields are null until
        // bindViews assigns them.
        bindViews();

        // RecyclerView Setup for Background
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.setAdapter(new BackgroundAdapter());

        // RecyclerView Setup for Sticker
        stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerRecycler.setAdapter(new StickerAdapter());

        //RecyclerView Setup for Effect
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.setAdapter(new EffectAdapter());

        // The main and secondary tool layouts are found here, not in bindViews; the listeners
        // below and hideSecondaryLayouts rely on them being set.
        bgMainLayout = findViewById(R.id.bg_main_lin);
        effectMainLayout = findViewById(R.id.effect_main_lin);
        opacityMainLayout = findViewById(R.id.opac_main_lin);
        flipMainLayout = findViewById(R.id.flip_main_lin);
        stickerMainLayout = findViewById(R.id.sticker_main_lin);

        bgSecLayout = findViewById(R.id.bg_sec_lin);
        effectSecLayout = findViewById(R.id.effect_sec_lin);
        opacitySecLayout = findViewById(R.id.opac_sec_lin);
        flipSecLayout = findViewById(R.id.flip_sec_lin);
        stickerSecLayout = findViewById(R.id.sticker_sec_lin);

        // Each tool button follows one pattern: hide all secondary layouts, show its own, hide its
        // own main button while showing the other four, then show only its panel. Background shows
        // backgroundRecycler inside cardView.
        bgMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSecondaryLayouts();

                bgSecLayout.setVisibility(View.VISIBLE);

                bgMainLayout.setVisibility(View.GONE);
                effectMainLayout.setVisibility(View.VISIBLE);
                opacityMainLayout.setVisibility(View.VISIBLE);
                flipMainLayout.setVisibility(View.VISIBLE);
                stickerMainLayout.setVisibility(View.VISIBLE);

                backgroundRecycler.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
            }
        });

        // Effect shows effectRecycler inside cardView and hides the other lists and the opacity
        // row.
        effectMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSecondaryLayouts();

                effectSecLayout.setVisibility(View.VISIBLE);

                bgMainLayout.setVisibility(View.VISIBLE);
                effectMainLayout.setVisibility(View.GONE);
                opacityMainLayout.setVisibility(View.VISIBLE);
                flipMainLayout.setVisibility(View.VISIBLE);
                stickerMainLayout.setVisibility(View.VISIBLE);

                backgroundRecycler.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.VISIBLE);
                opacityLayout.setVisibility(View.GONE);
            }
        });

        // Opacity shows the seek bar row inside cardView and installs the seek bar listener again
        // each time it opens.
        opacityMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSecondaryLayouts();

                opacitySecLayout.setVisibility(View.VISIBLE);
                bgMainLayout.setVisibility(View.VISIBLE);
                effectMainLayout.setVisibility(View.VISIBLE);
                opacityMainLayout.setVisibility(View.GONE);
                flipMainLayout.setVisibility(View.VISIBLE);
                stickerMainLayout.setVisibility(View.VISIBLE);

                setupOpacitySeekBar();

                backgroundRecycler.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.VISIBLE);
            }
        });

        // Flip hides cardView and every panel, and also toggles the mirror at once, so the first
        // tap both opens the tool and flips the image.
        flipMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSecondaryLayouts();

                flipSecLayout.setVisibility(View.VISIBLE);

                bgMainLayout.setVisibility(View.VISIBLE);
                effectMainLayout.setVisibility(View.VISIBLE);
                opacityMainLayout.setVisibility(View.VISIBLE);
                flipMainLayout.setVisibility(View.GONE);
                stickerMainLayout.setVisibility(View.VISIBLE);

                backgroundRecycler.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);

                // A Y rotation of 180 shows the image mirrored; 360 looks the same as 0, so it
                // restores it. Example: unmirrored true sets 180 and false; the next tap sets 360
                // and true.
                if (unmirrored) {
                    galleryImage.setRotationY(180f);
                    unmirrored = false;
                } else {
                    galleryImage.setRotationY(360f);
                    unmirrored = true;
                }
            }
        });

        // Tapping the flip secondary layout toggles the mirror again without changing any panel.
        flipSecLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unmirrored) {
                    galleryImage.setRotationY(180f);
                    unmirrored = false;
                } else {
                    galleryImage.setRotationY(360f);
                    unmirrored = true;
                }
            }
        });

        // Sticker shows stickerRecycler inside cardView and hides the other lists and the opacity
        // row.
        stickerMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSecondaryLayouts();

                stickerSecLayout.setVisibility(View.VISIBLE);

                bgMainLayout.setVisibility(View.VISIBLE);
                effectMainLayout.setVisibility(View.VISIBLE);
                opacityMainLayout.setVisibility(View.VISIBLE);
                flipMainLayout.setVisibility(View.VISIBLE);
                stickerMainLayout.setVisibility(View.GONE);

                backgroundRecycler.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.VISIBLE);
                effectRecycler.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Holds a background thumbnail and the card whose color marks selection.
     */
    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CardView cardView;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.bglistitem);
            cardView = itemView.findViewById(R.id.bg_linear);
        }
    }

    /**
     * Lists 26 backgrounds, each pairing a thumbnail resource with the full image set on
     * backgroundImage when tapped; the list is fixed after construction, so bound positions stay
     * valid.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {
        public ArrayList<BackgroundItem> backgroundItems;

        public BackgroundAdapter() {
            backgroundItems = new ArrayList<>();
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg1, R.drawable.echo_bg_1));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg2, R.drawable.echo_bg_2));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg3, R.drawable.echo_bg_3));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg4, R.drawable.echo_bg_4));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg5, R.drawable.echo_bg_5));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg6, R.drawable.echo_bg_6));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg7, R.drawable.echo_bg_7));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg8, R.drawable.echo_bg_8));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg9, R.drawable.echo_bg_9));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg10, R.drawable.echo_bg_10));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg11, R.drawable.echo_bg_11));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg12, R.drawable.echo_bg_12));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg13, R.drawable.echo_bg_13));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg14, R.drawable.echo_bg_14));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg15, R.drawable.echo_bg_15));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg16, R.drawable.echo_bg_16));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg17, R.drawable.echo_bg_17));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg18, R.drawable.echo_bg_18));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg19, R.drawable.echo_bg_19));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg20, R.drawable.echo_bg_20));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg21, R.drawable.echo_bg_21));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg22, R.drawable.echo_bg_22));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg23, R.drawable.echo_bg_23));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg24, R.drawable.echo_bg_24));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg25, R.drawable.echo_bg_25));
            backgroundItems.add(new BackgroundItem(R.drawable.echo_bg26, R.drawable.echo_bg_26));

        }

        @Override
        public int getItemCount() {
            return backgroundItems.size();
        }

        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // The selected position gets a black card and every other position a white one.
            if (position == selectedBackground) {
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.black));
            } else {
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.thumbnail.setImageResource(backgroundItems.get(position).getThumbnailResId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; notifyDataSetChanged then rebinds every
                    // row, so the old highlight turns white and the new one black.
                    selectedBackground = position;
                    backgroundImage.setImageResource(backgroundItems.get(position).getImageResId());
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(LA_Image_EditingActivity.this)
                    .inflate(R.layout.bgitemlist, parent, false);
            return new BackgroundViewHolder(v);
        }
    }
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CardView cardView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_list_stker);
            cardView = itemView.findViewById(R.id.bg_sti_linear);
        }
    }
    /**
     * Lists 30 sticker drawables. Each tap adds a new StickerView, so the same sticker can be
     * placed many times.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        public ArrayList<Integer> stickerIds;

        public StickerAdapter() {
            stickerIds = new ArrayList<>();
            stickerIds.add(R.drawable.sticker_1);
            stickerIds.add(R.drawable.sticker_2);
            stickerIds.add(R.drawable.sticker_3);
            stickerIds.add(R.drawable.sticker_4);
            stickerIds.add(R.drawable.sticker_5);
            stickerIds.add(R.drawable.sticker_6);
            stickerIds.add(R.drawable.sticker_7);
            stickerIds.add(R.drawable.sticker_8);
            stickerIds.add(R.drawable.sticker_9);
            stickerIds.add(R.drawable.sticker_10);
            stickerIds.add(R.drawable.sticker_11);
            stickerIds.add(R.drawable.sticker_12);
            stickerIds.add(R.drawable.sticker_13);
            stickerIds.add(R.drawable.sticker_14);
            stickerIds.add(R.drawable.sticker_15);
            stickerIds.add(R.drawable.sticker_16);
            stickerIds.add(R.drawable.sticker_17);
            stickerIds.add(R.drawable.sticker_18);
            stickerIds.add(R.drawable.sticker_19);
            stickerIds.add(R.drawable.sticker_20);
            stickerIds.add(R.drawable.sticker_21);
            stickerIds.add(R.drawable.sticker_22);
            stickerIds.add(R.drawable.sticker_23);
            stickerIds.add(R.drawable.sticker_24);
            stickerIds.add(R.drawable.sticker_25);
            stickerIds.add(R.drawable.sticker_26);
            stickerIds.add(R.drawable.sticker_27);
            stickerIds.add(R.drawable.sticker_28);
            stickerIds.add(R.drawable.sticker_29);
            stickerIds.add(R.drawable.sticker_30);

        }

        @Override
        public int getItemCount() {
            return stickerIds.size();
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            if (position == selectedStickerIndex) {
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.black));
            } else {
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.thumbnail.setImageResource(stickerIds.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a fresh StickerView from the tapped resource and wires its
                    // select, delete and raise callbacks before adding it.
                    selectedStickerIndex = position;
                    newSticker = new StickerView(LA_Image_EditingActivity.this);
                    stickerResId = stickerIds.get(position);
                    newSticker.setImageResource(stickerResId);
                    newSticker.setOperationListener(new StickerView.StickerOperationListener() {
                        @Override
                        public void onStickerSelected(StickerView stickerView) {
                            // currentSticker is not null here, because setCurrentSticker ran when
                            // the first sticker was added.
                            currentSticker.setInEdit(false);
                            currentSticker = stickerView;
                            stickerView.setInEdit(true);
                        }

                        @Override
                        public void onStickerDeleted(StickerView stickerView) {
                            // Removes the sticker from both the tracking list and the frame, so
                            // the two stay in step.
                            stickerViews.remove(stickerView);
                            mainFrame.removeView(stickerView);
                        }

                        @Override
                        public void onStickerRaised(StickerView stickerView) {
                            // Moves the sticker to the end of stickerViews, the top of the raise
                            // order: add(...) appends what remove(indexOf) takes out.
                            // Example: [A, B, C], raise A gives [B, C, A];
                            // raising C changes nothing.
                            int indexOf = stickerViews.indexOf(stickerView);
                            if (indexOf != stickerViews.size() - 1) {
                                stickerViews.add(stickerViews.remove(indexOf));
                            }
                        }
                    });
                    // addView appends the sticker as the last child of mainFrame, so it draws
                    // above the image and earlier stickers.
                    mainFrame.addView(newSticker);
                    stickerViews.add(newSticker);
                    // Puts the new sticker in edit mode and ends edit mode on the previous one.
                    setCurrentSticker(newSticker);
                    // Rebinds the rows so the highlight moves to the tapped thumbnail.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(LA_Image_EditingActivity.this)
                    .inflate(R.layout.item_sticker, parent, false);
            return new StickerViewHolder(v);
        }
    }
    /**
     * Lists 8 effect thumbnails whose positions 0 to 7 are passed to FilterTask as the filter
     * type.
     */
    public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
        public ArrayList<Integer> items;

        public EffectAdapter() {
            items = new ArrayList<>();
            items.add(R.drawable.oriznal);
            items.add(R.drawable.one);
            items.add(R.drawable.eight);
            items.add(R.drawable.ten);
            items.add(R.drawable.nine);
            items.add(R.drawable.five);
            items.add(R.drawable.seventeen);
            items.add(R.drawable.seven);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(EffectViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            if (position == selectedEffect) {
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.black));
            } else {
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.thumbnail.setImageResource(items.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedEffect = position;
                    // Each branch passes its own position, so the order of items must match
                    // FilterTask's type order. Example: position 1 runs GRAY and 2 runs INVERT,
                    // and reordering the list changes which filter a thumbnail runs.
                    if(position == 0){
                        // An empty String array is passed because doInBackground ignores its
                        // arguments.
                        new FilterTask(0).execute(new String[0]);
                    }else if(position == 1){
                        new FilterTask(1).execute(new String[0]);
                    }else if(position == 2){
                        new FilterTask(2).execute(new String[0]);
                    }else if(position == 3){
                        new FilterTask(3).execute(new String[0]);
                    }else if(position == 4){
                        new FilterTask(4).execute(new String[0]);
                    }else if(position == 5){
                        new FilterTask(5).execute(new String[0]);
                    }else if(position == 6){
                        new FilterTask(6).execute(new String[0]);
                    }else if(position == 7){
                        new FilterTask(7).execute(new String[0]);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(LA_Image_EditingActivity.this)
                    .inflate(R.layout.item_effect, parent, false);
            return new EffectViewHolder(v);
        }

        /**
         * Holds an effect thumbnail and the card whose color marks selection.
         */
        public class EffectViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public CardView cardView;

            public EffectViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.iv_list_eff);
                cardView = itemView.findViewById(R.id.bg_eff_linear);
            }
        }
    }
    /**
     * Runs one filter off the main thread and shows the result in galleryImage. Every type reads
     * from LA_Background_ClearActivity.erasedBitmap, never from the current preview, so choosing a
     * new effect replaces the old one instead of stacking on it. A type outside 0 to 7 leaves
     * filteredBitmap as it was.
     */
    public class FilterTask extends AsyncTask<String, String, String> {
        /**
         * Default 0 is replaced by the constructor argument.
         */
        public int filterType = 0;
        /**
         * Each task builds its own dialog when it is constructed; it is shown in onPreExecute and
         * dismissed in onPostExecute.
         */
        public ProgressDialog pDialog = new ProgressDialog(LA_Image_EditingActivity.this);

        public FilterTask(int type) {
            this.filterType = type;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Loading...");
            // Not cancelable, so the dialog stays up until the filter finishes.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            // Type 0 puts the unfiltered bitmap back, removing any effect applied earlier.
            if (filterType == 0) {
                filteredBitmap = LA_Background_ClearActivity.erasedBitmap;
            } else if (filterType == 1) {
                filteredBitmap = FilterUtils.applyFilter(LA_Background_ClearActivity.erasedBitmap, FilterUtils.FilterType.GRAY);
            } else if (filterType == 2) {
                filteredBitmap = FilterUtils.applyFilter(LA_Background_ClearActivity.erasedBitmap, FilterUtils.FilterType.INVERT);
            } else if (filterType == 3) {
                filteredBitmap = FilterUtils.applyFilter(LA_Background_ClearActivity.erasedBitmap, FilterUtils.FilterType.OLD);
            } else if (filterType == 4) {
                filteredBitmap = FilterUtils.applyFilter(LA_Background_ClearActivity.erasedBitmap, FilterUtils.FilterType.BLOCK);
            } else if (filterType == 5) {
                filteredBitmap = FilterUtils.applyFilter(LA_Background_ClearActivity.erasedBitmap, FilterUtils.FilterType.NEON);
            } else if (filterType == 6) {
                filteredBitmap = FilterUtils.applyFilter(LA_Background_ClearActivity.erasedBitmap, FilterUtils.FilterType.SKETCH);
            }  else if (filterType == 7) {
                filteredBitmap = FilterUtils.applyFilter(LA_Background_ClearActivity.erasedBitmap, FilterUtils.FilterType.TV);
            }
            // The String result is unused; the output travels through the filteredBitmap field.
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // onPostExecute runs on the main thread, where the preview view can be updated.
            galleryImage.setImageBitmap(filteredBitmap);
            pDialog.dismiss();
        }

    }
}
