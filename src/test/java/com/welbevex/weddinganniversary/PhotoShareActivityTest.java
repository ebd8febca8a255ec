/*
 * Starts PhotoShareActivity with the path of a PNG written to the app's external pictures folder
 * and checks both of its jobs. First, the image view must show that file decoded at its own 30 x
 * 20 size. Second, the share button must send an ACTION_SEND intent. Its stream must be a content
 * URI from the app's FileProvider that reads back the same bytes and grants read permission to the
 * receiving app.
 */
package com.welbevex.weddinganniversary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoShareActivityTest {

    @Test
    public void showsTheSavedImageAndSharesIt() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File saved = new File(folder, "saved.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // These are the two extras the editors pass when they open the share screen after saving.
        Intent intent = new Intent().putExtra("imagePath", saved.getAbsolutePath()).putExtra("screenOrientation", "landscape");
        PhotoShareActivity activity = Robolectric.buildActivity(PhotoShareActivity.class, intent).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());

        activity.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.welbevex.weddinganniversary.fileprovider", stream.getAuthority());
        // Reading through the content resolver shows that the provider maps the URI back to the
        // saved file, not only that the URI has the right form.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
