/*
 * Landscape photo-frame editor: it places the user's photo inside the window of a frame image,
 * lets the user move and scale it, adds image and text stickers on a layer above, and saves the
 * composed canvas as a PNG. A picked photo flows from EasyImage through uCrop into
 * onActivityResult and then into frameImage. addFrame rebuilds frameImage inside the frame's mask
 * rectangle once frameView is laid out. Several fields are static (frameImage, stickers,
 * textInput, stickerLayer, activeTextSticker), and the nested sticker classes read them. Saving
 * runs SaveImageTask, whose result leads to an interstitial ad or straight to the share screen.
 */
package com.welbevex.weddinganniversary.landscape;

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
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.Window;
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

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.frame.core.AssetJsonReader;
import app.frame.editor.FrameHelper;
import app.landscape.frame.ColorFragment;
import app.landscape.frame.FontFragment;
import app.landscape.frame.FrameFragment;
import app.landscape.frame.FrameLayoutListener;
import app.landscape.frame.LocalFrameFragment;
import app.landscape.frame.OnlineFrameFragment;
import app.landscape.frame.ScanCompletedListener;
import app.landscape.frame.StickerFragment;
import app.landscape.frame.ViewSelectListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welbevex.weddinganniversary.CustomViewPager;
import com.welbevex.weddinganniversary.PhotoShareActivity;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StartActivity;
import com.welbevex.weddinganniversary.autoresizetextsview.AutoResizeTextView;
import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.UCropActivity;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class LandscapePhotoFrameActivity extends AppCompatActivity {
    /**
     * Holds the user's photo. It is null until addFrame's layout callback creates it and is
     * replaced by a new view each time a frame is applied, which is why addFrame attaches its
     * listeners again on every rebuild.
     */
    public static ImageView frameImage = null;
    /**
     * Image stickers on the layer, reset in onCreate. ImageSticker's touch code treats a sticker's
     * view id minus one as its position in this list, so ids must be assigned in list order.
     */
    public static ArrayList<ImageSticker> stickers;
    /**
     * Input field of whichever text dialog opened last. Both the add-text and the edit dialog
     * replace it, and their add buttons read it.
     */
    public static EditText textInput;
    public static RelativeLayout stickerLayer;
    /**
     * Text sticker that hideStickerControls and the edit dialog act on. It is set when text is
     * added and is also moved to each text sticker clearEmptyText visits.
     */
    public static TextSticker activeTextSticker;
    public RelativeLayout stickerOptionPanel;
    public RelativeLayout textOptionPanel;
    public RelativeLayout frameOptionPanel;
    public FrameLayout mainFrameLayout;
    public FrameLayout imageFrameLayout;
    public ImageView frameView;
    public EasyImage imagePicker;
    public FrameLayout framesContainer;
    public Uri imageUri;
    public Bitmap frameBitmap = null;
    /**
     * True once a photo is loaded. While it is false, a tap on the placeholder opens the picker;
     * after that the tap does nothing.
     */
    public boolean hasImage;
    public ImageSticker selectedSticker;
    public View selectedView;
    public Dialog textDialog;
    /**
     * File written by the last successful save. SaveImageTask sets it only when the PNG was
     * written, and openPhotoShare needs it.
     */
    public File savedFile;
    /**
     * Loaded in onCreate. Its close callback opens the share screen, so showing it after a save
     * hands navigation to that callback.
     */
    public InterstitialAd interstitialAd;
    public FrameHelper frameHelper;
    public ProgressDialog progressDialog;
    /**
     * Set on the placeholder image while there is no photo yet.
     */
    public View.OnClickListener addImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!hasImage) {
                imagePicker.openChooser(LandscapePhotoFrameActivity.this);
            }
        }
    };
    /**
     * One drag listener shared by every frameImage this activity builds. It is attached only once
     * a photo has loaded, so the placeholder is not draggable.
     */
    public View.OnTouchListener dragListener = new DragTouchListener(this);

    public LandscapePhotoFrameActivity() {
        new ArrayList<View>();
    }

    /**
     * Handles two results in a row. Each result goes first to EasyImage; when it reports picked
     * files, the first one is sent to UCropActivity with request code 69. The crop's own result
     * then comes back through this method and is handled by the requestCode == 69 branch below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onCanceled(MediaSource source) {
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                error.printStackTrace();
            }

            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // Only the first picked file is used, even though the picker allows several; an
                // empty array gets a toast.
                if (imageFiles.length > 0) {
                    Uri inputUri = Uri.fromFile(new File(imageFiles[0].file.toString()));
                    // Every crop writes to this same cache file, overwriting the previous crop.
                    Uri dest = Uri.fromFile(new File(getCacheDir(), "SampleCropImage"));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // uCrop reads its input, output and colour settings from these extra keys.
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", dest);
                    Bundle options = new Bundle();
                    options.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.colorPrimary));
                    options.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.colorPrimary));
                    options.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", getResources().getColor(R.color.white));
                    bundle.putAll(options);
                    intent.setClass(LandscapePhotoFrameActivity.this, UCropActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 69);
                } else {
                    Toast.makeText(LandscapePhotoFrameActivity.this, "Not Found", Toast.LENGTH_LONG).show();
                }
            }
        });
        // 69 is the request code used for the crop launch above.
        if (requestCode == 69) {
            if (resultCode == RESULT_OK) {
                try {
                    imageUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (imageUri == null) {
                        Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_LONG).show();
                    } else if (imageUri != null) {

                        // Both Glide caches are skipped because the cropped output always has the
                        // same URI, and a cached entry would show the previous crop. SIZE_ORIGINAL
                        // decodes at full size rather than at the view's size.
                        Glide.with(this).load(imageUri)
                                .apply(new RequestOptions()
                                        .fitCenter()
                                        .error(R.drawable.add_image)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .format(DecodeFormat.PREFER_ARGB_8888)
                                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                ).into(frameImage);
                        // From here the photo is dragged rather than tapped: hasImage stops the
                        // placeholder action, and the shared drag listener takes the touches.
                        hasImage = true;
                        frameImage.setOnTouchListener(dragListener);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 96) {
                final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_potrait_frame);

        ImageView back = (ImageView) findViewById(R.id.back_icon);
        LinearLayout save = (LinearLayout) findViewById(R.id.ll_save);

        stickers = new ArrayList<>();

        // The starting activity must pass a string extra "imageUri"; without an extras bundle this
        // line throws. addFrame loads this URI into the photo when it builds frameImage.
        imageUri = Uri.parse(getIntent().getExtras().getString("imageUri"));

        frameHelper = new FrameHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait video is loading");

        mainFrameLayout = (FrameLayout) findViewById(R.id.mainframelayout);
        framesContainer = (FrameLayout) findViewById(R.id.framesImages);
        frameView = (ImageView) findViewById(R.id.imgFrame);
        stickerLayer = (RelativeLayout) findViewById(R.id.flSticker);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The canvas spans the screen width, with height = width * 2 / 3.3. A 1080 px wide screen
        // gives 2160 / 3.3 = 654.5, rounded to 655 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainFrameLayout.getLayoutParams();
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = (int) Math.round(getWindowManager().getDefaultDisplay().getWidth() * 2 / 3.3);
        mainFrameLayout.setLayoutParams(layoutParams);

        framesContainer.removeAllViews();
        // The layout listener for frame 0 is registered before the first landscape frame is loaded
        // into frameView, so it is in place for the layout pass that load triggers.
        frameView.getViewTreeObserver().addOnGlobalLayoutListener(new FrameLayoutListener(this, 0));

        Glide.with(this).load(AssetJsonReader.landscapeFrames[0]).into(frameView);

        LinearLayout background = (LinearLayout) findViewById(R.id.button_background);
        LinearLayout changeimage = (LinearLayout) findViewById(R.id.button_change_image);
        LinearLayout flip = (LinearLayout) findViewById(R.id.button_flip);
        LinearLayout sticker = (LinearLayout) findViewById(R.id.button_sticker_image);
        LinearLayout text = (LinearLayout) findViewById(R.id.button_text_image);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openPhotoShare();
            }
        });
        // Requests an ad only when none is loading or already loaded.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

        //background top view
        frameOptionPanel = (RelativeLayout) findViewById(R.id.rl_frameoption);
        // Each option panel pairs a ViewPager with a TabLayout. setupWithViewPager creates one tab
        // per adapter page, and each tab then gets a custom label view whose colour
        // TabSelectListener updates.
        FramePagerAdapter fadapter = new FramePagerAdapter(getSupportFragmentManager());
        ViewPager fpager = (CustomViewPager) findViewById(R.id.framePager);
        fpager.setAdapter(fadapter);
        // A limit of 2 keeps both pages' fragments alive when switching tabs.
        fpager.setOffscreenPageLimit(2);
        TabLayout fTablayout = (TabLayout) findViewById(R.id.tab_frame_view);
        fTablayout.setupWithViewPager(fpager);
        String[] fTabnames = {"Free", "Online"};
        // The loop runs to 6, but getTabAt returns null past the two adapter pages, so only
        // indexes 0 and 1 reach fTabnames. An adapter with more pages than names would index past
        // the array.
        for (int i = 0; i < 6; i++) {
            TabLayout.Tab tabLayout = fTablayout.getTabAt(i);
            if (tabLayout != null) {
                View view = LayoutInflater.from(fTablayout.getContext()).inflate(R.layout.item_tab_layout, null);
                TextView text_on_tab = (TextView) view.findViewById(R.id.tv_tab);
                text_on_tab.setText(fTabnames[i]);
                // Tab 0 starts selected, so its label starts in colorPrimary and the others in
                // black.
                if (i == 0) {
                    text_on_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    text_on_tab.setTextColor(getResources().getColor(R.color.black));
                }
                tabLayout.setCustomView(view);
            }
        }
        TabSelectListener ftabSelectListener = new TabSelectListener();
        fTablayout.addOnTabSelectedListener(ftabSelectListener);


        //sticker top view
        stickerOptionPanel = (RelativeLayout) findViewById(R.id.rl_stickeroption);
        StickerPagerAdapter sadapter = new StickerPagerAdapter(getSupportFragmentManager());
        ViewPager spager = (CustomViewPager) findViewById(R.id.stickerPager);
        spager.setAdapter(sadapter);
        spager.setOffscreenPageLimit(2);
        TabLayout stabs = (TabLayout) findViewById(R.id.tab_sticker_view);
        stabs.setupWithViewPager(spager);
        String[] stabnames = {"Free", "Online"};
        for (int i = 0; i < 6; i++) {
            TabLayout.Tab tabLayout = stabs.getTabAt(i);
            if (tabLayout != null) {
                View view = LayoutInflater.from(stabs.getContext()).inflate(R.layout.item_tab_layout, null);
                TextView text_on_tab = (TextView) view.findViewById(R.id.tv_tab);
                text_on_tab.setText(stabnames[i]);
                if (i == 0) {
                    text_on_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    text_on_tab.setTextColor(getResources().getColor(R.color.black));

                }
                tabLayout.setCustomView(view);
            }
        }
        TabSelectListener stabSelectListener = new TabSelectListener();
        stabs.addOnTabSelectedListener(stabSelectListener);

        //text top view
        textOptionPanel = (RelativeLayout) findViewById(R.id.rl_txtoption);
        TextPagerAdapter tadapter = new TextPagerAdapter(getSupportFragmentManager());
        ViewPager tpager = (CustomViewPager) findViewById(R.id.txtPager);
        tpager.setAdapter(tadapter);
        tpager.setOffscreenPageLimit(2);
        TabLayout ttabs = (TabLayout) findViewById(R.id.tab_txt_view);
        ttabs.setupWithViewPager(tpager);
        // Labels follow TextPagerAdapter's page order: Font first, then Color.
        String[] ttabnames = {"Font", "Color"};
        for (int i = 0; i < 6; i++) {
            TabLayout.Tab tabLayout = ttabs.getTabAt(i);
            if (tabLayout != null) {
                View view = LayoutInflater.from(ttabs.getContext()).inflate(R.layout.item_tab_layout, null);
                TextView text_on_tab = (TextView) view.findViewById(R.id.tv_tab);
                text_on_tab.setText(ttabnames[i]);
                if (i == 0) {
                    text_on_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    text_on_tab.setTextColor(getResources().getColor(R.color.black));

                }
                tabLayout.setCustomView(view);
            }
        }
        TabSelectListener ttabSelectListener = new TabSelectListener();
        ttabs.addOnTabSelectedListener(ttabSelectListener);


        // The picker offers camera and gallery. allowMultiple lets several files be chosen, though
        // onActivityResult uses only the first.
        EasyImage.Builder builder = new EasyImage.Builder(this);
        builder.setChooserTitle("Pick media");
        builder.setCopyImagesToPublicGalleryFolder(false);
        builder.setChooserType(ChooserType.CAMERA_AND_GALLERY);
        builder.setFolderName("EasyImage sample");
        builder.allowMultiple(true);
        imagePicker = builder.build();
    }

    /**
     * Loads a frame image and fits the photo into its window. The mask rectangle is given in the
     * frame's base size (baseWidth by baseHeight) and is scaled to frameView's laid-out size. For
     * that reason the work waits in a global-layout listener that runs after the new frame
     * drawable is laid out. baseWidth and baseHeight must be non-zero.
     */
    public void addFrame(final String maskpath, final int maskLeft, final int maskTop, final int maskHeight, final int maskWidth, final int baseWidth, final int baseHeight) {
        framesContainer.removeAllViews();
        // The listener is registered before the frame load below starts, so it cannot miss the
        // layout pass that load causes.
        frameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    frameImage = new ImageView(LandscapePhotoFrameActivity.this);
                    imageFrameLayout = new FrameLayout(LandscapePhotoFrameActivity.this);
                    // With a URI the photo loads at once and is draggable. Without one, a
                    // placeholder is shown that opens the picker on tap.
                    if (imageUri != null) {

                        Glide.with(LandscapePhotoFrameActivity.this).load(imageUri)
                                .apply(new RequestOptions()
                                        .fitCenter()
                                        .error(R.drawable.add_image)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .format(DecodeFormat.PREFER_ARGB_8888)
                                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                ).into(frameImage);
                        hasImage = true;
                        frameImage.setOnTouchListener(dragListener);
                    } else {
                        frameImage.setImageResource(R.drawable.add_image);
                        frameImage.setOnClickListener(addImageClickListener);
                    }
                    // Order matters: each view is added to its parent before its layout params are
                    // read, so the casts below get FrameLayout.LayoutParams rather than null.
                    framesContainer.addView(imageFrameLayout);
                    imageFrameLayout.addView(frameImage);
                    FrameLayout.LayoutParams Mainparams = (FrameLayout.LayoutParams) imageFrameLayout.getLayoutParams();
                    // Scales the mask offset by the ratio of laid-out to base size, multiplying
                    // before dividing to keep integer precision. maskLeft 300, frameView width
                    // 1080 and baseWidth 1200 give 300 * 1080 / 1200 = 270 px.
                    Mainparams.leftMargin = (maskLeft * frameView.getWidth()) / baseWidth;
                    Mainparams.topMargin = (maskTop * frameView.getHeight()) / baseHeight;
                    Mainparams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    Mainparams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    // The photo view takes the mask's scaled size. Its wrapper wraps content, so
                    // the wrapper's margins alone place the photo.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameImage.getLayoutParams();
                    params.width = (maskWidth * frameView.getWidth()) / baseWidth;
                    params.height = (maskHeight * frameView.getHeight()) / baseHeight;
                    // The listener removes itself only after the try body completes. If an
                    // IndexOutOfBoundsException or OutOfMemoryError is caught, it stays registered
                    // and the rebuild runs again on the next layout pass.
                    frameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError om) {
                    om.printStackTrace();
                }
            }
        });
        // Loading the frame drawable triggers the layout pass that runs the listener above.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).asDrawable();
        requestBuilder.load(maskpath);
        requestBuilder.into(frameView);
    }

    public void SetInVisibility(View view) {
        // Type 2 is Animation.RELATIVE_TO_PARENT, so the view slides from its place down by one
        // parent height over 700 ms. Visibility becomes INVISIBLE at once, but a parent still
        // draws a child while it has an animation, so the slide is seen. Panels are only ever
        // switched between VISIBLE and INVISIBLE, which myClickHandler tests for.
        TranslateAnimation animate = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
        animate.setDuration(700);
        animate.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animate);
        view.setVisibility(View.INVISIBLE);
    }

    public void SetVisibility(View view) {
        // Mirror of SetInVisibility: the view starts one parent height below and slides up into
        // place.
        TranslateAnimation animate = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 1.0f, 2, 0.0f);
        animate.setDuration(700);
        animate.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches toolbar clicks by view id. Opening the frame or sticker panel first closes the
     * other open panels, and a second press on the same button closes its panel. A panel opens
     * only from INVISIBLE, so one left GONE would not open here.
     */
    public void myClickHandler(View view) {
        switch (view.getId()) {

            case R.id.button_background:
                if (frameOptionPanel.getVisibility() == View.INVISIBLE) {
                    if (stickerOptionPanel.getVisibility() == View.VISIBLE) {
                        SetInVisibility(stickerOptionPanel);
                    }
                    if (textOptionPanel.getVisibility() == View.VISIBLE) {
                        SetInVisibility(textOptionPanel);
                    }


                    SetVisibility(frameOptionPanel);

                } else {
                    SetInVisibility(frameOptionPanel);
                }
                break;
            case R.id.button_sticker_image:
                if (stickerOptionPanel.getVisibility() == View.INVISIBLE) {
                    if (frameOptionPanel.getVisibility() == View.VISIBLE) {
                        SetInVisibility(frameOptionPanel);
                    }
                    if (textOptionPanel.getVisibility() == View.VISIBLE) {
                        SetInVisibility(textOptionPanel);
                    }


                    SetVisibility(stickerOptionPanel);

                } else {
                    SetInVisibility(stickerOptionPanel);
                }
                break;

            // The text panel is not opened here; it appears only after the dialog adds non-empty
            // text.
            case R.id.button_text_image:
                hideStickerControls();

                if (frameOptionPanel.getVisibility() == View.VISIBLE) {
                    SetInVisibility(frameOptionPanel);

                }
                if (stickerOptionPanel.getVisibility() == View.VISIBLE) {
                    SetInVisibility(stickerOptionPanel);
                }

                textDialog = new Dialog(LandscapePhotoFrameActivity.this);
                textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                textDialog.setCancelable(false);
                textDialog.setContentView(R.layout.dialog_addtext);
                textInput = (EditText) textDialog.findViewById(R.id.edit_add_Text);

                LinearLayout add = (LinearLayout) textDialog.findViewById(R.id.addtext_btn);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty text leaves the dialog open and shows a toast.
                        if (!textInput.getText().toString().isEmpty()) {
                            SetVisibility(textOptionPanel);
                            String textOnClipArt = textInput.getText().toString();
                            // Before the new sticker is added, earlier text stickers lose their
                            // controls and editability, and any with empty text are removed.
                            clearEmptyText();
                            activeTextSticker = new TextSticker(LandscapePhotoFrameActivity.this);
                            stickerLayer.addView(activeTextSticker);
                            activeTextSticker.textView.setText(textOnClipArt);
                            // New text starts in a fixed grey and the Orkney-Regular.otf asset
                            // font; createFromAsset throws if that asset is absent.
                            activeTextSticker.textView.setTextColor(Color.parseColor("#373737"));
                            Typeface font = Typeface.createFromAsset(getAssets(), "Orkney-Regular.otf");
                            activeTextSticker.textView.setTypeface(font);

                            selectedView = activeTextSticker;
                            activeTextSticker.setOnClickListener(new ViewSelectListener(LandscapePhotoFrameActivity.this));
                            textDialog.cancel();
                        } else {
                            Toast.makeText(LandscapePhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                ImageView cancel = (ImageView) textDialog.findViewById(R.id.cancel_btn);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textDialog.cancel();
                    }
                });
                textDialog.show();
                break;

            // Unlike the placeholder tap, this opens the picker whether or not a photo is loaded.
            case R.id.button_change_image:
                imagePicker.openChooser(LandscapePhotoFrameActivity.this);
                break;

            case R.id.button_flip:
                // Mirrors the photo horizontally by baking preScale(-1, 1) into a new bitmap of
                // the same size, so a second press restores the original orientation. The cast
                // requires frameImage's current drawable to be a BitmapDrawable; any other
                // drawable throws ClassCastException.
                if (frameImage != null) {
                    Bitmap bitmap = ((BitmapDrawable) frameImage.getDrawable()).getBitmap();
                    android.graphics.Matrix flipHorizontalMatrix = new android.graphics.Matrix();
                    flipHorizontalMatrix.preScale(-1, 1);
                    Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flipHorizontalMatrix, true);
                    if (flipped != null) {
                        if (frameImage != null) {
                            frameImage.setImageBitmap(flipped);
                        }
                    }
                }
                break;

            case R.id.back_icon:
                onBackPressed();
                break;

            case R.id.ll_save:
                // Controls are hidden before the task starts because onPreExecute draws the canvas
                // and would otherwise capture the sticker handles.
                hideStickerControls();
                new SaveImageTask().execute("");
                break;

        }
    }

    /**
     * Back asks for confirmation, and only the yes button calls the superclass, which finishes the
     * activity. The back icon in myClickHandler routes here too.
     */
    @Override
    public void onBackPressed() {
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialog_back, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        final AlertDialog b = alertDialogBuilder.create();
        promptsView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
                LandscapePhotoFrameActivity.super.onBackPressed();
            }
        });
        promptsView.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
        b.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Hides the editing controls on activeTextSticker and on every sticker in the stickers list;
     * other text stickers are left as they are. Each image sticker is handled in its own try, so
     * one failure does not stop the rest. stickers must already be set by onCreate.
     */
    public void hideStickerControls() {
        if (activeTextSticker != null) {
            activeTextSticker.closeButton.setVisibility(View.GONE);
            activeTextSticker.rotateButton.setVisibility(View.GONE);
            activeTextSticker.zoomButton.setVisibility(View.GONE);
            activeTextSticker.outlineButton.setVisibility(View.GONE);
            activeTextSticker.editButton.setVisibility(View.GONE);
            activeTextSticker.textView.setFocusable(false);
        }
        for (int i = 0; i < stickers.size(); i++) {
            try {
                stickers.get(i).hideControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the saved file's path and the orientation to the share screen. savedFile must be set
     * first; both callers shown here run after a successful save.
     */
    public final void openPhotoShare() {
        Intent intent = new Intent(LandscapePhotoFrameActivity.this, PhotoShareActivity.class);
        intent.putExtra("imagePath", savedFile.getAbsolutePath().toString());
        intent.putExtra("screenOrientation", "landscape");
        startActivity(intent);
    }

    /**
     * A movable text box. The margins in its layout params place it on the sticker layer, and
     * separate touch handlers on the text, zoom and rotate buttons drag, resize and rotate it. It
     * is an inner class, so its edit handler can reach the activity's panels and dialogs.
     * WrongConstant is suppressed for raw values such as setVisibility(0) and setGravity(1).
     */
    @SuppressLint({"WrongConstant"})
    public class TextSticker extends RelativeLayout {
        public Button closeButton, rotateButton, editButton, zoomButton, outlineButton;
        public Context context;
        public LayoutInflater inflater;
        public RelativeLayout parentLayout, root;
        public AutoResizeTextView textView;
        // Shared by the three gestures with different meanings: finger minus margins while
        // dragging, the down point while zooming, and the vector from the centre to the down point
        // while rotating. Only the gesture that set them on its down event reads them.
        public int dragOffsetX = 0;
        public int dragOffsetY = 0;
        // Sticker centre in parent coordinates, taken on rotate down.
        public int centerX = 0;
        public int centerY = 0;
        public float startRotation;
        public float startLeftMargin;
        public float startTopMargin;
        public int startWidth;
        public int startHeight;
        public int textColor = Color.BLACK;
        // Passed unchanged to setGradientColors by refresh.
        public int gradientTop = 0;
        public int gradientCenter = 9;
        public int gradientBottom = 0;
        public int shadowOffsetX = 5;
        public int shadowOffsetY = 5;
        public BitmapShader shader;
        // When true, each touch handler returns at once and the close button does nothing.
        public boolean frozen = false;
        public Dialog editDialog;

        public TextSticker(Context context) {
            super(context);
            this.context = context;
            this.root = this;
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            inflater.inflate(R.layout.textsticker_view, this, true);
            // Starts as a 500 by 300 px box.
            this.root.setLayoutParams(new RelativeLayout.LayoutParams(500, 300));

            textView = (AutoResizeTextView) findViewById(R.id.textviewart);
            textView.setText("");
            textView.setTextColor(textColor);
            // 1 is Gravity.CENTER_HORIZONTAL.
            textView.setGravity(1);

            textView.setEnableSizeCache(true);
            textView.setTextSize(400.0F);

            closeButton = ((Button) findViewById(R.id.close));
            rotateButton = ((Button) findViewById(R.id.rotate));
            zoomButton = ((Button) findViewById(R.id.zoom));
            outlineButton = ((Button) findViewById(R.id.outring));

            textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            });
            editButton = ((Button) this.findViewById(R.id.edit));
            // Opens the same dialog layout as adding text, pre-filled with this sticker's text.
            // Its add button writes the new text into activeTextSticker and shows the text panel.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (frameOptionPanel.getVisibility() == View.VISIBLE) {
                        SetInVisibility(frameOptionPanel);
                    }
                    if (stickerOptionPanel.getVisibility() == View.VISIBLE) {
                        SetInVisibility(stickerOptionPanel);
                    }
                    editDialog = new Dialog(context);
                    editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    editDialog.setCancelable(false);
                    editDialog.setContentView(R.layout.dialog_addtext);
                    textInput = (EditText) editDialog.findViewById(R.id.edit_add_Text);

                    LinearLayout add = (LinearLayout) editDialog.findViewById(R.id.addtext_btn);
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!textInput.getText().toString().isEmpty()) {
                                SetVisibility(textOptionPanel);
                                activeTextSticker.textView.setText(textInput.getText().toString());
                                editDialog.cancel();
                            } else {
                                Toast.makeText(context, "Add Text", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    ImageView cancel = (ImageView) editDialog.findViewById(R.id.cancel_btn);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editDialog.cancel();
                        }
                    });
                    editDialog.show();
                    textInput.setText(textView.getText().toString());
                }
            });
            // Drags the sticker by its margins. While the text view has focus the handler returns
            // false so editing keeps the touch. Action 0 (down) shows this sticker's controls,
            // hides every image sticker's controls and stores the finger-to-margin offset. Action
            // 2 (move) sets the margins from that offset.
            textView.setOnTouchListener(new OnTouchListener() {
                public final GestureDetector gestureDetector =
                        new GestureDetector(new NoDoubleTapListener());

                class NoDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
                    NoDoubleTapListener() {
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }
                }

                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    RelativeLayout.LayoutParams parameters;
                    int action;
                    if (frozen) {
                        return frozen;
                    }
                    parameters = (RelativeLayout.LayoutParams) root.getLayoutParams();
                    if (textView.isFocused()) {
                        return false;
                    }
                    // 255 is MotionEvent.ACTION_MASK, which drops the pointer index bits.
                    action = event.getAction() & 255;

                    if (action == 0) {
                        root.performClick();
                        closeButton.setVisibility(0);
                        rotateButton.setVisibility(0);
                        zoomButton.setVisibility(0);
                        outlineButton.setVisibility(0);

                        for (int i = 0; i < stickers.size(); i++) {
                            try {
                                stickers.get(i).hideControls();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        editButton.setVisibility(View.VISIBLE);

                        dragOffsetX = (int) (event.getRawX() - (float) parameters.leftMargin);
                        dragOffsetY = (int) (event.getRawY() - (float) parameters.topMargin);
                    } else if (action == 2) {
                        int x_cord = (int) event.getRawX();
                        int y_cord = (int) event.getRawY();

                        parentLayout = (RelativeLayout) getParent();

                        // Pins the params to the current size so moving does not change it.
                        parameters.width = root.getWidth();
                        parameters.height = root.getHeight();

                        // A move is kept only if at least a third of the sticker stays inside the
                        // parent on that axis; otherwise that axis keeps its margin. For a 300 px
                        // wide sticker in a 1080 px parent, leftMargin must lie between -200 and
                        // 980.
                        if (x_cord - dragOffsetX > -(root.getWidth() * 2 / 3) && x_cord - dragOffsetX < parentLayout.getWidth() - (root.getWidth() / 3)) {
                            parameters.leftMargin = x_cord - dragOffsetX;
                        }
                        if (y_cord - dragOffsetY > -(root.getHeight() * 2 / 3) && y_cord - dragOffsetY < parentLayout.getHeight() - (root.getHeight() / 3)) {
                            parameters.topMargin = y_cord - dragOffsetY;
                        }
                        // Large negative right and bottom margins keep those margins from limiting
                        // the sticker's size as it nears the right or bottom edge.
                        parameters.rightMargin = -9999999;
                        parameters.bottomMargin = -9999999;
                        root.setLayoutParams(parameters);
                    }
                    root.invalidate();
                    // The double-tap listener returns false, and the detector's answer becomes
                    // this handler's result.
                    return gestureDetector.onTouchEvent(event);

                }
            });
            // Resizes the box about its centre from the drag on the zoom button, measured in raw
            // screen coordinates from the down point.
            zoomButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    int action;
                    if (frozen) {
                        return frozen;
                    }
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();

                    RelativeLayout.LayoutParams parameters = (RelativeLayout.LayoutParams) root.getLayoutParams();

                    action = event.getAction() & 255;

                    if (action == 0) {
                        textView.clearFocus();
                        dragOffsetX = x_cord;
                        dragOffsetY = y_cord;
                        startWidth = root.getWidth();
                        startHeight = root.getHeight();
                        root.getLocationOnScreen(new int[]{0, 0});
                        startLeftMargin = (float) parameters.leftMargin;
                        startTopMargin = (float) parameters.topMargin;
                    } else {
                        if (action == 2) {
                            // The drag since down is split by its angle a, normalised to 0..360
                            // degrees and compared with the sticker's rotation. addW is the drag's
                            // component along the sticker's own x axis, and addH is built from
                            // addW and the vertical drag. With rotation 0 and a drag of 50 px to
                            // the right, a is 0, addW is 50 and addH is 0, so the width grows by
                            // 100 and leftMargin drops by 50, keeping the centre in place.
                            float a = (float) Math.toDegrees(Math.atan2((double) (y_cord - dragOffsetY), (double) (x_cord - dragOffsetX)));
                            if (a < 0.0f) {
                                a += 360.0f;
                            }
                            int addW = (int) (Math.sqrt((double) ((y_cord - dragOffsetY) * (y_cord - dragOffsetY) + (x_cord - dragOffsetX) * (x_cord - dragOffsetX)))
                                    * Math.cos(Math.toRadians((double) (a - root.getRotation()))));
                            int addH = (int) (Math.sqrt((double) ((addW * addW) + ((y_cord - dragOffsetY) * (y_cord - dragOffsetY))))
                                    * Math.sin(Math.toRadians((double) (a - root.getRotation()))));
                            int new_width = (startWidth + (addW * 2));
                            int new_height = (startHeight + (addH * 2));
                            // Each axis changes only while its new size stays above 100 px;
                            // otherwise that axis keeps its size and margin.
                            if (new_width > 100) {
                                parameters.width = new_width;
                                parameters.leftMargin = (int) (startLeftMargin - ((float) addW));
                            }
                            if (new_height > 100) {
                                parameters.height = new_height;
                                parameters.topMargin = (int) (startTopMargin - ((float) addH));
                            }
                            parameters.rightMargin = -9999999;
                            parameters.bottomMargin = -9999999;
                            root.setLayoutParams(parameters);
                            root.invalidate();
                        }
                        root.performLongClick();
                    }


                    root.invalidate();
                    // resizeText is re-run after each event for the new box size.
                    textView.resizeText();
                    textView.invalidate();
                    invalidate();
                    return true;
                }
            });
            // Rotates the box about its centre by the angle the finger has swept since down.
            // Positions are taken relative to the parent, and y is flipped (centre minus y) so
            // atan2 gives counter-clockwise angles.
            rotateButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    RelativeLayout.LayoutParams parameters;
                    int action;
                    int x;
                    int y;

                    if (frozen) {
                        return frozen;
                    }
                    parameters = (RelativeLayout.LayoutParams) root.getLayoutParams();
                    parentLayout = (RelativeLayout) getParent();
                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);
                    x = ((int) event.getRawX()) - location[0];
                    y = ((int) event.getRawY()) - location[1];

                    action = event.getAction();
                    if (action == 0) {
                        textView.clearFocus();
                        startRotation = root.getRotation();
                        centerX = parameters.leftMargin + (getWidth() / 2);
                        centerY = parameters.topMargin + (getHeight() / 2);
                        dragOffsetX = x - centerX;
                        dragOffsetY = centerY - y;
                    } else if (action == 2) {
                        double angle = Math.toDegrees(Math.atan2((double) dragOffsetY, (double) dragOffsetX));
                        // Down angle minus current angle turns clockwise finger motion into a
                        // positive value, which matches setRotation. A down point straight right
                        // of the centre (0°) dragged to straight below it (-90°) gives 90, a
                        // quarter turn clockwise. Negative results get 360 added, and the sum with
                        // the start rotation is taken mod 360.
                        int rotationAngle = (int) (angle - Math.toDegrees(Math.atan2((double) (centerY - y), (double) (x - centerX))));
                        if (rotationAngle < 0) {
                            rotationAngle += 360;
                        }
                        root.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        root.setRotation(((float) rotationAngle + startRotation) % 360.0f);
                    }
                    root.invalidate();
                    textView.invalidate();
                    textView.resizeText();
                    return true;
                }
            });

            // Removes this sticker's view from its parent after a click on the parent; does
            // nothing while frozen.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!frozen) {
                        parentLayout = (RelativeLayout) getParent();
                        parentLayout.performClick();
                        parentLayout.removeView(root);
                    }
                }
            });
        }

        public void set__textguj(String textOnClipArt) {
            textView.setText(textOnClipArt);
        }

        public void setStrokeSize(float f) {
            refresh();
        }

        public void setStrokeColor(int i) {
            refresh();
        }

        public void setShadowColor(int i) {
            refresh();
        }

        // 0 clears the inner shadows. Any other colour calls addInnerShadow with 5.0f and the
        // stored offsets (5, 5).
        public void setInnerShadowColor(int i) {
            if (i == 0) {
                textView.innerShadows.clear();
            } else {
                textView.addInnerShadow(5.0f, shadowOffsetX, shadowOffsetY, i);
            }
        }

        // Pushes the three gradient fields to the text view, then redraws and re-runs resizeText.
        public void refresh() {
            textView.setGradientColors(gradientTop, gradientCenter, gradientBottom);
            root.invalidate();
            textView.invalidate();
            textView.resizeText();
            invalidate();
        }

        public void setTextGravity(int i) {
            // 16 is Gravity.CENTER_VERTICAL and is always ORed in, so Gravity.LEFT (3) becomes 19:
            // left-aligned and vertically centred.
            textView.setGravity(i | 16);
            root.performLongClick();
        }

        public void setFont(Typeface typeface) {
            textView.setTypeface(typeface);
            textView.resizeText();
            root.performLongClick();
        }

        public void setColorText(int i) {
            textColor = i;
            textView.setTextColor(i);
        }

        public void setFreeze(boolean b) {
            frozen = b;
        }

        public void setShadert(BitmapShader bitmapShader) {
            shader = bitmapShader;
            textView.setShader(shader);
            root.invalidate();
            textView.invalidate();
            textView.resizeText();
            invalidate();
        }

        // textColor is zeroed and the new top colour stored; the second refresh applies it. The
        // centre and bottom setters work the same way.
        public void setGradientTop(int i) {
            refresh();
            textColor = 0;
            gradientTop = i;
            refresh();
        }

        public void setGradientCenter(int i) {
            refresh();
            textColor = 0;
            gradientCenter = i;
            refresh();
        }

        public void setGradientBottom(int i) {
            refresh();
            textColor = 0;
            gradientBottom = i;
            refresh();
        }
    }

    /**
     * Walks the sticker layer. For each text sticker it hides the controls, turns off focus,
     * clicking and the cursor, removes the sticker if its text is empty, and hides the keyboard.
     * After a removal, i is stepped back so the child that slides into that slot is still checked.
     * activeTextSticker is left at the last text sticker visited.
     */
    public void clearEmptyText() {
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof TextSticker) {
                activeTextSticker = (TextSticker) stickerLayer.getChildAt(i);

                activeTextSticker.closeButton.setVisibility(View.GONE);
                activeTextSticker.rotateButton.setVisibility(View.GONE);
                activeTextSticker.zoomButton.setVisibility(View.GONE);
                activeTextSticker.outlineButton.setVisibility(View.GONE);
                activeTextSticker.editButton.setVisibility(View.GONE);
                activeTextSticker.textView.setFocusable(false);
                activeTextSticker.textView.setFocusableInTouchMode(false);
                activeTextSticker.textView.setClickable(false);
                activeTextSticker.textView.setSelected(false);
                activeTextSticker.textView.setCursorVisible(false);
                if (activeTextSticker.textView.getText().toString().isEmpty()) {
                    stickerLayer.removeView(activeTextSticker);
                    i--;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activeTextSticker.getWindowToken(), 0);
            }
        }
    }

    /**
     * getCount() reports two pages and getItem() builds the fragment for each. Any position other
     * than 0 or 1 gets null. The other two adapters follow the same pattern.
     */
    public class FramePagerAdapter extends FragmentPagerAdapter {
        public FramePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Page 0 is labelled Free and page 1 Online by fTabnames in onCreate.
                    return new FrameFragment();
                case 1:
                    return new OnlineFrameFragment();
            }
            return null;
        }
    }

    public class TextPagerAdapter extends FragmentPagerAdapter {
        public TextPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Pages follow ttabnames in onCreate: Font, then Color.
                    return new FontFragment();
                case 1:
                    return new ColorFragment();
            }
            return null;
        }
    }

    public class StickerPagerAdapter extends FragmentPagerAdapter {
        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Page 0 gets the Free label and page 1 the Online label from stabnames in
                    // onCreate.
                    return new LocalFrameFragment();
                case 1:
                    return new StickerFragment();
            }
            return null;
        }
    }

    /**
     * Keeps tab label colors in step with selection: onTabSelected() colors the label colorPrimary
     * and onTabUnselected() colors it black. This matches onCreate, where tab 0 starts in colorPrimary. Tabs without a
     * custom view are skipped.
     */
    public class TabSelectListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * A movable image sticker. Dragging the image moves it by its margins, the scale and rotate
     * handles resize and turn it, and the delete handle detaches it. It is a static nested class,
     * so it reaches shared state only through the activity's static stickers list and
     * activeTextSticker.
     */
    @SuppressLint({"NewApi"})
    public static class ImageSticker extends RelativeLayout {
        public ImageView clipArt;
        public Context context;
        public int dragOffsetX = 0;
        public int dragOffsetY = 0;
        public ImageView deleteButton;
        public LayoutInflater inflater;
        // Position in stickers, derived as view id minus one on each touch.
        public int index;
        public RelativeLayout parent;
        public Bitmap bitmap;
        public RelativeLayout root;
        public RelativeLayout.LayoutParams layoutParams;
        public ImageView rotateButton;
        public ImageView scaleButton;
        public ImageView stickerImage;
        public float startRotation;
        public int startLeft;
        public int startTop;
        public int stickerWidth;
        public int stickerHeight;
        public int centerX = 0;
        public int centerY = 0;

        public ImageSticker(Context contextS, Bitmap clipArtbm) {
            super(contextS);
            this.context = contextS;
            this.root = this;
            final Camera myCamera = new Camera();
            this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            if (this.inflater != null) {
                this.inflater.inflate(R.layout.image_sticker, this, true);
            }
            this.deleteButton = ((ImageView) findViewById(R.id.del));
            this.rotateButton = (ImageView) findViewById(R.id.rotate);
            this.scaleButton = (ImageView) findViewById(R.id.sacle);
            this.stickerImage = (ImageView) findViewById(R.id.image);

            // 200 dp wide, with the height following the bitmap's aspect ratio. The ratio is
            // integer-divided before the system density is applied: a 400 by 300 bitmap at density
            // 2 gives 200 * 300 / 400 = 150, times 2 = 300 px. A zero-width bitmap throws
            // ArithmeticException.
            layoutParams = new RelativeLayout.LayoutParams((int) (200 * Resources.getSystem().getDisplayMetrics().density), (int) (200 * clipArtbm.getHeight() / clipArtbm.getWidth()
                    * Resources.getSystem().getDisplayMetrics().density));

            root.setLayoutParams(layoutParams);
            clipArt = (ImageView) findViewById(R.id.clipart);
            bitmap = clipArtbm;
            clipArt.setImageBitmap(clipArtbm);
            // The tag holds the tint colour setColor last applied, 0 before any.
            clipArt.setTag(0);
            clipArt.setOnTouchListener(new OnTouchListener() {
                public final GestureDetector gestureDetector = new GestureDetector(new NoDoubleTapListener());

                class NoDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
                    NoDoubleTapListener() {
                        super();

                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x_cord;
                    int y_cord;

                    int action = event.getAction();

                    if (action == 0) {
                        // The touched sticker's handles are shown and every other sticker's
                        // hidden, matching list position to id minus one. The active text
                        // sticker's controls are hidden too.
                        index = getimageid() - 1;


                        for (int i = 0; i < stickers.size(); i++) {
                            try {
                                if (i == index) {
                                    stickers.get(i).deleteButton.setVisibility(View.VISIBLE);
                                    stickers.get(i).rotateButton.setVisibility(View.VISIBLE);
                                    stickers.get(i).scaleButton.setVisibility(View.VISIBLE);
                                    stickers.get(i).stickerImage.setVisibility(View.VISIBLE);
                                } else {
                                    stickers.get(i).hideControls();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (activeTextSticker != null) {
                            activeTextSticker.closeButton.setVisibility(View.GONE);
                            activeTextSticker.rotateButton.setVisibility(View.GONE);
                            activeTextSticker.zoomButton.setVisibility(View.GONE);
                            activeTextSticker.outlineButton.setVisibility(View.GONE);
                            activeTextSticker.editButton.setVisibility(View.GONE);
                            activeTextSticker.textView.setFocusable(false);
                        }
                        root.invalidate();
                        gestureDetector.onTouchEvent(event);
                        // Raises this sticker above its siblings so the touched one draws on top.
                        root.bringToFront();
                        dragOffsetX = (int) (event.getRawX() - (float) layoutParams.leftMargin);
                        dragOffsetY = (int) (event.getRawY() - (float) layoutParams.topMargin);
                    } else if (action == 2) {
                        x_cord = (int) event.getRawX();
                        y_cord = (int) event.getRawY();
                        parent = (RelativeLayout) getParent();

                        // Same rule as the text sticker: a move is kept only while at least a
                        // third of the sticker stays inside the parent on that axis.
                        if (x_cord - dragOffsetX > -(root.getWidth() * 2 / 3) && x_cord - dragOffsetX < parent.getWidth() - (root.getWidth() / 3)) {
                            layoutParams.leftMargin = x_cord - dragOffsetX;
                        }
                        if (y_cord - dragOffsetY > -(root.getHeight() * 2 / 3) && y_cord - dragOffsetY < parent.getHeight() - (root.getHeight() / 3)) {
                            layoutParams.topMargin = y_cord - dragOffsetY;
                        }
                        layoutParams.rightMargin = -9999999;
                        layoutParams.bottomMargin = -9999999;
                        root.setLayoutParams(layoutParams);
                    }

                    // Returning true keeps the gesture's move events coming to this handler.
                    return true;
                }
            });
            this.scaleButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            root.invalidate();
                            dragOffsetX = x_cord;
                            dragOffsetY = y_cord;
                            stickerWidth = root.getWidth();
                            stickerHeight = root.getHeight();
                            int[] location = new int[2];
                            root.getLocationOnScreen(location);
                            startLeft = layoutParams.leftMargin;
                            startTop = layoutParams.topMargin;
                            int startRight = layoutParams.rightMargin;
                            int startBottom = layoutParams.bottomMargin;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Same projection as TextSticker's zoom, but width and height both
                            // grow by 2 * addValueY and both margins shift by addValueY, so the
                            // centre stays put while the aspect ratio can change. With rotation 0,
                            // a straight 50 px drag downward gives angle 90, addValueX about 0 and
                            // addValueY 50, so each side grows by 100 px. A purely horizontal drag
                            // gives addValueY 0 and no change.
                            float rotationAngle = (float) Math.toDegrees(Math.atan2((double) (y_cord - dragOffsetY), (double) (x_cord - dragOffsetX)));
                            if (rotationAngle < 0.0f) {
                                rotationAngle += 360.0f;
                            }
                            int addValueX = (int) (Math.sqrt((double) ((y_cord - dragOffsetY) * (y_cord - dragOffsetY) + (x_cord - dragOffsetX) * (x_cord - dragOffsetX)))
                                    * Math.cos(Math.toRadians((double) (rotationAngle - root.getRotation()))));
                            int addValueY = (int) (Math.sqrt((double) ((addValueX * addValueX) + ((y_cord - dragOffsetY) * (y_cord - dragOffsetY))))
                                    * Math.sin(Math.toRadians((double) (rotationAngle - root.getRotation()))));
                            int newWidth = (stickerWidth + (addValueY * 2));
                            int newHeight = (stickerHeight + (addValueY * 2));
                            // Each axis changes only while its new size stays above 150 px.
                            if (newWidth > 150) {
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = startLeft - addValueY;
                            }
                            if (newHeight > 150) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = startTop - addValueY;
                            }
                            root.setLayoutParams(layoutParams);
                            root.performLongClick();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            this.rotateButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
                    parent = (RelativeLayout) getParent();

                    int[] location = new int[2];
                    parent.getLocationOnScreen(location);
                    int x = ((int) event.getRawX()) - location[0];
                    int y = ((int) event.getRawY()) - location[1];
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            root.invalidate();
                            startRotation = root.getRotation();
                            centerX = layoutParams.leftMargin + (getWidth() / 2);
                            centerY = layoutParams.topMargin + (getHeight() / 2);
                            dragOffsetX = x - centerX;
                            dragOffsetY = centerY - y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Same angle rule as TextSticker's rotate button: down angle minus
                            // current angle, both measured with y flipped about the centre,
                            // wrapped to 0..360 and added to the start rotation.
                            int rotationAngle = (int) (Math.toDegrees(Math.atan2((double) dragOffsetY, (double) dragOffsetX)) - Math.toDegrees(Math.atan2((double) (centerY - y), (double) (x - centerX))));
                            if (rotationAngle < 0) {
                                rotationAngle += 360;
                            }
                            root.setRotation(((float) rotationAngle + startRotation) % 360.0f);
                            break;
                    }
                    return true;
                }
            });
            // Detaches the view from its parent; the sticker stays in the stickers list.
            this.deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    parent = (RelativeLayout) getParent();
                    parent.performClick();
                    parent.removeView(root);
                }
            });
        }


        // INVISIBLE keeps the handles' space in the layout.
        public void hideControls() {
            this.deleteButton.setVisibility(INVISIBLE);
            this.rotateButton.setVisibility(INVISIBLE);
            this.scaleButton.setVisibility(INVISIBLE);
            this.stickerImage.setVisibility(INVISIBLE);
        }

        public void setColor(int color) {
            clipArt.getDrawable().setColorFilter(null);
            // The matrix gives each of R, G and B the same value, 0.33 times the sum of the
            // pixel's channels, plus the chosen colour's matching channel; alpha is kept. A pixel
            // (90, 120, 150) tinted with (30, 0, 0) becomes about (149, 119, 119).
            clipArt.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{0.33f, 0.33f, 0.33f, 0.0f, (float) Color.red(color), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.green(color), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.blue(color), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
            clipArt.setTag(color);
            root.performLongClick();
        }

        // The view id doubles as the one-based index into stickers.
        public int getimageid() {
            return this.getId();
        }

        public void setimageid(int id) {
            this.setId(id);
        }
    }

    /**
     * Draws mainFrameLayout into frameBitmap on the UI thread in onPreExecute and writes it as a
     * uniquely named PNG in doInBackground. onPostExecute then shows the ad or the share screen,
     * or a toast if the write failed.
     */
    public class SaveImageTask extends AsyncTask {
        public ProgressDialog dialog;

        public SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            this.dialog = new ProgressDialog(LandscapePhotoFrameActivity.this);
            this.dialog.setCancelable(false);
            this.dialog.setMessage("Please wait...");
            this.dialog.show();
            // The layout is drawn here, on the UI thread; doInBackground only writes this copy.
            FrameLayout mainFrameLayouts = mainFrameLayout;
            mainFrameLayouts.setDrawingCacheEnabled(true);
            mainFrameLayouts.buildDrawingCache();
            // An immutable ARGB_8888 copy is taken so that destroying the drawing cache on the
            // next lines does not affect the bitmap the background thread writes.
            frameBitmap = mainFrameLayouts.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            mainFrameLayouts.destroyDrawingCache();
            mainFrameLayouts.setDrawingCacheEnabled(false);
        }

        @Override
        public Object doInBackground(Object... arg0) {
            // A random UUID name means each save creates a new file and never overwrites an
            // earlier one.
            String full_path = UUID.randomUUID().toString() + ".png";
            String root = StartActivity.appFolderPath + File.separator;
            String destination = root + full_path;
            boolean written = false;
            try {
                // The mkdirs result is not checked; a missing folder surfaces as an exception from
                // the stream below and counts as a failed write.
                new File(root).mkdirs();
                FileOutputStream fos = new FileOutputStream(destination);
                try {
                    // PNG is lossless, so the quality argument 100 has no effect. compress answers
                    // false when the stream cannot be written, for example on a full disk.
                    written = frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (Exception e) {
                written = false;
                e.printStackTrace();
            }
            // The bitmap is recycled on every path, so each run relies on onPreExecute making a
            // new one.
            frameBitmap.recycle();
            System.gc();
            // A failed write is neither scanned nor shared; onPostExecute tells the user.
            if (!written) {
                return null;
            }
            // Points at the same path as the destination above.
            savedFile = new File(StartActivity.appFolderPath + File.separator + full_path);
            // The media scan is started with ScanCompletedListener, and the file is returned
            // without waiting for the scan.
            MediaScannerConnection.scanFile(LandscapePhotoFrameActivity.this, new String[]{savedFile.toString()}, null, new ScanCompletedListener(this));
            return savedFile;
        }

        @Override
        public void onPostExecute(Object o) {
            this.dialog.dismiss();
            // null means the PNG was not written.
            if (o == null) {
                Toast.makeText(LandscapePhotoFrameActivity.this, "Image not saved", Toast.LENGTH_LONG).show();
                return;
            }
            // When interstitialAd.isLoaded() is true, show() runs and the share screen is left to the
            // onAdClosed() callback set in onCreate. Otherwise the share screen opens directly.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                openPhotoShare();
            }

        }
    }
}
