/*
 * Lets the user put a photo into a portrait frame, decorate it with image and text stickers, and
 * save the result as a PNG. onCreate reads the starting photo URI, sizes the main layout to the
 * screen, loads a default frame and builds three tabbed option panels, an image picker and an
 * interstitial ad. A newly picked photo is sent through the uCrop activity and the cropped result
 * is loaded into the static photoView, whose TransformTouchListener pans, zooms and rotates it.
 * The static stickerLayer, stickers list and currentTextSticker are shared with the nested sticker
 * views and with deselectAll, which hides every editing handle. Saving snapshots mainFrameLayout
 * on the UI thread, writes it in the background, then shows the ad or opens the share screen, and
 * closing the ad also opens it.
 */
package com.welbevex.weddinganniversary.portrait;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import app.frame.core.AssetJsonReader;
import app.frame.editor.FrameHelper;
import app.frame.picker.ColorFragment;
import app.frame.picker.FontFragment;
import app.frame.picker.FrameFragment;
import app.frame.picker.FrameTouchListener;
import app.frame.picker.MediaScanCallback;
import app.frame.picker.OnlineFrameFragment;
import app.frame.picker.PortraitFrameLayoutListener;
import app.frame.picker.StickerFragment;
import app.frame.picker.UnlockFragment;

import com.welbevex.weddinganniversary.CustomViewPager;
import com.welbevex.weddinganniversary.PhotoShareActivity;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StartActivity;
import com.welbevex.weddinganniversary.autoresizetextsview.AutoResizeTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.UCropActivity;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class PortraitPhotoFrameActivity extends AppCompatActivity {
    /**
     * Set to the newest text sticker when one is added from the add-text dialog.
     */
    public View activeView;
    /**
     * Three sliding option panels for frames, stickers and text styling; myClickHandler shows at
     * most one by comparing getVisibility() with 0 (VISIBLE) and 4 (INVISIBLE).
     */
    public RelativeLayout textOptions, stickerOptions, frameOptions;
    /**
     * Built at the end of onCreate, so it must not be used before then; the chooser it opens
     * reports back through onActivityResult.
     */
    public EasyImage imagePicker;
    /**
     * Static and shared by the add-text dialog and each sticker's edit dialog; whichever dialog
     * opened last owns the field, and its button handler reads it.
     */
    public static EditText textInput;
    /**
     * Photo to show in the frame slot: first the "imageUri" extra, then replaced by each uCrop
     * output. loadFrame reads it on every frame change, so the last crop survives a frame switch.
     */
    public Uri Cropped;
    /**
     * Assigned only by SaveImageTask after a successful write; openShare reads it, so openShare
     * must run only after a save has finished.
     */
    public File savedFile;
    /**
     * mainFrameLayout is the area captured when saving; framesContainer holds the imageContainer
     * that loadFrame rebuilds for each frame.
     */
    public FrameLayout mainFrameLayout, framesContainer, imageContainer;
    public ImageView frameImage;
    /**
     * Static and replaced on every loadFrame layout pass, so the flip button and the crop result
     * always reach the photo of the current frame.
     */
    public static ImageView photoView;
    public ProgressDialog progressDialog;
    public FrameHelper frameHelper;
    public View.OnClickListener imageClickListener;
    public StickerView sticker;
    /**
     * Parent for all image and text stickers; deselectTextStickers walks its children.
     */
    public static RelativeLayout stickerLayer;
    /**
     * Read by the sticker views and deselectAll to hide handles; the selection code expects each
     * StickerView's id to be its index here plus one.
     */
    public static ArrayList<StickerView> stickers;
    /**
     * Becomes true once a photo has been loaded; imageClickListener opens the chooser only while
     * it is false, so a tap on a loaded photo does nothing.
     */
    public boolean hasImage;
    public View.OnTouchListener imageTouchListener;
    public Dialog textDialog;
    /**
     * Text sticker that the edit dialog and styling fragments act on: the one just added, or the
     * last TextStickerView that deselectTextStickers visited.
     */
    public static TextStickerView currentTextSticker;
    /**
     * Snapshot taken in SaveImageTask.onPreExecute and recycled at the end of doInBackground; it
     * is not usable between saves.
     */
    public Bitmap savedBitmap;

    /**
     * Created and loaded once in onCreate; its onAdClosed listener continues the save flow.
     */
    public InterstitialAd interstitialAd;

    /**
     * The listeners are built here, before onCreate, so loadFrame can attach them;
     * TransformTouchListener keeps this activity to reach deselectAll and the option panels.
     */
    public PortraitPhotoFrameActivity() {
        new ArrayList<>();
        this.savedBitmap = null;


        // Attached only to the placeholder photo in loadFrame, so the chooser opens from the photo
        // area only while no photo is present.
        this.imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PortraitPhotoFrameActivity.this.hasImage) {
                    PortraitPhotoFrameActivity.this.imagePicker.openChooser(PortraitPhotoFrameActivity.this);
                }
            }
        };

        this.imageTouchListener = new TransformTouchListener(this);
    }
    /**
     * Every result goes first to EasyImage, which acts only on its own requests; then request code
     * 69, the code this class gives uCrop, is checked for the crop result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        this.imagePicker.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // The chooser allows several files, but only the first picked file is cropped; an
                // empty array shows a toast instead.
                if (imageFiles.length > 0) {

                    Uri imagePath = Uri.fromFile(new File(imageFiles[0].file.toString()));
                    // Every crop writes to the same cache file, so each new crop overwrites the
                    // last one at an unchanged URI; the Glide loads below turn off both caches so
                    // that URI is decoded fresh.
                    Uri destinationUri = Uri.fromFile(new File(PortraitPhotoFrameActivity.this.getCacheDir(), "SampleCropImage"));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // uCrop's extra keys are set by hand: input and output URIs in one bundle,
                    // toolbar, status bar and background colours in a second bundle merged into
                    // it.
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", imagePath);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("com.yalantis.ucrop.ToolbarColor", PortraitPhotoFrameActivity.this.getResources().getColor(R.color.colorPrimary));
                    bundle2.putInt("com.yalantis.ucrop.StatusBarColor", PortraitPhotoFrameActivity.this.getResources().getColor(R.color.colorPrimary));
                    bundle2.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", PortraitPhotoFrameActivity.this.getResources().getColor(R.color.white));

                    bundle.putAll(bundle2);
                    FragmentActivity context = PortraitPhotoFrameActivity.this;
                    intent.setClass(context, UCropActivity.class);
                    intent.putExtras(bundle);

                    // 69 must match the request code tested further down in this method.
                    context.startActivityForResult(intent, 69);

                } else {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(PortraitPhotoFrameActivity.this, "Not Found", 1).show();
                }
            }

            public void onImagePickerError(Throwable th, MediaSource source) {
                th.printStackTrace();
            }

            public void onCanceled(MediaSource source) {
            }
        });
        // -1 is RESULT_OK; 96 is the result code uCrop returns on a failed crop, with the
        // Throwable stored under its Error extra.
        if (requestCode == 69 && resultCode == -1) {
            try {

                // uCrop returns the written file under the same OutputUri key that was passed in.
                this.Cropped = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                if (this.Cropped == null) {
                    Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_LONG).show();
                } else if (this.Cropped != null) {

                    // Decodes at full size with ARGB_8888 and fits it into photoView; on a failed
                    // load the add_image drawable is shown.
                    Glide.with(PortraitPhotoFrameActivity.this).load(this.Cropped)
                            .apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).into(photoView);

                    this.hasImage = true;
                    // The pan and zoom listener is attached only once a real photo is in place, so
                    // the placeholder does not move.
                    photoView.setOnTouchListener(this.imageTouchListener);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 69 && resultCode == 96) {
            // Reached only for uCrop's error code; the Throwable's message is shown as a long
            // toast.
            Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the editor screen; layout, frame, pagers, ad and picker are set up here in that
     * order, and the picker is ready only at the end.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_potrait_frame);


        ImageView back_icon = (ImageView) findViewById(R.id.back_icon);
        LinearLayout ll_save = (LinearLayout) findViewById(R.id.ll_save);

        stickers = new ArrayList<>();
        // The starting intent must carry extras with an "imageUri" string; if getExtras() returns
        // null this line throws before any view is set up.
        this.Cropped = Uri.parse(getIntent().getExtras().getString("imageUri"));
        this.frameHelper = new FrameHelper(this);
        // The activity's own dialog; SaveImageTask shows a separate ProgressDialog of its own.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please wait video is loading");

        this.mainFrameLayout = (FrameLayout) findViewById(R.id.mainframelayout);
        this.framesContainer = (FrameLayout) findViewById(R.id.framesImages);
        this.frameImage = (ImageView) findViewById(R.id.imgFrame);
        stickerLayer = (RelativeLayout) findViewById(R.id.flSticker);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The cast requires mainFrameLayout's parent to be a RelativeLayout; the frame area is
        // sized to the full display in pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mainFrameLayout.getLayoutParams();
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = displayMetrics.heightPixels;
        this.mainFrameLayout.setLayoutParams(layoutParams);
        // Clears any slot left in the container before the default frame is laid out.
        this.framesContainer.removeAllViews();
        // Added before Glide starts loading the default frame, so the listener is in place for the
        // layout passes that follow.
        this.frameImage.getViewTreeObserver().addOnGlobalLayoutListener(new PortraitFrameLayoutListener(this, 0));

        // The first entry of AssetJsonReader.frameResIds is the default frame.
        Glide.with(this).load(AssetJsonReader.frameResIds[0]).into(this.frameImage);

        LinearLayout button_background = findViewById(R.id.button_background);
        LinearLayout button_change_image = findViewById(R.id.button_change_image);
        LinearLayout button_flip = findViewById(R.id.button_flip);
        LinearLayout button_sticker_image = findViewById(R.id.button_sticker_image);
        LinearLayout button_text_image = findViewById(R.id.button_text_image);

        // The ad unit id comes from a string resource; a new ad object is made for each activity
        // instance.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        // onAdClosed() calls openShare; when SaveImageTask shows the ad, this is the only way the
        // share screen opens.
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                PortraitPhotoFrameActivity.this.openShare();
            }
        });


        // loadAd() is called only when both isLoading() and isLoaded() return false.
        if (!this.interstitialAd.isLoading()) {
            if (!this.interstitialAd.isLoaded()) {
                this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }


        // Frame picker panel: its pager shows FrameFragment and OnlineFrameFragment under tabs.
        this.frameOptions = (RelativeLayout) findViewById(R.id.rl_frameoption);
        FramePagerAdapter framePagerAdapter = new FramePagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (CustomViewPager) findViewById(R.id.framePager);
        viewPager.setAdapter(framePagerAdapter);
        // A limit of 2 keeps both pages of each pager alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tab = (TabLayout) findViewById(R.id.tab_frame_view);
        tab.setupWithViewPager(viewPager);

        // tabname must hold one label per tab. The loop runs to 5, but getTabAt returns null for
        // positions past the tab count, so with two pages only indexes 0 and 1 read the array.
        String[] tabname = {"Free", "Online"};
        for (int i = 0; i < 6; i++) {
            TabLayout.Tab tab_item = tab.getTabAt(i);
            if (tab_item != null) {
                View v = LayoutInflater.from(tab.getContext()).inflate(R.layout.item_tab_layout, null);
                TextView tv1 = (TextView) v.findViewById(R.id.tv_tab);
                tv1.setText(tabname[i]);
                // Tab 0 starts selected, so its label gets colorPrimary, the same colour
                // TabColorListener gives a selected tab.
                if (i == 0) {
                    tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.black));
                }
                // The tab keeps this view as its custom view, which TabColorListener reads later to
                // recolour the label.
                tab_item.setCustomView(v);
            }
        }
        // Each TabLayout gets its own TabColorListener to swap label colours on every selection
        // change.
        TabColorListener frame = new TabColorListener();
        tab.addOnTabSelectedListener(frame);

        this.stickerOptions = (RelativeLayout) findViewById(R.id.rl_stickeroption);
        StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager1 = (CustomViewPager) findViewById(R.id.stickerPager);
        viewPager1.setAdapter(stickerPagerAdapter);
        viewPager1.setOffscreenPageLimit(2);
        TabLayout tab_sticker = (TabLayout) findViewById(R.id.tab_sticker_view);
        tab_sticker.setupWithViewPager(viewPager1);

        // The sticker tabs reuse the "Free" and "Online" labels for UnlockFragment and
        // StickerFragment.
        for (int i = 0; i < 6; i++) {
            TabLayout.Tab tab_item = tab_sticker.getTabAt(i);
            if (tab_item != null) {
                View v = LayoutInflater.from(tab_sticker.getContext()).inflate(R.layout.item_tab_layout, null);
                TextView tv1 = (TextView) v.findViewById(R.id.tv_tab);
                tv1.setText(tabname[i]);
                if (i == 0) {
                    tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.black));
                }
                tab_item.setCustomView(v);
            }
        }
        TabColorListener sticker = new TabColorListener();
        tab_sticker.addOnTabSelectedListener(sticker);

        this.textOptions = (RelativeLayout) findViewById(R.id.rl_txtoption);
        TextPagerAdapter textPagerAdapter = new TextPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager2 = (CustomViewPager) findViewById(R.id.txtPager);
        viewPager2.setAdapter(textPagerAdapter);
        viewPager2.setOffscreenPageLimit(2);
        TabLayout tab_txt = (TabLayout) findViewById(R.id.tab_txt_view);
        tab_txt.setupWithViewPager(viewPager2);

        // Labels for the text panel's two pages, FontFragment and ColorFragment.
        String[] tabname_txt = {"Font", "Color"};
        for (int i = 0; i < 6; i++) {
            TabLayout.Tab tab_item = tab_txt.getTabAt(i);
            if (tab_item != null) {
                View v = LayoutInflater.from(tab_txt.getContext()).inflate(R.layout.item_tab_layout, null);
                TextView tv1 = (TextView) v.findViewById(R.id.tv_tab);
                tv1.setText(tabname_txt[i]);
                if (i == 0) {
                    tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.black));
                }
                tab_item.setCustomView(v);
            }
        }
        TabColorListener txt = new TabColorListener();
        tab_txt.addOnTabSelectedListener(txt);


        // EasyImage offers camera and gallery, keeps captured images out of the public gallery and
        // allows multiple picks, of which onActivityResult uses only the first.
        EasyImage.Builder builder = new EasyImage.Builder(this);
        builder.setChooserTitle("Pick media");
        builder.setCopyImagesToPublicGalleryFolder(false);
        builder.setChooserType(ChooserType.CAMERA_AND_GALLERY);
        builder.setFolderName("EasyImage sample");
        builder.allowMultiple(true);
        // Create instance
        this.imagePicker = builder.build();

    }

    /**
     * Loads a frame image and places the photo slot inside it. The slot position and size are
     * given in the frame's own coordinates (frameWidth x frameHeight) and scaled to the shown frame.
     */
    public void loadFrame(String framePath, final int left, final int top, final int height, final int width, final int frameWidth, final int frameHeight) {
        // Removing the old slot first means the old photoView and its container are discarded; a
        // new pair is made in the listener below.
        this.framesContainer.removeAllViews();
        // frameImage has a real width and height only after layout, so the slot is placed from a
        // global layout listener instead of at once.
        this.frameImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // A fresh ImageView per frame resets any pan, zoom, rotation or flip the
                    // previous photo had.
                    PortraitPhotoFrameActivity.photoView = new ImageView(PortraitPhotoFrameActivity.this);
                    PortraitPhotoFrameActivity.this.imageContainer = new FrameLayout(PortraitPhotoFrameActivity.this);
                    // With a photo URI the slot shows it and gets the transform listener;
                    // otherwise it shows add_image and a tap opens the chooser.
                    if (PortraitPhotoFrameActivity.this.Cropped != null) {
                        Glide.with(PortraitPhotoFrameActivity.this).load(PortraitPhotoFrameActivity.this.Cropped)
                                .apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).into(PortraitPhotoFrameActivity.photoView);
                        PortraitPhotoFrameActivity.this.hasImage = true;
                        PortraitPhotoFrameActivity.photoView.setOnTouchListener(PortraitPhotoFrameActivity.this.imageTouchListener);
                    } else {
                        PortraitPhotoFrameActivity.photoView.setImageResource(R.drawable.add_image);
                        PortraitPhotoFrameActivity.photoView.setOnClickListener(PortraitPhotoFrameActivity.this.imageClickListener);
                    }
                    // The container is added to framesContainer and the photo to the container
                    // first, so each getLayoutParams below returns the FrameLayout.LayoutParams
                    // that addView created.
                    PortraitPhotoFrameActivity.this.framesContainer.addView(PortraitPhotoFrameActivity.this.imageContainer);
                    PortraitPhotoFrameActivity.this.imageContainer.addView(PortraitPhotoFrameActivity.photoView);
                    FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) PortraitPhotoFrameActivity.this.imageContainer.getLayoutParams();
                    // Slot edges are scaled from frame coordinates to shown pixels, multiplying
                    // before dividing. A frame 1000 wide with left 100, shown 500 px wide, gives
                    // 100 * 500 / 1000 = 50. frameWidth and frameHeight must not be zero: the
                    // ArithmeticException is not among the caught types.
                    containerParams.leftMargin = left * PortraitPhotoFrameActivity.this.frameImage.getWidth() / frameWidth;
                    containerParams.topMargin = PortraitPhotoFrameActivity.this.frameImage.getHeight() * top / frameHeight;
                    // -2 is WRAP_CONTENT, so the container takes the photo's size.
                    containerParams.width = -2;
                    containerParams.height = -2;
                    FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) PortraitPhotoFrameActivity.photoView.getLayoutParams();
                    // Same scaling for size: a slot 600 wide in a 1000-wide frame shown 500 px
                    // wide becomes 600 * 500 / 1000 = 300 px.
                    imageParams.width = PortraitPhotoFrameActivity.this.frameImage.getWidth() * width / frameWidth;
                    imageParams.height = PortraitPhotoFrameActivity.this.frameImage.getHeight() * height / frameHeight;
                    // Removing the listener after one successful pass keeps later layouts from
                    // rebuilding the photo; if a caught error happens first, the listener stays
                    // and tries again on the next layout.
                    PortraitPhotoFrameActivity.this.frameImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        });
        // The frame image loads by path string after the listener is registered, so the layout the
        // load causes reaches the listener.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).asDrawable();
        requestBuilder = requestBuilder.load(framePath);
        requestBuilder.into(this.frameImage);
    }


    /**
     * Slides the view down by one parent height over 700 ms. Visibility changes at once, before
     * the animation ends, so the visibility checks in myClickHandler see the new state
     * immediately.
     */
    public void SetInVisibility(View view) {
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        anim.setDuration(700);
        anim.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(anim);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Slides the view up from one parent height below into place, and marks it VISIBLE at once.
     */
    public void SetVisibility(View view) {
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(700);
        anim.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * Dispatches on the clicked view's id. The three panel buttons toggle their panel: a hidden
     * panel hides the others and slides in, any other state falls through to the shared hide at
     * the end.
     */
    public void myClickHandler(View view) {
        int i = view.getId();
        RelativeLayout relativeLayout;
        if (i == R.id.button_background) {
            // Only INVISIBLE (4) counts as hidden; a panel in any other state, GONE included,
            // takes the hide path.
            if (this.frameOptions.getVisibility() == 4) {
                if (this.stickerOptions.getVisibility() == 0) {
                    SetInVisibility(this.stickerOptions);
                }
                if (this.textOptions.getVisibility() == 0) {
                    SetInVisibility(this.textOptions);
                }
                RelativeLayout relativeLayout2 = this.frameOptions;
                SetVisibility(relativeLayout2);
                return;
            }
            // Panel already showing: falls through to the SetInVisibility call after the if chain.
            relativeLayout = this.frameOptions;
        } else if (i == R.id.button_change_image) {
            // Chooser of local Gallery or Camera apps
            this.imagePicker.openChooser(this);
            return;

        } else if (i == R.id.button_flip) {

            // photoView is null until the first loadFrame layout pass, and then nothing happens.
            ImageView imageView = photoView;
            if (imageView != null) {

                // The cast expects photoView to hold a BitmapDrawable; any other drawable type
                // throws ClassCastException here.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Matrix matrix = new Matrix();
                // preScale(-1, 1) mirrors along the x axis; a second flip restores the photo, and
                // pan or zoom transforms on the view are kept.
                matrix.preScale(-1.0f, 1.0f);
                Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                if (flippedBitmap != null) {
                    ImageView imageView2 = photoView;
                    if (imageView2 != null) {
                        imageView2.setImageBitmap(flippedBitmap);
                    }
                }
                return;

            } else {
                return;
            }

        } else if (i == R.id.back_icon) {
            onBackPressed();
            return;

        } else if (i == R.id.ll_save) {
            // Handles are hidden first so they are not drawn into the snapshot that onPreExecute
            // takes.
            deselectAll();
            // The string argument is not read by doInBackground.
            new SaveImageTask().execute(new String[]{""});
            return;

        } else if (i == R.id.button_sticker_image) {
            // Same toggle as the frame panel, with the sticker panel.
            if (this.stickerOptions.getVisibility() == 4) {
                if (this.frameOptions.getVisibility() == 0) {
                    SetInVisibility(this.frameOptions);
                }
                if (this.textOptions.getVisibility() == 0) {
                    SetInVisibility(this.textOptions);
                }
                relativeLayout = this.stickerOptions;
                SetVisibility(relativeLayout);
                return;
            }
            relativeLayout = this.stickerOptions;
        } else if (i == R.id.button_text_image) {
            // Adding text hides all handles and the frame and sticker panels; the text panel
            // slides in only after text is confirmed.
            deselectAll();
            if (this.frameOptions.getVisibility() == 0) {
                SetInVisibility(this.frameOptions);
            }
            if (this.stickerOptions.getVisibility() == 0) {
                SetInVisibility(this.stickerOptions);
            }
            this.textDialog = new Dialog(this);
            // Feature 1 is Window.FEATURE_NO_TITLE; the dialog cannot be dismissed by back or an
            // outside tap, only by its own buttons.
            this.textDialog.requestWindowFeature(1);
            this.textDialog.setCancelable(false);
            this.textDialog.setContentView(R.layout.dialog_addtext);
            textInput = (EditText) this.textDialog.findViewById(R.id.edit_add_Text);
            ((LinearLayout) this.textDialog.findViewById(R.id.addtext_btn)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Empty text keeps the dialog open and shows "Add Text".
                    if (!PortraitPhotoFrameActivity.textInput.getText().toString().isEmpty()) {
                        PortraitPhotoFrameActivity.this.SetVisibility(PortraitPhotoFrameActivity.this.textOptions);
                        CharSequence text = PortraitPhotoFrameActivity.textInput.getText().toString();
                        // Existing text stickers lose their handles, and empty ones are removed,
                        // before the new sticker becomes currentTextSticker.
                        PortraitPhotoFrameActivity.this.deselectTextStickers();

                        TextStickerView stickerView = new PortraitPhotoFrameActivity.TextStickerView(PortraitPhotoFrameActivity.this);
                        PortraitPhotoFrameActivity.currentTextSticker = stickerView;

                        // Text stickers go only into stickerLayer, not into the stickers list, so
                        // loops over that list never touch them.
                        PortraitPhotoFrameActivity.stickerLayer.addView(PortraitPhotoFrameActivity.currentTextSticker);
                        PortraitPhotoFrameActivity.currentTextSticker.set__textguj(text.toString());
                        // New text starts dark grey with the Orkney-Regular.otf asset font;
                        // createFromAsset throws if that asset is absent.
                        PortraitPhotoFrameActivity.currentTextSticker.textView.setTextColor(Color.parseColor("#373737"));
                        PortraitPhotoFrameActivity.currentTextSticker.textView.setTypeface(Typeface.createFromAsset(PortraitPhotoFrameActivity.this.getAssets(), "Orkney-Regular.otf"));
                        PortraitPhotoFrameActivity aview = PortraitPhotoFrameActivity.this;
                        RelativeLayout relativeLayout1 = PortraitPhotoFrameActivity.currentTextSticker;
                        // The new sticker becomes activeView, and taps on it go to a
                        // FrameTouchListener built with this activity.
                        aview.activeView = relativeLayout1;
                        relativeLayout1.setOnClickListener(new FrameTouchListener(aview));
                        // cancel() dismisses the dialog; a fresh dialog is built on the next
                        // press.
                        textDialog.cancel();
                        return;
                    }
                    Toast.makeText(PortraitPhotoFrameActivity.this, "Add Text", 1).show();
                }
            });
            ((ImageView) this.textDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PortraitPhotoFrameActivity.this.textDialog.cancel();
                }
            });
            this.textDialog.show();
            return;
        } else {
            return;
        }
        // Reached only from the frame and sticker branches when their panel was not INVISIBLE.
        SetInVisibility(relativeLayout);
    }

    /**
     * Back asks for confirmation in a dialog; only the yes button calls the default handling that
     * finishes the activity, and the back icon is routed here too.
     */
    public void onBackPressed() {
        Context context = PortraitPhotoFrameActivity.this;

        View bottomSheetView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_back, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(bottomSheetView);
        final AlertDialog dialog = builder.create();

        bottomSheetView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The outer class's super is called, since a plain super.onBackPressed() here
                // would refer to the listener.
                PortraitPhotoFrameActivity.super.onBackPressed();
            }
        });


        bottomSheetView.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }


    /**
     * Image sticker: a RelativeLayout with clip art, a border and delete, rotate and scale
     * handles. Position and size live in its RelativeLayout.LayoutParams margins and size, so its
     * parent must be a RelativeLayout.
     */
    public static class StickerView extends RelativeLayout {
        public Context context;
        public ImageView deleteButton;

        /**
         * dragOffsetX and dragOffsetY are reused: the finger's grip point during a move, the raw
         * start point during a scale, and the start vector from the centre during a rotate.
         */
        public int dragOffsetY;
        public LayoutParams layoutParams;
        public ImageView borderImage;
        public LayoutInflater inflater;

        public RelativeLayout parentLayout;
        public ImageView rotateButton;
        public ImageView scaleButton;
        public RelativeLayout stickerRoot;

        /**
         * Size and margins captured when a scale touch begins; every scale step is measured from
         * them.
         */
        public int startHeight;
        public int startLeft;
        public float startRotation;
        public int startTop;
        public int startWidth;
        /**
         * Index in stickers of the sticker being touched, taken as this view's id minus one.
         */
        public int touchedId;
        public int dragOffsetX = 0;
        public int centerX = 0;
        public int centerY = 0;
        public Bitmap bitmap;
        public ImageView clipArt;

        /**
         * Uses INVISIBLE (4), whereas text sticker handles are set to GONE.
         */
        public void hideControls() {
            this.deleteButton.setVisibility(4);
            this.rotateButton.setVisibility(4);
            this.scaleButton.setVisibility(4);
            this.borderImage.setVisibility(4);
        }
        public StickerView(Context context, Bitmap bitmap) {
            super(context);
            this.context = context;
            this.stickerRoot = this;
            new Camera();
            this.dragOffsetX = 0;
            this.dragOffsetY = 0;
            this.centerX = 0;
            this.centerY = 0;
            // If no inflater is returned nothing is inflated, and the findViewById calls that
            // follow return null.
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            this.inflater = layoutInflater;
            if (layoutInflater != null) {
                layoutInflater.inflate(R.layout.image_sticker, this, true);
            }
            this.deleteButton = (ImageView) findViewById(R.id.del);
            this.rotateButton = (ImageView) findViewById(R.id.rotate);
            this.scaleButton = (ImageView) findViewById(R.id.sacle);
            this.borderImage = (ImageView) findViewById(R.id.image);
            // Width is 200 dp; height keeps the bitmap's aspect ratio with integer division before
            // the density factor. A 300x600 bitmap at density 2 gives 400 px wide and 600 * 200 /
            // 300 = 400, times 2 = 800 px tall. A zero-width bitmap throws ArithmeticException.
            this.layoutParams = new LayoutParams((int) (200 * Resources.getSystem().getDisplayMetrics().density), (int) (bitmap.getHeight() * 200 / bitmap.getWidth() * Resources.getSystem().getDisplayMetrics().density));
            this.stickerRoot.setLayoutParams(this.layoutParams);
            this.clipArt = (ImageView) findViewById(R.id.clipart);
            this.bitmap = bitmap;
            this.clipArt.setImageBitmap(this.bitmap);
            // The tag holds the tint colour; 0 means none, and setColor stores each new colour
            // here.
            this.clipArt.setTag(Integer.valueOf(0));
            this.clipArt.setOnTouchListener(new OnTouchListener() {
                public final GestureDetector gestureDetector = new GestureDetector(new TapGestureListener());

                public boolean onTouch(View view, MotionEvent event) {
                    // Raw actions: 0 down, 1 up, 2 move; down selects the sticker and records the
                    // grip, move drags it.
                    int action = event.getAction();
                    StickerView stickerView;
                    switch (action) {
                        case 0:
                            stickerView = StickerView.this;
                            // With ids equal to list index plus one, a sticker with id 3 shows
                            // handles for index 2 and every other sticker hides its handles.
                            stickerView.touchedId = stickerView.getimageid() - 1;
                            for (int i = 0; i < PortraitPhotoFrameActivity.stickers.size(); i++) {
                                try {

                                    if (i == StickerView.this.touchedId) {
                                        StickerView stickar = PortraitPhotoFrameActivity.stickers.get(i);
                                        stickar.deleteButton.setVisibility(View.VISIBLE);
                                        stickar.rotateButton.setVisibility(View.VISIBLE);
                                        stickar.scaleButton.setVisibility(View.VISIBLE);
                                        stickar.borderImage.setVisibility(View.VISIBLE);
                                    } else {
                                        PortraitPhotoFrameActivity.stickers.get(i).hideControls();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Touching an image sticker also hides the current text sticker's
                            // handles and takes focus from its text.
                            if (PortraitPhotoFrameActivity.currentTextSticker != null) {
                                PortraitPhotoFrameActivity.currentTextSticker.closeButton.setVisibility(View.GONE);
                                PortraitPhotoFrameActivity.currentTextSticker.rotateButton.setVisibility(View.GONE);
                                PortraitPhotoFrameActivity.currentTextSticker.zoomButton.setVisibility(View.GONE);
                                PortraitPhotoFrameActivity.currentTextSticker.outRingButton.setVisibility(View.GONE);
                                PortraitPhotoFrameActivity.currentTextSticker.editButton.setVisibility(View.GONE);
                                PortraitPhotoFrameActivity.currentTextSticker.textView.setFocusable(false);
                            }
                            StickerView.this.stickerRoot.invalidate();
                            this.gestureDetector.onTouchEvent(event);
                            // bringToFront raises this sticker above its siblings in stickerLayer.
                            StickerView.this.stickerRoot.bringToFront();
                            StickerView stickerView2 = StickerView.this;
                            // The offset is the touch minus the current margin, so margin = raw
                            // position - offset keeps the grip point under the finger. Margin 100
                            // and rawX 250 give offset 150; moving to 300 sets margin 150.
                            stickerView2.dragOffsetX = (int) (event.getRawX() - stickerView2.layoutParams.leftMargin);
                            StickerView stickerView3 = StickerView.this;
                            stickerView3.dragOffsetY = (int) (event.getRawY() - stickerView3.layoutParams.topMargin);
                            break;
                        case 1:
                            break;
                        case 2:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            StickerView stickerView4 = StickerView.this;
                            stickerView4.parentLayout = (RelativeLayout) stickerView4.getParent();
                            // Each axis moves only while its new margin stays in range, keeping at
                            // least a third of the sticker inside the parent. Width 300 in a
                            // 1080-wide parent allows margins from -200 to 980; a move outside
                            // that range leaves that axis unchanged.
                            if (x - StickerView.this.dragOffsetX > (-(StickerView.this.stickerRoot.getWidth() * 2)) / 3 && x - StickerView.this.dragOffsetX < StickerView.this.parentLayout.getWidth() - (StickerView.this.stickerRoot.getWidth() / 3)) {
                                StickerView.this.layoutParams.leftMargin = x - StickerView.this.dragOffsetX;
                            }
                            if (y - StickerView.this.dragOffsetY > (-(StickerView.this.stickerRoot.getHeight() * 2)) / 3 && y - StickerView.this.dragOffsetY < StickerView.this.parentLayout.getHeight() - (StickerView.this.stickerRoot.getHeight() / 3)) {
                                StickerView.this.layoutParams.topMargin = y - StickerView.this.dragOffsetY;
                            }
                            // Very large negative right and bottom margins keep the parent's right
                            // and bottom edges from shrinking the sticker as it moves past them.
                            StickerView.this.layoutParams.rightMargin = -9999999;
                            StickerView.this.layoutParams.bottomMargin = -9999999;
                            StickerView.this.stickerRoot.setLayoutParams(StickerView.this.layoutParams);
                            break;
                        default:
                            return true;
                    }

                    return true;
                }

                class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
                    TapGestureListener() {
                    }

                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }
                }



            });

            // Scale handle: a down records the start point, size and margins; each move recomputes
            // size from those values, not from the last step.
            this.scaleButton.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("NewApi")
                public boolean onTouch(View view, MotionEvent event) {
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    // Re-read each event so changes made by the other handlers are picked up.
                    StickerView.this.layoutParams = (LayoutParams) StickerView.this.stickerRoot.getLayoutParams();
                    switch (event.getAction()) {
                        case 0:
                            StickerView.this.stickerRoot.invalidate();
                            StickerView.this.dragOffsetX = rawX;
                            StickerView.this.dragOffsetY = rawY;
                            StickerView.this.startWidth = StickerView.this.stickerRoot.getWidth();
                            StickerView.this.startHeight = StickerView.this.stickerRoot.getHeight();
                            StickerView.this.stickerRoot.getLocationOnScreen(new int[2]);
                            StickerView.this.startLeft = StickerView.this.layoutParams.leftMargin;
                            StickerView.this.startTop = StickerView.this.layoutParams.topMargin;
                            break;
                        case 2:
                            // Direction of the drag vector, brought into [0, 360) degrees.
                            float angle = (float) Math.toDegrees(Math.atan2((double) (rawY - StickerView.this.dragOffsetY), (double) (rawX - StickerView.this.dragOffsetX)));
                            if (angle < 0.0f) {
                                angle += 360.0f;
                            }
                            int dx = rawX - StickerView.this.dragOffsetX;
                            int dy = rawY - StickerView.this.dragOffsetY;
                            int dySquared = dy * dy;
                            double distance = Math.sqrt(dx * dx + dySquared);
                            int projectedX = (int) (Math.cos(Math.toRadians((double) (angle - StickerView.this.stickerRoot.getRotation()))) * distance);
                            double projectedDistance = Math.sqrt(projectedX * projectedX + dySquared);
                            // The drag is projected into the sticker's rotated frame. At rotation
                            // 0 it reduces to the vertical drag: dx 30, dy 40 gives angle 53.13,
                            // distance 50, projectedX 30, projectedDistance 50 and delta 40.
                            int delta = (int) (Math.sin(Math.toRadians((double) (angle - StickerView.this.stickerRoot.getRotation()))) * projectedDistance);
                            // Both sides grow by twice delta and both margins move back by delta,
                            // so the sticker grows about its centre: 200x200 with delta 40 becomes
                            // 280x280.
                            int growth = delta * 2;
                            int newWidth = StickerView.this.startWidth + growth;
                            int newHeight = growth + StickerView.this.startHeight;
                            // Width and height are each kept above 150 px on their own; a step
                            // below the limit leaves that side and its margin unchanged.
                            if (newWidth > 150) {
                                StickerView.this.layoutParams.width = newWidth;
                                StickerView.this.layoutParams.leftMargin = StickerView.this.startLeft - delta;
                            }
                            if (newHeight > 150) {
                                StickerView.this.layoutParams.height = newHeight;
                                StickerView.this.layoutParams.topMargin = StickerView.this.startTop - delta;
                            }
                            StickerView.this.stickerRoot.setLayoutParams(StickerView.this.layoutParams);
                            // Fires any long-click listener on the sticker after each resize step.
                            StickerView.this.stickerRoot.performLongClick();
                            break;
                    }
                    return true;
                }
            });
            // Rotate handle: angles are measured about the sticker's centre in parent coordinates,
            // and the total is added to the rotation held when the touch began.
            this.rotateButton.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("NewApi")
                public boolean onTouch(View view, MotionEvent event) {
                    StickerView.this.layoutParams = (LayoutParams) StickerView.this.stickerRoot.getLayoutParams();
                    StickerView.this.parentLayout = (RelativeLayout) StickerView.this.getParent();
                    int[] location = new int[2];
                    StickerView.this.parentLayout.getLocationOnScreen(location);
                    // Raw screen coordinates minus the parent's screen position give parent
                    // coordinates, matching the margins.
                    int x = ((int) event.getRawX()) - location[0];
                    int y = ((int) event.getRawY()) - location[1];
                    switch (event.getAction()) {
                        case 0:
                            StickerView.this.stickerRoot.invalidate();
                            StickerView.this.startRotation = StickerView.this.stickerRoot.getRotation();
                            StickerView.this.centerX = StickerView.this.layoutParams.leftMargin + (StickerView.this.getWidth() / 2);
                            StickerView.this.centerY = StickerView.this.layoutParams.topMargin + (StickerView.this.getHeight() / 2);
                            // y is inverted (centre minus touch) so atan2 counts angles
                            // counter-clockwise as in maths.
                            StickerView.this.dragOffsetX = x - StickerView.this.centerX;
                            StickerView.this.dragOffsetY = StickerView.this.centerY - y;
                            break;
                        case 2:
                            double startAngle = Math.toDegrees(Math.atan2((double) StickerView.this.dragOffsetY, (double) StickerView.this.dragOffsetX));
                            double currentAngle = Math.toDegrees(Math.atan2((double) (StickerView.this.centerY - y), (double) (x - StickerView.this.centerX)));
                            // Start angle minus current angle turns clockwise finger motion into a
                            // positive, clockwise view rotation. Starting right of centre (0
                            // degrees) and moving straight below (-90) gives 90. Negative results
                            // get 360 added, and fractions are dropped.
                            int angle = (int) (startAngle - currentAngle);
                            if (angle < 0) {
                                angle += 360;
                            }
                            // The sum is kept below 360 with the float remainder.
                            StickerView.this.stickerRoot.setRotation((angle + StickerView.this.startRotation) % 360.0f);
                            break;
                    }
                    return true;
                }
            });
            // The parent's click listener runs first, then the sticker leaves the layout; it stays
            // in the stickers list, so later loops still call hideControls on it.
            this.deleteButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    StickerView.this.parentLayout = (RelativeLayout) StickerView.this.getParent();
                    StickerView.this.parentLayout.performClick();
                    StickerView.this.parentLayout.removeView(StickerView.this.stickerRoot);
                }
            });
        }

        /**
         * Tints the clip art: the old filter is cleared, the new one is applied, and the colour is
         * stored in the tag.
         */
        public void setColor(int i) {

            this.clipArt.getDrawable().setColorFilter(null);
            // Each output channel is the grey average 0.33 * (r + g + b) plus the chosen colour's
            // channel, and alpha is kept. A grey pixel (90, 90, 90) tinted red gives R = 89.1 +
            // 255, clamped to 255, with G and B about 89.
            this.clipArt.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{0.33f, 0.33f, 0.33f, 0.0f, (float) Color.red(i), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.green(i), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.blue(i), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
            this.clipArt.setTag(Integer.valueOf(i));
            this.stickerRoot.performLongClick();
        }

        /**
         * The view id doubles as index plus one in stickers; see the down handler.
         */
        public int getimageid() {
            return getId();
        }

        public void setimageid(int i) {
            setId(i);
        }


    }

    @SuppressLint("WrongConstant")
    public class TextStickerView extends RelativeLayout {
        public Button closeButton;
        public Context context;
        public Button editButton;


        /**
         * Shared by the move, zoom and rotate handlers in the same three ways as in StickerView.
         */
        public int dragOffsetX = 0;
        public int dragOffsetY = 0;
        public int centerX = 0;
        public int centerY = 0;
        public Dialog editDialog;
        public int gradientBottom = 0;
        public int gradientCenter = 9;
        public int gradientTop = 0;
        public LayoutInflater inflater;
        public Button outRingButton;
        public RelativeLayout parentLayout;
        public Button rotateButton;
        public RelativeLayout root;
        public BitmapShader shader;
        public int shadowOffsetX = 5;
        public int shadowOffsetY = 5;
        public int startHeight;
        public float startMarginX;
        public float startMarginY;
        public float startRotation;
        public int startWidth;
        public AutoResizeTextView textView;
        /**
         * -16777216 is 0xFF000000, opaque black, the starting text colour.
         */
        public int textColor = -16777216;
        public Button zoomButton;
        /**
         * While true, touch, zoom, rotate and close do nothing; set only through setFreeze.
         */
        public boolean frozen = false;

        public TextStickerView(Context context) {
            super(context);
            this.context = context;
            this.root = this;
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            this.inflater.inflate(R.layout.textsticker_view, this, true);
            // Starts at 500x300 px; the handlers below move and resize it through these layout
            // params.
            this.root.setLayoutParams(new LayoutParams(500, 300));
            this.textView = (AutoResizeTextView) findViewById(R.id.textviewart);
            this.textView.setText("");
            this.textView.setTextColor(this.textColor);
            // Gravity 1 is CENTER_HORIZONTAL.
            this.textView.setGravity(1);
            this.textView.setEnableSizeCache(true);
            this.textView.setTextSize(400.0f);
            this.closeButton = (Button) findViewById(R.id.close);
            this.rotateButton = (Button) findViewById(R.id.rotate);
            this.zoomButton = (Button) findViewById(R.id.zoom);
            this.outRingButton = (Button) findViewById(R.id.outring);
            this.textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            });
            this.editButton = (Button) findViewById(R.id.edit);
            // Edit opens the same add-text dialog layout, hides the frame and sticker panels, and
            // fills the field with this sticker's text.
            this.editButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {

                    if (PortraitPhotoFrameActivity.this.frameOptions.getVisibility() == 0) {
                        PortraitPhotoFrameActivity.this.SetInVisibility(PortraitPhotoFrameActivity.this.frameOptions);
                    }
                    if (PortraitPhotoFrameActivity.this.stickerOptions.getVisibility() == 0) {
                        PortraitPhotoFrameActivity.this.SetInVisibility(PortraitPhotoFrameActivity.this.stickerOptions);
                    }
                    TextStickerView.this.editDialog = new Dialog(TextStickerView.this.context);
                    TextStickerView.this.editDialog.requestWindowFeature(1);
                    TextStickerView.this.editDialog.setCancelable(false);
                    TextStickerView.this.editDialog.setContentView(R.layout.dialog_addtext);
                    // The static field now points at this dialog's EditText, taking it over from
                    // any earlier dialog.
                    PortraitPhotoFrameActivity.textInput = (EditText) TextStickerView.this.editDialog.findViewById(R.id.edit_add_Text);
                    ((LinearLayout) TextStickerView.this.editDialog.findViewById(R.id.addtext_btn)).setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            if (!PortraitPhotoFrameActivity.textInput.getText().toString().isEmpty()) {
                                PortraitPhotoFrameActivity.this.SetVisibility(PortraitPhotoFrameActivity.this.textOptions);
                                // The new text goes to whichever sticker currentTextSticker holds
                                // when the button is pressed.
                                PortraitPhotoFrameActivity.currentTextSticker.set__textguj(PortraitPhotoFrameActivity.textInput.getText().toString());
                                TextStickerView.this.editDialog.cancel();
                                return;
                            }
                            Toast.makeText(TextStickerView.this.context, "Add Text", 1).show();
                        }
                    });
                    ((ImageView) TextStickerView.this.editDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            TextStickerView.this.editDialog.cancel();
                        }
                    });
                    TextStickerView.this.editDialog.show();
                    // setText runs after show() so the field opens holding the sticker's current
                    // text.
                    PortraitPhotoFrameActivity.textInput.setText(TextStickerView.this.textView.getText().toString());
                }
            });
            this.textView.setOnTouchListener(new OnTouchListener() {
                public final GestureDetector gestureDetector = new GestureDetector(new TapGestureListener());

                public final boolean onTouch(View view, MotionEvent event) {

                    // A frozen sticker consumes the touch without moving.
                    if (TextStickerView.this.frozen) {
                        return TextStickerView.this.frozen;
                    }
                    LayoutParams params = (LayoutParams) TextStickerView.this.root.getLayoutParams();
                    // While the text view has focus the touch is not consumed, so text editing
                    // receives it.
                    if (TextStickerView.this.textView.isFocused()) {
                        return false;
                    }
                    // Masking with 255 (ACTION_MASK) drops the pointer index bits, so 0 is down, 1
                    // up and 2 move.
                    switch (event.getAction() & 255) {
                        case 0:

                            // Fires the root's click listener, the FrameTouchListener attached
                            // when the sticker was added.
                            TextStickerView.this.root.performClick();

                            TextStickerView.this.closeButton.setVisibility(View.VISIBLE);
                            TextStickerView.this.rotateButton.setVisibility(View.VISIBLE);
                            TextStickerView.this.zoomButton.setVisibility(View.VISIBLE);
                            TextStickerView.this.outRingButton.setVisibility(View.VISIBLE);

                            // Image sticker handles are hidden while this sticker's handles and
                            // edit button are shown.
                            for (int i = 0; i < PortraitPhotoFrameActivity.stickers.size(); i++) {
                                try {
                                    StickerView st = PortraitPhotoFrameActivity.stickers.get(i);
                                    st.hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            TextStickerView.this.editButton.setVisibility(View.VISIBLE);
                            // Same grip-point offset as StickerView: margin = raw position -
                            // offset while dragging.
                            TextStickerView.this.dragOffsetX = (int) (event.getRawX() - params.leftMargin);
                            TextStickerView.this.dragOffsetY = (int) (event.getRawY() - params.topMargin);
                            break;
                        case 1:
                            break;
                        case 2:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            TextStickerView.this.parentLayout = (RelativeLayout) TextStickerView.this.getParent();
                            // Width and height are pinned to the current measured size before the
                            // margins change.
                            params.width = TextStickerView.this.root.getWidth();
                            params.height = TextStickerView.this.root.getHeight();
                            if (x - TextStickerView.this.dragOffsetX > (-(TextStickerView.this.root.getWidth() * 2)) / 3 && x - TextStickerView.this.dragOffsetX < TextStickerView.this.parentLayout.getWidth() - (TextStickerView.this.root.getWidth() / 3)) {
                                params.leftMargin = x - TextStickerView.this.dragOffsetX;
                            }
                            if (y - TextStickerView.this.dragOffsetY > (-(TextStickerView.this.root.getHeight() * 2)) / 3 && y - TextStickerView.this.dragOffsetY < TextStickerView.this.parentLayout.getHeight() - (TextStickerView.this.root.getHeight() / 3)) {
                                params.topMargin = y - TextStickerView.this.dragOffsetY;
                            }
                            params.rightMargin = -9999999;
                            params.bottomMargin = -9999999;
                            TextStickerView.this.root.setLayoutParams(params);
                            break;
                    }
                    TextStickerView.this.root.invalidate();
                    return this.gestureDetector.onTouchEvent(event);
                }

                class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
                    TapGestureListener() {
                    }

                    public boolean onDoubleTap(MotionEvent motionEvent) {

                        return false;
                    }
                }



            });
            // Zoom button: like the image sticker's scale handle, but width follows the projected
            // x and height the projected y separately, with a 100 px floor.
            this.zoomButton.setOnTouchListener(new OnTouchListener() {
                public final boolean onTouch(View view, MotionEvent event) {
                    if (TextStickerView.this.frozen) {
                        return TextStickerView.this.frozen;
                    }
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    LayoutParams params = (LayoutParams) TextStickerView.this.root.getLayoutParams();
                    int action = event.getAction() & 255;
                    // Any action other than down fires the long click; only move (2) resizes.
                    if (action != 0) {
                        if (action == 2) {
                            float angle = (float) Math.toDegrees(Math.atan2((double) (rawY - TextStickerView.this.dragOffsetY), (double) (rawX - TextStickerView.this.dragOffsetX)));
                            if (angle < 0.0f) {
                                angle += 360.0f;
                            }
                            int dx = rawX - TextStickerView.this.dragOffsetX;
                            int dy = rawY - TextStickerView.this.dragOffsetY;
                            int dySquared = dy * dy;
                            double distance = Math.sqrt(dx * dx + dySquared);
                            int projectedX = (int) (Math.cos(Math.toRadians((double) (angle - TextStickerView.this.root.getRotation()))) * distance);
                            double projectedDistance = Math.sqrt(projectedX * projectedX + dySquared);
                            int projectedY = (int) (Math.sin(Math.toRadians((double) (angle - TextStickerView.this.root.getRotation()))) * projectedDistance);
                            // At rotation 0, dx 30 and dy 40 give projectedX 30 and projectedY 40,
                            // so a 500x300 box becomes 560x380 and the margins move back 30 and
                            // 40, growing it about its centre.
                            int newWidth = projectedX * 2 + TextStickerView.this.startWidth;
                            int newHeight = projectedY * 2 + TextStickerView.this.startHeight;
                            // Each side is kept above 100 px on its own; a step below that leaves
                            // that side and its margin as they were.
                            if (newWidth > 100) {
                                params.width = newWidth;
                                params.leftMargin = (int) (TextStickerView.this.startMarginX - projectedX);
                            }
                            if (newHeight > 100) {
                                params.height = newHeight;
                                params.topMargin = (int) (TextStickerView.this.startMarginY - projectedY);
                            }
                            params.rightMargin = -9999999;
                            params.bottomMargin = -9999999;
                            TextStickerView.this.root.setLayoutParams(params);
                            TextStickerView.this.root.invalidate();
                        }
                        TextStickerView.this.root.performLongClick();
                    } else {
                        // Down clears focus and records the start point, size and margins that
                        // every later move is measured from.
                        TextStickerView.this.textView.clearFocus();
                        TextStickerView.this.dragOffsetX = rawX;
                        TextStickerView.this.dragOffsetY = rawY;
                        TextStickerView.this.startWidth = TextStickerView.this.root.getWidth();
                        TextStickerView.this.startHeight = TextStickerView.this.root.getHeight();
                        TextStickerView.this.root.getLocationOnScreen(new int[2]);
                        TextStickerView.this.startMarginX = (float) params.leftMargin;
                        TextStickerView.this.startMarginY = (float) params.topMargin;
                    }
                    TextStickerView.this.root.invalidate();
                    // The text is refitted after every touch event, so it tracks the box size.
                    TextStickerView.this.textView.resizeText();
                    TextStickerView.this.textView.invalidate();
                    TextStickerView.this.invalidate();
                    return true;
                }
            });
            // Rotation uses the same start-minus-current angle sum as StickerView's rotate handle.
            this.rotateButton.setOnTouchListener(new OnTouchListener() {
                public final boolean onTouch(View view, MotionEvent event) {
                    if (TextStickerView.this.frozen) {
                        return TextStickerView.this.frozen;
                    }
                    LayoutParams params = (LayoutParams) TextStickerView.this.root.getLayoutParams();
                    TextStickerView.this.parentLayout = (RelativeLayout) TextStickerView.this.getParent();
                    int[] location = new int[2];
                    TextStickerView.this.parentLayout.getLocationOnScreen(location);
                    int x = ((int) event.getRawX()) - location[0];
                    int y = ((int) event.getRawY()) - location[1];
                    switch (event.getAction()) {
                        case 0:
                            TextStickerView.this.textView.clearFocus();
                            TextStickerView.this.startRotation = TextStickerView.this.root.getRotation();
                            TextStickerView.this.centerX = params.leftMargin + (TextStickerView.this.getWidth() / 2);
                            TextStickerView.this.centerY = params.topMargin + (TextStickerView.this.getHeight() / 2);
                            TextStickerView.this.dragOffsetX = x - TextStickerView.this.centerX;
                            TextStickerView.this.dragOffsetY = TextStickerView.this.centerY - y;
                            break;
                        case 2:
                            double startAngle = Math.toDegrees(Math.atan2((double) TextStickerView.this.dragOffsetY, (double) TextStickerView.this.dragOffsetX));
                            double currentAngle = Math.toDegrees(Math.atan2((double) (TextStickerView.this.centerY - y), (double) (x - TextStickerView.this.centerX)));
                            int i = (int) (startAngle - currentAngle);
                            if (i < 0) {
                                i += 360;
                            }
                            // Layer type 2 is LAYER_TYPE_HARDWARE, set on each move before the
                            // rotation is applied.
                            TextStickerView.this.root.setLayerType(2, null);
                            TextStickerView.this.root.setRotation((((float) i) + TextStickerView.this.startRotation) % 360.0f);
                            break;
                    }
                    TextStickerView.this.root.invalidate();
                    TextStickerView.this.textView.invalidate();
                    TextStickerView.this.textView.resizeText();
                    return true;
                }
            });
            // Like the image sticker's delete: the parent's click listener runs, then the view is
            // removed; nothing happens while frozen.
            this.closeButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (!TextStickerView.this.frozen) {
                        TextStickerView.this.parentLayout = (RelativeLayout) TextStickerView.this.getParent();
                        TextStickerView.this.parentLayout.performClick();
                        TextStickerView.this.parentLayout.removeView(TextStickerView.this.root);
                    }
                }
            });
        }

        /**
         * Freezing blocks the touch, zoom, rotate and close handlers, which check the flag first.
         */
        public void setFreeze(boolean freeze) {
            this.frozen = freeze;
        }

        public void set__textguj(String s) {
            this.textView.setText(s);

        }

        public void setStrokeColor(int i) {
            refresh();
        }

        public void setColorText(int i) {
            this.textColor = i;
            this.textView.setTextColor(i);
        }

        /**
         * The three gradient setters set textColor to 0, store one gradient stop and then push all
         * three stops to the text view through refresh.
         */
        public void setGradientTop(int i) {
            refresh();
            this.textColor = 0;
            this.gradientTop = i;
            refresh();
        }

        public void setGradientCenter(int i) {
            refresh();
            this.textColor = 0;
            this.gradientCenter = i;
            refresh();
        }

        public void setGradientBottom(int i) {
            refresh();
            this.textColor = 0;
            this.gradientBottom = i;
            refresh();
        }

        /**
         * Sends the current three gradient stops to the text view, redraws and refits the text.
         */
        public void refresh() {
            this.textView.setGradientColors(this.gradientTop, this.gradientCenter, this.gradientBottom);

            this.root.invalidate();
            this.textView.invalidate();
            this.textView.resizeText();

            invalidate();
        }

        /**
         * 16 is CENTER_VERTICAL, so the caller chooses only the horizontal part.
         */
        public void setTextGravity(int gravity) {
            this.textView.setGravity(gravity | 16);
            this.root.performLongClick();
        }

        public void setStrokeSize(float f) {
            refresh();

        }

        public void setShadowColor(int i) {
            refresh();
        }

        /**
         * 0 clears all inner shadows; any other colour adds one more with radius 5 and offset (5,
         * 5), so repeated calls stack shadows.
         */
        public void setInnerShadowColor(int i) {
            if (i == 0) {
                this.textView.innerShadows.clear();
            } else {
                this.textView.addInnerShadow(5.0f, this.shadowOffsetX, this.shadowOffsetY, i);
            }

        }

        /**
         * The text is refitted because glyph widths change with the typeface.
         */
        public void setFont(Typeface typeface) {
            this.textView.setTypeface(typeface);
            this.textView.resizeText();
            this.root.performLongClick();
        }

        public void setShadert(BitmapShader shader) {

            this.shader = shader;
            this.textView.setShader(shader);
            this.root.invalidate();
            this.textView.invalidate();
            this.textView.resizeText();

            invalidate();
        }


    }

    /**
     * Hides the handles of currentTextSticker and of every sticker in the stickers list; other
     * text stickers in stickerLayer are not touched. Called before saving, on photo touch and
     * before adding text.
     */
    public void deselectAll() {
        int i = 0;
        if (currentTextSticker != null) {
            currentTextSticker.closeButton.setVisibility(View.GONE);
            currentTextSticker.rotateButton.setVisibility(View.GONE);
            currentTextSticker.zoomButton.setVisibility(View.GONE);
            currentTextSticker.outRingButton.setVisibility(View.GONE);
            currentTextSticker.editButton.setVisibility(View.GONE);
            currentTextSticker.textView.setFocusable(false);
        }
        // Each sticker gets its own try, so one that throws does not stop the others from being
        // hidden.
        while (i < stickers.size()) {
            try {
                StickerView st = stickers.get(i);
                st.hideControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }


    }

    /**
     * Writes mainFrameLayout to a new PNG in StartActivity.appFolderPath, registers it with the
     * media scanner, then shows interstitialAd or opens the share screen.
     */
    public class SaveImageTask extends AsyncTask<String, String, String> {
        /**
         * The task's own dialog, shown in onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;

        /**
         * Private, so only this activity, the outer class, can create and run it.
         */
        private SaveImageTask() {
        }

        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(PortraitPhotoFrameActivity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.show();
            // The layout is drawn here, on the UI thread; doInBackground only writes this copy.
            FrameLayout view = PortraitPhotoFrameActivity.this.mainFrameLayout;
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // The drawing cache is destroyed two lines down, so the pixels are copied into an
            // immutable ARGB_8888 bitmap that doInBackground can still read.
            PortraitPhotoFrameActivity.this.savedBitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        }

        public String doInBackground(String... strings) {
            // A random UUID name gives each save a new file instead of overwriting an earlier one.
            String file_name = UUID.randomUUID().toString() + ".png";
            String fullPath = StartActivity.appFolderPath + File.separator + file_name;
            boolean written = false;
            try {
                // The mkdirs result is not checked; if the folder is still absent, opening the
                // stream throws and the save counts as failed.
                new File(StartActivity.appFolderPath + File.separator).mkdirs();

                OutputStream fOut = new FileOutputStream(fullPath);
                try {
                    // PNG is lossless, so the quality value 100 has no effect. compress answers
                    // false when the stream cannot be written, for example on a full disk.
                    written = PortraitPhotoFrameActivity.this.savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
            } catch (Exception e) {
                written = false;
                e.printStackTrace();
            }
            // Recycled whether or not the write worked; the next save takes a new snapshot.
            PortraitPhotoFrameActivity.this.savedBitmap.recycle();
            System.gc();
            // A failed write is neither scanned nor shared; onPostExecute tells the user.
            if (!written) {
                return null;
            }

            PortraitPhotoFrameActivity.this.savedFile = new File(StartActivity.appFolderPath + File.separator + file_name);

            // Runs only after a successful write; the callback receives this task.
            MediaScannerConnection.scanFile(PortraitPhotoFrameActivity.this, new String[]{PortraitPhotoFrameActivity.this.savedFile.toString()}, null, new MediaScanCallback(this));
            return fullPath;
        }

        public void onPostExecute(String file_url) {
            // The dialog is dismissed on both the success and failure paths.
            this.progressDialog.dismiss();
            if (file_url == null) {
                Toast.makeText(PortraitPhotoFrameActivity.this, "Image not saved", Toast.LENGTH_LONG).show();
                return;
            }
            // When isLoaded() is true, show() is called and openShare runs later from the listener set in
            // onCreate; otherwise the share screen opens at once.
            if (PortraitPhotoFrameActivity.this.interstitialAd != null && PortraitPhotoFrameActivity.this.interstitialAd.isLoaded()) {
                PortraitPhotoFrameActivity.this.interstitialAd.show();
            } else {
                PortraitPhotoFrameActivity.this.openShare();
            }
        }
    }

    /**
     * Opens PhotoShareActivity with the saved file's path and the "portrait" orientation. Reached
     * from onPostExecute or from the ad's close listener, both after savedFile is set.
     */
    public final void openShare() {
        Intent intentShare = new Intent(PortraitPhotoFrameActivity.this, PhotoShareActivity.class);
        intentShare.putExtra("imagePath", this.savedFile.getAbsolutePath().toString());
        intentShare.putExtra("screenOrientation", "portrait");
        startActivity(intentShare);
    }

    /**
     * Hides handles and turns off focus, selection and cursor on every TextStickerView in
     * stickerLayer, then hides the keyboard.
     */
    public void deselectTextStickers() {
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof TextStickerView) {
                // currentTextSticker is moved along the loop, so afterwards it points at the last
                // text sticker visited, even when that one was removed.
                currentTextSticker = (TextStickerView) stickerLayer.getChildAt(i);
                currentTextSticker.closeButton.setVisibility(View.GONE);
                currentTextSticker.rotateButton.setVisibility(View.GONE);
                currentTextSticker.zoomButton.setVisibility(View.GONE);
                currentTextSticker.outRingButton.setVisibility(View.GONE);
                currentTextSticker.editButton.setVisibility(View.GONE);
                currentTextSticker.textView.setFocusable(false);
                currentTextSticker.textView.setFocusableInTouchMode(false);
                currentTextSticker.textView.setClickable(false);
                currentTextSticker.textView.setSelected(false);
                currentTextSticker.textView.setCursorVisible(false);
                // A text sticker with empty text is removed from the layer.
                if (currentTextSticker.textView.getText().toString().isEmpty()) {
                    stickerLayer.removeView(currentTextSticker);
                    // After a removal the next child shifts into index i, so i is stepped back to
                    // avoid skipping it.
                    i--;
                }
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentTextSticker.getWindowToken(), 0);
            }
        }
    }

    /**
     * Two pages; getCount() must match the cases in getItem(), which returns null for any other position.
     */
    public class FramePagerAdapter extends FragmentPagerAdapter {
        public FramePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 is the free frames page and 1 the online page, in the same order as the
         * "Free" and "Online" tab labels.
         */
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FrameFragment();
                case 1:
                    return new OnlineFrameFragment();
                default:
                    return null;
            }
        }

        public int getCount() {
            return 2;
        }
    }

    /**
     * Recolours the tab's custom view label: one method sets black, the other colorPrimary,
     * matching the colours used at setup. Tabs without a custom view are skipped.
     */
    public class TabColorListener implements TabLayout.OnTabSelectedListener {


        public void onTabReselected(TabLayout.Tab tab) {
        }

        public void onTabUnselected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
            if (view != null) {
                ((TextView) view.findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.black));
            }
        }

        public void onTabSelected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
            if (view != null) {
                ((TextView) view.findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Sticker pages: position 0 shows UnlockFragment and 1 StickerFragment. getItem returns null
     * for any other position, so getCount must stay 2.
     */
    public class StickerPagerAdapter extends FragmentPagerAdapter {
        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new UnlockFragment();


                case 1:
                    return new StickerFragment();
                default:
                    return null;
            }
        }

        public int getCount() {
            return 2;
        }
    }

    /**
     * Text styling pages: position 0 shows FontFragment and 1 ColorFragment, matching the "Font"
     * and "Color" tab labels.
     */
    public class TextPagerAdapter extends FragmentPagerAdapter {
        public TextPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FontFragment();
                case 1:
                    return new ColorFragment();
                default:
                    return null;
            }
        }

        public int getCount() {
            return 2;
        }
    }

}
