/*
 * Runs the square photo-frame editor: onCreate makes the canvas a square as wide as the screen,
 * shows the first frame, and sets up three slide-up option panels (frames, stickers, text), each
 * with a two-tab pager, plus the interstitial ad and the EasyImage picker. placeFrame loads a
 * frame image and, once it has been laid out, builds a new photo view inside a container. The
 * container's position and size come from scaling the frame's slot coordinates to the displayed
 * size. A photo comes from the launch intent or from the picker followed by uCrop (request 69).
 * Image stickers live in the static stickers list and text stickers in the static stickerLayer,
 * and selection is shown by hiding every handle except the touched sticker's. SaveImageTask takes
 * a snapshot on the UI thread, writes a PNG in the background, then shows the ad or the share
 * screen.
 */
package com.welbevex.weddinganniversary.square;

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
import android.view.animation.Animation;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.frame.editor.FrameHelper;
import app.frame.core.AssetJsonReader;
import app.frame.ColorFragment;
import app.frame.FontFragment;
import app.frame.FreeFrameFragment;
import app.frame.LockedFrameFragment;
import app.frame.MediaScanListener;
import app.frame.OnlineFrameFragment;
import app.frame.OnlineStickerFragment;
import app.frame.SelectionClickListener;
import app.frame.StickerLayoutListener;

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

/**
 * Several members are static so that the static nested ImageSticker can reach the sticker list and
 * the active text sticker without an activity reference.
 */
public class SqaurePhotoFrameActivity extends AppCompatActivity {
    public FrameLayout mainFrameLayout;
    /**
     * The image stickers' touch code treats a sticker's view id minus one as its position in this
     * list, so ids given through setimageid must equal position + 1. onCreate creates a new list,
     * which drops stickers from an earlier instance.
     */
    public static ArrayList<SqaurePhotoFrameActivity.ImageSticker> stickers;
    public ProgressDialog progressDialog;

    /**
     * Shared by the add-text dialog and a text sticker's edit dialog; it points to the field of
     * whichever dialog was opened last.
     */
    public static EditText textInput;

    public EasyImage easyImage;

    /**
     * placeFrame's layout callback replaces this on each run; flip and the crop result act on
     * whichever view it holds at that moment.
     */
    public static ImageView photoView;
    public FrameLayout photoContainer;

    public RelativeLayout textOptions;
    public RelativeLayout stickerOptions;
    public RelativeLayout frameOptions;

    public FrameLayout framesLayer;
    public ImageView imageFrame;

    public static RelativeLayout stickerLayer;
    public SqaurePhotoFrameActivity.ImageSticker selectedSticker;

    /**
     * Once true, photoClickListener no longer opens the chooser when the photo is tapped.
     */
    public boolean imageSelected;
    /**
     * Starts as the launch intent's imageUri extra and is replaced by the uCrop output uri after a
     * successful crop.
     */
    public Uri imageUri;
    /**
     * Filled by SaveImageTask.onPreExecute and recycled at the end of doInBackground, so it cannot
     * be used after a save.
     */
    public Bitmap savedBitmap;
    /**
     * Set only after a successful PNG write; openShareScreen reads its path.
     */
    public File savedFile;

    public InterstitialAd interstitialAd;
    public Dialog textDialog;
    public FrameHelper helper;

    /**
     * Handles results in two stages. EasyImage sees every result first, and for a pick it starts
     * uCrop with request 69. The crop result then comes back through this same method and is
     * matched by the requestCode checks below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        easyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onMediaFilesPicked(MediaFile[] array, MediaSource source) {

                // Only the first picked file is cropped, although onCreate allows picking several.
                if (array.length > 0) {
                    Uri sourceUri = Uri.fromFile(new File(array[0].file.toString()));
                    // Every crop writes to the same cache file, so a new crop replaces the
                    // previous one. Because of this, the Glide load below turns off memory and
                    // disk caching, so an earlier load of the same uri is not shown again.
                    Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage"));

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);

                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.colorPrimary));
                    bundle1.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.colorPrimary));
                    bundle1.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", getResources().getColor(R.color.white));
                    // Adds the toolbar, status bar and background colours to the bundle that also
                    // holds uCrop's input and output uris.
                    bundle.putAll(bundle1);

                    intent.setClass(SqaurePhotoFrameActivity.this, UCropActivity.class);
                    intent.putExtras(bundle);

                    // 69: request code of the crop screen
                    startActivityForResult(intent, 69);
                } else {
                    Toast.makeText(SqaurePhotoFrameActivity.this, "Not Found", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onImagePickerError(Throwable throwable, MediaSource source) {
                throwable.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {


            }
        });

        if (requestCode == 69 && resultCode == RESULT_OK) {
            try {
                // If data is null this throws NullPointerException, which the generic catch below
                // only logs.
                imageUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (imageUri == null) {
                    Toast.makeText(SqaurePhotoFrameActivity.this, "Cannot retrieve cropped image", Toast.LENGTH_LONG).show();
                } else {
                    if (imageUri != null) {

                        // SIZE_ORIGINAL decodes the crop at full resolution, and fitCenter fits it
                        // to the photo view; the add_image drawable is shown if loading fails.
                        Glide.with(SqaurePhotoFrameActivity.this).load(imageUri).apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).into(photoView);
                        imageSelected = true;
                        // Adds panning and pinch handling to the photo; until this point photoView
                        // may still carry only the click listener set in placeFrame.
                        photoView.setOnTouchListener(photoTouchListener);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 69 && resultCode == 96) {
            Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            Toast.makeText(SqaurePhotoFrameActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires the launch intent to carry an "imageUri" string extra; with no extras, getExtras()
     * returns null and onCreate throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_potrait_frame);

        final ImageView back_icon = findViewById(R.id.back_icon);
        final LinearLayout ll_save = findViewById(R.id.ll_save);


        stickers = new ArrayList<>();

        imageUri = Uri.parse(this.getIntent().getExtras().getString("imageUri"));

        helper = new FrameHelper(SqaurePhotoFrameActivity.this);


        progressDialog = new ProgressDialog(SqaurePhotoFrameActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait video is loading");

        mainFrameLayout = findViewById(R.id.mainframelayout);
        this.framesLayer = (FrameLayout) findViewById(R.id.framesImages);
        this.imageFrame = (ImageView) findViewById(R.id.imgFrame);
        stickerLayer = (RelativeLayout) findViewById(R.id.flSticker);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainFrameLayout.getLayoutParams();
        // Width and height are both set to the screen width, so the frame area is a square
        // spanning the full width.
        layoutParams.height = displaymetrics.widthPixels;
        layoutParams.width = displaymetrics.widthPixels;
        mainFrameLayout.setLayoutParams(layoutParams);
        // Clears the photo layer so that only placeFrame adds the photo container.
        this.framesLayer.removeAllViews();
        this.imageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new StickerLayoutListener(this, 0));
        // The first frame is shown by default, so AssetJsonReader.frameIds must not be empty.
        Glide.with(SqaurePhotoFrameActivity.this).load(AssetJsonReader.frameIds[0]).into(this.imageFrame);

        final LinearLayout button_background = findViewById(R.id.button_background);
        final LinearLayout button_change_image = findViewById(R.id.button_change_image);
        final LinearLayout button_flip = findViewById(R.id.button_flip);
        final LinearLayout button_sticker_image = findViewById(R.id.button_sticker_image);
        final LinearLayout button_text_image = findViewById(R.id.button_text_image);


        /* Interstitial ad */
        this.interstitialAd = new InterstitialAd(SqaurePhotoFrameActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        // The listener's onAdClosed() opens the share screen. After a save, the share screen is opened
        // either from here or directly by onPostExecute.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openShareScreen();
            }
        });

        // Requests an ad only when none is loading or loaded; the result is used only after a
        // save, in SaveImageTask.onPostExecute.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }

        frameOptions = findViewById(R.id.rl_frameoption);
        FramePagerAdapter adapter = new FramePagerAdapter(getSupportFragmentManager());
        CustomViewPager framePager = (CustomViewPager) findViewById(R.id.framePager);
        framePager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both tab fragments alive when the user switches tabs.
        framePager.setOffscreenPageLimit(2);
        TabLayout tlFrame = findViewById(R.id.tab_frame_view);
        tlFrame.setupWithViewPager(framePager);

        String tabtextfram[] = {"Free", "Online"};
        // The loop runs to 6, but getTabAt returns null past the adapter's two pages, so only
        // indexes 0 and 1 reach tabtextfram and the two-entry array is never overrun.
        for (int k = 0; k < 6; ++k) {
            TabLayout.Tab tabf = tlFrame.getTabAt(k);
            if (tabf != null) {
                View tabView = LayoutInflater.from(tlFrame.getContext()).inflate(R.layout.item_tab_layout, null);
                TextView tab_title = tabView.findViewById(R.id.tv_tab);
                tab_title.setText(tabtextfram[k]);
                // The first tab starts in the primary colour to match the tab selected at start;
                // TabSelectionListener recolours tabs after that.
                tab_title.setTextColor(getResources().getColor(k == 0 ? R.color.colorPrimary : R.color.black));
                tabf.setCustomView(tabView);
            }
        }
        TabSelectionListener framelistener = new TabSelectionListener();
        tlFrame.addOnTabSelectedListener(framelistener);

        stickerOptions = findViewById(R.id.rl_stickeroption);
        StickerPagerAdapter stickerAdapter = new StickerPagerAdapter(getSupportFragmentManager());
        // The sticker pager's "Free" tab shows LockedFrameFragment, and its "Online" tab shows
        // OnlineStickerFragment.
        CustomViewPager stickerPager = (CustomViewPager) findViewById(R.id.stickerPager);
        stickerPager.setAdapter(stickerAdapter);
        stickerPager.setOffscreenPageLimit(2);
        TabLayout tlSticker = findViewById(R.id.tab_sticker_view);
        tlSticker.setupWithViewPager(stickerPager);
        String tabtext[] = {"Free", "Online"};
        for (int i1 = 0; i1 < 6; ++i1) {
            TabLayout.Tab tab = tlSticker.getTabAt(i1);
            if (tab != null) {
                View tabView = LayoutInflater.from(tlSticker.getContext()).inflate(R.layout.item_tab_layout, null);
                TextView tab_title = tabView.findViewById(R.id.tv_tab);
                tab_title.setText(tabtext[i1]);
                tab_title.setTextColor(getResources().getColor(i1 == 0 ? R.color.colorPrimary : R.color.black));
                tab.setCustomView(tabView);
            }
        }
        TabSelectionListener listener = new TabSelectionListener();
        tlSticker.addOnTabSelectedListener(listener);

        textOptions = findViewById(R.id.rl_txtoption);
        TextPagerAdapter textadapter = new TextPagerAdapter(getSupportFragmentManager());
        // Same setup as the frame and sticker pagers, with Font and Color tabs that drive the text
        // styling fragments.
        CustomViewPager txtPager = (CustomViewPager) findViewById(R.id.txtPager);
        txtPager.setAdapter(textadapter);
        txtPager.setOffscreenPageLimit(2);
        TabLayout tltxt = findViewById(R.id.tab_txt_view);
        tltxt.setupWithViewPager(txtPager);
        String tabtxt[] = {"Font", "Color"};
        for (int k = 0; k < 6; ++k) {
            TabLayout.Tab tabfont = tltxt.getTabAt(k);
            if (tabfont != null) {
                View tabView = LayoutInflater.from(tltxt.getContext()).inflate(R.layout.item_tab_layout, null);
                TextView tab_title = tabView.findViewById(R.id.tv_tab);
                tab_title.setText(tabtxt[k]);
                tab_title.setTextColor(getResources().getColor(k == 0 ? R.color.colorPrimary : R.color.black));
                tabfont.setCustomView(tabView);
            }
        }
        TabSelectionListener txtlistener = new TabSelectionListener();
        tltxt.addOnTabSelectedListener(txtlistener);




        /* Image picker: camera or gallery */
        EasyImage.Builder builder = new EasyImage.Builder(this);
        builder.setChooserTitle("Pick media");
        // Camera shots stay in the app's own storage rather than being copied to the public
        // gallery.
        builder.setCopyImagesToPublicGalleryFolder(false);
        builder.setChooserType(ChooserType.CAMERA_AND_GALLERY);
        builder.setFolderName("EasyImage sample");
        builder.allowMultiple(true);

        easyImage = builder.build();
    }

    /**
     * Slides the panel down by one parent height over 700 ms. The visibility changes at once, but
     * a parent still draws a child whose animation is running, so the slide-out is visible.
     * INVISIBLE, not GONE, is the closed state that the toggles in myClickHandler test for.
     */
    public void SetInVisibility(View view) {

        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        slide.setDuration(700);
        slide.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(slide);

        view.setVisibility(View.INVISIBLE);
    }


    /**
     * Opposite of SetInVisibility: slides the panel up from one parent height below into its
     * place.
     */
    public void SetVisibility(View view) {
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slide.setDuration(700);
        slide.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(slide);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Routes clicks by view id. The three panels act as a group: opening one closes any other that
     * is visible.
     */
    public void myClickHandler(View view) {
        switch (view.getId()) {
            case R.id.button_background:
                // A panel opens only when it is exactly INVISIBLE; in any other state, GONE
                // included, it is slid out instead.
                if (frameOptions.getVisibility() == View.INVISIBLE) {
                    if (stickerOptions.getVisibility() == View.VISIBLE) {
                        SetInVisibility(stickerOptions);
                    }
                    if (textOptions.getVisibility() == View.VISIBLE) {
                        SetInVisibility(textOptions);
                    }
                    SetVisibility(frameOptions);
                } else {
                    SetInVisibility(frameOptions);
                }
                break;
            case R.id.back_icon:
                onBackPressed();
                break;

            case R.id.ll_save:
                deselectAllStickers();
                // Handles are hidden before the task starts so they are not included in the
                // snapshot taken in onPreExecute; the String argument is ignored by
                // doInBackground.
                new SqaurePhotoFrameActivity.SaveImageTask().execute(new String[]{""});
                break;

            case R.id.button_change_image:
                easyImage.openChooser(SqaurePhotoFrameActivity.this);
                break;

            case R.id.button_flip:
                if (photoView != null) {
                    // This cast requires the photo's drawable to be a BitmapDrawable; any other
                    // drawable type throws ClassCastException here.
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    Matrix matrixMirrorY = new Matrix();
                    // preScale(-1, 1) mirrors horizontally. createBitmap returns a new bitmap of
                    // the same size, so pressing flip again mirrors the photo back.
                    matrixMirrorY.preScale(-1.0f, 1.0f);
                    Bitmap revertedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixMirrorY, true);
                    if (revertedImage != null) {
                        if (photoView != null) {
                            photoView.setImageBitmap(revertedImage);
                        }
                    }
                }
                break;

            case R.id.button_text_image:
                // Closes the frame and sticker panels. The text panel opens only after non-empty
                // text is confirmed in the dialog.
                deselectAllStickers();
                if (frameOptions.getVisibility() == View.VISIBLE) {
                    SetInVisibility(frameOptions);
                }
                if (stickerOptions.getVisibility() == View.VISIBLE) {
                    SetInVisibility(stickerOptions);
                }

                // A new dialog is built on each press and overwrites textDialog and the static
                // textInput.
                textDialog = new Dialog(this);
                textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                textDialog.setCancelable(false);
                textDialog.setContentView(R.layout.dialog_addtext);

                textInput = (EditText) textDialog.findViewById(R.id.edit_add_Text);

                LinearLayout addBtn = (LinearLayout) textDialog.findViewById(R.id.addtext_btn);
                addBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text is rejected only when empty; whitespace-only text is accepted.
                        if (!SqaurePhotoFrameActivity.textInput.getText().toString().isEmpty()) {
                            SetVisibility(textOptions);
                            addTextSticker(SqaurePhotoFrameActivity.textInput.getText().toString());
                            textDialog.cancel();
                        } else {
                            Toast.makeText(SqaurePhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                ImageView cancelBtn = (ImageView) textDialog.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textDialog.cancel();
                    }
                });
                textDialog.show();
                break;

            case R.id.button_sticker_image:
                if (stickerOptions.getVisibility() == View.INVISIBLE) {
                    if (frameOptions.getVisibility() == View.VISIBLE) {
                        SetInVisibility(frameOptions);
                    }
                    if (textOptions.getVisibility() == View.VISIBLE) {
                        SetInVisibility(textOptions);
                    }
                    SetVisibility(stickerOptions);
                } else {
                    SetInVisibility(stickerOptions);
                }
                break;
        }
    }

    /**
     * Created in the constructor; placeFrame and onActivityResult attach it to the photo once a
     * photo exists.
     */
    public View.OnTouchListener photoTouchListener;

    /**
     * Runs before onCreate, so the listeners made here touch no views; easyImage is read only when
     * a click happens.
     */
    public SqaurePhotoFrameActivity() {
        new ArrayList<SqaurePhotoFrameActivity.ImageSticker>();
        this.savedBitmap = null;
        photoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // After a photo has been chosen, a tap does nothing here, and photoTouchListener
                // handles the photo instead.
                if (!SqaurePhotoFrameActivity.this.imageSelected) {
                    SqaurePhotoFrameActivity.this.easyImage.openChooser(SqaurePhotoFrameActivity.this);
                }
            }
        };
        this.photoTouchListener = new PhotoTouchListener(this);
    }

    public View.OnClickListener photoClickListener;

    /**
     * left, top, width and height describe the photo slot in frame pixels, measured against
     * baseWidth x baseHeight. They are scaled to the size at which imageFrame is shown. Example:
     * base 1000, displayed 720, left 100 gives a margin of 72. baseWidth or baseHeight of 0 throws
     * ArithmeticException, which the catches below do not handle.
     */
    public void placeFrame(final String framePath, final int left, final int top, final int height, final int width, final int baseWidth,
                           final int baseHeight) {
        // The previous photo container is dropped, so any pan, scale or rotation applied to the
        // old photo is lost.
        this.framesLayer.removeAllViews();
        // The callback waits for a layout pass, so imageFrame has real dimensions, and removes
        // itself at its end to run only once. If an exception is caught before that removal, the
        // callback runs again on a later layout.
        this.imageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    SqaurePhotoFrameActivity.photoView = new ImageView(SqaurePhotoFrameActivity.this);
                    SqaurePhotoFrameActivity.this.photoContainer = new FrameLayout(SqaurePhotoFrameActivity.this);
                    // With no uri, a placeholder is shown and a tap opens the picker through
                    // photoClickListener.
                    if (SqaurePhotoFrameActivity.this.imageUri != null) {
                        Glide.with(SqaurePhotoFrameActivity.this).load(SqaurePhotoFrameActivity.this.imageUri).apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).into(SqaurePhotoFrameActivity.photoView);
                        SqaurePhotoFrameActivity.this.imageSelected = true;
                        SqaurePhotoFrameActivity.photoView.setOnTouchListener(SqaurePhotoFrameActivity.this.photoTouchListener);
                    } else {
                        SqaurePhotoFrameActivity.photoView.setImageResource(R.drawable.add_image);
                        SqaurePhotoFrameActivity.photoView
                                .setOnClickListener(SqaurePhotoFrameActivity.this.photoClickListener);
                    }
                    // The views are added before their layout params are read, because a view
                    // receives its params from addView and has none before that.
                    SqaurePhotoFrameActivity.this.framesLayer.addView((View) SqaurePhotoFrameActivity.this.photoContainer);
                    SqaurePhotoFrameActivity.this.photoContainer.addView((View) SqaurePhotoFrameActivity.photoView);
                    // Scale the photo slot from the frame's base size to the displayed frame size
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) SqaurePhotoFrameActivity.this.photoContainer.getLayoutParams();
                    // Multiplying before dividing keeps integer precision. With 1000 -> 720, 100 *
                    // 720 / 1000 = 72, whereas 100 / 1000 * 720 would give 0.
                    layoutParams.leftMargin = left * SqaurePhotoFrameActivity.this.imageFrame.getWidth() / baseWidth;
                    layoutParams.topMargin = top * SqaurePhotoFrameActivity.this.imageFrame.getHeight() / baseHeight;
                    // -2 is WRAP_CONTENT, so the container takes the size of the photo view set
                    // below.
                    layoutParams.width = -2;
                    layoutParams.height = -2;
                    final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) SqaurePhotoFrameActivity.photoView.getLayoutParams();
                    layoutParams2.width = width * SqaurePhotoFrameActivity.this.imageFrame.getWidth() / baseWidth;
                    layoutParams2.height = height * SqaurePhotoFrameActivity.this.imageFrame.getHeight() / baseHeight;
                    SqaurePhotoFrameActivity.this.imageFrame.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
            }
        });


        // The frame image loads after the listener has been registered, so the layout caused by
        // the new frame reaches the listener.
        RequestBuilder<Drawable> requestOptions = Glide.with(this)
                .asDrawable();
        requestOptions.load(framePath);
        requestOptions.into(imageFrame);


    }

    /**
     * deselectTextStickers runs first, so any empty text sticker is removed and every other text
     * sticker loses its handles before the new one becomes activeTextSticker.
     */
    private void addTextSticker(String text) {
        deselectTextStickers();
        activeTextSticker = new TextSticker(this);
        stickerLayer.addView(activeTextSticker);
        activeTextSticker.textView.setText(text);
        activeTextSticker.textView.setTextColor(Color.parseColor("#373737"));
        activeTextSticker.textView.setTypeface(Typeface.createFromAsset(getAssets(), "Orkney-Regular.otf"));
        activeSticker = activeTextSticker;
        // Tapping the new sticker goes through SelectionClickListener, which receives the
        // activity.
        activeSticker.setOnClickListener(new SelectionClickListener(SqaurePhotoFrameActivity.this));
    }

    /**
     * Among text stickers, only the active one has its handles hidden; every image sticker has its
     * handles hidden. Each image sticker is wrapped in its own try, so one failure does not stop
     * the rest.
     */
    public void deselectAllStickers() {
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
     * An image sticker moves by editing the leftMargin and topMargin of its RelativeLayout params.
     * It has separate handles to delete, scale and rotate it, and a tap shows this sticker's
     * handles while hiding all others.
     */
    public static class ImageSticker extends RelativeLayout {
        public ImageView clipArt;
        public int stickerIndex;
        public Context context;
        public RelativeLayout.LayoutParams layoutParams;
        public int centerX;
        public int centerY;
        public int startWidth;
        public int startHeight;
        public RelativeLayout parentLayout;
        public float startRotation;
        public RelativeLayout stickerRoot;
        public ImageView delView;
        public ImageView scaleView;
        public ImageView rotateView;
        public ImageView imageView;
        public LayoutInflater inflater;
        public Bitmap bitmap;
        /**
         * diffX and diffY are shared by three handlers: the drag offset, the start point for
         * scaling, and the start vector for rotation. Each ACTION_DOWN overwrites them.
         */
        public int diffX;
        public int diffY;

        public ImageSticker(Context context, Bitmap bitmap) {
            super(context);
            this.context = context;
            stickerRoot = (RelativeLayout) this;
            new Camera();
            diffX = 0;
            diffY = 0;
            centerX = 0;
            centerY = 0;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater layoutInflater = this.inflater;
            if (layoutInflater != null) {
                layoutInflater.inflate(R.layout.image_sticker, this, true);

            }
            delView = (ImageView) findViewById(R.id.del);
            rotateView = (ImageView) findViewById(R.id.rotate);
            scaleView = (ImageView) findViewById(R.id.sacle);
            imageView = (ImageView) findViewById(R.id.image);

            // The width is 200 dp. The height keeps the bitmap's aspect ratio, but the integer
            // division truncates before the density is applied. Example: a 450x300 bitmap gives
            // 300*200/450 = 133, then 133 * density. A bitmap of width 0 throws
            // ArithmeticException.
            layoutParams = new RelativeLayout.LayoutParams((int) (200 * Resources.getSystem().getDisplayMetrics().density), (int) (bitmap.getHeight()* 200/bitmap.getWidth() * Resources.getSystem().getDisplayMetrics().density));

            stickerRoot.setLayoutParams(layoutParams);
            clipArt = (ImageView) findViewById(R.id.clipart);
            this.bitmap = bitmap;
            clipArt.setImageBitmap(bitmap);
            // Tag 0 means no tint; setColor replaces it with the chosen colour.
            clipArt.setTag(Integer.valueOf(0));
            clipArt.setOnTouchListener(new View.OnTouchListener() {
                public final GestureDetector gestureDetector = new GestureDetector(new TapListener());

                @Override
                public boolean onTouch(final View view, final MotionEvent motionEvent) {
                    final int action = motionEvent.getAction();
                    // 0 and 2 are ACTION_DOWN and ACTION_MOVE. getAction is not masked, so
                    // secondary-pointer events match neither branch.
                    if (action == 0) {
                        // Turns the view id into a position in stickers, using the id minus one
                        // rule.
                        ImageSticker.this.stickerIndex = ImageSticker.this.getimageid() - 1;
                        for (int i = 0; i < stickers.size(); i++) {
                            try {
                                if (i == ImageSticker.this.stickerIndex) {
                                    final ImageSticker imageSticker = stickers.get(i);
                                    // 0 is VISIBLE: the touched sticker shows its delete, rotate
                                    // and scale handles and its outline image.
                                    imageSticker.delView.setVisibility(0);
                                    imageSticker.rotateView.setVisibility(0);
                                    imageSticker.scaleView.setVisibility(0);
                                    imageSticker.imageView.setVisibility(0);
                                    continue;
                                }
                                stickers.get(i).hideControls();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (SqaurePhotoFrameActivity.activeTextSticker != null) {
                            SqaurePhotoFrameActivity.activeTextSticker.closeButton.setVisibility(View.GONE);
                            SqaurePhotoFrameActivity.activeTextSticker.rotateButton.setVisibility(View.GONE);
                            SqaurePhotoFrameActivity.activeTextSticker.zoomButton.setVisibility(View.GONE);
                            SqaurePhotoFrameActivity.activeTextSticker.outlineButton.setVisibility(View.GONE);
                            SqaurePhotoFrameActivity.activeTextSticker.editButton.setVisibility(View.GONE);
                            SqaurePhotoFrameActivity.activeTextSticker.textView.setFocusable(false);
                        }
                        ImageSticker.this.stickerRoot.invalidate();
                        this.gestureDetector.onTouchEvent(motionEvent);
                        ImageSticker.this.stickerRoot.bringToFront();
                        // Stores the offset between the finger, in raw screen coordinates, and the
                        // sticker's margins, so each move keeps the point that was grabbed under
                        // the finger.
                        ImageSticker.this.diffX = (int) (motionEvent.getRawX() - ImageSticker.this.layoutParams.leftMargin);
                        ImageSticker.this.diffY = (int) (motionEvent.getRawY() - ImageSticker.this.layoutParams.topMargin);
                    } else if (action == 2) {
                        final int rawX = (int) motionEvent.getRawX();
                        final int rawY = (int) motionEvent.getRawY();
                        ImageSticker.this.parentLayout = (RelativeLayout) ImageSticker.this.getParent();
                        // A move is accepted only while at least one third of the sticker stays
                        // inside the parent. Example: parent 1080 wide, sticker 300 wide:
                        // leftMargin must lie between -200 and 980. Otherwise that axis keeps its
                        // old margin.
                        if (rawX - ImageSticker.this.diffX > -(ImageSticker.this.stickerRoot.getWidth() * 2 / 3) && rawX - ImageSticker.this.diffX < ImageSticker.this.parentLayout.getWidth() - ImageSticker.this.stickerRoot.getWidth() / 3) {
                            ImageSticker.this.layoutParams.leftMargin = rawX - ImageSticker.this.diffX;
                        }
                        if (rawY - ImageSticker.this.diffY > -(ImageSticker.this.stickerRoot.getHeight() * 2 / 3) && rawY - ImageSticker.this.diffY < ImageSticker.this.parentLayout.getHeight() - ImageSticker.this.stickerRoot.getHeight() / 3) {
                            ImageSticker.this.layoutParams.topMargin = rawY - ImageSticker.this.diffY;
                        }
                        // Very large negative right and bottom margins stop RelativeLayout from
                        // shrinking the sticker when it extends past the parent's right or bottom
                        // edge.
                        ImageSticker.this.layoutParams.rightMargin = -9999999;
                        ImageSticker.this.layoutParams.bottomMargin = -9999999;
                        ImageSticker.this.stickerRoot.setLayoutParams(ImageSticker.this.layoutParams);
                    }
                    return true;
                }

                public class TapListener extends GestureDetector.SimpleOnGestureListener {

                    @Override
                    public boolean onDoubleTap(final MotionEvent motionEvent) {
                        return false;
                    }
                }
            });
            this.scaleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("NewApi")
                public boolean onTouch(final View view, final MotionEvent motionEvent) {
                    final int rawX = (int) motionEvent.getRawX();
                    final int rawY = (int) motionEvent.getRawY();
                    // Reads the params again on each event, so the values used are the ones
                    // currently applied.
                    ImageSticker.this.layoutParams = (RelativeLayout.LayoutParams) ImageSticker.this.stickerRoot.getLayoutParams();
                    switch (motionEvent.getAction()) {
                        case 0: {
                            ImageSticker.this.stickerRoot.invalidate();
                            // Here diffX and diffY hold the raw screen point where the scale drag
                            // began.
                            ImageSticker.this.diffX = rawX;
                            ImageSticker.this.diffY = rawY;
                            ImageSticker.this.startWidth = ImageSticker.this.stickerRoot.getWidth();
                            ImageSticker.this.startHeight = ImageSticker.this.stickerRoot.getHeight();
                            ImageSticker.this.stickerRoot.getLocationOnScreen(new int[2]);
                            ImageSticker.this.startLeft = ImageSticker.this.layoutParams.leftMargin;
                            ImageSticker.this.startTop = ImageSticker.this.layoutParams.topMargin;
                            final int rightMargin = ImageSticker.this.layoutParams.rightMargin;
                            final int bottomMargin = ImageSticker.this.layoutParams.bottomMargin;
                            break;
                        }
                        case 2: {
                            // The drag direction in degrees, moved into [0, 360) so it can be
                            // compared with the sticker's rotation.
                            float angle = (float) Math.toDegrees(Math.atan2(rawY - ImageSticker.this.diffY, rawX - ImageSticker.this.diffX));
                            if (angle < 0.0f) {
                                angle += 360.0f;
                            }
                            double sqrt = Math.sqrt((rawX - ImageSticker.this.diffX) * (rawX - ImageSticker.this.diffX) + (rawY - ImageSticker.this.diffY) * (rawY - ImageSticker.this.diffY));
                            // Both width and height change by twice the drag's component computed
                            // below. Example at rotation 0: a drag of (30, 40) has length 50 and
                            // angle 53.13 degrees, giving cos = 30, then sqrt(30*30 + 40*40) = 50
                            // and sin = 40. Both sides grow by 80, and the margins move by -40 so
                            // the centre stays put.
                            final int cos = (int) (Math.cos(Math.toRadians(angle - ImageSticker.this.stickerRoot.getRotation())) * sqrt);
                            sqrt = Math.sqrt(cos * cos + (rawY - ImageSticker.this.diffY) * (rawY - ImageSticker.this.diffY));
                            final int sin = (int) (Math.sin(Math.toRadians(angle - ImageSticker.this.stickerRoot.getRotation())) * sqrt);
                            final int doubled = 2 * sin;
                            final int newWidth = ImageSticker.this.startWidth + doubled;
                            final int newHeight = ImageSticker.this.startHeight + doubled;
                            // The 150-pixel minimum is checked on each axis separately. A drag
                            // that would go smaller leaves that axis's size and margin unchanged.
                            if (newWidth > 150) {
                                ImageSticker.this.layoutParams.width = newWidth;
                                ImageSticker.this.layoutParams.leftMargin = ImageSticker.this.startLeft - sin;
                            }
                            if (newHeight > 150) {
                                ImageSticker.this.layoutParams.height = newHeight;
                                ImageSticker.this.layoutParams.topMargin = ImageSticker.this.startTop - sin;
                            }
                            ImageSticker.this.stickerRoot.setLayoutParams(ImageSticker.this.layoutParams);
                            ImageSticker.this.stickerRoot.performLongClick();
                            break;
                        }
                    }
                    return true;
                }
            });
            this.rotateView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("NewApi")
                public boolean onTouch(final View view, final MotionEvent motionEvent) {
                    ImageSticker.this.layoutParams = (RelativeLayout.LayoutParams) ImageSticker.this.stickerRoot.getLayoutParams();
                    ImageSticker.this.parentLayout = (RelativeLayout) ImageSticker.this.getParent();
                    final int[] array = new int[2];
                    ImageSticker.this.parentLayout.getLocationOnScreen(array);
                    // Converts the touch to the parent's coordinates, the same space as the
                    // margins used for the centre below.
                    final int touchX = (int) motionEvent.getRawX() - array[0];
                    final int touchY = (int) motionEvent.getRawY() - array[1];
                    switch (motionEvent.getAction()) {
                        case 0: {
                            ImageSticker.this.stickerRoot.invalidate();
                            ImageSticker.this.startRotation = ImageSticker.this.stickerRoot.getRotation();
                            // The centre is that of the unrotated layout box, which is also the
                            // default pivot for setRotation.
                            ImageSticker.this.centerX = ImageSticker.this.getWidth() / 2 + ImageSticker.this.layoutParams.leftMargin;
                            ImageSticker.this.centerY = ImageSticker.this.getHeight() / 2 + ImageSticker.this.layoutParams.topMargin;
                            ImageSticker.this.diffX = touchX - ImageSticker.this.centerX;
                            // The y axis is flipped, centre minus touch, so atan2 measures angles
                            // counterclockwise with y pointing up.
                            ImageSticker.this.diffY = ImageSticker.this.centerY - touchY;
                            break;
                        }
                        case 2: {
                            // The start angle minus the current angle is positive for a clockwise
                            // drag, matching setRotation. Example: start right of the centre (100,
                            // 0) = 0 degrees, then the finger moves below it (0, -100) = -90
                            // degrees, so the angle is 90 and the sticker turns 90 degrees
                            // clockwise.
                            int angle = (int) (Math.toDegrees(Math.atan2(ImageSticker.this.diffY, ImageSticker.this.diffX)) - Math.toDegrees(Math.atan2(ImageSticker.this.centerY - touchY, touchX - ImageSticker.this.centerX)));
                            if (angle < 0) {
                                angle += 360;
                            }
                            ImageSticker.this.stickerRoot.setRotation((angle + ImageSticker.this.startRotation) % 360.0f);
                            break;
                        }
                    }
                    return true;
                }
            });
            // removeView only detaches the view; the sticker stays in the static stickers list,
            // and the deselect loops still call hideControls on it.
            this.delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    ImageSticker.this.parentLayout = (RelativeLayout) ImageSticker.this.getParent();
                    ImageSticker.this.parentLayout.performClick();
                    ImageSticker.this.parentLayout.removeView(ImageSticker.this.stickerRoot);

                }
            });
        }

        public int startLeft;
        public int startTop;

        /**
         * 4 is INVISIBLE; the handles keep their layout space while hidden.
         */
        public void hideControls() {
            this.delView.setVisibility(4);
            this.rotateView.setVisibility(4);
            this.scaleView.setVisibility(4);
            this.imageView.setVisibility(4);
        }

        public int getimageid() {
            return this.getId();
        }


        /**
         * Each output RGB channel is 0.33 times the sum of the pixel's R, G and B, plus the
         * matching channel of the chosen colour; alpha is kept. Dark pixels take the chosen
         * colour: black with red (255, 0, 0) becomes (255, 0, 0), while white stays almost white.
         */
        public void setColor(final int colorRgb) {
            clipArt.getDrawable().setColorFilter(null);
            clipArt.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{0.33f, 0.33f, 0.33f, 0.0f, (float) Color.red(colorRgb), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.green(colorRgb), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.blue(colorRgb), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
            clipArt.setTag(colorRgb);
            stickerRoot.performLongClick();
        }

        public void setimageid(int id) {
            setId(id);
        }


    }

    /**
     * An inner class, so it can reach the activity's panels, SetVisibility and the static
     * activeTextSticker. While frozen is true, its touch and close handlers ignore input.
     */
    @SuppressLint("WrongConstant")
    public class TextSticker extends RelativeLayout {
        public int touchStartX;
        public int touchStartY;
        public float startMarginX;
        public float startMarginY;
        public int centerX;
        public int centerY;
        public float startRotation;
        public int startWidth;
        public int startHeight;
        public RelativeLayout parentLayout;
        public RelativeLayout rootLayout;
        public Button closeButton;
        public Button rotateButton;
        public Button zoomButton;
        public Button outlineButton;
        public Button editButton;
        public AutoResizeTextView textView;
        public Context context;
        public Dialog editDialog;
        public LayoutInflater inflater;
        public BitmapShader shader;

        /**
         * Hands the shader to the text view, then redraws and resizes the text so the shaded text
         * fits the current box.
         */
        public void setShadert(final BitmapShader shader) {
            this.shader = shader;
            textView.setShader(shader);
            rootLayout.invalidate();
            textView.invalidate();
            textView.resizeText();
            this.invalidate();
        }

        public int gradientTop = 0;
        public int gradientCenter = 9;
        public int gradientBottom = 0;
        public int shadowDx = 5;
        public int shadowDy = 5;
        public int textColor = Color.BLACK;
        public boolean frozen;

        /**
         * Sends the three gradient fields to the text view, then redraws and resizes it.
         */
        public void refresh() {
            textView.setGradientColors(gradientTop, gradientCenter, gradientBottom);
            rootLayout.invalidate();
            textView.invalidate();
            textView.resizeText();
            this.invalidate();
        }

        public void setStrokeSize(float val) {
            this.refresh();
        }

        public void setStrokeColor(final int n) {
            this.refresh();
        }

        /**
         * A colour of 0 clears every inner shadow. Any other colour adds one more shadow using
         * shadowDx and shadowDy, so repeated calls add up.
         */
        public void setInnerShadowColor(final int n) {
            if (n == 0) {
                textView.innerShadows.clear();
                return;
            }
            textView.addInnerShadow(5.0f, this.shadowDx, this.shadowDy, n);
        }

        public void setShadowColor(final int shadow) {
            this.refresh();
        }

        public void setColorText(final int textColor) {
            this.textColor = textColor;
            textView.setTextColor(this.textColor);
        }

        public void set__textguj(final String s) {
            textView.setText( s);
        }

        public void setTextGravity(final int n) {
            // 16 is Gravity.CENTER_VERTICAL, so vertical centring is always kept whatever
            // horizontal gravity is passed.
            textView.setGravity(n | 16);
            rootLayout.performLongClick();
        }

        public void setFreeze(boolean frozen) {
            this.frozen = frozen;
        }

        public void setFont(final Typeface typeface) {
            textView.setTypeface(typeface);
            textView.resizeText();
            rootLayout.performLongClick();
        }


        /**
         * Stores 0 in textColor along with the new gradient colour; the text view's own colour is
         * not changed here.
         */
        public void setGradientTop(final int gradientTop) {
            this.refresh();
            this.textColor = 0;
            this.gradientTop = gradientTop;
            this.refresh();
        }

        public void setGradientCenter(final int gradientCenter) {
            this.refresh();
            this.textColor = 0;
            this.gradientCenter = gradientCenter;
            this.refresh();
        }

        public void setGradientBottom(final int gradientBottom) {
            this.refresh();
            this.textColor = 0;
            this.gradientBottom = gradientBottom;
            this.refresh();
        }

        public TextSticker(Context context) {
            super(context);

            this.touchStartX = 0;
            this.touchStartY = 0;
            this.centerX = 0;
            this.centerY = 0;

            this.context = context;
            this.rootLayout = this;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.inflater.inflate(R.layout.textsticker_view, this, true);
            // The starting box is a fixed 500x300 pixels, not density-scaled; the zoom handle
            // resizes it from there.
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(500, 300));
            textView = (AutoResizeTextView) this.findViewById(R.id.textviewart);
            textView.setText("");
            textView.setTextColor(textColor);
            // 1 is Gravity.CENTER_HORIZONTAL.
            textView.setGravity(1);
            textView.setEnableSizeCache(true);
            textView.setTextSize(400);

            closeButton = (Button) findViewById(R.id.close);
            rotateButton = (Button) findViewById(R.id.rotate);
            zoomButton = (Button) findViewById(R.id.zoom);
            outlineButton = (Button) findViewById(R.id.outring);

            textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                    return false;
                }
            });
            editButton = (Button) findViewById(R.id.edit);
            // Reopens the add-text dialog filled with this sticker's text. The confirmed text is
            // written to activeTextSticker, so it lands on this sticker only when this sticker is
            // the active one.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (frameOptions.getVisibility() == View.VISIBLE) {
                        SetInVisibility(frameOptions);
                    }
                    if (stickerOptions.getVisibility() == View.VISIBLE) {
                        SetInVisibility(stickerOptions);
                    }

                    editDialog = new Dialog(context);
                    editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    editDialog.setCancelable(false);
                    editDialog.setContentView(R.layout.dialog_addtext);

                    textInput = (EditText) editDialog.findViewById(R.id.edit_add_Text);

                    LinearLayout addBtn = (LinearLayout) editDialog.findViewById(R.id.addtext_btn);
                    addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!textInput.getText().toString().isEmpty()) {
                                SetVisibility(textOptions);
                                activeTextSticker.textView.setText(textInput.getText().toString());
                                editDialog.cancel();
                            } else {
                                Toast.makeText(context, "Add Text", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    ImageView cancelBtn = (ImageView) editDialog.findViewById(R.id.cancel_btn);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editDialog.cancel();
                        }
                    });
                    editDialog.show();
                    // The dialog's field is filled after show(), using the text view's current
                    // text.
                    textInput.setText(textView.getText().toString());
                }
            });

            textView.setOnTouchListener(new OnTouchListener() {

                public final GestureDetector gestureDetector = new GestureDetector(new TapListener());

                @Override
                public boolean onTouch(final View eventView, final MotionEvent motionEvent) {

                    // While frozen, every event is consumed and the sticker does not move.
                    if (frozen) {
                        return frozen;
                    }
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout
                            .getLayoutParams();
                    // While the text view has focus, this handler leaves the event unhandled.
                    if (textView.isFocused()) {
                        return false;
                    }
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_POINTER_DOWN: {
                            break;
                        }

                        case MotionEvent.ACTION_DOWN: {
                            // performClick runs the root's click listener, such as the
                            // SelectionClickListener added in addTextSticker, before the handles
                            // are shown.
                            rootLayout.performClick();
                            closeButton.setVisibility(View.VISIBLE);
                            rotateButton.setVisibility(View.VISIBLE);
                            zoomButton.setVisibility(View.VISIBLE);
                            outlineButton.setVisibility(View.VISIBLE);
                            // Hides every image sticker's handles so that only this text sticker
                            // shows selection.
                            for (int i = 0; i < stickers.size(); i++) {
                                try {
                                    SqaurePhotoFrameActivity.stickers.get(i).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            editButton.setVisibility(View.VISIBLE);
                            // Stores the offset from the finger to the sticker's margins, as for
                            // an image sticker drag.
                            touchStartX = (int) (motionEvent.getRawX() - layoutParams.leftMargin);
                            touchStartY = (int) (motionEvent.getRawY() - layoutParams.topMargin);
                            break;
                        }

                        case MotionEvent.ACTION_POINTER_UP: {
                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            break;
                        }

                        case MotionEvent.ACTION_MOVE: {

                            final int x = (int) motionEvent.getRawX();
                            final int y = (int) motionEvent.getRawY();

                            parentLayout = (RelativeLayout) getParent();
                            // Locks the params to the current measured size so that changing the
                            // margins cannot resize the box.
                            layoutParams.width = rootLayout.getWidth();
                            layoutParams.height = rootLayout.getHeight();

                            // Same one-third rule as an image sticker drag: at least a third of
                            // the box stays inside the parent on each axis.
                            if ((x - touchStartX > -(rootLayout.getWidth() * 2 / 3))
                                    && (x
                                    - touchStartX < parentLayout.getWidth() - rootLayout.getWidth() / 3)) {
                                layoutParams.leftMargin = x - touchStartX;
                            }
                            if ((y - touchStartY > -(rootLayout.getHeight() * 2 / 3))
                                    && (y
                                    - touchStartY < parentLayout.getHeight() - rootLayout.getHeight() / 3)) {
                                layoutParams.topMargin = y - touchStartY;
                            }

                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            rootLayout.setLayoutParams(layoutParams);
                            break;
                        }

                        default: {
                            break;
                        }
                    }

                    rootLayout.invalidate();
                    return gestureDetector.onTouchEvent(motionEvent);
                }

                public class TapListener extends GestureDetector.SimpleOnGestureListener {

                    @Override
                    public boolean onDoubleTap(final MotionEvent motionEvent) {
                        return false;
                    }
                }
            });

            zoomButton.setOnTouchListener(new OnTouchListener() {

                @Override
                public final boolean onTouch(final View view, final MotionEvent motionEvent) {

                    if (frozen) {
                        return frozen;
                    }

                    int x = (int) motionEvent.getRawX();
                    int y = (int) motionEvent.getRawY();

                    final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout
                            .getLayoutParams();

                    int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
                    switch (action) {

                        case MotionEvent.ACTION_POINTER_DOWN: {
                            break;
                        }

                        case MotionEvent.ACTION_DOWN: {
                            // Clears focus so that a text view in editing state does not keep the
                            // touches during resizing.
                            textView.clearFocus();
                            touchStartX = x;
                            touchStartY = y;
                            startWidth = rootLayout.getWidth();
                            startHeight = rootLayout.getHeight();
                            int[] l = new int[2];
                            rootLayout.getLocationOnScreen(l);
                            startMarginX = params.leftMargin;
                            startMarginY = params.topMargin;
                            break;
                        }

                        case MotionEvent.ACTION_POINTER_UP: {
                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            break;
                        }

                        // Like the image sticker's scale, but width follows the component along
                        // the sticker's x axis and height the component along its y axis. Example
                        // at rotation 0: a drag of (30,40) gives alongX = 30 and alongY = 40, so width
                        // grows by 60 and height by 80, and the margins shift by -30 and -40 to
                        // keep the centre.
                        case MotionEvent.ACTION_MOVE: {

                            float a = (float) Math.toDegrees(Math.atan2(y - touchStartY, x - touchStartX));

                            if (a < 0) {
                                a += 360;
                            }

                            int dx = x - touchStartX;
                            int dy = y - touchStartY;
                            double l = Math.sqrt(dx * dx + dy * dy);
                            int alongX = (int) (Math.cos(Math.toRadians(a - rootLayout.getRotation())) * l);

                            double l1 = Math.sqrt(alongX * alongX + dy * dy);
                            int alongY = (int) (Math.sin(Math.toRadians(a - rootLayout.getRotation())) * l1);

                            int w = startWidth + alongX * 2;
                            int h = startHeight + alongY * 2;

                            // Text stickers have a 100-pixel minimum per axis, compared with 150
                            // for image stickers.
                            if (w > 100) {
                                params.width = w;
                                params.leftMargin = (int) (startMarginX - alongX);
                            }
                            if (h > 100) {
                                params.height = h;
                                params.topMargin = (int) (startMarginY - alongY);
                            }

                            params.rightMargin = -9999999;
                            params.bottomMargin = -9999999;
                            rootLayout.setLayoutParams(params);
                            rootLayout.invalidate();
                            break;
                        }

                        default: {
                            break;
                        }
                    }
                    // Every event except the first touch-down fires the root's long-click
                    // listeners.
                    if (action != MotionEvent.ACTION_DOWN) {
                        rootLayout.performLongClick();
                    }
                    rootLayout.invalidate();
                    // Resizes the text after every event so it fits the box's new size.
                    textView.resizeText();
                    textView.invalidate();
                    invalidate();
                    return true;
                }
            });

            rotateButton.setOnTouchListener(new OnTouchListener() {

                @Override
                public final boolean onTouch(final View view, final MotionEvent motionEvent) {

                    if (frozen) {
                        return frozen;
                    }

                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout
                            .getLayoutParams();
                    parentLayout = (RelativeLayout) getParent();
                    int x, y;
                    int[] l = new int[2];
                    parentLayout.getLocationOnScreen(l);

                    x = (int) motionEvent.getRawX() - l[0];
                    y = (int) motionEvent.getRawY() - l[1];

                    switch (motionEvent.getAction()) {

                        case MotionEvent.ACTION_DOWN: {
                            textView.clearFocus();
                            startRotation = rootLayout.getRotation();
                            // The centre and the flipped y axis follow the same rule as an image
                            // sticker's rotation handle, with parent-relative touch coordinates.
                            centerX = getWidth() / 2 + layoutParams.leftMargin;
                            centerY = getHeight() / 2 + layoutParams.topMargin;
                            touchStartX = x - centerX;
                            touchStartY = centerY - y;
                            break;
                        }

                        case MotionEvent.ACTION_POINTER_DOWN: {
                            break;
                        }

                        case MotionEvent.ACTION_POINTER_UP: {
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            break;
                        }

                        case MotionEvent.ACTION_MOVE: {
                            double a = Math.toDegrees(Math.atan2(touchStartY, touchStartX));
                            double b = Math.toDegrees(Math.atan2(centerY - y, x - centerX));

                            // The start angle minus the current angle, truncated to whole degrees
                            // and moved into [0, 360); a clockwise drag turns the box clockwise.
                            int ang = (int) (a - b);

                            if (ang < 0) {
                                ang += 360;
                            }
                            rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            rootLayout.setRotation((startRotation + ang) % 360);
                            break;
                        }

                        default: {
                            break;
                        }
                    }
                    rootLayout.invalidate();
                    textView.invalidate();
                    textView.resizeText();
                    return true;
                }
            });

            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A frozen sticker cannot be deleted; otherwise the parent's click runs first
                    // and then the sticker is detached.
                    if (!frozen) {
                        parentLayout = (RelativeLayout) getParent();
                        parentLayout.performClick();
                        parentLayout.removeView(rootLayout);
                    }
                }
            });
        }
    }

    /**
     * Static so that ImageSticker, which has no activity reference, can hide this sticker's
     * handles when an image sticker is touched.
     */
    public static TextSticker activeTextSticker;
    public View activeSticker;


    /**
     * Two pages, matching the two tab titles set in onCreate; getItem returns null for any other
     * position.
     */
    public class FramePagerAdapter extends FragmentPagerAdapter {
        public FramePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        private final int PAGE_COUNT = 2;

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FreeFrameFragment();
                case 1:
                    return new OnlineFrameFragment();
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
            return PAGE_COUNT;
        }

        private final int PAGE_COUNT = 2;

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new LockedFrameFragment();
                case 1:
                    return new OnlineStickerFragment();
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
            return PAGE_COUNT;
        }

        private final int PAGE_COUNT = 2;

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FontFragment();
                case 1:
                    return new ColorFragment();
            }
            return null;
        }
    }

    /**
     * Only recolours the tab text; the tabs are switched by the TabLayout and ViewPager pairing
     * made in onCreate.
     */
    public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Unselected tab text turns black
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tv = tabView.findViewById(R.id.tv_tab);
                tv.setTextColor(getResources().getColor(R.color.black));
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Selected tab text takes the primary color
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tv = tabView.findViewById(R.id.tv_tab);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Asks for confirmation before leaving. "Yes" calls the superclass's onBackPressed directly,
     * because calling this override again would only show the dialog again.
     */
    @Override
    public void onBackPressed() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_back, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        layout.findViewById(R.id.btn_yes).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        SqaurePhotoFrameActivity.super.onBackPressed();
                    }
                });
        layout.findViewById(R.id.btn_no).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.show();


    }

    /**
     * The raw AsyncTask's parameters and its Object result carry no data in; the result is the
     * saved File, or null when the write failed.
     */
    public class SaveImageTask extends AsyncTask {

        /**
         * This dialog belongs to the task and is separate from the activity's progressDialog
         * field.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(SqaurePhotoFrameActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // The layout is drawn here, on the UI thread; doInBackground only writes this copy.
            mainFrameLayout.setDrawingCacheEnabled(true);
            mainFrameLayout.buildDrawingCache();
            // A copy is needed because destroyDrawingCache on the next line releases the cached
            // bitmap.
            savedBitmap = mainFrameLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            mainFrameLayout.destroyDrawingCache();
            mainFrameLayout.setDrawingCacheEnabled(false);
        }

        @Override
        public Object doInBackground(Object[] objects) {

            // A random UUID name means each save creates a new file rather than overwriting an
            // earlier one.
            String fileName = UUID.randomUUID().toString();
            fileName = fileName + ".png";
            final String path = StartActivity.appFolderPath + File.separator + fileName;
            boolean written = false;

            try {
                // mkdirs creates the app folder when it is missing; its return value is not
                // checked, and a missing folder shows up as a failure when the stream is opened.
                File dir = new File(StartActivity.appFolderPath + File.separator);
                dir.mkdirs();
                OutputStream fOut = null;
                fOut = new FileOutputStream(path);
                try {
                    // PNG is lossless, so the quality value 100 has no effect. compress answers
                    // false when the stream cannot be written, for example on a full disk.
                    written = savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

            } catch (Exception e) {
                written = false;
                e.printStackTrace();
            }
            // Recycled whether or not the write succeeded; the next save takes a new snapshot in
            // onPreExecute.
            savedBitmap.recycle();
            System.gc();
            // A failed write is neither scanned nor shared; onPostExecute tells the user.
            if (!written) {
                return null;
            }

            // Assigned on the background thread; openShareScreen reads it on the UI thread only
            // after onPostExecute has run.
            savedFile = new File(StartActivity.appFolderPath + File.separator + fileName);

            // The media scan makes the new PNG visible to gallery apps; MediaScanListener receives
            // this task.
            MediaScannerConnection.scanFile(SqaurePhotoFrameActivity.this, new String[]{savedFile.toString()}, null, new MediaScanListener(this));
            return savedFile;
        }

        @Override
        public void onPostExecute(Object o) {
            progressDialog.dismiss();
            if (o == null) {
                Toast.makeText(SqaurePhotoFrameActivity.this, "Image not saved", Toast.LENGTH_LONG).show();
                return;
            }
            // With no loaded ad, the share screen opens at once, so a successful save always leads
            // to sharing.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                openShareScreen();
            }
        }
    }

    /**
     * Requires savedFile to be set, which only a successful SaveImageTask does; the share screen
     * receives the path and the "square" orientation tag.
     */
    public final void openShareScreen() {
        Intent i = new Intent(SqaurePhotoFrameActivity.this, PhotoShareActivity.class);
        i.putExtra("imagePath", savedFile.getAbsolutePath().toString());
        i.putExtra("screenOrientation", "square");
        startActivity(i);
    }

    /**
     * Each TextSticker child becomes activeTextSticker in turn while its handles and editing state
     * are turned off. After the loop, activeTextSticker refers to the last text sticker visited,
     * even if that sticker was just removed.
     */
    public void deselectTextStickers() {
        for (int i = 0; i < SqaurePhotoFrameActivity.stickerLayer.getChildCount(); i++) {
            if (SqaurePhotoFrameActivity.stickerLayer.getChildAt(i) instanceof TextSticker) {
                SqaurePhotoFrameActivity.activeTextSticker = (TextSticker) SqaurePhotoFrameActivity.stickerLayer.getChildAt(i);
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
                // An empty text sticker is removed, and i is decremented so the child that moves
                // into slot i is not skipped.
                if (activeTextSticker.textView.getText().toString().isEmpty()) {
                    stickerLayer.removeView(activeTextSticker);
                    i--;
                }
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(activeTextSticker.getWindowToken(), 0);
            }
        }
    }
}
