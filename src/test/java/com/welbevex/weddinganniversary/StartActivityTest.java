/*
 * Checks the start screen's flow. Each of the three buttons opens an ACTION_GET_CONTENT picker,
 * and a picked photo leads to the matching square, portrait or landscape editor with an imageUri
 * extra. A cancelled pick starts nothing and keeps the screen open. The pick helper answers the
 * picker through Robolectric's shadow, which hands the result to the activity's result handling.
 */
package com.welbevex.weddinganniversary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Taps the button and answers the picker it opens with the given result. */
    private static ShadowActivity pick(StartActivity activity, int buttonId, int resultCode, Intent data) {
        activity.findViewById(buttonId).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity also removes the picker from the shadow's queue, so the next call
        // returns what the activity started in answer to the result.
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadow.receiveResult(picker, resultCode, data);
        return shadow;
    }

    @Test
    public void eachButtonStartsItsEditorWithThePickedPhoto() throws Exception {
        int[] buttons = {R.id.btn_square, R.id.btn_portrait, R.id.btn_landscape};
        Class<?>[] editors = {SqaurePhotoFrameActivity.class, PortraitPhotoFrameActivity.class,
                LandscapePhotoFrameActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh start activity is built for each button, so no intent started in an earlier
            // round is left in the queue.
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertTrue(StartActivity.appFolderPath.endsWith(Environment.DIRECTORY_PICTURES));
            File photo = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // The last byte is the loop index, so each round's photo has distinct content.
                // Comparing bytes then shows that the file at imageUri holds the picked photo's
                // data.
                out.write(new byte[]{1, 2, 3, (byte) i});
            }

            Intent editor = pick(activity, buttons[i], Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo))).getNextStartedActivity();

            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            Uri imageUri = Uri.parse(editor.getStringExtra("imageUri"));
            // The editor receives a file URI as a string, and its path must be readable directly
            // from the file system.
            assertEquals("file", imageUri.getScheme());
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(imageUri.getPath()).toPath()));
        }
    }

    @Test
    public void cancellingThePickerStaysOnTheStartScreen() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        // A null data intent is what a cancelled picker returns.
        ShadowActivity shadow = pick(activity, R.id.btn_portrait, Activity.RESULT_CANCELED, null);

        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
