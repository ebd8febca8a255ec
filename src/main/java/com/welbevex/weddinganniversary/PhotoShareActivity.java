/*
 * Reads imagePath and screenOrientation from the starting intent, shows the image at that path,
 * and on the share button hands the file to another app through ACTION_SEND.
 */
package com.welbevex.weddinganniversary;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows the PNG an editor saved ("imagePath"; "screenOrientation" names the editor) and shares it.
 */
public class PhotoShareActivity extends AppCompatActivity {
    public String imagePath;
    public String screenOrientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_share);
        imagePath = getIntent().getStringExtra("imagePath");
        screenOrientation = getIntent().getStringExtra("screenOrientation");
        ImageView shareImage = findViewById(R.id.share_image);
        // If the file cannot be opened the error is printed and the image view stays empty; data
        // that cannot be decoded gives a null bitmap, which also shows nothing.
        try (FileInputStream in = new FileInputStream(imagePath)) {
            shareImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void myClickHandler(View view) {
        // Only btn_share is handled; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.btn_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                // FileProvider turns the path into a content Uri under this package's
                // ".fileprovider" authority; the file must lie under a folder that provider is
                // configured for, or getUriForFile throws IllegalArgumentException.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imagePath)));
                // Lets the receiving app read that content Uri without holding storage permission
                // itself.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(share);
                break;
        }
    }
}
