/*
 * Abstract base for portrait editor tests. setUp runs StartActivity, and start() writes a 60 x 40
 * photo and opens PortraitPhotoFrameActivity with its URI. start() then waits until both the frame
 * image and the static photoView show bitmaps. waitFor and row fix the wait limit at 150 rounds.
 * assertSlot checks the photo slot against a dimensions entry scaled to the shown frame, and
 * tearDown clears the database URL property.
 */
package com.welbevex.weddinganniversary.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.EditorTestSupport;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StartActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.frame.core.AssetJsonReader;

/** Starts the portrait editor the way StartActivity does, with a photo the test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortraitEditorTest extends EditorTestSupport {
    /**
     * a is set by start() and is null until then.
     */
    PortraitPhotoFrameActivity a;

    @Before
    public void setUp() {
        Robolectric.buildActivity(StartActivity.class).setup();
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.database.url");
    }

    void start() throws Exception {
        File photo = png("photo.png", 60, 40, Color.RED, Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitPhotoFrameActivity.class)
                .putExtra("imageUri", Uri.fromFile(photo).toString());
        a = Robolectric.buildActivity(PortraitPhotoFrameActivity.class, intent).setup().get();
        // Waiting for a BitmapDrawable in photoView is what lets photoBitmap() cast it later.
        waitFor(() -> a.frameImage.getDrawable() != null && PortraitPhotoFrameActivity.photoView != null
                && PortraitPhotoFrameActivity.photoView.getDrawable() instanceof BitmapDrawable);
    }

    /** This suite waits at most 150 rounds. */
    protected static void waitFor(BooleanSupplier done) {
        waitFor(150, done);
    }

    Object page(int pager, int position) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position);
    }

    protected static View row(RecyclerView list, int position, int id) {
        return row(150, list, position, id);
    }

    /** Adds a text sticker through the Text button's dialog. */
    PortraitPhotoFrameActivity.TextStickerView addText(String text) {
        a.findViewById(R.id.button_text_image).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_add_Text)).setText(text);
        d.findViewById(R.id.addtext_btn).performClick();
        // Returns the static currentTextSticker, which the Add button is expected to set to the
        // new sticker.
        return PortraitPhotoFrameActivity.currentTextSticker;
    }

    /** The photo slot's size must be the given dimensions entry scaled to the shown frame. */
    void assertSlot(int x, int y, int w, int h, int fw, int fh) {
        // The frame's shown size must be positive, or every scaled value below would be 0 and the
        // checks would say nothing.
        int sw = a.frameImage.getWidth(), sh = a.frameImage.getHeight();
        assertTrue(sw > 0 && sh > 0);
        View photo = PortraitPhotoFrameActivity.photoView;
        // The photo sits in imageContainer, which sits in framesContainer.
        assertEquals(a.imageContainer, photo.getParent());
        assertEquals(a.framesContainer, a.imageContainer.getParent());
        // Integer scaling from frame space to the shown frame: e.g. w 60, sw 240 and fw 120 give a
        // width of 120.
        assertEquals(w * sw / fw, photo.getLayoutParams().width);
        assertEquals(h * sh / fh, photo.getLayoutParams().height);
        android.widget.FrameLayout.LayoutParams p = (android.widget.FrameLayout.LayoutParams) a.imageContainer.getLayoutParams();
        assertEquals(x * sw / fw, p.leftMargin);
        assertEquals(y * sh / fh, p.topMargin);
    }

    void assertSlot(String entry) throws Exception {
        // Only the first object of the entry's array in the asset JSON "dimensions" is used, with
        // keys x, y, w, h, Frame_Width and Frame_Height.
        JSONObject d = new JSONObject(AssetJsonReader.readJson(a)).getJSONObject("dimensions").getJSONArray(entry).getJSONObject(0);
        assertSlot(d.getInt("x"), d.getInt("y"), d.getInt("w"), d.getInt("h"), d.getInt("Frame_Width"), d.getInt("Frame_Height"));
    }

    Bitmap photoBitmap() {
        // Throws ClassCastException unless start() has put a bitmap in photoView.
        return ((BitmapDrawable) PortraitPhotoFrameActivity.photoView.getDrawable()).getBitmap();
    }
}
