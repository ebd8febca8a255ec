/*
 * The launcher: one click handler serves all three editor buttons, remembering the chosen editor
 * in editorClass before opening the EasyImage chooser. The chooser's result comes back through
 * onActivityResult, where EasyImage turns it into a callback, and a pick starts the remembered
 * editor with the photo's file Uri. onCreate also publishes the save folder in a static field.
 */
package com.welbevex.weddinganniversary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/**
 * The launcher: each button opens the photo picker, and the picked photo starts that editor with
 * its Uri in the "imageUri" extra.
 */
public class StartActivity extends AppCompatActivity {
    /** The folder where the editors save their PNGs. */
    public static String appFolderPath;

    public EasyImage easyImage;
    /** The editor that the picked photo opens. */
    public Class<?> editorClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Set on every onCreate, so it holds a value only once this activity has been created in
        // the process.
        appFolderPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

        // The chooser offers camera and gallery, allows several picks and does not copy images
        // into the public gallery.
        easyImage = new EasyImage.Builder(this)
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(true)
                .build();
    }

    /**
     * The button only selects the editor: every click opens the chooser, and for a view not listed
     * editorClass keeps its previous value.
     */
    public void myClickHandler(View view) {
        switch (view.getId()) {
            case R.id.btn_square:
                editorClass = SqaurePhotoFrameActivity.class;
                break;
            case R.id.btn_portrait:
                editorClass = PortraitPhotoFrameActivity.class;
                break;
            case R.id.btn_landscape:
                editorClass = LandscapePhotoFrameActivity.class;
                break;
        }
        // Runs after editorClass is set, since the pick result reads it later.
        easyImage.openChooser(StartActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage turns the chooser's result into exactly one of the three callbacks below.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                Intent intent = new Intent(StartActivity.this, editorClass);
                // Only the first picked file is used, even though several may be picked; it
                // travels as a file Uri in string form.
                intent.putExtra("imageUri", Uri.fromFile(imageFiles[0].file).toString());
                startActivity(intent);
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                error.printStackTrace();
            }

            // Cancelling leaves the launcher as it was.
            @Override
            public void onCanceled(MediaSource source) {
            }
        });
    }
}
