// Stand-in for uCrop's UCropActivity (not the real library): no crop screen; it copies the image from
// extra "com.yalantis.ucrop.InputUri" to the file of "com.yalantis.ucrop.OutputUri" and returns that output at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri output = getIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri");
        try (InputStream in = getContentResolver().openInputStream(input);
             OutputStream out = new FileOutputStream(output.getPath())) {
            if (in == null) {
                throw new IOException("cannot open " + input);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Only the output Uri is returned, and the bytes are copied unchanged; uCrop
            // re-encodes the cropped image and adds its aspect ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } catch (IOException e) {
            setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }
}
