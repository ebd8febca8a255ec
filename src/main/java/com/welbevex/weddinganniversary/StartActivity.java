package com.welbevex.weddinganniversary;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: offers the square, portrait and landscape editors.
 */
public class StartActivity extends AppCompatActivity {
    /** The folder where the editors save their PNGs. */
    public static String appFolderPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        appFolderPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    public void myClickHandler(View view) {
    }
}
